/*
 * Template for a network call: request builds an NBase for a type through createNBase and stores
 * the map on it, then requestHandling picks a CNetworkBase for the site's network type, sends, and
 * maps the outcome to one of the status codes above. The subclass's responseDataHandling always
 * receives that status together with whatever response text was obtained, which may be null.
 */
package com.eldelor.coreshield.coremis.corelib.n.imp;

import android.content.Context;

import com.eldelor.coreshield.coremis.corelib.site.imp.SiteBase;
import com.eldelor.coreshield.coremis.corelib.util.network.CNetworkBase;
import com.eldelor.coreshield.coremis.corelib.util.network.FactoryNetworkBase;

import java.util.Map;

public abstract class NHandler {

	protected final int NETWORK_SUCCESS = 0;
	protected final int NETWORK_DISABLE = 1;
	protected final int INVALID_DATA = 2;
	protected final int SERVER_DISABLE = 3;
	protected final int CLIENT_ERROR = 4;

	private Context mContext;
	private SiteBase mSiteBase;

	public NHandler(Context mContext, SiteBase mSiteBase) {
		this.mContext = mContext;
		this.mSiteBase = mSiteBase;
	}

	public String request(int iType) {
		return request(iType, null);
	}

	public String request(int iType, Map oMap) {

		NBase p_nb = createNBase(iType);
		p_nb.setRequestMap(oMap);

		return requestHandling(p_nb);
	}

	private String requestHandling(NBase p_nb) {

		SiteBase p_sb = getSiteBase();

		// Each status assignment in the try block follows the calls that can throw, so an
		// IllegalArgumentException anywhere there leaves this default and reports INVALID_DATA.
		int iStatus = INVALID_DATA;
		String sResData = null;

		CNetworkBase p_ncb = null;

		try {
			p_ncb = FactoryNetworkBase.create(mContext, p_sb.getNetworkType());

			if(p_ncb != null) {
				if(p_ncb.isUseNetwork() == false) {
					iStatus = NETWORK_DISABLE;
				} else if(p_nb.getRequestData() == null) {
					iStatus = CLIENT_ERROR;
				} else {
					sResData = p_ncb.request(p_sb, p_nb);

					// A null or empty body counts as INVALID_DATA, not success.
					if(sResData != null && sResData.length() > 0) {
						iStatus = NETWORK_SUCCESS;
					} else {
						iStatus = INVALID_DATA;
					}
				}
			} else {
				iStatus = CLIENT_ERROR;
			}

		} catch (IllegalArgumentException e) {
			// status stays as it was
		} catch (Exception e) {
			// Any other exception, including one from the request itself, is reported as
			// SERVER_DISABLE, with sResData possibly still null.
			iStatus = SERVER_DISABLE;
		}

		sResData = responseDataHandling(iStatus, sResData);

		return sResData;
	}

	protected abstract NBase createNBase(int iType);

	protected abstract String responseDataHandling(int iStatus, String sResData);

	public Context getContext() {
		return mContext;
	}

	protected SiteBase getSiteBase() {
		return mSiteBase;
	}
}
