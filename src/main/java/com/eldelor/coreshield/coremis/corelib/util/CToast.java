package com.eldelor.coreshield.coremis.corelib.util;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.widget.Toast;

/**
 * Toasts shown through a ToastHandler, which skips a message repeated within a second.
 */
public class CToast {
	private static CToast instance;
	private Context mContext;
	private ToastHandler mHandler;

	/**
	 * The one CToast of the application that context belongs to.
	 */
	public static synchronized CToast getInstance(Context context) {
		if (instance == null || instance.mContext != context.getApplicationContext()) {
			instance = new CToast();
			instance.mContext = context.getApplicationContext();
			instance.mHandler = new ToastHandler(instance, Looper.getMainLooper(), instance.mContext);
		}
		return instance;
	}

	public void showToast(String message) {
		Bundle data = new Bundle();
		data.putString("EXTRA_MESSAGE", message);
		data.putInt("EXTRA_DURATIONTYPE", Toast.LENGTH_SHORT);
		mHandler.sendMessage(mHandler.obtainMessage(0, data));
	}
}
