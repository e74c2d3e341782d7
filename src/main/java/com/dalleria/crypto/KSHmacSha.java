/*
 * Computes a 20-byte HMAC-SHA1 tag of data under key with the JCA Mac, and a rejected key or a
 * missing algorithm becomes RSKSW_ERR_EXECUTE_CRYPTO_FAILED.
 */
package com.dalleria.crypto;

import com.dalleria.ksw.RSKSWException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * KSHmacSha
 * 
 * <pre>
 * HMAC-SHA1 클래스.
 * </pre>
 */
public final class KSHmacSha {
	public byte[] hmacSha(byte[] data, byte[] key) throws RSKSWException {
		try {
			Mac mac = Mac.getInstance("HmacSHA1");
			mac.init(new SecretKeySpec(key, "HmacSHA1"));
			return mac.doFinal(data);
		} catch (Exception e) {
			throw new RSKSWException(RSKSWException.RSKSW_ERR_EXECUTE_CRYPTO_FAILED);
		}
	}
}
