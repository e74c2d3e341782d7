package com.dreamsecurity.dstoolkit.cert;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

/**
 * Stand-in for the toolkit's certificate: a DER X.509 certificate parsed by the JDK.
 */
public class X509Certificate {

    private final java.security.cert.X509Certificate mCert;

    /**
     * @throws IllegalArgumentException when der is not a certificate
     */
    public X509Certificate(byte[] der) {
        try {
            mCert = (java.security.cert.X509Certificate) CertificateFactory.getInstance("X.509")
                    .generateCertificate(new ByteArrayInputStream(der));
        } catch (CertificateException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public java.security.cert.X509Certificate getCertificate() {
        return mCert;
    }
}
