package com.eldelor.coreshield.coremis.corelib.util.network;

import android.content.Context;

import com.eldelor.coreshield.coremis.corelib.n.imp.NBase;
import com.eldelor.coreshield.coremis.corelib.site.imp.SiteBase;

/**
 * The same request as Type01NetworkBase, through the secure channel opened at the site's
 * getSecChannelUrl (SyncEldeLor).
 */
public class Type02NetworkBase extends Type01NetworkBase {

	public Type02NetworkBase(Context context) {
		super(context);
	}

	@Override
	public String request(SiteBase siteBase, NBase nBase) {
		return request(siteBase, nBase, "SyncEldeLor", siteBase.getSecChannelUrl());
	}
}
