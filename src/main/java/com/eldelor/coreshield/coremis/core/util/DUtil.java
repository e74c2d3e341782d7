package com.eldelor.coreshield.coremis.core.util;

import android.content.Context;
import android.text.TextUtils;

import com.eldelor.coreshield.coremis.IPMain;
import com.eldelor.coreshield.coremis.corelib.util.control.CDIntegrity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON helpers and the device checks that the server's policy asks for, run by CDIntegrity.
 */
public class DUtil {

	public static String[] tokenString(String str, String delimiter) {
		return IPMain.tokenString(str, delimiter);
	}

	/**
	 * Returns null when text is not a JSON object.
	 */
	public static JSONObject toJSONObject(String text) {
		try {
			return new JSONObject(text);
		} catch (JSONException e) {
			return null;
		}
	}

	/**
	 * Returns null when key is missing.
	 */
	public static Object getValueFromJSON(JSONObject json, String key) {
		return json.opt(key);
	}

	/**
	 * Returns null when key is missing or not an array.
	 */
	public static JSONArray getJSONArray(JSONObject json, String key) {
		return json.optJSONArray(key);
	}

	/**
	 * True when any of the paths exists.
	 */
	public static boolean isRootedModel(ArrayList<String> patterns) {
		return new CDIntegrity(null).checkRooting(toECode(patterns));
	}

	public static boolean chkAVD(Context context) {
		return new CDIntegrity(context).checkEmulator();
	}

	/**
	 * True when any of the packages is installed.
	 */
	public static boolean chkNoxiousApp(Context context, ArrayList<String> appIds) {
		return !TextUtils.isEmpty(new CDIntegrity(context).checkBlackApp(toECode(appIds)));
	}

	/**
	 * True when this device's model is one of models.
	 */
	public static boolean isUnSupportModel(ArrayList<String> models) {
		return new CDIntegrity(null).checkBlackDevice(toECode(models));
	}

	/**
	 * The list as the text that CDIntegrity's checks take.
	 */
	protected static String toECode(ArrayList<String> list) {
		return new JSONArray(list).toString();
	}
}
