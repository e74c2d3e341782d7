/*
 * Abstract request description consumed by NHandler: subclasses supply the URL, parameters, body
 * and the encryption flags for request and response, while the base holds the Context and a
 * request map set before sending.
 */
package com.eldelor.coreshield.coremis.corelib.n.imp;

import android.content.Context;

import java.util.Map;
import java.util.Objects;

public abstract class NBase {

	private Context mContext;
	private Map mRequestMap;

	public NBase(Context kContext) {
		setContext(kContext);
	}
	public Context getContext() {
		return mContext;
	}
	public void setContext(Context context) {
		this.mContext = context;
	}

	/**
	 * Throws NullPointerException when no map was set, which is the case after
	 * NHandler.request(int) passes null.
	 */
	public Map getRequestMap() {
		return Objects.requireNonNull(mRequestMap);
	}

	public void setRequestMap(Map requestMap) {
		this.mRequestMap = requestMap;
	}

	public abstract String getRequestUrl();
	public abstract String getRequestParam();
	public abstract String getRequestData();

	public abstract boolean isRequestEncryption();
	public abstract boolean isResponseDecryption();
}
