package com.dalleria.ksw;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;


import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.SignerInformation;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RSKSWCertManagerTest {
    private final RSKSWCertManager manager = RSKSWCertManager.getInstance(RuntimeEnvironment.getApplication());

    // B12 (B3, B6): CMS signature that the certificate verifies; self verification
    @Test
    public void signsAndVerifiesWithTheCertificatesKey() throws Exception {
        RSKSWCertificate cert = new RSKSWCertificate(TestCerts.CERT, TestCerts.KEY);
        byte[] data = "transfer 1000".getBytes();
        CMSSignedData signed = new CMSSignedData(manager.cmsSign(cert, data, TestCerts.PASSWORD.getBytes(), "".getBytes()));
        SignerInformation signer = signed.getSignerInfos().getSigners().iterator().next();
        X509CertificateHolder holder = (X509CertificateHolder) signed.getCertificates().getMatches(signer.getSID()).iterator().next();
        assertTrue(signer.verify(new JcaSimpleSignerInfoVerifierBuilder().build(holder)));
        assertArrayEquals(data, (byte[]) signed.getSignedContent().getContent());
        assertEquals(0, manager.selfVerify(cert, TestCerts.PASSWORD.getBytes(), data));
        assertEquals("Hong Gildong", cert.getSubjectCn());
    }

    @Test
    public void wrongPasswordIsRefusedAndChangeTakesTheNewOne() throws Exception {
        RSKSWCertificate cert = new RSKSWCertificate(TestCerts.CERT, TestCerts.KEY);
        byte[] wrong = "wrong".getBytes();
        try {
            manager.cmsSign(cert, "x".getBytes(), wrong, new byte[0]);
            fail();
        } catch (RSKSWException e) {
            assertEquals(-8501, e.errorCode);
        }
        assertEquals(-8501, manager.selfVerify(cert, wrong, "x".getBytes()));
        assertEquals(-8501, manager.changePassword(cert, wrong, "new".getBytes()));
        assertFalse(manager.checkPassword(cert, wrong));

        assertEquals(0, manager.changePassword(cert, TestCerts.PASSWORD.getBytes(), "new pass".getBytes()));
        assertTrue(manager.checkPassword(cert, "new pass".getBytes()));
        assertFalse(manager.checkPassword(cert, TestCerts.PASSWORD.getBytes()));
    }
}
