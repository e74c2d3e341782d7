package m.client.android.library.core.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import m.client.android.library.core.common.CommonLibHandler;

/**
 * Stand-in for the hybrid web framework's utilities (host program): its config values and stored variables in the
 * app's preferences, variables in memory, resource strings by name. Screen animations and the loading progress are
 * not drawn.
 */
public class CommonLibUtil {

    private static final String CONFIG = "m.client.config";
    private static final String STORAGE = "m.client.storage";

    public static String getConfigInfomation(String key, Context context) {
        return context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void setConfigInfomation(String key, String value, Context context) {
        put(context, CONFIG, key, value);
    }

    public static void setVariableToStorage(String key, String value, Context context) {
        put(context, STORAGE, key, value);
    }

    private static void put(Context context, String file, String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(file, Context.MODE_PRIVATE).edit();
        editor.putString(key, value).apply();
    }

    public static void setVariable(String key, String value) {
        CommonLibHandler.getInstance().setVariable(key, value);
    }

    public static String getResourceString(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? "" : context.getString(id);
    }

    public static void setDefaultTabAnimation(int enterAnimation, int exitAnimation, String animation, Context context) {
    }

    public static void activityAnimation(String animation, Activity activity) {
    }

    public static void hideLoadingProgress(Activity activity) {
    }
}
