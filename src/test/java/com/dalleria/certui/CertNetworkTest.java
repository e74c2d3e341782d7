/*
 * Robolectric tests that drive the certificate screens through real exchanges with local servers:
 * export to a PC and import from it through a relay, certificate renewal with a CMP registration
 * authority, and a session channel. Each test clears the certificate manager singleton and starts
 * a relay on a free port. Helpers replace a screen's protocol with one aimed at that relay, type
 * into fields, click, and wait for the resulting dialog, toast or started activity. Results are
 * checked both on screen and in the files the store writes under ksw/<subject DN hash>/.
 */
package com.dalleria.certui;

import static com.dalleria.certui.CertUiTest.await;
import static com.dalleria.certui.CertUiTest.click;
import static com.dalleria.certui.CertUiTest.nextStarted;
import static com.dalleria.certui.CertUiTest.shownDialog;
import static com.dalleria.certui.CertUiTest.start;
import static com.dalleria.certui.CertUiTest.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.dalleria.crypto.KSCrypto;
import com.dalleria.crypto.KSPkcs8;
import com.dalleria.crypto.KSPkcs8Util;
import com.dalleria.ksw.RSKSWCertManager;
import com.dalleria.ksw.RSKSWCertificate;
import com.dalleria.ksw.RSKSWChannelEncrypt;
import com.dalleria.ksw.RSKSWICRProtocol;
import com.dalleria.ksw.RSKSWSidManager;
import com.dalleria.ksw.RSKSWUtils;
import com.dalleria.ksw.TestCerts;

import java.io.File;
import java.lang.reflect.Field;
import java.net.ServerSocket;

import kr.go.pridevel.android.ByongMu.AppRunner;

import org.bouncycastle.asn1.x509.Certificate;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.CertRelayServer;
import stubs.server.ChannelServer;
import stubs.server.CmpRaServer;

