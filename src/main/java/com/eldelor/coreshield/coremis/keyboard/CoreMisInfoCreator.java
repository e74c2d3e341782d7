/*
 * Parcelable.Creator for CoreMisInfo, reading five ints, then three strings, then the key history.
 */
package com.eldelor.coreshield.coremis.keyboard;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Makes a CoreMisInfo from a parcel, reading its fields in the order that writeToParcel writes them.
 */
class CoreMisInfoCreator implements Parcelable.Creator<CoreMisInfo> {

	@Override
	public CoreMisInfo createFromParcel(Parcel source) {
		CoreMisInfo info = new CoreMisInfo();
		// The read order is the parcel format itself; a change in order here or in writeToParcel
		// shifts every later field.
		info.setKeyType(source.readInt());
		info.setNoticeCount(source.readInt());
		info.setSecurityMode(source.readInt());
		info.setInputLimit(source.readInt());
		info.setScrnType(source.readInt());
		info.setInputString(source.readString());
		info.setInputID(source.readString());
		info.setTitleMessage(source.readString());
		// The key history travels as one Serializable and is cast unchecked to a raw ArrayList; it
		// is null if null was written.
		info.setALKeyHistory((ArrayList) source.readSerializable());
		return info;
	}

	@Override
	public CoreMisInfo[] newArray(int size) {
		return new CoreMisInfo[size];
	}
}
