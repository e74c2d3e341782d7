package m.client.push.library.common;

import android.util.Log;

/**
 * Stand-in for the push library's logger (outside code): hands on to android.util.Log.
 */
public class Logger {

    private static final String TAG = "UPNS";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
