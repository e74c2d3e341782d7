package com.eldelor.coreshield.coremis.site;

import android.content.Context;

import com.eldelor.coreshield.coremis.corelib.site.imp.LibSiteBase;

/**
 * Maps the site code of project.properties to its site. Unknown codes return null.
 */
public class FactoryMisSite {
	public static final int SITE_01 = 1;
	public static final int SITE_02 = 2;

	public static LibSiteBase createMisSite(Context context, int siteCode) {
		LibSiteBase site = null;

		switch (siteCode) {
		case SITE_01:
			site = new TheKSpotMove(context);
			break;
		case SITE_02:
			site = new ThekGroupWare(context);
			break;
		default:
			break;
		}

		return site;
	}
}
