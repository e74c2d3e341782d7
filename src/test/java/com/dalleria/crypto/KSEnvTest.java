/*
 * Tests for KSEnv's envelopes and the decoding of certificate fields. The first test opens the
 * id-and-random envelope by hand with the test key pair, and opens the CMS envelope through Bouncy
 * Castle. Both must yield known content. The other tests read fields of the test certificate and
 * of a self-signed certificate built in the test, and check how one DER integer is encoded.
 */
package com.dalleria.crypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.dalleria.ksw.TestCerts;

import java.math.BigInteger;
import java.util.Arrays;
import java.util.Date;

import javax.crypto.Cipher;

import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.cms.CMSEnvelopedData;
import org.bouncycastle.cms.RecipientInformation;
import org.bouncycastle.cms.jcajce.JceKeyTransEnvelopedRecipient;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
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
        // The envelope starts with the content key encrypted under the certificate's RSA key, in
        // 256 bytes: one block for a 2048-bit modulus.
        byte[] contentKey = rsa.doFinal(Arrays.copyOf(env, 256));
        // The rest is SEED-CBC cipher text under that key with an all-zero IV. CBCDecrypt leaves
        // the padding in place.
        byte[] content = new KSSeed().CBCDecrypt(Arrays.copyOfRange(env, 256, env.length), new byte[16], contentKey);
        byte[] expected = new KSEnv().encodeHashContent("8001011234567".getBytes(), TestCerts.RANDOM);
        // Padding is stripped by the value of the last byte, so a final 0x05 drops five bytes. The
        // remainder must equal the encoded hash content of the id and the test random value.
        assertArrayEquals(expected, Arrays.copyOf(content, content.length - content[content.length - 1]));

        CMSEnvelopedData cms = new CMSEnvelopedData(KSEnv.cmsEnv("session".getBytes(), TestCerts.CERT));
        RecipientInformation recipient = cms.getRecipientInfos().getRecipients().iterator().next();
        // The first recipient's key-transport entry opens with the private key through Bouncy
        // Castle.
        assertEquals("session", new String(recipient.getContent(new JceKeyTransEnvelopedRecipient(TestCerts.PAIR.getPrivate()).setProvider(KSCrypto.BC))));
    }

    @Test
    public void certificateFieldsAreDecoded() throws Exception {
        KSX509Util x509 = new KSX509Util(TestCerts.CERT);
        assertEquals("Hong Gildong", x509.getSubjectNameOnly());
        // Each OU value is followed by the separator, the last one included.
        assertEquals("relay,people,", x509.getSubjectOu(null, ","));
        assertEquals("1234", x509.getSerialNumberHex());
        assertEquals("3", x509.getVersion());
        assertEquals(32, KSSign.getSignAlg(TestCerts.CERT));
        KSPkcs1PublicKey key = x509.getPkcs1PublicKey();
        assertEquals(64, key.nWordSize);
    }

    // B12: a certificate with a critical subject alternative name and no OU is read; a DER INTEGER of 200 stays positive
    @Test
    public void criticalAltNameNoOuAndPositiveInteger() throws Exception {
        X500Name name = new X500Name("CN=Kim Cheolsu,O=Dalleria,C=KR");
        // A self-signed certificate valid for one day (86400000 ms), with a critical subject
        // alternative name and no OU in its subject.
        byte[] der = new JcaX509v3CertificateBuilder(name, BigInteger.ONE, new Date(), new Date(System.currentTimeMillis() + 86400000L),
                name, TestCerts.PAIR.getPublic())
                .addExtension(Extension.subjectAlternativeName, true, new GeneralNames(new GeneralName(GeneralName.dNSName, "kim.example")))
                .build(new JcaContentSignerBuilder("SHA256withRSA").build(TestCerts.PAIR.getPrivate())).getEncoded();
        KSX509Util x509 = new KSX509Util(der);
        assertNotNull(x509.extension.subjectAltName);
        assertEquals("", x509.getSubjectOu());
        // 200 is 0xC8, whose top bit is set, so DER needs a leading zero byte; without it the
        // value would read back as -56.
        assertEquals(200, ASN1Integer.getInstance(KSDer.INTEGER(200)).intValueExact());
    }
}
