package com.eldelor.wizsign.sdk;

import com.eldelor.wizsign.others.CookieManager;
import com.eldelor.wizsign.others.E2E_Connection;

import java.io.ByteArrayInputStream;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Base64;
import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

/**
 * Stand-in for the E2E secure-channel client (a small working replacement; its server is
 * stubs.server.E2EServer). openSession takes the server's certificate, checks its subject, and
 * hands the server a fresh AES session key under the certificate's RSA key (OAEP); the server's
 * session cookie goes to CookieManager. doEncrypt/doDecrypt use that key (AES-GCM, Base64 of the
 * IV and the cipher text).
 */
public class SecChannelWeb {

    public static final String KEY_TRANSPORT = "RSA/ECB/OAEPWithSHA-256AndMGF1Padding";
    private static final String CIPHER = "AES/GCM/NoPadding";
    private static final int IV_SIZE = 12;
    private static final int TAG_BITS = 128;

    private SecretKey sessionKey;

    public boolean isOpenSession() {
        return sessionKey != null;
    }

    /**
     * @param sessionUrl the server's session address: GET gives its certificate, POST key= takes the session key
     * @param serverCert the server's certificate in Base64, or null to take the one that sessionUrl gives
     * @param verifySignature also check that the certificate is signed by its own key (self-signed)
     * @param serverDn the subject that the server's certificate must carry
     * @return false when the certificate is not the one named or the server gives no session
     */
    public boolean openSession(String sessionUrl, String serverCert, boolean verifySignature, String serverDn) throws Exception {
        E2E_Connection http = new E2E_Connection();
        if (serverCert == null) {
            serverCert = new String(http.request(sessionUrl, null, null), StandardCharsets.US_ASCII);
        }
        X509Certificate cert = (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(Base64.getMimeDecoder().decode(serverCert)));
        if (!cert.getSubjectX500Principal().equals(new javax.security.auth.x500.X500Principal(serverDn))) {
            return false;
        }
        if (verifySignature) {
            cert.verify(cert.getPublicKey());
        }

        KeyGenerator generator = KeyGenerator.getInstance("AES");
        generator.init(256);
        SecretKey key = generator.generateKey();
        Cipher transport = Cipher.getInstance(KEY_TRANSPORT);
        transport.init(Cipher.ENCRYPT_MODE, cert.getPublicKey());
        String body = "key=" + URLEncoder.encode(Base64.getEncoder().encodeToString(transport.doFinal(key.getEncoded())), "UTF-8");
        CookieManager.getInstance().setCookie(null);
        http.request(sessionUrl, body, null); // the server's session cookie lands in CookieManager
        if (CookieManager.getInstance().getCookie() == null) {
            return false;
        }
        sessionKey = key;
        return true;
    }

    public String doEncrypt(String plain) throws GeneralSecurityException {
        return encrypt(sessionKey(), plain);
    }

    public String doDecrypt(String cipherText) throws GeneralSecurityException {
        return decrypt(sessionKey(), cipherText);
    }

    public void closeSession() {
        sessionKey = null;
        CookieManager.getInstance().setCookie(null);
    }

    private SecretKey sessionKey() {
        if (sessionKey == null) {
            throw new IllegalStateException("no open session");
        }
        return sessionKey;
    }

    /** The channel's encryption, on both sides: Base64 of the IV and the AES-GCM cipher text. */
    public static String encrypt(SecretKey key, String plain) throws GeneralSecurityException {
        byte[] iv = new byte[IV_SIZE];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance(CIPHER);
        cipher.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(TAG_BITS, iv));
        byte[] sealed = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(ByteBuffer.allocate(IV_SIZE + sealed.length).put(iv).put(sealed).array());
    }

    public static String decrypt(SecretKey key, String cipherText) throws GeneralSecurityException {
        byte[] data = Base64.getMimeDecoder().decode(cipherText.trim());
        Cipher cipher = Cipher.getInstance(CIPHER);
        cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(TAG_BITS, data, 0, IV_SIZE));
        return new String(cipher.doFinal(data, IV_SIZE, data.length - IV_SIZE), StandardCharsets.UTF_8);
    }
}
