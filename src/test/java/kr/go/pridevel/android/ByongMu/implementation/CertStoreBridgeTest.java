/*
 * Exercises the certificate store's page calls and the import of a certificate from a PC by auth
 * number, through the JavaScript bridge of a BaseActivity web view. A certificate carrying a full
 * set of extensions is built once with Bouncy Castle. store puts it into CertMgr, and
 * exGetCertTree reads it back so that each reported field can be checked. Each test opens the main
 * screen and starts a relay server on a free port. The import tests plant into ExtendCertImport a
 * relay protocol already registered for an auth number, and a second protocol plays the PC sending
 * under that number. Calls that work in the background answer through a javascript: URL, which
 * pageCallback waits for.
 */
package kr.go.pridevel.android.ByongMu.implementation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dalleria.ksw.RSKSWICRProtocol;
import com.dalleria.ksw.TestCerts;
import com.nortevia.xecure.ExtendCertImport;
import com.nortevia.xecure.XecureSmart;
import com.nortevia.xecure.crypto.CertMgr;
import com.nortevia.xecure.util.XUtil;

import java.io.File;
import java.math.BigInteger;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Date;

import kr.go.pridevel.android.ByongMu.BaseActivity;
import kr.go.pridevel.android.ByongMu.ScreenDump;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.DERIA5String;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.AccessDescription;
import org.bouncycastle.asn1.x509.AuthorityInformationAccess;
import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.asn1.x509.CRLDistPoint;
import org.bouncycastle.asn1.x509.CertificatePolicies;
import org.bouncycastle.asn1.x509.DisplayText;
import org.bouncycastle.asn1.x509.DistributionPoint;
import org.bouncycastle.asn1.x509.DistributionPointName;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.asn1.x509.KeyUsage;
import org.bouncycastle.asn1.x509.PolicyInformation;
import org.bouncycastle.asn1.x509.PolicyQualifierId;
import org.bouncycastle.asn1.x509.PolicyQualifierInfo;
import org.bouncycastle.asn1.x509.UserNotice;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.cert.jcajce.JcaX509ExtensionUtils;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.CertRelayServer;

/** The certificate store's page calls (A4) and the import from a PC by auth number (A5), as the page calls the bridge. */
@RunWith(RobolectricTestRunner.class)
public class CertStoreBridgeTest {
    /**
     * Compared with SUBJECT_RDN, and passed as the subject to every call that picks out a stored
     * certificate.
     */
    private static final String SUBJECT = "CN=홍길동()0012345,OU=people,O=Dalleria,C=KR"; // RFC 2253: the last RDN first
    /**
     * Read back as both POLICY_ID and POLICY_NAME, so the tree reports the identifier itself as
     * the policy name.
     */
    private static final String POLICY = "1.2.410.200004.5.2.1.2";
    /**
     * Built once when the class loads; the static block below is its only writer.
     */
    private static final byte[] CERT;

