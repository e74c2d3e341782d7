package com.dalleria.mvaccine.crypto;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

/** Reads a public key file (DER SubjectPublicKeyInfo). */
public final class KeyFileReader {
	public static byte[] read(String path) throws IOException {
		return Files.readAllBytes(Paths.get(path));
	}
}
