package com.eldelor.coreshield.coremis.keyboard.securitymode;

import android.app.Activity;

import java.util.ArrayList;

/**
 * The keypad's security modes, by the number CoreMisInfo holds. Turning the key history back into the typed keys is
 * the secure keypad's job (A7), not yet written: onDone refuses until then.
 */
public abstract class FactorySecurityMode {

	public static FactorySecurityMode createMisSite(Activity activity, int securityMode) {
		return new FactorySecurityMode() {
			@Override
			public String onDone(ArrayList keyHistory) {
				throw new UnsupportedOperationException("security mode " + securityMode);
			}
		};
	}

	public abstract String onDone(ArrayList keyHistory);
}