    static {
        try {
            X500Name issuer = new X500Name("C=KR,O=Dalleria,CN=Test CA");
            // Two qualifiers, a CPS URI and a user notice with display text, which come back as
            // CPS_URI and USER_NOTICE.
            PolicyInformation policy = new PolicyInformation(new ASN1ObjectIdentifier(POLICY), new DERSequence(
                    new PolicyQualifierInfo[] { new PolicyQualifierInfo("https://ca.example/cps"),
                            new PolicyQualifierInfo(PolicyQualifierId.id_qt_unotice, new UserNotice(null, new DisplayText("개인용"))) }));
            // Serial 0x1a2b comes back as the string "1a2b". The subject is listed country first,
            // the reverse of SUBJECT. The certificate is signed with the same key pair whose
            // public half it carries, and the authority key identifier is taken from that same
            // key.
            CERT = new JcaX509v3CertificateBuilder(issuer, BigInteger.valueOf(0x1a2b), new Date(1700000000000L), new Date(4102444800000L),
                    new X500Name("C=KR,O=Dalleria,OU=people,CN=홍길동()0012345"), TestCerts.PAIR.getPublic())
                    .addExtension(Extension.authorityKeyIdentifier, false, new JcaX509ExtensionUtils().createAuthorityKeyIdentifier(TestCerts.PAIR.getPublic()))
                    .addExtension(Extension.certificatePolicies, false, new CertificatePolicies(policy))
                    .addExtension(Extension.subjectAlternativeName, false, new GeneralNames(new GeneralName(GeneralName.rfc822Name, "hong@example.kr")))
                    .addExtension(Extension.keyUsage, true, new KeyUsage(KeyUsage.digitalSignature | KeyUsage.nonRepudiation))
                    .addExtension(Extension.basicConstraints, false, new BasicConstraints(false))
                    .addExtension(Extension.cRLDistributionPoints, false, new CRLDistPoint(new DistributionPoint[] { new DistributionPoint(
                            new DistributionPointName(new GeneralNames(new GeneralName(GeneralName.uniformResourceIdentifier, "ldap://ca.example/crl"))), null, null) }))
                    .addExtension(Extension.authorityInfoAccess, false, new AuthorityInformationAccess(
                            AccessDescription.id_ad_ocsp, new GeneralName(GeneralName.uniformResourceIdentifier, new DERIA5String("http://ocsp.example"))))
                    .build(new JcaContentSignerBuilder("SHA256withRSA").build(TestCerts.PAIR.getPrivate())).getEncoded();
        } catch (Exception e) {
            // A static initializer cannot throw checked exceptions, so a failure is wrapped; the
            // class then fails to load and every test errors.
            throw new ExceptionInInitializerError(e);
        }
    }

    private BaseActivity screen;
    private CertRelayServer relay;
    /**
     * Chosen in openMainScreen and shared by the relay and by every protocol built in protocol().
     */
    private int port;

