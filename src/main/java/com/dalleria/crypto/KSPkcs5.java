/*
 * Derives keyLength bytes with PBKDF2-HMAC-SHA1 through BouncyCastle; the generator counts in
 * bits, hence keyLength * 8, so a keyLength of 16 yields a 128-bit key.
 */
package com.dalleria.crypto;

import org.bouncycastle.crypto.generators.PKCS5S2ParametersGenerator;
import org.bouncycastle.crypto.params.KeyParameter;

/**
 * KSPkcs5
 * 
 * <pre>
 * PKCS#5 PBKDF2 (HMAC-SHA1) 클래스.
 * </pre>
 */
public final class KSPkcs5 {
	public byte[] PBKDF2(byte[] password, byte[] salt, int iterations, int keyLength) {
		PKCS5S2ParametersGenerator gen = new PKCS5S2ParametersGenerator();
		gen.init(password, salt, iterations);
		return ((KeyParameter) gen.generateDerivedParameters(keyLength * 8)).getKey();
	}
}
