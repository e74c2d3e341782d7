/*
 * Encrypts and decrypts with AES in CBC mode with PKCS5 padding, using the caller's key and IV on
 * each call. Encryption returns Base64 text of the ciphertext. Decryption takes Base64 as text or
 * bytes, decodes it and returns the plaintext as a string. Each call builds a fresh Cipher, and
 * any failure is printed and gives null; failures include a key that is not 16, 24 or 32 bytes, an
 * IV that is not 16 bytes, bad padding or bad Base64.
 */
package com.eldelor.coreshield.coremis.core.crypt;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptAES256 implements ICryptManager {
    public CryptAES256() {
    }

    @Override
    public String encrypt(String data, byte[] key, byte[] iv) {
        String resultString = null;
        try {
            // The key length chooses the AES variant: a 32-byte key gives AES-256, while 16 or 24
            // bytes are also accepted.
            SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
            IvParameterSpec iv_spec = new IvParameterSpec(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv_spec);
            // getBytes here and new String in decrypt use the platform default charset, so both
            // ends must share it for non-ASCII text.
            byte[] bArray = data.getBytes();
            // PKCS5 pads up to the next multiple of 16 bytes. For example, 20 input bytes give 32
            // bytes of ciphertext, and exactly 16 input bytes also give 32 because a full padding
            // block is added.
            byte[] resultArray = cipher.doFinal(bArray);
            // Base64.DEFAULT breaks lines every 76 characters and ends with a
            // newline.
            byte[] resultByte = Base64.encode(resultArray, Base64.DEFAULT);
            resultString = new String(resultByte);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultString;
    }

    @Override
    public String encrypt(byte[] data, byte[] key, byte[] iv) {
        String resultString = null;
        try {
            SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
            IvParameterSpec iv_spec = new IvParameterSpec(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv_spec);
            byte[] resultArray = cipher.doFinal(data);
            // The output has the same line-broken Base64 format as the String overload, so either
            // decrypt overload can read it.
            byte[] resultByte = Base64.encode(resultArray, Base64.DEFAULT);
            resultString = new String(resultByte);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultString;
    }

    @Override
    public String decrypt(String data, byte[] key, byte[] iv) {
        String resultString = null;
        try {
            SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
            IvParameterSpec iv_spec = new IvParameterSpec(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv_spec);

            // Decoding with Base64.DEFAULT accepts the line breaks and trailing newline that
            // encrypt writes.
            byte[] bArray = Base64.decode(data.getBytes(), Base64.DEFAULT);
            byte[] resultArray = cipher.doFinal(bArray);
            resultString = new String(resultArray);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultString;
    }

    @Override
    public String decrypt(byte[] data, byte[] key, byte[] iv) {
        String resultString = null;
        try {
            SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
            IvParameterSpec iv_spec = new IvParameterSpec(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv_spec);

            byte[] bArray = Base64.decode(data, Base64.DEFAULT);
            // With CBC, a wrong IV only garbles the first 16-byte block and still returns a
            // string. A wrong key usually fails the padding check and returns null.
            byte[] resultArray = cipher.doFinal(bArray);
            resultString = new String(resultArray);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultString;
    }

}