    @Before
    public void openMainScreen() throws Exception {
        XUtil.initializeXecureCoreConfig(RuntimeEnvironment.getApplication(), false); // as Startup does
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseActivity.class)
                .putExtra("TARGET_URL", "file:///android_asset/res/www/html/index.html");
        screen = Robolectric.buildActivity(BaseActivity.class, intent).setup().get();
        // Binding port 0 lets the system pick a free port; try-with-resources closes the socket so
        // the relay can bind the same number.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        relay = CertRelayServer.start(port);
    }

    @After
    public void stopRelay() throws Exception {
        relay.stop();
    }

    /**
     * The arguments become JSON array text; for example call("exGetCertTree", 2) passes "[2]" as
     * the page's argument list.
     */
    private String call(String name, Object... arguments) throws Exception {
        return ScreenDump.callPage(screen.getWebView(), name, new JSONArray(arguments).toString());
    }

    /** The page's next callback (a javascript: URL) from the bridge's background work. */
    private String pageCallback() throws Exception {
        // Up to 500 rounds of idling the main looper and sleeping 20 ms, about ten seconds. The
        // page was loaded from a file: URL, so only a callback's loadUrl makes the last URL start
        // with javascript:.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            String url = shadowOf(screen.getWebView()).getLastLoadedUrl();
            if (url.startsWith("javascript:")) return url;
            Thread.sleep(20);
        }
        throw new AssertionError("no callback");
    }

    /** Stores the certificate and its key as the import does (CertMgr.importCertificateWithDer on the received files). */
    private void store(byte[] cert) throws Exception {
        // Every certificate stored here gets TestCerts.KEY as its key file, which is why the tests
        // verify with TestCerts.PASSWORD.
        File certFile = File.createTempFile("cert", ".der"), keyFile = File.createTempFile("key", ".key");
        Files.write(certFile.toPath(), cert);
        Files.write(keyFile.toPath(), TestCerts.KEY);
        // A nonzero result from the import stops the test at this line.
        assertEquals(0, CertMgr.getInstance().importCertificateWithDer(1401, null, certFile.getPath(), keyFile.getPath(), null, null, 1));
    }

    private JSONArray tree() throws Exception {
        return new JSONArray(call("exGetCertTree", 2));
    }

    // A4: exGetCertTree answers each stored certificate's fields, read from the certificate itself
    @Test
    public void certTreeHoldsTheStoredCertificatesFields() throws Exception {
        store(CERT);
        JSONArray tree = tree();
        assertEquals(1, tree.length());
        JSONObject cert = tree.getJSONObject(0);
        assertEquals("3", cert.getString("VERSION"));
        assertEquals("1a2b", cert.getString("SERIAL"));
        assertEquals("SHA256withRSA", cert.getString("SIGNATURE_ALG_DESC"));
        assertEquals("CN=Test CA,O=Dalleria,C=KR", cert.getString("ISSUER_RDN"));
        assertEquals(SUBJECT, cert.getString("SUBJECT_RDN"));
        assertEquals("홍길동()0012345", cert.getString("USER_NAME"));
        // The prefix fixes only the tens digit of the day, so the start instant still matches when
        // formatted in a nearby time zone.
        assertTrue(cert.getString("FROM"), cert.getString("FROM").startsWith("2023-11-1"));
        // The end instant is a midnight in UTC, so a time zone west of UTC prints it as the day
        // before; both prefixes are accepted.
        assertTrue(cert.getString("TO"), cert.getString("TO").startsWith("2099-12-31") || cert.getString("TO").startsWith("2100-01-01"));
        assertEquals("RSA", cert.getString("SUBJECT_KEY_ALG_DESC"));
        assertTrue(cert.getString("SUBJECT_PUBLIC_KEY").length() > 500);
        // Read as hex, 512 characters are 256 bytes.
        assertEquals(512, cert.getString("SIGNATURE").length());
        // The identifier JcaX509ExtensionUtils makes is a SHA-1 digest of the public key: 20
        // bytes, or 40 hex characters.
        assertEquals(40, cert.getString("AUTHORITY_KEY_ID").length());
        assertEquals(POLICY, cert.getString("POLICY_ID"));
        assertEquals(POLICY, cert.getString("POLICY_NAME"));
        assertEquals("hong@example.kr", cert.getString("SUBJECT_ALT_NAME"));
        // Only the two bits set in the certificate's KeyUsage appear, comma-separated in this
        // order.
        assertEquals("digitalSignature, nonRepudiation", cert.getString("KEY_USAGE_DESC"));
        assertEquals("CA=false", cert.getString("BASIC_CONSTRAINTS"));
        assertEquals("ldap://ca.example/crl", cert.getString("CRL_DISTRIBUTION_POINTS"));
        assertEquals("개인용", cert.getString("USER_NOTICE"));
        assertEquals("https://ca.example/cps", cert.getString("CPS_URI"));
        assertEquals("http://ocsp.example", cert.getString("AIAS"));
    }

    // A4: exVerifyPassword: 0 for the right password, the store's code for a wrong one
    @Test
    public void verifyPasswordChecksTheStoredKey() throws Exception {
        store(CERT);
        assertEquals("0", call("exVerifyPassword", SUBJECT, TestCerts.PASSWORD));
        // The bridge answers with strings, so the store's code is compared through String.valueOf.
        assertEquals(String.valueOf(CertMgr.ERR_WRONG_PASSWORD), call("exVerifyPassword", SUBJECT, "wrong"));
    }

    // A4: exChangePassword: the key opens with the new password from then on, not with the old; a wrong old one changes nothing
    @Test
    public void changePasswordProtectsTheKeyWithTheNewOne() throws Exception {
        store(CERT);
        // The wrong old password is tried first, so the successful change right after it proves
        // the failed attempt changed nothing.
        assertEquals(String.valueOf(CertMgr.ERR_WRONG_PASSWORD), call("exChangePassword", SUBJECT, "wrong", "new-pass1"));
        assertEquals("0", call("exChangePassword", SUBJECT, TestCerts.PASSWORD, "new-pass1"));
        assertEquals("0", call("exVerifyPassword", SUBJECT, "new-pass1"));
        // The old password now fails, so the key no longer opens with it.
        assertEquals(String.valueOf(CertMgr.ERR_WRONG_PASSWORD), call("exVerifyPassword", SUBJECT, TestCerts.PASSWORD));
    }

    // A4: exVerifyCertOwner: the owner's name against the certificate's; another name fails with a message
    @Test
    public void verifyCertOwnerChecksTheName() throws Exception {
        store(CERT);
        assertEquals("0", call("exVerifyCertOwner", SUBJECT, "홍길동", "9001011234567"));
        // The shorter name is a prefix of the stored one yet fails, so the check is not a prefix
        // match; the message goes to XecureSmart's last error.
        assertEquals(String.valueOf(CertMgr.ERR_OWNER), call("exVerifyCertOwner", SUBJECT, "홍길", "9001011234567"));
        assertNotEquals("", XecureSmart.getInstance().lastErrMsg());
    }

    // A4: exDeleteCertificateWithSubjectDN: gone from the tree; an unknown subject is the store's error
    @Test
    public void deleteRemovesTheCertificate() throws Exception {
        store(CERT);
        store(TestCerts.CERT);
        // The failed delete leaves both certificates in place, as the count below shows.
        assertEquals(String.valueOf(CertMgr.ERR_NO_CERTIFICATE), call("exDeleteCertificateWithSubjectDN", "CN=nobody"));
        assertEquals(2, tree().length());
        assertEquals("0", call("exDeleteCertificateWithSubjectDN", SUBJECT));
        JSONArray left = tree();
        assertEquals(1, left.length());
        // The remaining entry is TestCerts.CERT's, so the delete removed only the entry with the
        // given subject.
        assertEquals("Hong Gildong", left.getJSONObject(0).getString("USER_NAME"));
    }

    /** The relay protocol as GetCNNumRunnable leaves it, begun behind the licence gate, with the number registered. */
    private RSKSWICRProtocol registeredBehindGate() throws Exception {
        // securityLevel is static, so this setting also holds for the PC-side protocol that
        // protocol() builds later in the import test.
        RSKSWICRProtocol.securityLevel = RSKSWICRProtocol.RSKSWConstCRSecLevel_SHA1;
        RSKSWICRProtocol phone = protocol();
        // import1 registers with the relay and gives the auth number that generatedNumber reads;
        // its CODE must report success.
        assertEquals(RSKSWICRProtocol.CODE_SUCCESS, phone.import1().get("CODE"));
        // Plants this registered protocol as ExtendCertImport's icrp, so the page's exCertImport
        // works under its number.
        TestCerts.set(ExtendCertImport.getInstance(), "icrp", phone);
        return phone;
    }

    private RSKSWICRProtocol protocol() throws Exception {
        // The port field then aims the protocol at the relay started for this test.
        RSKSWICRProtocol protocol = TestCerts.behindGate(RSKSWICRProtocol.class);
        TestCerts.set(protocol, "host", "");
        TestCerts.set(protocol, "port", port);
        return protocol;
    }

    // A5: exCertImport fetches what the PC sent under the number, stores it, answers SUCCESS; it is then in the tree
    @Test
    public void importsTheCertificateThePcSent() throws Exception {
        String number = registeredBehindGate().generatedNumber();
        // A second protocol acts as the PC, exporting CERT and TestCerts.KEY under the same
        // number.
        assertEquals("", protocol().export1(CERT, TestCerts.KEY, null, null, number).get("CODE")); // the PC side

        // The call only starts the work; its result arrives later through the page callback.
        call("exCertImport");
        assertEquals("javascript:onCertImport('SUCCESS','인증서 가져오기 성공')", pageCallback());
        assertEquals(SUBJECT, tree().getJSONObject(0).getString("SUBJECT_RDN"));
        // Verifying with TestCerts.PASSWORD shows the key arrived along with the certificate.
        assertEquals("0", call("exVerifyPassword", SUBJECT, TestCerts.PASSWORD));
    }

    // A5: with nothing sent under the number, the relay's refusal reaches the page as an error
    @Test
    public void importWithNoSenderAnswersError() throws Exception {
        registeredBehindGate();
        call("exCertImport");
        // The relay holds nothing under the number, and the import reports this to the page
        // instead of storing anything, as the empty tree confirms.
        assertEquals("javascript:onCertImport('ERROR','인증서 & 키 파일 저장 실패')", pageCallback());
        assertEquals(0, tree().length());
    }

    // A5: from the page, the library's licence gate refuses the auth number
    @Test
    public void authNumberStopsAtTheLicenceGate() throws Exception {
        // Unlike the import tests, nothing is planted here, so the call meets the gate and the
        // page's callback carries ERROR.
        call("exGetAuthNumber", "vid");
        assertEquals("javascript:onGetAuthNumber('ERROR','')", pageCallback());
    }
}
