/*
 * Opens the main web screen on the bundled index page before each test and drives its bridge
 * through call, which sends a method name and a JSON array of arguments to ScreenDump.callPage on
 * the screen's WebView and returns the page's string answer. ReceiverVar's static scheme string
 * and two receivers outlive each test instance, so the @After method resets them. The effects are
 * read back through Robolectric shadows: the next started activity, a file in filesDir, registered
 * receivers and posted notifications.
 */
package kr.go.pridevel.android.ByongMu.implementation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import java.io.File;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import kr.go.pridevel.android.ByongMu.BaseActivity;
import kr.go.pridevel.android.ByongMu.ReceiverVar;
import kr.go.pridevel.android.ByongMu.ScreenDump;
import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import stubs.webkit.ShadowLaidOutWebView;

/** The bridge's small jobs (A3) and its activity results (A2), as the main web screen holds the bridge and the page calls it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowLaidOutWebView.class)
public class ExtendWNInterfaceTest {

    private BaseActivity screen;

    @Before
    public void openMainScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseActivity.class)
                .putExtra("TARGET_URL", "file:///android_asset/res/www/html/index.html");
        // setup() takes the activity through create, start, resume and visible, so the WebView
        // exists and is laid out before any test calls into it.
        screen = Robolectric.buildActivity(BaseActivity.class, intent).setup().get();
    }

    @After
    public void clearReceiverVar() {
        // These are static, so without this reset the next test would see this test's scheme
        // string or receivers.
        ReceiverVar.setSchemeVar("");
        ReceiverVar.setScanReceiver(null);
        ReceiverVar.setCodeReceiver(null);
    }

    /** A page call: WNInterface.execute(name, JSON array of arguments). */
    private String call(String name, Object... arguments) throws Exception {
        // The varargs array becomes the JSON argument list. For example, call("sendSMS",
        // "01012345678", text) sends ["01012345678", text], and call("schemeData") sends [].
        return ScreenDump.callPage(screen.getWebView(), name, new JSONArray(arguments).toString());
    }

    /** A3: exWNTestReturnString and schemeData answer the page. */
    @Test
    public void answersThePage() throws Exception {
        assertEquals("I received [abc]", call("exWNTestReturnString", "abc"));
        // The value is put straight into ReceiverVar, and schemeData is expected to hand it back
        // unchanged.
        ReceiverVar.setSchemeVar("byongmu://main?menu=cert");
        assertEquals("byongmu://main?menu=cert", call("schemeData"));
    }

    /** A3: sendSMS opens the messaging app with the number and the text. */
    @Test
    public void sendSmsOpensTheMessagingApp() throws Exception {
        call("sendSMS", "01012345678", "안녕하세요");
        // getNextStartedActivity returns null if nothing was started, so the assertions below
        // would then fail with a NullPointerException.
        Intent sms = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sms.getAction());
        assertEquals("vnd.android-dir/mms-sms", sms.getType());
        assertEquals("01012345678", sms.getStringExtra("address"));
        assertEquals("안녕하세요", sms.getStringExtra("sms_body"));
    }

    /** A3: saveScreenShot writes the page's PNG (Base64, URL-encoded) into filesDir under the name it answers, before it answers. */
    @Test
    public void saveScreenShotWritesThePagesPng() throws Exception {
        String answer = call("saveScreenShot");
        // The answer is an object literal with unquoted keys rather than strict JSON, so a regex
        // is used to check it. The regex captures only a digit-only fileName, which is then used
        // as the file's name.
        Matcher name = Pattern.compile("\\{code: \"SUCCESS\", message: \".*\", fileName: \"(\\d+)\"}").matcher(answer);
        assertTrue(answer, name.matches());

        // The file is read right after call returns, so this also checks that the write finished
        // before the answer came back.
        String saved = new String(Files.readAllBytes(new File(screen.getFilesDir(), name.group(1)).toPath()), "UTF-8");
        // Decoding reverses the encoding order: URL-decode first, then Base64.
        byte[] png = Base64.decode(URLDecoder.decode(saved, "UTF-8"), Base64.DEFAULT);
        Bitmap page = BitmapFactory.decodeByteArray(png, 0, png.length);
        // The PNG's size matches the WebView only because ShadowLaidOutWebView gives the WebView a
        // real frame and draws it for capturePicture.
        assertEquals(screen.getWebView().getWidth(), page.getWidth());
        assertEquals(screen.getWebView().getHeight(), page.getHeight());
    }

    /** A3: ShutdownVaccine unregisters the vaccine's receivers and cancels its two notifications. */
    @Test
    public void shutdownVaccineUnregistersAndCancels() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        new ReceiverVar();
        // On recent Android versions, receivers registered at runtime must carry an export flag,
        // so RECEIVER_NOT_EXPORTED is passed.
        app.registerReceiver(ReceiverVar.getScanReceiver(), new IntentFilter("vaccine.SCAN"), Context.RECEIVER_NOT_EXPORTED);
        app.registerReceiver(ReceiverVar.getCodeReceiver(), new IntentFilter("vaccine.CODE"), Context.RECEIVER_NOT_EXPORTED);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // On Android 8 and later a notification must name an existing channel, so the channel is
        // created before anything is posted.
        notifications.createNotificationChannel(new NotificationChannel("vaccine", "vaccine", NotificationManager.IMPORTANCE_LOW));
        // Two IDs are posted so that the size of 0 at the end proves both were cancelled, not just
        // one.
        for (int id : new int[] {ReceiverVar.MESSAGE_ID, ReceiverVar.MESSAGE_ID1}) {
            notifications.notify(id, new Notification.Builder(app, "vaccine").setSmallIcon(android.R.drawable.ic_dialog_info).build());
        }

        call("ShutdownVaccine");
        assertTrue(shadowOf(app).getReceiversForIntent(new Intent("vaccine.SCAN")).isEmpty());
        assertTrue(shadowOf(app).getReceiversForIntent(new Intent("vaccine.CODE")).isEmpty());
        assertNull(ReceiverVar.getScanReceiver());
        assertNull(ReceiverVar.getCodeReceiver());
        assertEquals(0, shadowOf(notifications).size());
    }
}
