package com.eldelor.coreshield.coremis.corelib.util;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;

/**
 * A dialog that DialogHandler creates, shows, hides and makes cancelable from the options in a
 * DialogConfig.
 */
public class CDialog {
	AlertDialog mAlertDialog;
	private final DialogHandler mHandler;

	public CDialog(Context context) {
		mHandler = new DialogHandler(this, Looper.getMainLooper(), context);
	}

	public void createProgressDialog(String message, int progressStyle) {
		DialogConfig config = new DialogConfig(this);
		config.progress = true;
		config.message = message;
		config.progressStyle = progressStyle;
		mHandler.sendMessage(mHandler.obtainMessage(1, config));
	}

	public void showDialog() {
		mHandler.sendEmptyMessage(2);
	}

	public void hideDialog() {
		mHandler.sendEmptyMessage(3);
	}

	public boolean isShowing() {
		return mAlertDialog != null && mAlertDialog.isShowing();
	}
}
