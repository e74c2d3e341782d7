/*
 * Describes one server request for the NBase framework. It is sent to /if/a01 under the parameter
 * name "req", with both the request and the response flagged for encryption. getRequestData()
 * gathers package, app version, library version and device details into a JSON object.
 */
package com.eldelor.coreshield.coremis.request;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.eldelor.coreshield.coremis.IPMain;
import com.eldelor.coreshield.coremis.corelib.n.imp.NBase;
import com.eldelor.coreshield.coremis.corelib.util.CApp;
import com.eldelor.coreshield.coremis.corelib.util.CDeviceInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class IA01 extends NBase {

	public IA01(
			Context context) {
		super(context);
	}

	@Override
	public boolean isRequestEncryption() {
		return true;
	}

	@Override
	public boolean isResponseDecryption() {
		return true;
	}

	@Override
	public String getRequestParam() {
		return "req";
	}

	/**
	 * Puts os_version, app_id, app_version, mis_version, device_manufacturer and device_model in
	 * that order. A JSONException stops the puts and returns the keys added so far, which may be
	 * "{}". Any other exception from the helpers is not caught and reaches the caller.
	 */
	@Override
	public String getRequestData() {
		JSONObject reqObj = new JSONObject();
		try {
			String packageName = super.getContext().getPackageName();

			CApp cApp = new CApp(super.getContext());
			PackageInfo pClientInfo = cApp.getPackageInfo(packageName);

			CDeviceInfo cDvcInfo = new CDeviceInfo(super.getContext());

			// Request Data
			reqObj.put("os_version", cDvcInfo.getOsVersion());
			reqObj.put("app_id", packageName);
			reqObj.put("app_version", pClientInfo.versionName);
			reqObj.put("mis_version", IPMain.getInstance(super.getContext()).getLibSiteBase().getLibVersion());
			reqObj.put("device_manufacturer", cDvcInfo.getManufacturer());
			reqObj.put("device_model", cDvcInfo.getDeviceModel());

		} catch (JSONException e) {
		}

		return reqObj.toString();
	}

	@Override
	public String getRequestUrl() {
		return "/if/a01";
	}
}
