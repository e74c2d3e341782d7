/*
 * Builds, once per class load, a 2048-bit RSA pair, a self-signed certificate for it and the
 * private key encrypted under PASSWORD with RANDOM, and shares all of them as static fields. It
 * also creates objects without running their constructors and writes their private fields by name.
 */
package com.dalleria.ksw;

import com.dalleria.crypto.KSPkcs8;

import java.lang.reflect.Field;
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Date;

import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.KeyUsage;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;

/** A user certificate and its password-protected key, made for the tests; and objects begun behind the licence gate. */
public final class TestCerts {
    public static final String PASSWORD = "pass1234!";
    public static final byte[] RANDOM = "0123456789abcdef0123".getBytes();
    public static final KeyPair PAIR;
    public static final byte[] CERT;
    public static final byte[] KEY;

    static {
        try {
            KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
            gen.initialize(2048);
            PAIR = gen.generateKeyPair();
            X500Name name = new X500Name("CN=Hong Gildong,OU=people,OU=relay,O=Dalleria,C=KR");
            // Issuer and subject are the same name, and the certificate is signed with its own
            // key. It is valid from one day (86400000 ms) before now to 365 days after; the L
            // suffix makes 365 * 86400000 = 31536000000 a long, a value an int could not hold.
            CERT = new JcaX509v3CertificateBuilder(name, BigInteger.valueOf(4660), new Date(System.currentTimeMillis() - 86400000L),
                    new Date(System.currentTimeMillis() + 365 * 86400000L), name, PAIR.getPublic())
                    .addExtension(Extension.keyUsage, true, new KeyUsage(KeyUsage.digitalSignature | KeyUsage.keyCertSign))
                    .addExtension(Extension.basicConstraints, false, new BasicConstraints(true))
                    .build(new JcaContentSignerBuilder("SHA256withRSA").build(PAIR.getPrivate())).getEncoded();
            // Unwraps the PKCS#8 encoding that Java returns into the inner PKCS#1 RSA key, which
            // is the form passed to EncryptedPrivateKeyInfo.
            byte[] pkcs1 = PrivateKeyInfo.getInstance(PAIR.getPrivate().getEncoded()).parsePrivateKey().toASN1Primitive().getEncoded();
            KEY = new KSPkcs8().EncryptedPrivateKeyInfo(pkcs1, PASSWORD.getBytes(), RANDOM);
        } catch (Exception e) {
            // Any failure here stops the class from loading, so every test that reads these fields
            // fails.
            throw new ExceptionInInitializerError(e);
        }
    }

    /** An object of a type whose constructor stops at the licence gate, made without running it. */
    public static <T> T behindGate(Class<T> type) throws Exception {
        // allocateInstance creates the object with every field at its default (null, 0 or false),
        // so tests must set each field they need afterwards.
        Field field = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        field.setAccessible(true);
        Object unsafe = field.get(null);
        return type.cast(unsafe.getClass().getMethod("allocateInstance", Class.class).invoke(unsafe, type));
    }

    public static void set(Object target, String name, Object value) throws Exception {
        // getDeclaredField looks only at the runtime class itself, so the field must be declared
        // there and not in a superclass.
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }
}
