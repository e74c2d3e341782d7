package com.dreamsecurity.dstoolkit.cms;

import com.dreamsecurity.dstoolkit.cert.X509Certificate;

import java.security.cert.CertificateEncodingException;
import java.io.IOException;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.nsri.NSRIObjectIdentifiers;
import org.bouncycastle.cms.CMSEnvelopedDataGenerator;
import org.bouncycastle.cms.CMSException;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.jcajce.JceCMSContentEncryptorBuilder;
import org.bouncycastle.cms.jcajce.JceKeyTransRecipientInfoGenerator;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * Stand-in for the CMS toolkit's EnvelopedData: BouncyCastle's CMS enveloping (on the provider that
 * DSToolkit.init registers), the content encrypted with ARIA-128-CBC and its key with each
 * recipient's RSA key. Failures are thrown as IllegalStateException.
 */
public class EnvelopedData {

    private final CMSEnvelopedDataGenerator generator = new CMSEnvelopedDataGenerator();
    private final ASN1ObjectIdentifier contentCipher;

    /**
     * @param version the CMS version; BouncyCastle sets it from the recipients
     * @param cipher the content cipher: "ARIA"
     */
    public EnvelopedData(int version, String cipher) {
        if (!"ARIA".equals(cipher)) {
            throw new IllegalArgumentException("content cipher not supported: " + cipher);
        }
        contentCipher = NSRIObjectIdentifiers.id_aria128_cbc;
    }

    public void addRecipient(X509Certificate recipient) {
        try {
            generator.addRecipientInfoGenerator(new JceKeyTransRecipientInfoGenerator(recipient.getCertificate())
                    .setProvider(BouncyCastleProvider.PROVIDER_NAME));
        } catch (CertificateEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** @return the DER encoding of the CMS EnvelopedData of data */
    public byte[] generate(byte[] data) {
        try {
            return generator.generate(new CMSProcessableByteArray(data),
                    new JceCMSContentEncryptorBuilder(contentCipher).setProvider(BouncyCastleProvider.PROVIDER_NAME).build())
                    .getEncoded();
        } catch (CMSException | IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
