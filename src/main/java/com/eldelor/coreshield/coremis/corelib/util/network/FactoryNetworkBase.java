/*
 * Maps a type code to a network back end: TYPE_01 gives Type01NetworkBase and TYPE_02 gives
 * Type02NetworkBase. Any other code returns null, so callers must check the result.
 */
package com.eldelor.coreshield.coremis.corelib.util.network;

import android.content.Context;

public class FactoryNetworkBase {

	public static final int TYPE_01 = 1;
	public static final int TYPE_02 = 2;
	
	public static CNetworkBase create(Context context, int type) {
		CNetworkBase base = null;
		
		switch (type) {
		case TYPE_01:
			base = new Type01NetworkBase(context);
			break;
		case TYPE_02:
			base = new Type02NetworkBase(context);
			break;
		default:
			break;
		}
		
		return base;
	}
	
}
