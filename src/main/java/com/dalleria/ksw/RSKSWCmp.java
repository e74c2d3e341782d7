package com.dalleria.ksw;

import android.content.Context;

/**
 * The library's CMP settings for an app: how the key of a certificate from the RA gets its password. The exchange
 * with the RA is com.dalleria.crypto.KSCmp's, which the app drives and hands the RA's address to; the address given
 * here (host, port, timeout in seconds) is not used by what the app calls.
 */
public final class RSKSWCmp {
	private RSKSWBioPinKey bioPinKey = null;

	public RSKSWCmp(Context context, String host, int port, int timeout) {
	}

	/** The bio-PIN key that makes the new key's password from a PIN; null: the typed password is the key's. */
	public void setCertPwdModeBioPin(RSKSWBioPinKey bioPinKey) {
		this.bioPinKey = bioPinKey;
	}

	/** The password that a new key is saved under for the PIN in the present mode. */
	public String testPinbio(String pin) {
		return bioPinKey == null ? pin : bioPinKey.makeCertPwd(pin);
	}
}
