package com.eldelor.coreshield.coremis.keyboard.securitymode;

import android.app.Activity;

import com.eldelor.coreshield.coremis.corelib.util.CLog;
import com.eldelor.coreshield.coremis.corelib.util.crypto.FactoryCrypto;
import com.eldelor.coreshield.coremis.keyboard.CLocalCryptoData;

import java.security.SecureRandom;
import java.util.ArrayList;

/**
 * CoreMis.MODE_LOCALCRYPTO: the typed keys encrypted (AES) with a new key and IV, in CLocalCryptoData's format (mode,
 * 32-character key, 16-character IV, cipher text), which CoreMis.decryptString reads back.
 */
class LocalCryptoMode extends FactorySecurityMode {

	private static final String KEY_CHARS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";

	LocalCryptoMode(Activity activity) {
		super(activity);
	}

	@Override
	public String onDone(ArrayList keyHistory) {
		try {
			return new CLocalCryptoData().encryption(FactoryCrypto.TYPE_01, randomChars(32), randomChars(16),
					typedKeys(keyHistory));
		} catch (Exception e) {
			CLog.e("LocalCryptoMode onDone : " + e.toString());
			return "";
		}
	}

	private static byte[] randomChars(int length) {
		SecureRandom random = new SecureRandom();
		byte[] chars = new byte[length];
		for (int i = 0; i < length; i++) {
			chars[i] = (byte) KEY_CHARS.charAt(random.nextInt(KEY_CHARS.length()));
		}
		return chars;
	}
}
