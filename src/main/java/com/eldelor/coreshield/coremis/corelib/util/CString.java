package com.eldelor.coreshield.coremis.corelib.util;

import java.util.ArrayList;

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
}
