package m.client.push.library;

import android.content.Context;

/**
 * Stand-in for the push library's manager (outside code): keeps the push payload that the app hands it.
 */
public class PushManager {

    private static PushManager instance;
    private String pushJsonData;

    public static synchronized PushManager getInstance() {
        if (instance == null) instance = new PushManager();
        return instance;
    }

    public void setPushJsonData(Context context, String json) {
        pushJsonData = json;
    }
}
