package kr.go.pridevel.android.ByongMu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The app's receiver beside the vaccine's ScanReceiver, held in ReceiverVar and unregistered with it.
 */
public class CodeReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
