package com.dreamsecurity.dstoolkit.cms;

import com.dreamsecurity.dstoolkit.cert.X509Certificate;

import java.util.ArrayList;
import java.util.List;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.nsri.NSRIObjectIdentifiers;
import org.bouncycastle.cms.CMSEnvelopedDataGenerator;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.jcajce.JceCMSContentEncryptorBuilder;
import org.bouncycastle.cms.jcajce.JceKeyTransRecipientInfoGenerator;

/**
 * Stand-in for the toolkit's CMS EnvelopedData (RFC 5652): the content is encrypted with a fresh
 * key of the named cipher ("ARIA", 128-bit CBC), and that key is wrapped with RSA to each
 * recipient's certificate. Hands on to BouncyCastle; DSToolkit.init must have run.
 */
public class EnvelopedData {

    private final ASN1ObjectIdentifier mCipher;
    private final List<X509Certificate> mRecipients = new ArrayList<X509Certificate>();

    /**
     * @param type   not needed: every recipient here is a certificate (key transport)
     * @param cipher "ARIA"
     */
    public EnvelopedData(int type, String cipher) {
        if ("ARIA".equalsIgnoreCase(cipher)) {
            mCipher = NSRIObjectIdentifiers.id_aria128_cbc;
        } else {
            throw new IllegalArgumentException("unknown cipher " + cipher);
        }
    }

    public void addRecipient(X509Certificate cert) {
        mRecipients.add(cert);
    }

    /**
     * @return the DER encoding of the ContentInfo holding the EnvelopedData
     * @throws IllegalStateException when the content cannot be enveloped
     */
    public byte[] generate(byte[] content) {
        try {
            CMSEnvelopedDataGenerator generator = new CMSEnvelopedDataGenerator();
            for (X509Certificate cert : mRecipients) {
                generator.addRecipientInfoGenerator(
                        new JceKeyTransRecipientInfoGenerator(cert.getCertificate()).setProvider("BC"));
            }
            return generator.generate(new CMSProcessableByteArray(content),
                    new JceCMSContentEncryptorBuilder(mCipher).setProvider("BC").build()).getEncoded();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
