package com.dalleria.mvaccine.crypto;

import java.util.Base64;

/** Base64 of the channel's messages. */
public final class Codec {
	public static byte[] decode(byte[] data) {
		return Base64.getMimeDecoder().decode(data);
	}

	public static String encode(byte[] data) {
		return Base64.getEncoder().encodeToString(data);
	}
}
