/*
 * Site configuration plugged into LibSiteBase. It supplies the server address, a network type
 * code, a library version string, disabled end-to-end crypto and no secure channel URL. It also
 * returns a crypto object built once per instance and a fresh MisNHandler for request handling.
 */
package com.eldelor.coreshield.coremis.site;

import android.content.Context;

import com.eldelor.coreshield.coremis.corelib.n.imp.NHandler;
import com.eldelor.coreshield.coremis.corelib.site.imp.LibSiteBase;
import com.eldelor.coreshield.coremis.corelib.util.crypto.CryptoBase;
import com.eldelor.coreshield.coremis.corelib.util.crypto.FactoryCrypto;
import com.eldelor.coreshield.coremis.corelib.util.network.FactoryNetworkBase;
import com.eldelor.coreshield.coremis.request.MisNHandler;

public class TheKSpotMove extends LibSiteBase {

	/**
	 * The key and IV are 32 and 16 bytes long and are passed to the crypto factory below.
	 */
	private byte[] mCryptoKey = new byte[32];
    private byte[] mCryptoIV = new byte[16];

 	/**
 	 * This field is declared after the key and IV because field initializers run in order. Above
 	 * them it would receive null arrays.
 	 */
 	private CryptoBase mCryptoBase = FactoryCrypto.create(FactoryCrypto.TYPE_01, mCryptoKey, mCryptoIV);


	public TheKSpotMove(Context context) {
		super(context);
	}

	@Override
	public String getAddress() {
		return "https://server.example:9401";
	}
	

	@Override
	public int getNetworkType() {
		return FactoryNetworkBase.TYPE_01;
 	}
	
	@Override
	public String getLibVersion() {
    	return "1.0";
	}
	
	@Override
	public boolean isE2ECrypto() {
		return false;
	}
	
	@Override
	public CryptoBase getCryptoBase() {
		return mCryptoBase;
	}
	
	@Override
	public String getSecChannelUrl() {
		return null;
	}

	@Override
	public NHandler getNHandler() {
		// Each call builds a new MisNHandler bound to this site and the base context, and none is
		// cached.
		return new MisNHandler(super.getContext(), this);
	}
	
}
