package m.client.android.library.core.control;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import m.client.android.library.core.common.CommonLibHandler;
import m.client.android.library.core.common.Parameters;
import m.client.android.library.core.view.AbstractActivity;

/**
 * Stand-in for the hybrid web framework's screen controller (host program): opens the main web screen with the
 * given parameters (TARGET_URL, ORIENT_TYPE, PARAMETERS) as its intent's extras, and goes back through the
 * framework's screens.
 */
public class Controller {

    private static Controller instance;

    /** Intent flags by launch mode (LibDefinitions.constants.ACTY_NORMAL … ACTY_CLEAR_TOP). */
    private static final int[] LAUNCH_FLAGS = { 0, Intent.FLAG_ACTIVITY_SINGLE_TOP, Intent.FLAG_ACTIVITY_NEW_TASK,
            Intent.FLAG_ACTIVITY_NO_HISTORY, Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, Intent.FLAG_ACTIVITY_CLEAR_TOP };

    /** The framework's screens, oldest first. */
    private final List<AbstractActivity> history = new ArrayList<AbstractActivity>();

    public static synchronized Controller getInstance() {
        if (instance == null) instance = new Controller();
        return instance;
    }

    /** Opens the main web screen (the app's code only asks for LibDefinitions.libactivities.ACTY_MAIN); the animation is not drawn. */
    public void actionMoveActivity(int activityId, int launchMode, Activity caller, String animation, Parameters params) {
        CommonLibHandler handler = CommonLibHandler.getInstance();
        handler.readSettings(caller);
        Intent intent = new Intent().setClassName(caller, handler.g_strMainActivityClassName);
        for (Map.Entry<String, String> param : params.getParams().entrySet()) {
            intent.putExtra(param.getKey(), param.getValue());
        }
        caller.startActivity(intent.addFlags(LAUNCH_FLAGS[launchMode]));
    }

    /** Closes the newest screen and hands the parameters to the one it returns to. */
    public void actionHistoryBack(Parameters params, String animation) {
        if (history.isEmpty()) return;
        history.get(history.size() - 1).finish();
        if (history.size() > 1) history.get(history.size() - 2).onRestoreActivity(params);
    }

    public void onCreated(AbstractActivity activity) {
        history.add(activity);
    }

    public void onDestroyed(AbstractActivity activity) {
        history.remove(activity);
    }
}
