/*
 * Parcelable creator that rebuilds RSSecureData through its Parcel constructor and allocates typed
 * arrays for the platform.
 */
package com.dalleria.securedata;

import android.os.Parcel;
import android.os.Parcelable;

final class RSSecureDataCreator implements Parcelable.Creator<RSSecureData>{

	@Override
	public RSSecureData createFromParcel(Parcel source) {
		return new RSSecureData(source);
	}

	@Override
	public RSSecureData[] newArray(int size) {
		return new RSSecureData[size];
	}
}
