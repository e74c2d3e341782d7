package com.eldelor.coreshield.coremis.corelib.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;

public class CString {

	/**
	 * 목록 문자열을 목록으로 변환
	 * @param sList JSON 배열 문자열, 예: ["/system/bin/su","/system/xbin/su"]
	 * @return ArrayList 항목 목록, 배열이 아니면 빈 목록
	 */
	public ArrayList<String> convertArrayListFromString(String sList) {
		ArrayList<String> list = new ArrayList<String>();
		try {
			JSONArray array = new JSONArray(sList);
			for (int i = 0; i < array.length(); i++) {
				list.add(array.getString(i));
			}
		} catch (JSONException e) {
		}
		return list;
	}

	/**
	 * 시간을 문자열로 변환
	 * @param lTime 밀리초 시간
	 * @param sFormat SimpleDateFormat 형식, 예: "yyyy-MM-dd a hh:mm:ss"
	 */
	public String convertStringFromTime(long lTime, String sFormat) {
		return new SimpleDateFormat(sFormat).format(new Date(lTime));
	}
}
