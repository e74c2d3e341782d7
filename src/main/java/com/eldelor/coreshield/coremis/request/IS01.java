/*
 * Describes an unencrypted /if/s01 request sent under the parameter "value". Its body is the
 * "string" entry of the request map held by NBase, not a built JSON object.
 */
package com.eldelor.coreshield.coremis.request;

import android.content.Context;

import com.eldelor.coreshield.coremis.corelib.n.imp.NBase;

public class IS01 extends NBase {

	public IS01(
			Context context) {
		super(context);
	}

	@Override
	public boolean isRequestEncryption() {
		return false;
	}

	@Override
	public boolean isResponseDecryption() {
		return false;
	}

	@Override
	public String getRequestParam() {
		return "value";
	}

	@Override
	public String getRequestData() {
		// A non-String entry would fail this cast.
		return (String) super.getRequestMap().get("string");
	}

	public void setInput(String string) {
	}

	@Override
	public String getRequestUrl() {
		return "/if/s01";
	}

}
