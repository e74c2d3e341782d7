/*
 * SiteBase variant that adds an abstract library version string.
 */
package com.eldelor.coreshield.coremis.corelib.site.imp;

import android.content.Context;

public abstract class LibSiteBase extends SiteBase {
	public LibSiteBase(Context mContext) {
		super(mContext);
	}

	public abstract String getLibVersion();
}
