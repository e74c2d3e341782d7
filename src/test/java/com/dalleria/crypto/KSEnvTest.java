package com.dalleria.crypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.dalleria.ksw.TestCerts;

import java.util.Arrays;

import javax.crypto.Cipher;

import org.bouncycastle.cms.CMSEnvelopedData;
import org.bouncycastle.cms.RecipientInformation;
import org.bouncycastle.cms.jcajce.JceKeyTransEnvelopedRecipient;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KSEnvTest {

    // B12: KSEnv's envelope of an id and the key's random value to the certificate, and its CMS envelope
    @Test
    public void envelopesOpenWithTheCertificatesKey() throws Exception {
        byte[] env = new KSEnv().envlopeIdAndRandom("8001011234567", TestCerts.CERT, TestCerts.KEY, TestCerts.PASSWORD);
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.DECRYPT_MODE, TestCerts.PAIR.getPrivate());
        byte[] contentKey = rsa.doFinal(Arrays.copyOf(env, 256));
        byte[] content = new KSSeed().CBCDecrypt(Arrays.copyOfRange(env, 256, env.length), new byte[16], contentKey);
        byte[] expected = new KSEnv().encodeHashContent("8001011234567".getBytes(), TestCerts.RANDOM);
        assertArrayEquals(expected, Arrays.copyOf(content, content.length - content[content.length - 1]));

        CMSEnvelopedData cms = new CMSEnvelopedData(KSEnv.cmsEnv("session".getBytes(), TestCerts.CERT));
        RecipientInformation recipient = cms.getRecipientInfos().getRecipients().iterator().next();
        assertEquals("session", new String(recipient.getContent(new JceKeyTransEnvelopedRecipient(TestCerts.PAIR.getPrivate()).setProvider(KSCrypto.BC))));
    }

    @Test
    public void certificateFieldsAreDecoded() throws Exception {
        KSX509Util x509 = new KSX509Util(TestCerts.CERT);
        assertEquals("Hong Gildong", x509.getSubjectNameOnly());
        assertEquals("relay,people,", x509.getSubjectOu(null, ","));
        assertEquals("1234", x509.getSerialNumberHex());
        assertEquals("3", x509.getVersion());
        assertEquals(32, KSSign.getSignAlg(TestCerts.CERT));
        KSPkcs1PublicKey key = x509.getPkcs1PublicKey();
        assertEquals(64, key.nWordSize);
    }
}
