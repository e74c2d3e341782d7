/*
 * Returns the requested number of random bytes from one SecureRandom shared by every instance;
 * HybridEncryptor takes its 16-byte content key here.
 */
package com.dalleria.mvaccine.crypto;

import java.security.SecureRandom;

public final class RandomBytes {
	private static final SecureRandom random = new SecureRandom();

	public byte[] generate(int length) {
		byte[] bytes = new byte[length];
		random.nextBytes(bytes);
		return bytes;
	}
}
