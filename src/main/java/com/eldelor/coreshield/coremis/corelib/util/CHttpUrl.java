/*
 * Reports whether a network is connected, using the context's ConnectivityManager.
 */
package com.eldelor.coreshield.coremis.corelib.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class CHttpUrl {

	private Context m_oContext;

	public CHttpUrl(Context context) {
		m_oContext = context;
	}

	/**
	 * 네트워크 사용 가능 여부
	 */
	public boolean isUseNetwork() {
		ConnectivityManager oManager = (ConnectivityManager) m_oContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing manager or no active network both count as no network, so isUseNetwork returns
		// false.
		NetworkInfo oInfo = (oManager == null) ? null : oManager.getActiveNetworkInfo();
		return oInfo != null && oInfo.isConnected();
	}
}
