package com.eldelor.coreshield.coremis.keyboard.securitymode;

import android.app.Activity;

import java.util.ArrayList;

/**
 * CoreMis.MODE_PLAIN1: the typed keys as they are.
 */
class Plain1Mode extends FactorySecurityMode {

	Plain1Mode(Activity activity) {
		super(activity);
	}

	@Override
	public String onDone(ArrayList keyHistory) {
		return typedKeys(keyHistory);
	}
}
