/*
 * Holds keypad options and passes them from CoreMis to CoreMisActivity as a Parcelable intent
 * extra. Each int setter clamps its input to a valid range and falls back to a default otherwise.
 * The constructor applies those defaults: lowercase keys, notice count 1, MODE_CRYPTO and no input
 * limit.
 */
package com.eldelor.coreshield.coremis.keyboard;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class CoreMisInfo implements Parcelable {
	
	public static final String KEY_TYPE = "key_type";
	public static final String NOTICE_COUNT	= "notice_count";
	public static final String MODE = "security_mode";
	public static final String INPUT_LIMIT = "input_limit";
	public static final String TITLE = "title";
	public static final String SCRN_TYPE = "scrn_type";
	public static final String INPUT_ID = "input_id";

	/**
	 * mKeyType holds one of CoreMis's key constants 1..4; mScrnType is 0 or 1.
	 */
	int mKeyType; 
	int mNoticeCount;
	int mSecurityMode;
	int mInputLimit;
	int mScrnType;
	
	String mInputId;
	String mInputString;
	
	String mTitleMessage;
	
	/**
	 * It is written with writeSerializable, so its elements must be serializable for parcelling to
	 * work.
	 */
	ArrayList mKeyHistoryList;
	
	/**
	 * mScrnType is not set here and keeps the int default 0, SCRN_TYPE_NORMAL; the strings start
	 * as null.
	 */
	public CoreMisInfo() {
		setKeyType(CoreMis.LOWERCASE);
		setNoticeCount(1);
		setSecurityMode(CoreMis.MODE_CRYPTO);
		setInputLimit(-1);
		setALKeyHistory(new ArrayList());
	}
	
	public int getKeyType() {
		return mKeyType; 
	}
	
	public void setKeyType(int keyType) {
		// The range is LOWERCASE (1) to NUMBER (4), so UPPERCASE (2) and SPECIALCHAR (3) pass,
		// while 0 or 5 become LOWERCASE.
		if(keyType < CoreMis.LOWERCASE || keyType > CoreMis.NUMBER) {
			mKeyType = CoreMis.LOWERCASE;
		}
		else {
			mKeyType = keyType;
		}
	}
	
	public int getNoticeCount() {
		return mNoticeCount;
	}

	public void setNoticeCount(int noticeCount) {
		// Accepts 1 to 3; for example, 0 or 4 become 1.
		if(noticeCount <= 0 || noticeCount > 3) {
			mNoticeCount = 1;
		}
		else {
			mNoticeCount = noticeCount;
		}
	}

	public int getSecurityMode() {
		return mSecurityMode;
	}

	public void setSecurityMode(int securityMode) {
		// Accepts 1 to 3; anything else becomes MODE_CRYPTO, which makes CoreMis.show go to the
		// network.
		if(securityMode < CoreMis.MODE_CRYPTO || securityMode > CoreMis.MODE_LOCALCRYPTO) {
			mSecurityMode = CoreMis.MODE_CRYPTO;
		}
		else {
			mSecurityMode = securityMode;
		}
	}

	public int getInputLimit() {
		return mInputLimit;
	}

	public void setInputLimit(int inputLimit) {
		// Any negative value becomes -1, the no-limit default; 0 is kept as given.
		if(inputLimit < 0) {
			mInputLimit = -1;
		}
		else {
			mInputLimit = inputLimit;
		}
	}
	
	public int getScrnType() {
		return mScrnType;
	}

	public void setScrnType(int scrnType) {
		if (scrnType < CoreMis.SCRN_TYPE_NORMAL || scrnType > CoreMis.SCRN_TYPE_FULL) {
			mScrnType = CoreMis.SCRN_TYPE_NORMAL;
		} else {
			mScrnType = scrnType;
		}
	}
	
	public String getInputString() {
		return this.mInputString;
	}
	
	public void setInputString(String inputString) {
		this.mInputString = inputString;
	}
	
	public String getInputID() {
		return this.mInputId;
	}
	
	public void setInputID(String inputID) {
		this.mInputId = inputID;
	}
	
	public String getTitleMessage() {
		return mTitleMessage;
	}
	
	public void setTitleMessage(String titleMessage) {
		mTitleMessage = titleMessage;
	}

	public ArrayList getKeyHistory() {
		return mKeyHistoryList;
	}

	public void setALKeyHistory(ArrayList alKeyHistory) {
		mKeyHistoryList = alKeyHistory;
	}

	//////////////////////////////////////////////////////////////////////////////////////////
	// 
	//  Parcelable
	// 
	//////////////////////////////////////////////////////////////////////////////////////////
	
	public static final Parcelable.Creator CREATOR = new CoreMisInfoCreator();
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The reading side must read the same types in this exact order, or every later value
		// shifts: five ints, three strings, then the list.
		dest.writeInt(mKeyType);
		dest.writeInt(mNoticeCount);
		dest.writeInt(mSecurityMode);
		dest.writeInt(mInputLimit);
		dest.writeInt(mScrnType);
		dest.writeString(mInputString);
		dest.writeString(mInputId);
		dest.writeString(mTitleMessage);
		dest.writeSerializable(mKeyHistoryList);
	}
	
}
