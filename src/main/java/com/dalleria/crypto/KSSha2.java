/*
 * Returns the 32-byte SHA-256 digest of data, and a platform lacking SHA-256 gets an unchecked
 * IllegalStateException.
 */
package com.dalleria.crypto;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * KSSha2
 * 
 * <pre>
 * SHA-256 Hash 클래스.
 * </pre>
 */
public final class KSSha2 {
	public byte[] digest(byte[] data) {
		try {
			return MessageDigest.getInstance("SHA-256").digest(data);
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
