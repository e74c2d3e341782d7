package com.nortevia.xecure.util;

import android.util.Log;

/**
 * Stand-in for the certificate store's logger (outside code): hands on to android.util.Log.
 */
public class XSLog {

    private static final String TAG = "Xecure";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
