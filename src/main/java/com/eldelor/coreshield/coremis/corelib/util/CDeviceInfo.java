/*
 * Reads the OS release, manufacturer and model from android.os.Build; the given context is not
 * kept.
 */
package com.eldelor.coreshield.coremis.corelib.util;

import android.content.Context;
import android.os.Build;

public class CDeviceInfo {

	public CDeviceInfo(Context context) {
	}

	public String getOsVersion() {
		return Build.VERSION.RELEASE;
	}

	public String getManufacturer() {
		return Build.MANUFACTURER;
	}

	public String getDeviceModel() {
		return Build.MODEL;
	}
}
