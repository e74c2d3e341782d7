/*
 * Robolectric UI tests that drive the certificate app's screens against a real certificate store.
 * setUp rebuilds the store's singleton for this test's application and clears the certificate
 * selection that screens share. storeCert then saves the test certificate and selects it. Each
 * screen is started through its lifecycle and driven by typing into fields and clicking views.
 * Results are checked through the next started activity, the latest dialog or toast, or whether
 * the screen finishes. Work done on background threads is awaited by polling while idling the main
 * looper.
 */
package com.dalleria.certui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalleria.ksw.RSKSWCertManager;
import com.dalleria.ksw.RSKSWCertificate;
import com.dalleria.ksw.RSKSWLog;
import com.dalleria.ksw.RSKSWUtils;
import com.dalleria.ksw.TestCerts;

import java.lang.reflect.Field;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.io.ByteArrayInputStream;

import kr.go.pridevel.android.ByongMu.AppRunner;

import org.bouncycastle.cms.CMSSignedData;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppRunner.class)
@AppRunner.App("certui")
public class CertUiTest {
    private Application app;
    private RSKSWCertManager manager;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Field instance = RSKSWCertManager.class.getDeclaredField("instance"); // the store follows this test's files
        instance.setAccessible(true);
        // The field is static, so null is passed as the receiver. Setting it to null makes
        // getInstance on the next line build a new manager instead of returning one built for an
        // earlier test.
        instance.set(null, null);
        manager = RSKSWCertManager.getInstance(app);
        // Clearing the shared selection keeps a certificate chosen in one test from reaching the
        // next.
        CertSelectionHolder.setSelectedCert(null);
    }

    /**
     * Saves the certificate and key through the manager so the list screens find them. It also
     * makes a separate object from the same bytes the current selection, which is what screens
     * acting on the chosen certificate read, and returns it for direct manager calls.
     */
    private RSKSWCertificate storeCert() throws Exception {
        manager.saveCert(TestCerts.CERT, TestCerts.KEY);
        RSKSWCertificate cert = new RSKSWCertificate(TestCerts.CERT, TestCerts.KEY);
        CertSelectionHolder.setSelectedCert(cert);
        return cert;
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // Robolectric's setup runs create, start, resume and makes the activity visible, so
        // listeners wired in those callbacks are in place before the test clicks.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the main looper until a background thread has handed it what the condition waits for. */
    static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Polls at most 500 times with 10 ms sleeps, about 5 seconds in all. Each round idles the
        // main looper so that callbacks a background thread posted there can run and make the
        // condition true.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Asserting once more after the loop makes a timeout fail the test instead of falling
        // through.
        assertTrue(done.getAsBoolean());
    }

    static AlertDialog shownDialog() {
        // Takes whatever dialog was shown last, so callers reset ShadowDialog when an older dialog
        // could be picked; any dialog that is not an AlertDialog fails the cast.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static void press(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs what the click handler posted to the main looper before the caller checks
        // the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String nextStarted(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Skips queued intents that name no component, so only explicit activity starts are
        // compared. Each call consumes intents from the queue, and null means nothing was started.
        while (next != null && next.getComponent() == null) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next == null ? null : next.getComponent().getClassName();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    // B1: version, the library's init result (no licence: refused), the permission request, each button's screen
    @Test
    public void startScreenShowsTheLibraryStateAndOpensItsScreens() throws Exception {
        MainActivity2 main = start(MainActivity2.class, new Intent());
        // Initialisation reports through a toast from background work, so the test waits for the
        // toast before checking the screen.
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("-8010", ShadowToast.getTextOfLatestToast());
        assertFalse(main.progressDialog.isShowing());
        assertTrue(main.versionText.getText().toString().startsWith(RSKSWUtils.getVersion()));
        assertNotNull(shadowOf(main).getLastRequestedPermission());

        // The two arrays pair by index: the button at position i must start the screen at position
        // i, e.g. bt_ha starts CertSession.
        int[] buttons = {R.id.bt_pinbio, R.id.bt_ha, R.id.bt_decrypt, R.id.bt_permission, R.id.bt_log};
        Class<?>[] screens = {CertListActivity.class, CertSession.class, ClosableActivity.class, CertMenuActivity.class, DetailActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            click(main, buttons[i]);
            assertEquals(screens[i].getName(), nextStarted(main));
        }
        // Clicking on the start screen only queues an intent, so the menu screen is started on its
        // own to test its two buttons.
        CertMenuActivity menu = start(CertMenuActivity.class, new Intent());
        click(menu, R.id.bt_first);
        assertEquals(ImportActivity.class.getName(), nextStarted(menu));
        click(menu, R.id.bt_second);
        assertEquals(CertListActivity.class.getName(), nextStarted(menu));
        click(main, R.id.bt_exit);
        assertTrue(main.isFinishing());
    }

    // B1: with the library's log on (as the start screen turns it on), a missing value is logged as missing
    @Test
    public void logTakesAMissingValue() {
        // This test passes as long as printing a null value with logging on does not throw. The
        // flag is turned off again so later tests do not log.
        RSKSWLog.setFLAG(true);
        RSKSWLog.printHex("popoSignature", null);
        RSKSWLog.setFLAG(false);
    }

    // B2: the stored certificates are listed; an item runs the caller's action (sign: the certificate's screen)
    @Test
    public void listShowsTheStoredCertificateAndAnItemRunsTheAction() throws Exception {
        storeCert();
        // Once the selection made by storeCert is cleared, the selection assertion below can only
        // pass if the item click sets it.
        CertSelectionHolder.setSelectedCert(null);
        // An extra under the empty key sends an item click to the certificate's screen. Without
        // it, as in otherScreensOpenFromTheirListeners, the same click starts ListActivity.
        CertListActivity list = start(CertListActivity.class, new Intent().putExtra("", ""));
        ListView view = list.findViewById(R.id.lv_certs);
        assertEquals(1, view.getAdapter().getCount());
        assertEquals("Hong Gildong", view.getAdapter().getItem(0));
        shadowOf(view).performItemClick(0);
        assertEquals(ConfirmActivity.class.getName(), nextStarted(list));
        // After the click the selection holds a certificate with the stored DER bytes, and the
        // list closes itself.
        assertArrayEquals(TestCerts.CERT, CertSelectionHolder.getSelectedCert().getCertData());
        assertTrue(list.isFinishing());
    }

    @Test
    public void emptyStoreShowsNoCertificates() {
        CertListActivity list = start(CertListActivity.class, new Intent().putExtra("", ""));
        assertEquals(0, ((ListView) list.findViewById(R.id.lv_certs)).getAdapter().getCount());
        assertEquals(View.VISIBLE, list.findViewById(R.id.tv_empty).getVisibility());
    }

    // B3: the certificate's screen asks the password, then the signing screen signs (types 1-4) and shows the signature
    @Test
    public void passwordThenSignatureOfEachType() throws Exception {
        RSKSWCertificate cert = storeCert();
        ConfirmActivity confirm = start(ConfirmActivity.class, new Intent());
        click(confirm, R.id.bt_password);
        AlertDialog asked = shownDialog();
        // The password dialog's field is found by searching the dialog's view tree.
        EditText field = (EditText) find(asked.getWindow().getDecorView(), EditText.class);
        field.setText(TestCerts.PASSWORD);
        press(asked);
        Intent signing = shadowOf(confirm).getNextStartedActivity();
        assertEquals(SigningActivity.class.getName(), signing.getComponent().getClassName());
        assertEquals(2, signing.getIntExtra("", 0));

        // The signing screen is started anew for each type. The signature comes back as Base64
        // text in the dialog message and is decoded with default flags.
        for (int type = 1; type <= 4; type++) {
            byte[] signature = Base64.decode(sign(type, TestCerts.PASSWORD), 0);
            if (type == 3) {
                // next() throws if the signer list is empty, so type 3 must parse as CMS signed
                // data with at least one signer.
                assertNotNull(new CMSSignedData(signature).getSignerInfos().getSigners().iterator().next());
            } else if (type == 4) {
                // Type 4 is a plain SHA256withRSA signature verified with the certificate's public
                // key over empty input. The only text typed is the password, so the signed data is
                // empty. Types 1 and 2 are only checked to be non-empty.
                Signature verifier = Signature.getInstance("SHA256withRSA");
                verifier.initVerify(CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(cert.getCertData())));
                verifier.update(new byte[0]);
                assertTrue(verifier.verify(signature));
            } else {
                assertTrue(signature.length > 0);
            }
        }
    }

    private String sign(int type, String password) throws Exception {
        // Clearing earlier dialogs makes the wait below end on the dialog this run shows, not on
        // one left from a previous call.
        ShadowDialog.reset();
        SigningActivity activity = start(SigningActivity.class, new Intent().putExtra("", type));
        type(activity, R.id.et_input, password);
        click(activity, R.id.bt_confirm);
        await(() -> ShadowDialog.getLatestDialog() != null);
        // The message is the Base64 signature, or the empty string when signing is refused, as
        // wrongPasswordsAreRefused expects.
        return shadowOf((AlertDialog) shownDialog()).getMessage().toString();
    }

    private static View find(View view, Class<?> type) {
        // Depth-first search: the view itself is checked before its children, the first match
        // wins, and null means no view of that type exists.
        if (type.isInstance(view)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    // wrong passwords: the password dialog and the signing screen refuse, nothing is signed
    @Test
    public void wrongPasswordsAreRefused() throws Exception {
        storeCert();
        ConfirmActivity confirm = start(ConfirmActivity.class, new Intent());
        // Calls the dialog's result handler directly instead of typing the password into the
        // dialog.
        confirm.callDialogResult("wrong");
        assertEquals(null, shadowOf(confirm).getNextStartedActivity());
        assertEquals(confirm.getString(R.string.wrong_password), shadowOf((AlertDialog) shownDialog()).getMessage().toString());
        assertEquals("", sign(4, "wrong"));
    }

    // B4: password check, right and wrong, each answered in its dialog
    @Test
    public void passwordCheckAnswersInItsDialog() throws Exception {
        storeCert();
        for (String password : new String[] {TestCerts.PASSWORD, "wrong"}) {
            ShadowDialog.reset();
            PasswordInputActivity check = start(PasswordInputActivity.class, new Intent());
            type(check, R.id.LoginEdit, password);
            click(check, R.id.btn_ok);
            // The right password and the wrong one both produce a result dialog, and pressing its
            // button must leave the screen's confirm dialog closed.
            press(shownDialog());
            assertFalse(check.confirmDialog.isShowing());
        }
    }

    // B5: password change: after it the new password opens the key and the old one does not; a wrong old password,
    // a confirmation that differs and no chosen certificate are each refused in a dialog
    @Test
    public void passwordChangeTakesTheNewPassword() throws Exception {
        // setUp left nothing stored or selected, so the change is refused with the no-certificates
        // text even though the new password and its confirmation match.
        ClosableActivity none = start(ClosableActivity.class, new Intent());
        type(none, R.id.et_new, "5678");
        type(none, R.id.et_confirm, "5678");
        click(none, R.id.bt_change);
        assertEquals(none.getString(R.string.no_certs), shadowOf(shownDialog()).getMessage().toString());

        RSKSWCertificate cert = storeCert();
        // Typed PINs reach the manager as their Base64 form. The key's password is first changed
        // from the test password to the Base64 of 1234, and 0 means success.
        String oldPin = b64("1234"), newPin = b64("5678");
        assertEquals(0, manager.changePassword(cert, TestCerts.PASSWORD.getBytes(), oldPin.getBytes()));
        ClosableActivity change = start(ClosableActivity.class, new Intent());
        type(change, R.id.et_old, "0000");
        type(change, R.id.et_new, "5678");
        type(change, R.id.et_confirm, "5678");
        click(change, R.id.bt_change);
        // The wrong old PIN 0000 only brings a dialog; the check below shows the password is still
        // that of 1234.
        shownDialog();
        assertTrue(manager.checkPassword(cert, oldPin.getBytes()));

        // Fields keep their text between clicks, so new stays 5678 while old becomes the right
        // 1234, and only the confirmation 5679 differs.
        type(change, R.id.et_old, "1234");
        type(change, R.id.et_confirm, "5679");
        click(change, R.id.bt_change);
        assertEquals(change.getString(R.string.password_mismatch), shadowOf(shownDialog()).getMessage().toString());
        assertTrue(manager.checkPassword(cert, oldPin.getBytes()));

        // With all three fields agreeing the change goes through: the Base64 of 5678 opens the key
        // and that of 1234 no longer does.
        type(change, R.id.et_confirm, "5678");
        click(change, R.id.bt_change);
        assertTrue(manager.checkPassword(cert, newPin.getBytes()));
        assertFalse(manager.checkPassword(cert, oldPin.getBytes()));
        click(change, R.id.bt_close);
        assertTrue(change.isFinishing());
    }

    private static String b64(String text) {
        // NO_WRAP leaves out the line break that default flags append, which would otherwise
        // become part of the password bytes.
        return Base64.encodeToString(text.getBytes(), Base64.NO_WRAP);
    }

    // B6: self verify with the certificate's key: done (screen closes), or refused for a wrong password
    @Test
    public void selfVerify() throws Exception {
        storeCert();
        SelfVerifyActivity verify = start(SelfVerifyActivity.class, new Intent());
        type(verify, R.id.et_original, "to be signed");
        type(verify, R.id.et_sv_password, "wrong");
        click(verify, R.id.bt_verify);
        assertFalse(verify.isFinishing());
        type(verify, R.id.et_sv_password, TestCerts.PASSWORD);
        click(verify, R.id.bt_verify);
        assertTrue(verify.isFinishing());
    }

    // B11: the other screens open from their listeners and do what their code does
    @Test
    public void otherScreensOpenFromTheirListeners() throws Exception {
        storeCert();
        CertListActivity list = start(CertListActivity.class, new Intent());
        // There is no extra this time, so the item click leads to ListActivity and not to the
        // certificate's screen.
        shadowOf((ListView) list.findViewById(R.id.lv_certs)).performItemClick(0);
        assertEquals(ListActivity.class.getName(), nextStarted(list));
        ListActivity listed = start(ListActivity.class, new Intent());
        click(listed, R.id.bt_list_close);
        assertTrue(listed.isFinishing());

        SettingsActivity settings = start(SettingsActivity.class, new Intent());
        click(settings, R.id.bt_more);
        assertEquals(ConfirmActivity2.class.getName(), nextStarted(settings));
        ConfirmActivity2 more = start(ConfirmActivity2.class, new Intent());
        // The dialog already shows after start, and pressing its positive button must dismiss it.
        press(more.dialog);
        assertFalse(more.dialog.isShowing());

        ConfirmActivity confirm = start(ConfirmActivity.class, new Intent());
        type(confirm, R.id.et_data, "hello");
        click(confirm, R.id.bt_submit);
        assertEquals("hello", shadowOf((AlertDialog) shownDialog()).getMessage().toString());
        click(confirm, R.id.bt_check);
        assertEquals(PasswordInputActivity.class.getName(), nextStarted(confirm));
        click(confirm, R.id.bt_self_verify);
        assertEquals(SelfVerifyActivity.class.getName(), nextStarted(confirm));

        ProgressActivity progress = start(ProgressActivity.class, new Intent());
        // Reset after starting the screen so the wait below watches only the dialog that the
        // started work shows.
        ShadowDialog.reset();
        click(progress, R.id.bt_start);
        shadowOf(Looper.getMainLooper()).idle();
        // After one idle the work runs in the background with the confirm button disabled. When
        // the result dialog shows, the message holds the same -8010 the start screen toasts, and
        // the progress view is gone.
        assertFalse(progress.confirmButton.isEnabled());
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("-8010", progress.message);
        assertEquals(View.GONE, progress.progressView.getVisibility());

        ShadowDialog.reset();
        // BaseDialog finishes itself during setup, yet its dialog is the latest one and is still
        // showing.
        assertTrue(start(BaseDialog.class, new Intent()).isFinishing());
        shownDialog();
        DialogActivity dialogActivity = start(DialogActivity.class, new Intent());
        press(dialogActivity.alertDialog);
        assertFalse(dialogActivity.alertDialog.isShowing());
        start(DetailActivity.class, new Intent());
        assertEquals("Hong Gildong", shadowOf((AlertDialog) shownDialog()).getMessage().toString());

        assertEquals(null, start(CertSession.class, new Intent()).channel); // behind the licence gate
    }
}
