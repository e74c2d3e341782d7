/*
 * Static methods forward key access and decoding to CodeLookup, while each instance records
 * whether encoding is active, based on a version string.
 */
package com.renmenia.cipher;

import android.text.TextUtils;

public class CncCrypto {


	    private Object targetEncDec = null;

	    public static String getKey() {
	        return CodeLookup.primaryKey;
	    }

	    public static boolean setKey(String str) {
	        return CodeLookup.setPrimaryKey(str);
	    }

	    public static String decode(int i, String str) {
	        return CodeLookup.get(i, str);
	    }

	    /**
	     * Encoding counts as on exactly when setVersion last created a CodeLookup.
	     */
	    public boolean isEncode() {
	        if (this.targetEncDec != null) {
	            return true;
	        }
	        return false;
	    }

	    public void setVersion(String str) {
	        // Only a string that starts with "01" enables encoding; for example "0102" creates a
	        // CodeLookup, while null, "0" or "02" clears it.
	        if (TextUtils.isEmpty(str) || str.length() < 2 || !str.substring(0, 2).equals("01")) {
	            this.targetEncDec = null;
	        } else {
	            this.targetEncDec = new CodeLookup();
	        }
	    }

	}
