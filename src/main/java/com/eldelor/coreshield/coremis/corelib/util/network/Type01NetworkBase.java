package com.eldelor.coreshield.coremis.corelib.util.network;

import android.content.Context;

import com.eldelor.coreshield.coremis.core.network.sync.ISyncManager;
import com.eldelor.coreshield.coremis.core.network.sync.SyncManager;
import com.eldelor.coreshield.coremis.corelib.n.imp.NBase;
import com.eldelor.coreshield.coremis.corelib.site.imp.SiteBase;
import com.eldelor.coreshield.coremis.corelib.util.crypto.CryptoBase;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Posts the request to the site's address over plain HTTP or HTTPS, as PARAM=DATA, with the data
 * and the answer passed through the site's crypto when the request asks for it. Returns null on
 * any failure.
 */
public class Type01NetworkBase extends CNetworkBase {

	public Type01NetworkBase(Context context) {
		super(context);
	}

	@Override
	public String request(SiteBase siteBase, NBase nBase) {
		String sync = siteBase.getAddress().startsWith("https") ? "SyncHttps" : "SyncHttp";
		return request(siteBase, nBase, sync, null);
	}

	String request(SiteBase siteBase, NBase nBase, String sync, String secureAddr) {
		CryptoBase crypto = siteBase.getCryptoBase();
		String data = nBase.getRequestData();
		if (nBase.isRequestEncryption()) {
			data = crypto.encryption(data);
		}
		if (data == null) {
			return null;
		}

		String resp = null;
		ISyncManager manager = new SyncManager(getContext(), sync);
		try {
			if (manager.connect(siteBase.getAddress() + nBase.getRequestUrl(), secureAddr) == 0
					&& manager.send(nBase.getRequestParam() + "=" + URLEncoder.encode(data, "UTF-8")) == 0
					&& manager.recv() == 0) {
				resp = manager.getRespPayload();
				if (resp != null && nBase.isResponseDecryption()) {
					resp = crypto.decryptString(resp);
				}
			}
		} catch (UnsupportedEncodingException e) {
		}
		manager.close();
		return resp;
	}
}
