package com.dalleria.crypto;

import android.util.Base64;

/**
 * KSBase64
 * 
 * <pre>
 * Base64 Encode/Decode 클래스.
 * </pre>
 */
public final class KSBase64 {
	public static byte[] encode(byte[] data) {
		return Base64.encode(data, Base64.NO_WRAP);
	}

	/** Throws IllegalArgumentException for text that is not Base64. */
	public static byte[] decode(String data) {
		return Base64.decode(data, Base64.DEFAULT);
	}
}
