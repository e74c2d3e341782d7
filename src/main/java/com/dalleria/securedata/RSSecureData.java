package com.dalleria.securedata;

import android.os.Parcel;
import android.os.Parcelable;

/** Secure data handed between components as a Parcelable: the bytes as they were written. */
public final class RSSecureData implements Parcelable {
	public static final Parcelable.Creator<RSSecureData> CREATOR = new RSSecureDataCreator();

	private final byte[] data;

	RSSecureData(Parcel source) {
		data = source.createByteArray();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeByteArray(data);
	}
}
