/*
 * Returns length bytes from one SecureRandom shared by all instances; zero gives an empty array
 * and a negative length RSKSW_ERR_GET_RANDOM_FAILED.
 */
package com.dalleria.crypto;

import com.dalleria.ksw.RSKSWException;

import java.security.SecureRandom;

/**
 * KSRand
 * 
 * <pre>
 * 난수 생성 클래스.
 * </pre>
 */
public final class KSRand {
	private static final SecureRandom random = new SecureRandom();

	public byte[] getRand(int length) throws RSKSWException {
		if (length < 0) {
			throw new RSKSWException(RSKSWException.RSKSW_ERR_GET_RANDOM_FAILED);
		}
		byte[] rand = new byte[length];
		random.nextBytes(rand);
		return rand;
	}
}
