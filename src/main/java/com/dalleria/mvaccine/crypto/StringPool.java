package com.dalleria.mvaccine.crypto;

/** String decoder (hands its argument back). */
public final class StringPool {
	public static String get(String s) {
		return s;
	}
}
