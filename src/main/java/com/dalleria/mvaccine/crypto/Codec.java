/*
 * Converts channel messages to and from Base64; encode uses NO_WRAP, so its output has no line
 * breaks.
 */
package com.dalleria.mvaccine.crypto;

import android.util.Base64;

/** Base64 of the channel's messages. */
public final class Codec {
	public static byte[] decode(byte[] data) {
		return Base64.decode(data, Base64.DEFAULT);
	}

	public static String encode(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}
}
