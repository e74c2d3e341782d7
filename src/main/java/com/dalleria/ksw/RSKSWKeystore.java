package com.dalleria.ksw;

import android.content.Context;
import android.provider.Settings;

import com.dalleria.crypto.KSHex;
import com.dalleria.crypto.KSSha2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

/**
 * The device's key store: one AES key per key id, kept in a PKCS#12 file in the app's files,
 * locked by the device id. Encryption is AES-CBC; the key store picks the IV (cipher.getIV()).
 */
public class RSKSWKeystore {
	private static final String KEYSTORE_FILE = "rsksw.keystore";

	protected Context context = null;
	protected Cipher cipher = null;

	/** SHA-256 of the device's Android id and the app's package name (32 bytes). */
	public static byte[] generateDeviceId(Context context) {
		String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return new KSSha2().digest((androidId + context.getPackageName()).getBytes());
	}

	private SecretKey getKey(String keyId, boolean create) throws Exception {
		File file = new File(context.getFilesDir(), KEYSTORE_FILE);
		char[] password = KSHex.encodeUpper(generateDeviceId(context)).toCharArray();
		KeyStore store = KeyStore.getInstance("PKCS12");
		if (file.exists()) {
			try (FileInputStream in = new FileInputStream(file)) {
				store.load(in, password);
			}
		} else {
			store.load(null, password);
		}
		KeyStore.PasswordProtection protection = new KeyStore.PasswordProtection(password);
		if (store.containsAlias(keyId)) {
			return ((KeyStore.SecretKeyEntry) store.getEntry(keyId, protection)).getSecretKey();
		} else if (!create) {
			return null;
		}
		KeyGenerator gen = KeyGenerator.getInstance("AES");
		gen.init(256);
		SecretKey key = gen.generateKey();
		store.setEntry(keyId, new KeyStore.SecretKeyEntry(key), protection);
		try (FileOutputStream out = new FileOutputStream(file)) {
			store.store(out, password);
		}
		return key;
	}

	/** Encrypts with the key of keyId, made when there is none yet; the IV is the cipher's own. */
	protected byte[] encrypt(String keyId, byte[] iv, byte[] data) throws RSKSWException {
		try {
			cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, getKey(keyId, true));
			return cipher.doFinal(data);
		} catch (Exception e) {
			throw new RSKSWException(RSKSWException.RSKSW_ERR_EXECUTE_CRYPTO_FAILED);
		}
	}

	/** @return the plain data, null when keyId has no key or the data does not decrypt */
	protected byte[] decrypt(String keyId, byte[] iv, byte[] data) {
		try {
			SecretKey key = getKey(keyId, false);
			if (key == null) {
				return null;
			}
			cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(iv));
			return cipher.doFinal(data);
		} catch (Exception e) {
			return null;
		}
	}
}
