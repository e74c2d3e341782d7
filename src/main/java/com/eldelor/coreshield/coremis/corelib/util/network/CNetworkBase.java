/*
 * Abstract base for network back ends that keeps the Android Context they were built with.
 * Subclasses implement request, and isUseNetwork asks a fresh CHttpUrl built from that same
 * context.
 */
package com.eldelor.coreshield.coremis.corelib.util.network;

import android.content.Context;

import com.eldelor.coreshield.coremis.corelib.n.imp.NBase;
import com.eldelor.coreshield.coremis.corelib.site.imp.SiteBase;
import com.eldelor.coreshield.coremis.corelib.util.CHttpUrl;

public abstract class CNetworkBase {
	
	private Context mContext;
	
	public CNetworkBase(Context context) {
		mContext = context;
	}

	public Context getContext() {
		return mContext;
	}
	
	public boolean isUseNetwork() {
		CHttpUrl httpUrl = new CHttpUrl(mContext);
		return httpUrl.isUseNetwork();
	}
	
	public abstract String request(SiteBase siteBase, NBase nBase);
}
