package com.eldelor.coreshield.coremis.corelib.util;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.widget.Toast;

/**
 * Toasts shown through a ToastHandler, which skips a message repeated within a second.
 */
public class CToast {

	private static CToast sInstance;

	private Context mContext;
	private ToastHandler mHandler;

	private CToast(Context context) {
		mContext = context;
		mHandler = new ToastHandler(this, Looper.getMainLooper(), context);
	}

	/**
	 * The one CToast of the application that context belongs to.
	 */
	public static synchronized CToast getInstance(Context context) {
		Context application = context.getApplicationContext();
		if (sInstance == null || sInstance.mContext != application) {
			sInstance = new CToast(application);
		}
		return sInstance;
	}

	public void showToast(String message) {
		Bundle data = new Bundle();
		data.putString("EXTRA_MESSAGE", message);
		data.putInt("EXTRA_DURATIONTYPE", Toast.LENGTH_SHORT);
		mHandler.obtainMessage(0, data).sendToTarget();
	}
}
