/*
 * Drives each test screen the way a user would. open starts MainActivity, clicks a menu button,
 * checks which activity the resulting intent targets and builds that screen from the same intent.
 * Tests then type into fields, click buttons and read back text, toasts, dialogs and started
 * intents from Robolectric shadows. Work that a screen posts to the main looper runs only when the
 * test advances the paused looper. For that reason click idles 100 ms after each press, and the
 * tests wait longer where periodic checks or worker threads are involved.
 */
package com.eldelor.coreshield.corelib.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import kr.go.pridevel.android.ByongMu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.E2EServer;

/**
 * The security-library test screens (A14), each from the menu, on input typed into it.
 */
@RunWith(RobolectricTestRunner.class)
public class TestScreensTest {

    private static void idle(long ms) {
        // Advances the main looper's clock by ms and runs every task that falls due in that time,
        // including delayed posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Lets the handlers that the click posted run before the test reads any result.
        idle(100);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The screen that the menu button opens, started from the intent the menu sent. */
    private static <T extends Activity> T open(int button, Class<T> screen) {
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(menu, button);
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Building the screen from the menu's own intent carries any extras the menu set into the
        // screen.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** A14 menu: each button opens its screen; the device admin button asks for the admin with CDeviceAdminReceiver. */
    @Test
    public void menuOpensEachScreenAndAsksForTheDeviceAdmin() {
        // buttons and screens are matched by index, so both arrays must list the same screens in
        // the same order.
        int[] buttons = {R.id.TestBtn, R.id.DialogTestBtn, R.id.UtilTestBtn, R.id.DreamTestBtn, R.id.EldeLorTestBtn,
                R.id.GpsTestBtn, R.id.AppControlTestBtn, R.id.CProjectPropertiesTestBtn, R.id.CConfigPropertiesTestBtn};
        @SuppressWarnings("unchecked")
        Class<? extends Activity>[] screens = new Class[] {TestActivity.class, CDialogTestActivity.class, KisaTestActivity.class, DreamTestActivity.class,
                EldeLorTestActivity.class, GpsTestActivity.class, CAppControlTestActivity.class,
                ProjectPropertiesTestActivity.class, ConfigPropertiesTestActivity.class};
        for (int i = 0; i < buttons.length; i++) open(buttons[i], screens[i]);

        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(menu, R.id.InfoBtn);
        // The device admin request is started for a result, so it is read from the for-result
        // queue and not from getNextStartedActivity.
        ShadowActivity.IntentForResult request = shadowOf(menu).getNextStartedActivityForResult();
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, request.intent.getAction());
        assertEquals(new ComponentName(menu, CDeviceAdminReceiver.class),
                request.intent.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN));
        assertEquals(1, request.requestCode);
    }

    /** A14 dialog test: each kind of dialog shows with its texts, and its buttons and items close it. */
    @Test
    public void eachDialogShowsAndItsButtonsAnswer() {
        CDialogTestActivity screen = open(R.id.DialogTestBtn, CDialogTestActivity.class);

        click(screen, R.id.btnNoButtonDialog);
        // getLatestDialog returns the dialog shown most recently, so each click is followed by
        // fetching the dialog that click opened.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("NoButtonDialog Message", shadowOf(dialog).getMessage().toString());
        dialog.dismiss();

        // The three arrays are read by index and give, for each dialog kind, the button to press
        // and the label that button must carry. The three-button dialog is checked on its neutral
        // button, labelled TwoButtonDialog2.
        int[] kinds = {R.id.btnOneButtonDialog, R.id.btnTwoButtonDialog, R.id.btnThreeButtonDialog};
        int[] buttons = {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEUTRAL};
        String[] labels = {"OneButtonDialog", "TwoButtonDialog1", "TwoButtonDialog2"};
        for (int i = 0; i < kinds.length; i++) {
            click(screen, kinds[i]);
            dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals(labels[i], dialog.getButton(buttons[i]).getText().toString());
            dialog.getButton(buttons[i]).performClick();
            idle(100);
            assertFalse(dialog.isShowing());
        }

        click(screen, R.id.btnListViewDialog);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(4, dialog.getListView().getCount());
        // Clicks the third of the four list items (index 2), and choosing an item must close the
        // dialog.
        shadowOf(dialog).clickOnItem(2);
        idle(100);
        assertFalse(dialog.isShowing());

        click(screen, R.id.btnProgressDialog);
        Dialog progress = ShadowDialog.getLatestDialog();
        // The progress dialog is only checked to be showing, and the test leaves it open.
        assertTrue(progress instanceof ProgressDialog && progress.isShowing());
    }

