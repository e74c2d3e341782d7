/*
 * Drives the Startup activity under Robolectric from first launch to its outcome: the consent
 * dialog, the runtime permission request, and the integrity checks that then run against a stub
 * server. The answer helper plays the user's reply to the permission request. nextStarted then
 * waits for the checks, which finish off the main thread, by pumping the main looper until Startup
 * finishes. A passing start sends an explicit intent to BaseActivity, whose web view is then
 * loaded and called; a failing one finishes Startup with a toast and starts nothing. Tests that
 * reach the checks keep their server in the server field for tearDown to stop.
 */
package kr.go.pridevel.android.ByongMu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.CheckBox;
import java.io.File;
import java.util.Arrays;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import com.eldelor.coreshield.coremis.MisAuthTest;
import stubs.server.IntegrityServer;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {

    /**
     * Set by each test that reaches the integrity checks and stopped after it; it stays null in
     * the refusal test, which never gets that far.
     */
    private IntegrityServer server;

    @Before
    public void setUp() throws Exception {
        ScreenDump.installPlatformPermissions();
    }

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    /** A1: a fresh install: consent, permissions granted, MAS and MIS with the integrity server, the main web screen; the next start skips the consent. */
    @Test
    public void freshInstallReachesTheMainWebScreen() throws Exception {
        ScreenDump.install("target/robolectric/app.apk");
        server = IntegrityServer.start(new File("target/integrity-policy.properties"));
        // setup() takes the activity through create, start and resume, so the consent dialog is
        // already showing when the next line reads it.
        Startup startup = Robolectric.buildActivity(Startup.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((CheckBox) dialog.findViewById(R.id.chkBoxPrivacyAgree)).setChecked(true);
        dialog.findViewById(R.id.btnAgree).performClick();
        // The box is ticked first because, as the refusal test shows, Agree with an unticked box
        // keeps the dialog open and only toasts.
        assertFalse(dialog.isShowing());

        PermissionsRequest request = shadowOf(startup).getLastRequestedPermission();
        // the dangerous ones whose protection level is exactly "dangerous" (the others carry flags beside it)
        assertEquals(Arrays.asList(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_MEDIA_IMAGES),
                Arrays.asList(request.requestedPermissions));
        // Granting is the answer that lets the start go on to the integrity checks.
        answer(startup, request, PackageManager.PERMISSION_GRANTED);

        // Waits for up to about ten seconds (500 rounds of 20 ms) while the checks answer from
        // other threads.
        Intent main = nextStarted(startup);
        assertEquals(BaseActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(startup.isFinishing());
        // The intent Startup sent is reused as is, so the page BaseActivity loads comes from what
        // Startup put into that intent.
        BaseActivity screen = Robolectric.buildActivity(BaseActivity.class, main).setup().get();
        assertEquals("file:///android_asset/res/www/html/index.html", shadowOf(screen.getWebView()).getLastLoadedUrl());
        assertEquals("I received [start]", ScreenDump.callPage(screen.getWebView(), "exWNTestReturnString", "[\"start\"]"));

        // A second start in the same test sees the consent the first one saved, so no new dialog
        // appears and the latest dialog is still the first start's.
        Robolectric.buildActivity(Startup.class).setup();
        assertEquals(dialog, ShadowDialog.getLatestDialog());
    }

    /** A1 refusals: the link opens the browser, an unticked box only toasts, denied permissions bring the alert whose buttons stay or open the app's settings. */
    @Test
    public void refusalsStopTheStart() throws Exception {
        Startup startup = Robolectric.buildActivity(Startup.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The privacy link fires an implicit ACTION_VIEW intent; nextStarted would skip it because
        // it has no component, so it is read directly here.
        dialog.findViewById(R.id.btnPrivacyUrl).performClick();
        Intent browser = shadowOf(startup).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse("http://www.agency.example/contents.do?mc=usr0000283"), browser.getData());

        // Pressed before the box is ticked: the dialog stays up, a toast explains why, and no
        // permission request has been made yet.
        dialog.findViewById(R.id.btnAgree).performClick();
        assertTrue(dialog.isShowing());
        assertEquals("개인정보 처리방침에 동의하셔야 다음으로 진행하실 수 있습니다.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(startup).getLastRequestedPermission());

        ((CheckBox) dialog.findViewById(R.id.chkBoxPrivacyAgree)).setChecked(true);
        dialog.findViewById(R.id.btnAgree).performClick();
        // A denial is answered without granting anything in the shadow application, so the
        // permissions stay missing.
        answer(startup, shadowOf(startup).getLastRequestedPermission(), PackageManager.PERMISSION_DENIED);
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        // The negative button is the one that leads to the app's details settings, which the next
        // lines check.
        alert.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs whatever the click posted to the main looper before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(startup).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals(Uri.parse("package:" + startup.getPackageName()), settings.getData());
        // Opening the settings does not end Startup, unlike the integrity failures below.
        assertFalse(startup.isFinishing());
    }

    /** A1: MAS answering a failure code (the server expects another app's hash) ends the app before the main web screen. */
    @Test
    public void integrityFailureFinishes() throws Exception {
        ScreenDump.install("target/robolectric/app.apk");
        // The policy's app_hash is 64 characters: the two-character string repeated 32 times.
        server = MisAuthTest.startServer("app_hash=" + "00".repeat(32));
        // Saving isAgree beforehand, synchronously through commit, skips the consent dialog, so
        // Startup asks for the permissions as soon as it is set up.
        RuntimeEnvironment.getApplication().getSharedPreferences("kr.go.pridevel.android.ByongMu", 0).edit().putBoolean("isAgree", true).commit();
        Startup startup = Robolectric.buildActivity(Startup.class).setup().get();
        answer(startup, shadowOf(startup).getLastRequestedPermission(), PackageManager.PERMISSION_GRANTED);

        // Null means no explicit intent was started, so the app ended before reaching
        // BaseActivity.
        assertNull(nextStarted(startup));
        assertTrue(startup.isFinishing());
        assertEquals("앱 무결성 체크 점검으로 중지합니다.", ShadowToast.getTextOfLatestToast());
    }

    /** A16: MIS answering a failure code (the device breaks the emulator policy) ends the app before the main web screen. */
    @Test
    public void appAuthFailureFinishes() throws Exception {
        ScreenDump.install("target/robolectric/app.apk");
        server = IntegrityServer.start(new File("target/integrity-policy.properties"));
        RuntimeEnvironment.getApplication().getSharedPreferences("kr.go.pridevel.android.ByongMu", 0).edit().putBoolean("isAgree", true).commit();
        Startup startup = Robolectric.buildActivity(Startup.class).setup().get();
        // Set after setup but before the grant, so the device ID is already in place when the
        // granted answer lets the checks run.
        shadowOf(startup.getSystemService(TelephonyManager.class)).setDeviceId("000000000000000");
        answer(startup, shadowOf(startup).getLastRequestedPermission(), PackageManager.PERMISSION_GRANTED);

        assertNull(nextStarted(startup));
        assertTrue(startup.isFinishing());
        assertEquals("앱 인증 실패로 중지합니다.", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Fills one result per requested permission, all the same value. For a grant it first grants
     * them in the shadow application, so that a later permission check agrees with the result
     * array.
     */
    private static void answer(Startup startup, PermissionsRequest request, int result) {
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, result);
        if (result == PackageManager.PERMISSION_GRANTED) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        startup.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /** Runs the main looper in real time (the integrity checks answer from other threads) until the screen ends; the screen it started, if any. */
    private static Intent nextStarted(Startup startup) throws InterruptedException {
        // Each round idles the main looper so that results posted from other threads run, then
        // sleeps 20 ms; the loop stops early once Startup is finishing.
        for (int i = 0; i < 500 && !startup.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Drains the queue of started activities and returns the first intent with a component,
        // skipping implicit ones such as a browser or settings intent; returns null if there is
        // none.
        for (Intent next; (next = shadowOf(startup).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null) return next;
        }
        return null;
    }
}