/** Program B's network jobs from their screens against the stand-in servers; the library's gate refuses first. */
@RunWith(AppRunner.class)
@AppRunner.App("certui")
public class CertNetworkTest {
    private Application app;
    private CertRelayServer relay;
    private int relayPort;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Clears the RSKSWCertManager singleton through reflection, so each test gets a manager
        // built for this test's application.
        Field instance = RSKSWCertManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // Port 0 lets the OS pick a free port; it is read here and released so the relay can bind
        // to it.
        try (ServerSocket free = new ServerSocket(0)) {
            relayPort = free.getLocalPort();
        }
        relay = CertRelayServer.start(relayPort);
    }

    @After
    public void tearDown() throws Exception {
        relay.stop();
        // The protocol is a static field, so it is cleared to keep one test's relay protocol from
        // reaching the next test's ImportActivity.
        ImportActivity.protocol = null;
    }

    /**
     * Saves the pair in the store and marks it as the selected certificate, so screens opened
     * afterwards find it as the selection.
     */
    private RSKSWCertificate select(byte[] cert, byte[] key) throws Exception {
        RSKSWCertManager.getInstance(app).saveCert(cert, key);
        RSKSWCertificate selected = new RSKSWCertificate(cert, key);
        CertSelectionHolder.setSelectedCert(selected);
        return selected;
    }

    /** The relay protocol as a test begins it: behind the licence gate, at this test's relay. */
    private RSKSWICRProtocol protocol() throws Exception {
        // Built behind the licence gate by TestCerts, then aimed at this test's relay by setting
        // its host and port fields.
        RSKSWICRProtocol protocol = TestCerts.behindGate(RSKSWICRProtocol.class);
        TestCerts.set(protocol, "host", "");
        TestCerts.set(protocol, "port", relayPort);
        return protocol;
    }

    private byte[] stored(RSKSWCertificate cert, String file) throws Exception {
        return RSKSWUtils.readFile(new File(app.getFilesDir(), "ksw/" + cert.getSubjectDnHash() + "/" + file).getPath());
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private CertPasswordActivity export(String password, String... parts) throws Exception {
        // Cleared first so the assertion below sees the dialog that this screen raises on start.
        ShadowDialog.reset();
        CertPasswordActivity screen = start(CertPasswordActivity.class, new Intent());
        // The screen opens with a dialog titled -8010 while its own protocol is in place; the test
        // then replaces that protocol with one aimed at the relay.
        assertEquals("-8010", shadowOf(shownDialog()).getTitle().toString());
        screen.certProtocol = protocol();
        type(screen, R.id.et_password, password);
        type(screen, R.id.et_part1, parts[0]);
        type(screen, R.id.et_part2, parts[1]);
        type(screen, R.id.et_part3, parts[2]);
        // Cleared again so the wait below ends only on a dialog raised by the export click.
        ShadowDialog.reset();
        click(screen, R.id.bt_export);
        await(() -> ShadowDialog.getLatestDialog() != null);
        return screen;
    }

    // B7: the certificate and its key go to the PC under the number it shows
    @Test
    public void exportsToThePcUnderItsNumber() throws Exception {
        select(TestCerts.CERT, TestCerts.KEY);
        RSKSWICRProtocol pc = protocol();
        // The PC side registers first and gets the number the phone must type; it is split at 4
        // and 8, so "123456789012" becomes "1234", "5678" and "9012".
        pc.import1();
        String number = pc.generatedNumber();
        export(TestCerts.PASSWORD, number.substring(0, 4), number.substring(4, 8), number.substring(8));
        // The PC then collects what the phone sent under that number and must get back the exact
        // certificate and key bytes.
        assertEquals(RSKSWICRProtocol.CODE_SUCCESS, pc.import2().get(RSKSWICRProtocol.KEY_CODE));
        assertArrayEquals(TestCerts.CERT, pc.getCert());
        assertArrayEquals(TestCerts.KEY, pc.getKey());
    }

    @Test
    public void exportRefusesAWrongPasswordAnEmptyFieldAndAShortNumber() throws Exception {
        select(TestCerts.CERT, TestCerts.KEY);
        // A wrong password; for each case the expected status text is compared verbatim.
        assertEquals("\uc778\uc99d\uc11c \ube44\ubc00\ubc88\ud638\uac00 \ud2c0\ub838\uc2b5\ub2c8\ub2e4.",
                text(export("wrong", "1234", "5678", "9012"), R.id.tv_status));
        // The second number part is left empty.
        assertEquals("\uc778\uc99d\ubc88\ud638 \uc785\ub825\ucc3d\uc5d0 \uc785\ub825\uac12\uc774 \uc5c6\uc2b5\ub2c8\ub2e4.",
                text(export(TestCerts.PASSWORD, "1234", "", "9012"), R.id.tv_status));
        // Parts of 4, 4 and 3 digits give 11 digits, one short of the required number.
        assertEquals("\uc778\uc99d\ubc88\ud638\uac00 12\uc790\ub9ac\uac00 \uc544\ub2d9\ub2c8\ub2e4. ",
                text(export(TestCerts.PASSWORD, "1234", "5678", "901"), R.id.tv_status));
    }

    // B8: the number is shown, the PC sends under it, the certificate lands in the store; before it sends, the relay has nothing
    @Test
    public void importsWhatThePcSendsIntoTheStore() throws Exception {
        ShadowDialog.reset();
        ImportActivity first = start(ImportActivity.class, new Intent());
        // The same start-up dialog as on the export screen appears before the relay protocol is
        // set.
        assertEquals("-8010", shadowOf(shownDialog()).getTitle().toString());
        ImportActivity.protocol = protocol();
        click(first, R.id.bt_import);
        // The import runs in the background, so the test waits until the next activity has been
        // requested; it then starts that activity itself, since Robolectric only records the
        // intent.
        await(() -> shadowOf(first).peekNextStartedActivity() != null);
        assertEquals(DialogActivity2.class.getName(), nextStarted(first));
        DialogActivity2 second = start(DialogActivity2.class, new Intent());
        String number = text(second, R.id.tv_number);
        // The number is passed as the failure message, so a failed match shows what the screen
        // displayed.
        assertTrue(number, number.matches("[0-9]{12}"));

        click(second, R.id.bt_import2);
        await(() -> second.dialog != null);
        // Asked before the PC has sent anything, the relay answers with a message that says so.
        assertTrue(shadowOf(second.dialog).getMessage().toString().contains("nothing was sent"));

        // A second protocol plays the PC and sends the pair under the shown number, with its two
        // other arguments null.
        protocol().export1(TestCerts.CERT, TestCerts.KEY, null, null, number);
        // Reset so the wait below ends on the dialog for this second attempt, not the earlier one.
        second.dialog = null;
        click(second, R.id.bt_import2);
        await(() -> second.dialog != null);
        assertEquals("Hong Gildong", shadowOf(second.dialog).getMessage().toString());
        RSKSWCertificate imported = new RSKSWCertificate(TestCerts.CERT, TestCerts.KEY);
        // The pair lands in the folder of the certificate's subject DN hash, which is computed
        // here from a fresh RSKSWCertificate.
        assertArrayEquals(TestCerts.CERT, stored(imported, RSKSWCertManager.CERT_FILE));
        assertArrayEquals(TestCerts.KEY, stored(imported, RSKSWCertManager.KEY_FILE));
    }

    /**
     * Types the password, starts the renewal and waits for a dialog to appear.
     */
    private CertRequestActivity renew(String password) throws Exception {
        ShadowDialog.reset();
        CertRequestActivity screen = start(CertRequestActivity.class, new Intent());
        type(screen, R.id.PasswordEdit, password);
        click(screen, R.id.start_request_btn);
        await(() -> ShadowDialog.getLatestDialog() != null);
        return screen;
    }

    // B9: a new key pair, the CMP exchange with the RA, the renewed certificate saved in place of the old one
    @Test
    public void renewsTheCertificateWithTheRa() throws Exception {
        // The RA listens on a fixed port and is stopped in finally, so a failed assertion does not
        // leave the port bound for the next test.
        CmpRaServer ra = CmpRaServer.start(CmpRaServer.PORT);
        try {
            RSKSWCertificate old = select(TestCerts.CERT, TestCerts.KEY);
            renew(TestCerts.PASSWORD);
            assertEquals("certificate issued", ShadowToast.getTextOfLatestToast());
            // The renewed certificate is read from the old certificate's folder: the subject is
            // unchanged, so its DN hash, and with it the path, stay the same.
            Certificate renewed = Certificate.getInstance(stored(old, RSKSWCertManager.CERT_FILE));
            // The renewed certificate must be issued by the RA's CA.
            assertEquals("CN=Test CA,O=Dalleria,C=KR", renewed.getIssuer().toString());
            assertEquals(Certificate.getInstance(TestCerts.CERT).getSubject(), renewed.getSubject());
            // the new key, under the password that the screen gives it (hidden: empty here)
            byte[] key = new KSPkcs8Util().getDecryptedPrivateKey(stored(old, RSKSWCertManager.KEY_FILE), "".getBytes());
            assertTrue(key.length > 0);
        } finally {
            ra.stop();
        }
    }

    @Test
    public void renewalRefusedByTheRaForAWrongPasswordOrWhenItCannotBeSaved() throws Exception {
        CmpRaServer ra = CmpRaServer.start(CmpRaServer.PORT);
        try {
            // the stored key is not the certificate's: the RA refuses the request that it signs
            KSCrypto.generateKeyPairRSA(2048);
            // The freshly generated RSA key is taken from KSCrypto's static prikeySeq and
            // encrypted under the right password. The password check therefore passes, and the RA
            // receives a request signed by a key that does not match the certificate.
            byte[] otherKey = new KSPkcs8().EncryptedPrivateKeyInfo(KSCrypto.prikeySeq, TestCerts.PASSWORD.getBytes(), null);
            RSKSWCertificate old = select(TestCerts.CERT, otherKey);
            renew(TestCerts.PASSWORD);
            assertEquals("the protection is not signed by the certificate's key", ShadowToast.getTextOfLatestToast());
            // A refused renewal leaves the stored certificate unchanged.
            assertArrayEquals(TestCerts.CERT, stored(old, RSKSWCertManager.CERT_FILE));

            // Restores the matching key before trying a wrong password.
            select(TestCerts.CERT, TestCerts.KEY);
            renew("wrong");
            assertArrayEquals(TestCerts.CERT, stored(old, RSKSWCertManager.CERT_FILE));

            // the store cannot write the renewed certificate (a folder where its file goes): the failure is shown
            File certFile = new File(app.getFilesDir(), "ksw/" + old.getSubjectDnHash() + "/" + RSKSWCertManager.CERT_FILE);
            // Replacing the file with a directory of the same name makes the write of the renewed
            // certificate fail.
            assertTrue(certFile.delete() && certFile.mkdir());
            // Cleared so the assertion below reads only this attempt's toast.
            ShadowToast.reset();
            renew(TestCerts.PASSWORD);
            assertEquals("", ShadowToast.getTextOfLatestToast()); // the failure's message (hidden: empty here)
        } finally {
            ra.stop();
        }
    }

    // B10: behind the licence gate, the session takes its SID and the server's certificate, and a request crosses the channel
    @Test
    public void sessionSendsARequestThroughTheChannel() throws Exception {
        // While the channel singleton has not been replaced, the session screen shows -8010 as its
        // status.
        assertEquals("-8010", text(start(CertSession.class, new Intent()), R.id.tv_session_status));

        ChannelServer server = ChannelServer.start(ChannelServer.PORT);
        // The RSKSWChannelEncrypt singleton is replaced through reflection with a gated instance
        // wired to this app's SID manager; finally clears it again.
        Field instance = RSKSWChannelEncrypt.class.getDeclaredField("instance");
        instance.setAccessible(true);
        RSKSWChannelEncrypt channel = TestCerts.behindGate(RSKSWChannelEncrypt.class);
        TestCerts.set(channel, "sidManager", RSKSWSidManager.getInstance(app));
        instance.set(null, channel);
        try {
            CertSession session = start(CertSession.class, new Intent());
            // The send button is enabled once the session has its SID and the server's
            // certificate, and the status text is then 20 characters long.
            await(() -> session.sendButton.isEnabled());
            assertEquals(20, text(session, R.id.tv_session_status).length());
            type(session, R.id.et_request, "balance?");
            click(session, R.id.bt_send);
            await(() -> !text(session, R.id.tv_answer).isEmpty());
            // The channel server sends the request back, so the answer equals what was typed.
            assertEquals("balance?", text(session, R.id.tv_answer));
        } finally {
            instance.set(null, null);
            server.stop();
        }
    }

    // B10: a SID stored with its keys is deleted with them
    @Test
    public void storedSidIsDeleted() {
        RSKSWSidManager sids = RSKSWSidManager.getInstance(app);
        // Stores parameters under a 20-character SID with arrays of 16, 16, 20 and 8 bytes; after
        // deletion the lookup must return an empty collection.
        sids.setEncParams("0123456789ABCDEF0123", new byte[16], new byte[16], new byte[20], new byte[8]);
        assertTrue(sids.deleteSid("0123456789ABCDEF0123"));
        assertEquals(0, sids.getEncParams("0123456789ABCDEF0123").size());
    }
}