    /** A14 app control: a browser coming to the front is sent home with its message, until stop. */
    @Test
    public void disabledBrowserIsSentHomeUntilStop() {
        Context app = RuntimeEnvironment.getApplication();
        ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Main");
        // Registers a fake activity with a VIEW filter for http in the default category, so the
        // package manager resolves it as a browser.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme("http");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, filter);
        // The running-process list shows the browser package as the foreground process, and this
        // is the state the app-control check reads.
        ActivityManager.RunningAppProcessInfo front = new ActivityManager.RunningAppProcessInfo("com.example.browser", 2, null);
        front.pkgList = new String[] {"com.example.browser"};
        front.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Arrays.asList(front));

        CAppControlTestActivity screen = open(R.id.AppControlTestBtn, CAppControlTestActivity.class);
        click(screen, R.id.disable_camera);
        assertNull(ShadowToast.getLatestToast()); // no camera app here: nothing is blocked
        click(screen, R.id.disable_browser);
        // One second lets the screen's repeating check run, and the toast and HOME intent checked
        // next show that it did.
        idle(1000);
        assertEquals("Browser Test", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(screen).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));

        click(screen, R.id.stop);
        while (shadowOf(screen).getNextStartedActivity() != null) continue; // one for each check while it was in front
        // Toasts and started intents from before stop are cleared, so anything seen after the
        // three-second idle would have to come from a check that is still running.
        ShadowToast.reset();
        idle(3000);
        assertNull(ShadowToast.getLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    /** A14 config properties: an encrypted value, put in a config file on storage, is copied in and read back. */
    @Test
    public void configValueIsEncryptedCopiedAndRead() throws Exception {
        ConfigPropertiesTestActivity screen = open(R.id.CConfigPropertiesTestBtn, ConfigPropertiesTestActivity.class);
        click(screen, R.id.Getvalue);
        // With no config file yet, the result field shows "파일이 없음" ("no file").
        assertEquals("파일이 없음", text(screen, R.id.Getvalueresult));
        type(screen, R.id.input_string, "");
        click(screen, R.id.EncString);
        // An empty input is refused with a toast that asks for a string.
        assertEquals("문자열을 입력 해주세요", ShadowToast.getTextOfLatestToast());

        type(screen, R.id.input_string, "https://mdm.example");
        click(screen, R.id.EncString);
        String encrypted = text(screen, R.id.EncStringresult).trim();
        assertNotEquals("", encrypted);
        // A successful encryption clears the input field.
        assertEquals("", text(screen, R.id.input_string));

        // Marks external storage as mounted before the config file is written to its root. The
        // file holds one line whose key is written as it stands and whose value is the encrypted
        // text.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File stored = new File(Environment.getExternalStorageDirectory(), "config.properties");
        Files.write(stored.toPath(), ("yVpsTVp6+3OyQgy1mDrIIA11=" + encrypted + "\n").getBytes(StandardCharsets.UTF_8));
        click(screen, R.id.CopyConfig);
        // CopyConfig moves the file, so the copy on storage is gone afterwards, and Getvalue then
        // shows the stored value decrypted back to the typed URL.
        assertFalse(stored.exists());
        click(screen, R.id.Getvalue);
        assertEquals("https://mdm.example", text(screen, R.id.Getvalueresult));
    }

    /** A14 project properties: a typed value is encrypted as the file holds it, and the file's value is read. */
    @Test
    public void projectValueIsEncryptedAndReadFromTheClasspathFile() {
        ProjectPropertiesTestActivity screen = open(R.id.CProjectPropertiesTestBtn, ProjectPropertiesTestActivity.class);
        click(screen, R.id.EncryptStringBtn);
        assertEquals("문자열을 입력 해주세요", ShadowToast.getTextOfLatestToast());

        type(screen, R.id.input_string, "1");
        click(screen, R.id.EncryptStringBtn);
        // The expected text is fixed, so encrypting "1" must give the same Base64 result on every
        // run.
        assertEquals("dJK5otDoba8dvK7brZ49fg==", text(screen, R.id.EncStringResult).trim());
        click(screen, R.id.GetValueBtn);
        // GetValue reads the value from the properties file on the classpath, and that value must
        // be 1.
        assertEquals("1", text(screen, R.id.GetValueResult));
    }

    /** A14 CMS encryption: the built-in server certificate is not a certificate, so the toolkit refuses and nothing is shown. */
    @Test
    public void cmsEncryptionWithTheBuiltInCertificateIsRefused() {
        DreamTestActivity screen = open(R.id.DreamTestBtn, DreamTestActivity.class);
        click(screen, R.id.Encryption);
        // An empty field is refused with a toast that asks for the string to encrypt.
        assertEquals("암호화에 필요한 문자열을 입력 해주세요", ShadowToast.getTextOfLatestToast());

        type(screen, R.id.input_string, "hello");
        click(screen, R.id.Encryption);
        // The result stays empty and the input is kept, which is how a refused encryption appears
        // on this screen.
        assertEquals("", text(screen, R.id.EncryptionResult));
        assertEquals("hello", text(screen, R.id.input_string));
    }

    /** A14 file crypto: a typed string, and a file of it, are encrypted to a file and decrypted back. */
    @Test
    public void stringAndFileAreEncryptedAndDecryptedBack() throws Exception {
        EldeLorTestActivity screen = open(R.id.EldeLorTestBtn, EldeLorTestActivity.class);
        click(screen, R.id.mSign);
        assertEquals("입력된 문자가 없습니다.", ShadowToast.getTextOfLatestToast());

        type(screen, R.id.input_string, "plain words");
        click(screen, R.id.mSign);
        String result = text(screen, R.id.result);
        assertTrue(result, result.endsWith("복호화 결과 : plain words"));
        // The result text names the encrypted file after "암호화 파일 : " on its own line, and the
        // split takes the path up to the next line break.
        String encrypted = result.split("암호화 파일 : ")[1].split("\n")[0];
        // Reading as ISO-8859-1 maps each byte to one character, so arbitrary bytes can be
        // searched for the plain text; finding it would mean the file was written unencrypted.
        assertFalse(new String(Files.readAllBytes(new File(encrypted).toPath()), StandardCharsets.ISO_8859_1).contains("plain words"));

        type(screen, R.id.input_string, "file words");
        // DirectFile encrypts a file made from the typed text rather than the string itself, and
        // its result must likewise end with the decrypted text.
        click(screen, R.id.DirectFile);
        assertTrue(text(screen, R.id.result), text(screen, R.id.result).endsWith("복호화 결과 : file words"));
    }

    /** The E2E answer, once the screen's worker thread has posted it back. */
    private static String e2eAnswer(EldeLorTestActivity screen) throws InterruptedException {
        // Polls at most 200 times with 50 ms sleeps, about 10 seconds in all, and runs the main
        // looper each time so the worker thread's posted result can arrive. It returns the field's
        // text even if that text is still empty.
        for (int i = 0; i < 200 && text(screen, R.id.e2eresult).isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return text(screen, R.id.e2eresult);
    }

    /** A14 E2E: a message goes through a session with the E2E server and comes back decrypted; without it, failure. */
    @Test
    public void e2eMessageRoundTripsThroughTheServer() throws Exception {
        EldeLorTestActivity screen = open(R.id.EldeLorTestBtn, EldeLorTestActivity.class);
        type(screen, R.id.e2e_sendstring, "안녕 E2E");
        click(screen, R.id.e2eMessage);
        // With no server running, the screen shows its encryption-failure message.
        assertEquals("암호화에 실패 하였습니다.", e2eAnswer(screen));

        E2EServer server = E2EServer.start(E2EServer.PORT);
        try {
            // Clearing the result field first keeps e2eAnswer from returning the earlier failure
            // text before the new answer arrives.
            type(screen, R.id.e2eresult, "");
            type(screen, R.id.e2e_sendstring, "안녕 E2E");
            click(screen, R.id.e2eMessage);
            assertEquals("안녕 E2E", e2eAnswer(screen));
            // A successful send clears the input field.
            assertEquals("", text(screen, R.id.e2e_sendstring));
        } finally {
            // Stops the server even if an assertion fails, which frees its fixed port for later
            // tests.
            server.stop();
        }
    }

    /** A14 GPS: the providers' state, a location from each enabled provider, and the settings screen. */
    @Test
    public void gpsShowsStateAndLocationsAndOpensSettings() {
        Context app = RuntimeEnvironment.getApplication();
        // The permission and the provider states are set before the screen opens, because the
        // screen shows their state when it is created: GPS on, network off.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);

        GpsTestActivity screen = open(R.id.GpsTestBtn, GpsTestActivity.class);
        assertEquals("bIsGps = true\nbNetworkOn = false", text(screen, R.id.location_setting));
        click(screen, R.id.get_locations);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(37.5);
        fix.setLongitude(127.25);
        // The fix is delivered after get_locations was clicked, and idling lets the screen write
        // its type, latitude and longitude.
        shadowOf(locations).simulateLocation(fix);
        idle(100);
        assertTrue(text(screen, R.id.location_result),
                text(screen, R.id.location_result).startsWith("m_sType = gps\nm_dLatitude = 37.5\nm_dLongitude = 127.25"));

        click(screen, R.id.go_gps_setting);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
    }

    /** A14 KISA: distinct random numbers in range, and a SEED encryption decrypted back. */
    @Test
    public void kisaRandomNumbersAndSeedRoundTrip() {
        KisaTestActivity screen = open(R.id.UtilTestBtn, KisaTestActivity.class);
        click(screen, R.id.RandomCreateBtn);
        assertEquals("입력된 문자가 없습니다.", ShadowToast.getTextOfLatestToast());
        // 99999999999 is larger than the int maximum of 2147483647, and 0 asks for no numbers, so
        // both must end in the failure text.
        type(screen, R.id.RandomCreateCount, "99999999999");
        click(screen, R.id.RandomCreateBtn);
        assertEquals("난수 생성 실패", text(screen, R.id.RandomCreateResult));
        type(screen, R.id.RandomCreateCount, "0");
        click(screen, R.id.RandomCreateBtn);
        assertEquals("난수 생성 실패", text(screen, R.id.RandomCreateResult));

        type(screen, R.id.RandomCreateCount, "5");
        click(screen, R.id.RandomCreateBtn);
        String[] lines = text(screen, R.id.RandomCreateResult).split("\n");
        assertEquals("난수 생성 성공", lines[0]);
        Set<Integer> numbers = new HashSet<>();
        for (String number : lines[1].split(", ")) numbers.add(Integer.parseInt(number.trim()));
        assertEquals(5, numbers.size());
        // With 5 requested, the set must hold 5 values, so no number repeats, and each value must
        // lie between 0 and 9.
        for (int number : numbers) assertTrue(number >= 0 && number < 10);
        assertEquals("", text(screen, R.id.RandomCreateCount));

        type(screen, R.id.CryptoInput, "SEED 시험");
        click(screen, R.id.CryptoBtn);
        lines = text(screen, R.id.CryptoResult).split("\n");
        assertEquals("암/복호화 성공", lines[0]);
        // The second line must differ from the plain text, which shows the encrypted string is not
        // the input, and the third line must match it.
        assertNotEquals("암호화 문자열 : SEED 시험", lines[1]);
        assertEquals("복호화 문자열 : SEED 시험", lines[2]);
    }
}
