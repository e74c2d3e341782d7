package com.dalleria.crypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalleria.ksw.RSKSWException;
import com.dalleria.ksw.TestCerts;

import java.net.ServerSocket;
import java.util.Hashtable;

import org.bouncycastle.asn1.x509.Certificate;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import stubs.server.CmpRaServer;

/** The CMP key update as CertRequestActivity drives it, against the local RA. */
public class KSCmpTest {
    private CmpRaServer ra;
    private int port;

    @Before
    public void startRa() throws Exception {
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        ra = CmpRaServer.start(port);
    }

    @After
    public void stopRa() throws Exception {
        ra.stop();
    }

    /** genm/genp, then kur/kup with the new key's POP and the protection by userKey; the first table that is not empty. */
    private static Hashtable renew(KSCmp cmp, int port, byte[] userKey) throws Exception {
        KSCrypto.generateKeyPairRSA(2048);
        Hashtable result = cmp.updateWithExkeypair_init(TestCerts.CERT, KSCrypto.pubkeySeq, "", port, 10, 256);
        if (result.isEmpty()) result = cmp.sendPKIMessage(21);
        if (result.isEmpty()) result = cmp.recvPKIMessage(22);
        if (!result.isEmpty()) return result;
        cmp.cmpSetPOPOSign(KSSign.briefSign(KSCrypto.prikeySeq, cmp.cmpPOPOSignSrc(KSCrypto.pubkeySeq), 20));
        cmp.cmpSetPKIProtectionSign(KSSign.briefSign(userKey, cmp.cmpPKIProtectionSrc(7), 20), 7);
        result = cmp.sendPKIMessage(7);
        return result.isEmpty() ? cmp.recvPKIMessage(8) : result;
    }

    // B9: the RA issues a certificate of the same subject for the new key, and takes the confirmation
    @Test
    public void renewsTheCertificateForTheNewKey() throws Exception {
        KSCmp cmp = new KSCmp();
        byte[] userKey = new KSPkcs8Util().getDecryptedPrivateKey(TestCerts.KEY, TestCerts.PASSWORD.getBytes());
        assertEquals(0, renew(cmp, port, userKey).size());
        cmp.cmpSetPKIProtectionSign(KSSign.briefSign(userKey, cmp.cmpPKIProtectionSrc(19), 20), 19);
        assertEquals(0, cmp.sendPKIMessage(19).size());
        assertEquals("certificate issued", cmp.updateWithExkeypair_final().get(""));

        Certificate renewed = Certificate.getInstance(cmp.getUserCertFromServer());
        assertEquals(Certificate.getInstance(TestCerts.CERT).getSubject(), renewed.getSubject());
        assertEquals("CN=Test CA,O=Dalleria,C=KR", renewed.getIssuer().toString());
        assertArrayEquals(KSCrypto.pubkeySeq, renewed.getSubjectPublicKeyInfo().getPublicKeyData().getOctets());
        assertEquals(20, cmp.random4Exkey().length);
    }

    @Test
    public void refusalsComeBackAsTheirCodeAndReason() throws Exception {
        // code and message stand under the same (hidden) key: the message is what the caller gets
        KSCrypto.generateKeyPairRSA(2048);
        Hashtable result = renew(new KSCmp(), port, KSCrypto.prikeySeq);
        assertEquals("the protection is not signed by the certificate's key", result.get(""));

        ra.stop();
        result = renew(new KSCmp(), port, KSCrypto.prikeySeq);
        assertTrue(String.valueOf(result), ((String) result.get("")).contains(String.valueOf(RSKSWException.RSKSW_ERR_CMP_CONNECT_FAIL)));
    }
}
