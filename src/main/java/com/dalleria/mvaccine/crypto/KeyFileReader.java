package com.dalleria.mvaccine.crypto;

import com.dalleria.ksw.RSKSWUtils;

import java.io.IOException;

/** Reads a public key file (DER SubjectPublicKeyInfo). */
public final class KeyFileReader {
	public static byte[] read(String path) throws IOException {
		return RSKSWUtils.readFile(path);
	}
}
