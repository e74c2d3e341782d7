package com.dalleria.mvaccine.crypto;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/** Reads a public key file (DER SubjectPublicKeyInfo). */
public final class KeyFileReader {
	public static byte[] read(String path) throws IOException {
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		try (InputStream in = new FileInputStream(path)) {
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				data.write(buf, 0, n);
			}
		}
		return data.toByteArray();
	}
}
