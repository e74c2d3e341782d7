/*
 * Checks SEED in its one-shot and streaming CBC forms, PBKDF2 and DER length encoding against
 * fixed values and round trips. Each test builds its own objects, and nothing is shared between
 * them.
 */
package com.dalleria.crypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.dalleria.ksw.RSKSWException;

import java.util.Arrays;

import org.junit.Test;

/** The rules that the relay, envelopes and file encryption rest on. */
public class KSSeedTest {

    @Test
    public void seedMatchesThePublishedVector() throws Exception {
        // RFC 4269, B.1: key 0, plain 00..0F; one CBC block with a zero IV is one SEED block
        byte[] plain = KSHex.decode("000102030405060708090A0B0C0D0E0F");
        byte[] cipher = new KSSeed().CBCEncrypt(plain, new byte[16], new byte[16]);
        // 32 hex digits are 16 bytes, so the one-shot form adds no padding to a whole block,
        // unlike the streaming form below.
        assertEquals("5ebac6e0054e166819aff1cc6d346cdb", KSHex.encodeLower(cipher));
        assertArrayEquals(plain, new KSSeed().CBCDecrypt(cipher, new byte[16], new byte[16]));
    }

    @Test
    public void streamingFormPadsAndUnpads() {
        byte[] key = "0123456789abcdef".getBytes();
        byte[] iv = "fedcba9876543210".getBytes();
        byte[] plain = new byte[1040];
        Arrays.fill(plain, (byte) 7);
        KSSeed seed = new KSSeed();
        byte[] out = new byte[1024];
        seed.CBCEncryptInit(key, iv);
        byte[] cipher = new byte[1056];
        // 1000 bytes give 62 whole blocks (992 bytes) and leave 8 buffered. Those 8 plus the next
        // 40 make exactly 3 blocks (48 bytes).
        assertEquals(992, seed.CBCEncryptUpdate(out, plain, 1000));
        System.arraycopy(out, 0, cipher, 0, 992);
        assertEquals(48, seed.CBCEncryptUpdate(out, Arrays.copyOfRange(plain, 1000, 1040), 40));
        System.arraycopy(out, 0, cipher, 992, 48);
        // Input that ends on a block boundary still gets a full 16-byte padding block, which makes
        // 1056 bytes of cipher text.
        assertEquals(16, seed.CBCEncryptFinal(out));
        System.arraycopy(out, 0, cipher, 1040, 16);

        seed.CBCDecryptInit(key, iv);
        byte[] dec = new byte[1056];
        // Decrypt update writes all 1056 bytes, padding included. The final call then checks the
        // padding and returns 16, and the caller keeps the first 1040 bytes.
        assertEquals(1056, seed.CBCDecryptUpdate(dec, cipher, 1056));
        assertEquals(16, seed.CBCDecryptFinal());
        assertArrayEquals(plain, Arrays.copyOf(dec, 1040));

        // Changing a bit in the last cipher block scrambles the whole decrypted padding block, so
        // the padding check fails.
        cipher[1055] ^= 1;
        seed.CBCDecryptInit(key, iv);
        seed.CBCDecryptUpdate(dec, cipher, 1056);
        assertEquals(RSKSWException.RSKSW_ERR_SYM_WRONG_PADDING, seed.CBCDecryptFinal());
    }

    @Test
    public void pbkdf2MatchesThePublishedVector() {
        // RFC 6070: "password", "salt", 2 iterations, 20 bytes
        assertEquals("ea6c014dc72d6f8ccd1ed92ace1d41f0d8de8957",
                KSHex.encodeLower(new KSPkcs5().PBKDF2("password".getBytes(), "salt".getBytes(), 2, 20)));
    }

    @Test
    public void derLengthsRoundTrip() {
        // These lengths straddle the DER length forms: up to 127 fits one byte, 128 and 255 take
        // 0x81 plus one byte, 256 and 65535 two bytes, and 65536 three.
        for (int length : new int[] { 0, 127, 128, 255, 256, 65535, 65536 }) {
            byte[] der = KSDer.OCTETSTRING(new byte[length]);
            KSDerType parsed = KSDer.getLen(der, 1);
            assertEquals(length, parsed.len);
            // ret is the number of length bytes after the tag. For 128, the 131 bytes in all,
            // minus the tag and the content, leave 2.
            assertEquals(der.length - 1 - length, parsed.ret);
        }
    }
}
