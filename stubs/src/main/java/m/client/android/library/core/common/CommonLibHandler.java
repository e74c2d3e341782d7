package m.client.android.library.core.common;

import android.app.Activity;
import android.content.Context;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import m.client.android.library.core.control.Controller;
import m.client.android.library.core.model.NetReqOptions;
import m.client.android.library.core.view.AbstractActivity;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Stand-in for the hybrid web framework's core (host program). processAppInit reads the app's framework settings
 * (assets/res/www/Manifest.xml: start page, main web screen, bridge class) and opens the main web screen on the
 * start page. Variables are kept in memory. A screen's data request is a GET of its url.
 */
public class CommonLibHandler {

    private static CommonLibHandler instance;

    /** The bridge class that the main web screen creates; null until the settings are read. */
    public String g_strExtWNIClassPackageName = null;
    /** Where the app's pages are (file:///android_asset/res/). */
    public String g_strHTMLDirForWeb = null;
    /** The main web screen's class and the start page, from the settings. */
    public String g_strMainActivityClassName = null;
    public String g_strStartPage = null;

    private final Map<String, String> variables = new HashMap<String, String>();

    public static synchronized CommonLibHandler getInstance() {
        if (instance == null) instance = new CommonLibHandler();
        return instance;
    }

    public void processAppInit(Activity activity) {
        readSettings(activity);
        Parameters params = new Parameters();
        params.putParam("TARGET_URL", g_strHTMLDirForWeb + g_strStartPage);
        Controller.getInstance().actionMoveActivity(LibDefinitions.libactivities.ACTY_MAIN,
                LibDefinitions.constants.ACTY_NORMAL, activity, LibDefinitions.string_ani.ANI_DEFAULT, params);
        activity.finish();
    }

    /** Reads the app's framework settings, once: each element's "value" under the element's name. */
    public void readSettings(Context context) {
        if (g_strExtWNIClassPackageName != null) return;
        Map<String, String> settings = new HashMap<String, String>();
        try (InputStream in = context.getAssets().open(LibDefinitions.strings.MANIFEST_PATH)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) settings.put(parser.getName(), parser.getAttributeValue(null, "value"));
            }
        } catch (IOException | XmlPullParserException e) {
            throw new IllegalStateException(LibDefinitions.strings.MANIFEST_PATH, e);
        }
        g_strHTMLDirForWeb = "file:///" + LibDefinitions.strings.ANDROID_ASSET + "/res/";
        g_strStartPage = settings.get("startpage");
        g_strMainActivityClassName = settings.get("mainactivity");
        g_strExtWNIClassPackageName = settings.get("extendwninterface");
    }

    public String getVariable(String key) {
        return variables.get(key);
    }

    public void setVariable(String key, String value) {
        variables.put(key, value);
    }

    public void removeVariable(String key) {
        variables.remove(key);
    }

    /**
     * A screen's data request: GETs the url on a thread of its own; the caller's responseData gets the status, the key,
     * the url as the group and the answer, or its handlingError gets the url, the key, the status and the failure.
     */
    public void requestDataUsingNetworkInfo(String url, String key, DataHandler handler, AbstractActivity caller, NetReqOptions options) {
        new Thread(() -> {
            int status = 0;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                status = connection.getResponseCode();
                if (status >= 400) throw new IOException(status + " " + connection.getResponseMessage());
                try (InputStream in = connection.getInputStream()) {
                    String response = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                    int ok = status;
                    caller.runOnUiThread(() -> caller.responseData(ok, key, url, response, options));
                }
            } catch (IOException e) {
                String passResult = String.valueOf(status);
                caller.runOnUiThread(() -> caller.handlingError(url, key, passResult, e.toString(), options));
            }
        }).start();
    }
}
