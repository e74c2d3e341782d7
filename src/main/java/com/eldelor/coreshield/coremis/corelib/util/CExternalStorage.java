package com.eldelor.coreshield.coremis.corelib.util;

import android.content.Context;
import android.os.Environment;

public class CExternalStorage {

	public CExternalStorage(Context context) {
	}

	/**
	 * 외부 저장소가 마운트되어 읽고 쓸 수 있는지 여부
	 */
	public boolean isAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * 외부 저장소 경로, '/'로 끝난다.
	 */
	public String getSdCardPath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
	}
}
