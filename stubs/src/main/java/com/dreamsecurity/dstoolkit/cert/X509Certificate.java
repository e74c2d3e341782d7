package com.dreamsecurity.dstoolkit.cert;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

/**
 * Stand-in for the CMS toolkit's certificate: an X.509 certificate parsed by the JDK. Bytes that
 * are not a certificate are refused with an IllegalArgumentException.
 */
public class X509Certificate {

    private final java.security.cert.X509Certificate certificate;

    public X509Certificate(byte[] encoded) {
        try {
            certificate = (java.security.cert.X509Certificate) CertificateFactory.getInstance("X.509")
                    .generateCertificate(new ByteArrayInputStream(encoded));
        } catch (CertificateException e) {
            throw new IllegalArgumentException("not a valid X.509 certificate: " + e.getMessage(), e);
        }
    }

    public java.security.cert.X509Certificate getCertificate() {
        return certificate;
    }
}
