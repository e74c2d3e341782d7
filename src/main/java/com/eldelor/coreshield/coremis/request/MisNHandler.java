/*
 * Connects the request classes to the NHandler framework. createNBase() turns a numeric id into
 * IA01, IC01, IC02 or IS01, and getSiteBase() supplies the library site base held by IPMain.
 * responseDataHandling() swaps any failed response for a JSON error result. Callers pick a request
 * by passing one of the NBASE_ ids.
 */
package com.eldelor.coreshield.coremis.request;

import android.content.Context;

import com.eldelor.coreshield.coremis.IPMain;
import com.eldelor.coreshield.coremis.IPResultMsg;
import com.eldelor.coreshield.coremis.corelib.n.imp.NBase;
import com.eldelor.coreshield.coremis.corelib.n.imp.NHandler;
import com.eldelor.coreshield.coremis.corelib.site.imp.SiteBase;

import org.json.JSONException;
import org.json.JSONObject;

public class MisNHandler extends NHandler {

	/**
	 * Ids 1 to 4 must match the cases in createNBase().
	 */
	public static final int NBASE_A01 = 1;
	public static final int NBASE_C01 = 2;
	public static final int NBASE_C02 = 3;
	public static final int NBASE_S01 = 4;

	public MisNHandler(Context context,
			SiteBase siteBase) {
		super(context, siteBase);
	}

	@Override
	protected SiteBase getSiteBase() {
		// Looks up IPMain on each call instead of returning the siteBase given to the constructor.
		IPMain ipMain = IPMain.getInstance(super.getContext());
		return ipMain.getLibSiteBase();
	}

	@Override
	protected NBase createNBase(int nbaseId) {
		NBase nBase = null;

		Context context = super.getContext();

		switch (nbaseId) {
		case MisNHandler.NBASE_A01:
			nBase = new IA01(context);
			break;
		case MisNHandler.NBASE_C01:
			nBase = new IC01(context);
			break;
		case MisNHandler.NBASE_C02:
			nBase = new IC02(context);
			break;
		case MisNHandler.NBASE_S01:
			nBase = new IS01(context);
			break;
		// An unknown id leaves nBase null, and null is returned.
		default:
			break;
		}

		return nBase;

	}

	/**
	 * A status of NETWORK_SUCCESS returns the result unchanged. NETWORK_DISABLE, INVALID_DATA,
	 * SERVER_DISABLE and CLIENT_ERROR give result codes ID01F01 to ID01F04, and other statuses give
	 * "{}". Any exception makes the result null.
	 */
	@Override
	protected String responseDataHandling(int status, String result) {

		// A non-zero status replaces the response with an error result
		if (status != NETWORK_SUCCESS) {
			JSONObject joObj = new JSONObject();
			try {
				if (status == NETWORK_DISABLE) {
					joObj.put("resultCode", "ID01F01");
					joObj.put("resultMsg",
							IPResultMsg.getResultMsg("ID01F01"));
				} else if (status == INVALID_DATA) {
					joObj.put("resultCode", "ID01F02");
					joObj.put("resultMsg",
							IPResultMsg.getResultMsg("ID01F02"));
				} else if (status == SERVER_DISABLE) {
					joObj.put("resultCode", "ID01F03");
					joObj.put("resultMsg",
							IPResultMsg.getResultMsg("ID01F03"));
				} else if (status == CLIENT_ERROR) {
					joObj.put("resultCode", "ID01F04");
					joObj.put("resultMsg",
							IPResultMsg.getResultMsg("ID01F04"));
				}
				// Every failure status ends here, so the server's original result text is
				// discarded and only the error object is returned.
				result = joObj.toString();
			} catch (JSONException e) {
				e.printStackTrace();
				result = null;
			} catch (Exception e) {
				e.printStackTrace();
				result = null;
			}
		}

		return result;
	}

}
