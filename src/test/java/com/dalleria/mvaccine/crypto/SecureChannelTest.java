/*
 * Checks SecureChannel from the server's side. The test plays the server with the TestCerts key
 * pair, opens a request made by encrypt and checks the message and the sessionKey inside it. It
 * then builds an answer that decrypt must read.
 */
package com.dalleria.mvaccine.crypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.dalleria.crypto.KSEnv;
import com.dalleria.crypto.KSSeed;
import com.dalleria.ksw.TestCerts;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;

import org.junit.Test;

public class SecureChannelTest {

    // B12: SecureChannel: the request that the server opens with its key, and the server's answer under the request's keys
    @Test
    public void serverOpensTheRequestAndItsAnswerIsRead() throws Exception {
        File keyFile = File.createTempFile("server", ".pub");
        Files.write(keyFile.toPath(), TestCerts.PAIR.getPublic().getEncoded());
        SecureChannel channel = new SecureChannel(keyFile.getPath());
        byte[] request = Base64.getDecoder().decode(channel.encrypt("scan result".getBytes()));

        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.DECRYPT_MODE, TestCerts.PAIR.getPrivate());
        // A 2048-bit RSA key gives 256-byte blocks, so the first 256 bytes hold the wrapped
        // content key and the rest is SEED-CBC data under a zero IV.
        byte[] contentKey = rsa.doFinal(Arrays.copyOf(request, 256));
        byte[] plain = new KSSeed().CBCDecrypt(Arrays.copyOfRange(request, 256, request.length), new byte[16], contentKey);
        // Plain text layout: 20 bytes of session key, two 16-byte values at offsets 20 and 36, the
        // message from 52, then padding whose last byte gives its length.
        assertEquals("scan result", new String(plain, 52, plain.length - plain[plain.length - 1] - 52));
        assertArrayEquals(channel.sessionKey, Arrays.copyOf(plain, 20));

        byte[] answer = new KSEnv().encodeEncryptedContent("policy".getBytes(), Arrays.copyOfRange(plain, 20, 36), Arrays.copyOfRange(plain, 36, 52));
        assertEquals("policy", new String(channel.decrypt(Base64.getEncoder().encode(answer))));

        try {
            channel.encryptWithSessionKey("x".getBytes(), new byte[16]);
            fail();
        } catch (CryptoException e) {
            // a static key is 20 bytes
        }
    }
}
