package com.eldelor.coreshield.coremis.corelib.util;

import android.util.Log;

/**
 * The library's log. Every call does nothing while IS_DEBUG is false.
 */
public class CLog {

	private static boolean IS_DEBUG = false; //false로 설정시 로그를 출력하지 않는다.
	private static final String TAG = "coreshield-coremis";

	public static void d(String log) {
		if (IS_DEBUG) {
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
}
