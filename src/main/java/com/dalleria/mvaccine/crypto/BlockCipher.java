/*
 * Decrypts SEED-CBC data through KSSeed and turns the library's RSKSWException into a
 * CryptoException that carries its error code.
 */
package com.dalleria.mvaccine.crypto;

import com.dalleria.crypto.KSSeed;
import com.dalleria.ksw.RSKSWException;

/** SEED-CBC without padding (the caller removes it). */
public final class BlockCipher {
	public byte[] decrypt(byte[] data, byte[] iv, byte[] key) throws CryptoException {
		try {
			return new KSSeed().CBCDecrypt(data, iv, key);
		} catch (RSKSWException e) {
			throw new CryptoException(e.errorCode);
		}
	}
}
