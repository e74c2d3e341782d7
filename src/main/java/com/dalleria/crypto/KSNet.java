package com.dalleria.crypto;

/**
 * KSNet
 * 
 * <pre>
 * 문자열 디코더 (each hands its argument back).
 * </pre>
 */
public final class KSNet {
	public static String decode(String s) {
		return s;
	}

	public static String decodeText(String s) {
		return s;
	}

	public static String decrypt(String s) {
		return s;
	}

	public static String decryptString(String s) {
		return s;
	}

	public static String getIdentifier(String s) {
		return s;
	}
}
