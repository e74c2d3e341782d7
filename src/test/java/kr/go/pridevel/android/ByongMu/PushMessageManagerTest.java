package kr.go.pridevel.android.ByongMu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import m.client.android.library.core.common.CommonLibHandler;
import m.client.push.library.PushManager;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/** The push entry (A10), started with the extras that the push library's notification puts on it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PushMessageManagerTest.ShadowDebuggedWebView.class)
public class PushMessageManagerTest {

    /** Robolectric's WebView drops the debugging switch; this one keeps it. */
    @Implements(WebView.class)
    public static class ShadowDebuggedWebView extends ShadowWebView {
        static boolean debugging;

        @Implementation
        public static void setWebContentsDebuggingEnabled(boolean enabled) {
            debugging = enabled;
        }
    }

    private final CommonLibHandler framework = CommonLibHandler.getInstance();

    @Before
    public void frameworkNotStarted() {
        framework.g_strExtWNIClassPackageName = null;
        framework.removeVariable("payload");
        PushManager.getInstance().setPushJsonData(RuntimeEnvironment.getApplication(), null);
    }

    private PushMessageManager push(String json) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PushMessageManager.class)
                .putExtra("PUSH_TYPE", "UPNS").putExtra("PUSH_STATUS", "BACKGROUND");
        intent.putExtra("JSON", json);
        return Robolectric.buildActivity(PushMessageManager.class, intent).setup().get();
    }

    /** A10: a cold start hands the payload with "ns" to the push library, stores the variables and opens the main web screen; the app, no debug build, keeps its web contents closed to debugging. */
    @Test
    public void coldStartRunsTheFrameworksInit() throws Exception {
        PushMessageManager entry = push("{\"title\":\"공지\",\"seqno\":7}");

        String payload = PushManager.getInstance().getPushJsonData(entry);
        assertEquals("UPNS", new JSONObject(payload).getString("ns"));
        assertEquals("공지", new JSONObject(payload).getString("title"));
        assertEquals(payload, framework.getVariable("payload"));
        assertEquals("UPNS", framework.getVariable("type"));
        assertEquals("START", framework.getVariable("status"));
        Intent main = shadowOf(entry).getNextStartedActivity();
        assertEquals(BaseActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("file:///android_asset/res/www/html/index.html", main.getStringExtra("TARGET_URL"));
        assertTrue(entry.isFinishing());
        assertFalse(ShadowDebuggedWebView.debugging);
    }

    /** A10: with the framework started, the payload is handed on and the entry only finishes. */
    @Test
    public void warmStartOnlyHandsThePayloadOn() throws Exception {
        framework.readSettings(RuntimeEnvironment.getApplication());
        PushMessageManager entry = push("{\"seqno\":8}");

        assertEquals("UPNS", new JSONObject(PushManager.getInstance().getPushJsonData(entry)).getString("ns"));
        assertNull(framework.getVariable("payload"));
        assertNull(shadowOf(entry).getNextStartedActivity());
        assertTrue(entry.isFinishing());
    }

    /** A10: a payload that is not JSON is handed on unchanged; the start goes on. */
    @Test
    public void payloadThatIsNoJsonTakesTheErrorPath() {
        PushMessageManager entry = push("plain text");
        assertEquals("plain text", PushManager.getInstance().getPushJsonData(entry));
        assertEquals(BaseActivity.class.getName(), shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
    }
}
