package m.client.push.library.utils;

import android.content.Context;

/**
 * Stand-in for the push library's utilities (outside code): its settings in the app's preferences.
 */
public class PushUtils {

    private static final String STORAGE = "m.client.push";

    public static int getIntFromStorage(String key, Context context, int defaultValue) {
        return context.getSharedPreferences(STORAGE, Context.MODE_PRIVATE).getInt(key, defaultValue);
    }
}
