package com.eldelor.coreshield.coremis.keyboard.securitymode;

import android.app.Activity;

import com.eldelor.coreshield.coremis.IPMain;
import com.eldelor.coreshield.coremis.corelib.util.crypto.CryptoBase;
import com.eldelor.coreshield.coremis.keyboard.CoreMis;

import java.util.ArrayList;

/**
 * The keypad's security modes, by the number CoreMisInfo holds (CoreMis.MODE_*). Each entry of the key history is the
 * pressed key's index, encrypted by the site's CryptoBase; a mode turns the history back into the typed keys and hands
 * them on in its own form.
 */
public abstract class FactorySecurityMode {

	/**
	 * The key at each index, as the adapters number their key lists: CLowerAdapter 0-36, CUpperAdapter 37-73,
	 * CSpecialpAdapter 74-110 (each ends with the space key); CNumberAdapter's ten keys are 0-9.
	 */
	static final String KEYS = "1234567890qwertyuiopasdfghjklzxcvbnm "
			+ "1234567890QWERTYUIOPASDFGHJKLZXCVBNM "
			+ "!@#$%^&*()`~-_=+\\|[]{};:'\",.<>/?!@#$ ";

	final Activity mActivity;
	final CryptoBase mCryptoBase;

	FactorySecurityMode(Activity activity) {
		mActivity = activity;
		mCryptoBase = IPMain.getInstance(activity).getLibSiteBase().getCryptoBase();
	}

	public static FactorySecurityMode createMisSite(Activity activity, int securityMode) {
		switch (securityMode) {
		case CoreMis.MODE_PLAIN1:
			return new Plain1Mode(activity);
		case CoreMis.MODE_LOCALCRYPTO:
			return new LocalCryptoMode(activity);
		default:
			return new CryptoMode(activity);
		}
	}

	public abstract String onDone(ArrayList keyHistory);

	/**
	 * The key index of each history entry, in the order pressed.
	 */
	int[] keyIndexes(ArrayList keyHistory) {
		int[] indexes = new int[keyHistory.size()];
		for (int i = 0; i < indexes.length; i++) {
			indexes[i] = Integer.parseInt(mCryptoBase.decryptString((String) keyHistory.get(i)));
		}
		return indexes;
	}

	/**
	 * The typed keys, as KEYS gives them.
	 */
	String typedKeys(ArrayList keyHistory) {
		StringBuilder sb = new StringBuilder();
		for (int index : keyIndexes(keyHistory)) {
			sb.append(KEYS.charAt(index));
		}
		return sb.toString();
	}
}
