package com.eldelor.coreshield.coremis.keyboard.securitymode;

import android.app.Activity;

import com.eldelor.coreshield.coremis.IPMain;

import java.util.ArrayList;

/**
 * CoreMis.MODE_CRYPTO: the typed keys as the server's key pattern gives them (IPMain's key values, set from the
 * pattern's keyIdxMap and laid out by the same key indexes), encrypted by the site's CryptoBase for the server that
 * issued the pattern (its DPKID goes with the result).
 */
class CryptoMode extends FactorySecurityMode {

	CryptoMode(Activity activity) {
		super(activity);
	}

	@Override
	public String onDone(ArrayList keyHistory) {
		ArrayList keyValues = IPMain.getInstance(mActivity).getKeyValue();
		StringBuilder sb = new StringBuilder();
		for (int index : keyIndexes(keyHistory)) {
			sb.append(mCryptoBase.decryptString((String) keyValues.get(index)));
		}
		return mCryptoBase.encryption(sb.toString());
	}
}
