/*
 * Describes the /if/c01 request for the NBase framework, with encrypted request and response under
 * the parameter "req". Its JSON body carries valid_seq and valid_policy, both read from the IPMain
 * singleton when getRequestData() runs, so the body reflects whatever state IPMain holds at that
 * moment.
 */
package com.eldelor.coreshield.coremis.request;

import android.content.Context;

import com.eldelor.coreshield.coremis.IPMain;
import com.eldelor.coreshield.coremis.corelib.n.imp.NBase;

import org.json.JSONException;
import org.json.JSONObject;

public class IC01 extends NBase {

	public IC01(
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

	@Override
	public String getRequestData() {
		JSONObject reqObj = new JSONObject();
		try {
			IPMain ipMain = IPMain.getInstance(super.getContext());
			
			// Request Data
			reqObj.put("valid_seq", ipMain.getValidSeq());
			reqObj.put("valid_policy", ipMain.getC02ValidPolicy());
		} catch (JSONException e) {
		}

		return reqObj.toString();
	}

	@Override
	public String getRequestUrl() {
		return "/if/c01";
	}
}
