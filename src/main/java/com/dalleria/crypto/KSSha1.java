package com.dalleria.crypto;

/**
 * KSSha1
 * 
 * <pre>
 * 문자열 디코더 (each hands its argument back).
 * </pre>
 */
public final class KSSha1 {
	public static String decode(String s) {
		return s;
	}

	public static String decrypt(String s) {
		return s;
	}

	public static String decryptString(String s) {
		return s;
	}

	public static String anyValidIdentifierName(String s) {
		return s;
	}
}
