package m.client.android.library.core.utils;

import android.util.Log;

/**
 * Stand-in for the hybrid web framework's logger (host program): hands on to android.util.Log.
 */
public class PLog {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }
}
