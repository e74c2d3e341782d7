package com.eldelor.wizsign.sdk;

import com.eldelor.wizsign.others.CookieManager;
import com.eldelor.wizsign.others.E2E_Connection;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.security.auth.x500.X500Principal;

/**
 * Stand-in for the E2E secure-channel client. A session is a fresh AES-128 key that the client
 * hands to the server at the session URL, wrapped with the server certificate's RSA key; messages
 * are then encrypted with it both ways. The exchange, form bodies over HTTP (E2E_Connection):
 * <ol>
 * <li>POST session URL "cmd=cert": the answer is the server's certificate, Base64 DER; its subject
 * must be the DN the caller names.</li>
 * <li>POST session URL "cmd=key&amp;key=" + Base64(RSA/ECB/PKCS1Padding(key)): the answer is "OK",
 * with the session's cookie in Set-Cookie (kept by CookieManager, sent with every request).</li>
 * </ol>
 * A message is Base64(IV (16 bytes) || AES/CBC/PKCS5Padding(UTF-8 text)).
 */
public class SecChannelWeb {

    private static final String TRANSFORM = "AES/CBC/PKCS5Padding";
    private static final int IV_LENGTH = 16;

    private SecretKey mKey;

    public boolean isOpenSession() {
        return mKey != null;
    }

    /**
     * @param serverCert    not used: the server's certificate is always fetched
     * @param reuse         not used: a session that is already open is closed first
     * @param certificateDN the subject that the server's certificate must have
     * @return false when the certificate is not the named one or the server refuses the key
     */
    public boolean openSession(String sessionUrl, X509Certificate serverCert, boolean reuse, String certificateDN)
            throws IOException, GeneralSecurityException {
        closeSession();

        E2E_Connection conn = new E2E_Connection();
        byte[] der = Base64.getMimeDecoder().decode(conn.request(sessionUrl, "cmd=cert", null));
        X509Certificate certificate = (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(der));
        if (!certificate.getSubjectX500Principal().equals(new X500Principal(certificateDN))) {
            return false;
        }
        certificate.checkValidity();

        KeyGenerator generator = KeyGenerator.getInstance("AES");
        generator.init(128);
        SecretKey key = generator.generateKey();
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.ENCRYPT_MODE, certificate.getPublicKey());
        String wrapped = Base64.getEncoder().encodeToString(rsa.doFinal(key.getEncoded()));

        String answer = new String(conn.request(sessionUrl, "cmd=key&key=" + URLEncoder.encode(wrapped, "UTF-8"), null), "UTF-8");
        if (!"OK".equals(answer.trim()) || CookieManager.getInstance().getCookie() == null) {
            return false;
        }
        mKey = key;
        return true;
    }

    public String doEncrypt(String plain) throws GeneralSecurityException, IOException {
        byte[] iv = new byte[IV_LENGTH];
        new SecureRandom().nextBytes(iv);
        byte[] cipherText = cipher(Cipher.ENCRYPT_MODE, iv).doFinal(plain.getBytes("UTF-8"));
        return Base64.getEncoder().encodeToString(ByteBuffer.allocate(iv.length + cipherText.length).put(iv).put(cipherText).array());
    }

    public String doDecrypt(String message) throws GeneralSecurityException, IOException {
        byte[] data = Base64.getMimeDecoder().decode(message.trim());
        if (data.length <= IV_LENGTH) {
            throw new GeneralSecurityException("message too short");
        }
        byte[] plain = cipher(Cipher.DECRYPT_MODE, Arrays.copyOf(data, IV_LENGTH)).doFinal(data, IV_LENGTH, data.length - IV_LENGTH);
        return new String(plain, "UTF-8");
    }

    /**
     * Forgets the key and the session's cookie.
     */
    public void closeSession() {
        mKey = null;
        CookieManager.getInstance().setCookie(null);
    }

    private Cipher cipher(int mode, byte[] iv) throws GeneralSecurityException {
        if (mKey == null) {
            throw new IllegalStateException("no open session");
        }
        Cipher cipher = Cipher.getInstance(TRANSFORM);
        cipher.init(mode, mKey, new IvParameterSpec(iv));
        return cipher;
    }
}
