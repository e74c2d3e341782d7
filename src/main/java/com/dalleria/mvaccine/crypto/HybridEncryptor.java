/*
 * Encrypts data for the holder of an RSA public key. A fresh 16-byte SEED key encrypts the data
 * through KSEnv, RSA wraps that key, and the two are joined and Base64-encoded by Codec.
 */
package com.dalleria.mvaccine.crypto;

import com.dalleria.crypto.KSEnv;

import java.security.KeyFactory;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Hybrid encryption to a public key: Base64 of RSA-PKCS#1(random SEED key) | SEED-CBC(PKCS#5 padded data, zero IV).
 */
public final class HybridEncryptor {
	public String encryptHybrid(byte[] data, byte[] publicKey) throws CryptoException {
		RandomBytes random = new RandomBytes();
		byte[] contentKey = random.generate(16);
		byte[] content;
		byte[] encKey;
		try {
			// KSEnv pads the data and encrypts it under the random content key with a 16-byte zero
			// IV.
			content = new KSEnv().encodeEncryptedContent(data, new byte[16], contentKey);
			Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			rsa.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(publicKey)));
			encKey = rsa.doFinal(contentKey);
		} catch (Exception e) {
			throw new CryptoException(e.toString());
		}
		// The wrapped key comes first and is as long as the RSA modulus in bytes (256 for a
		// 2048-bit key), so a reader can split the output at that offset.
		byte[] out = new byte[encKey.length + content.length];
		System.arraycopy(encKey, 0, out, 0, encKey.length);
		System.arraycopy(content, 0, out, encKey.length, content.length);
		return Codec.encode(out);
	}
}
