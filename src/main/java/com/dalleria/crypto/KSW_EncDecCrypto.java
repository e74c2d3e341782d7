/*
 * Encrypts byte arrays with AES-CBC under a key drawn per instance, so only the instance that
 * encrypted data can decrypt it; simpleEnc prepends a fresh IV, simpleDec splits it off, both
 * through run.
 */
package com.dalleria.crypto;

import android.content.Context;

import com.dalleria.ksw.RSKSWException;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * KSW_EncDecCrypto
 * 
 * <pre>
 * 메모리에 보관하는 값의 간단한 암호화: 인스턴스마다 만든 임의의 키로 AES-CBC, 결과는 IV(16) | 암호문.
 * </pre>
 */
public final class KSW_EncDecCrypto {
	private final SecretKeySpec key;
	private final SecureRandom random = new SecureRandom();

	public KSW_EncDecCrypto(Context context) throws RSKSWException {
		// 16 random bytes, so AES-128.
		key = new SecretKeySpec(new KSRand().getRand(16), "AES");
	}

	private byte[] run(int mode, byte[] iv, byte[] data, int offset) {
		try {
			Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
			c.init(mode, key, new IvParameterSpec(iv));
			// Processes data from offset to the end, so decryption skips the IV without copying; a
			// bad pad surfaces as IllegalStateException.
			return c.doFinal(data, offset, data.length - offset);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public byte[] simpleEnc(byte[] data) {
		byte[] iv = new byte[16];
		random.nextBytes(iv);
		byte[] enc = run(Cipher.ENCRYPT_MODE, iv, data, 0);
		// Padding adds 1 to 16 bytes: 5 input bytes give 16 cipher bytes and 32 output bytes.
		byte[] out = new byte[16 + enc.length];
		System.arraycopy(iv, 0, out, 0, 16);
		System.arraycopy(enc, 0, out, 16, enc.length);
		return out;
	}

	public byte[] simpleDec(byte[] data) {
		byte[] iv = new byte[16];
		System.arraycopy(data, 0, iv, 0, 16);
		return run(Cipher.DECRYPT_MODE, iv, data, 16);
	}
}
