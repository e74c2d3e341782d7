package com.dalleria.ksw;

import android.content.Context;

/**
 * Stand-in for the certificate library's native loader and its licence check (outside code).
 * No licence is present here, so the library state is the licence failure code.
 */
public final class RSKSWLibrary {
	public static String libraryKey = null;
	public static Context libraryContext = null;
	private static RSKSWLibrary instance = null;

	public static synchronized RSKSWLibrary getInstance(Context context) {
		if (instance == null) {
			instance = new RSKSWLibrary();
		}
		libraryContext = context;
		return instance;
	}

	/** The licence that the caller hands over is never valid: there is none to check it against. */
	public static int getLibraryState(Object licence) {
		return RSKSWException.RSKSW_ERR_LICENSE_CHECK_FAILED;
	}
}
