package com.dalleria.securedata;

import android.os.Parcel;
import android.os.Parcelable;

final class RSSecureDataCreator implements Parcelable.Creator<RSSecureData>{

	@Override
	public RSSecureData createFromParcel(Parcel source) {
		RSSecureData d = new RSSecureData(source);
		return d;
	}

	@Override
	public RSSecureData[] newArray(int size) {
		return new RSSecureData[size];
	}
}
