/*
 * Writes log lines under one fixed tag through android.util.Log, but only while the IS_DEBUG flag
 * is on; every level method checks that flag first.
 */
package com.eldelor.coreshield.coremas.core.util;

import android.util.Log;

public class MasLog {

    /**
     * No method in this class assigns this flag, so each call stays silent unless its initial
     * value is changed.
     */
    private static boolean IS_DEBUG = false; //false로 설정시 로그를 출력하지 않는다.
    private static final String TAG = "coreshield-coremas";

    public static boolean isDebug() {
        return IS_DEBUG;
    }

    public static void d(String log) {
        if(IS_DEBUG) {
            Log.d(TAG, log);
        }
    }

    public static void i(String log) {
        if (IS_DEBUG) {
            Log.i(TAG, log);
        }
    }

    public static void e(String log) {
        if (IS_DEBUG) {
            Log.e(TAG, log);
        }
    }

    public static void w(String log) {
        if (IS_DEBUG) {
            Log.w(TAG, log);
        }
    }
}
