package com.eldelor.coreshield.coremis.corelib.site.imp;

import android.content.Context;

import com.eldelor.coreshield.coremis.corelib.n.imp.NHandler;
import com.eldelor.coreshield.coremis.corelib.util.crypto.CryptoBase;

/**
 * One site: its server address, how requests reach it (FactoryNetworkBase type) and its crypto.
 */
public abstract class SiteBase {
	private Context mContext;

	public SiteBase(Context context) {
		mContext = context;
	}

	public Context getContext() {
		return mContext;
	}

	public abstract String getAddress();
	public abstract int getNetworkType();
	public abstract boolean isE2ECrypto();
	public abstract CryptoBase getCryptoBase();
	public abstract String getSecChannelUrl();
	public abstract NHandler getNHandler();
}
