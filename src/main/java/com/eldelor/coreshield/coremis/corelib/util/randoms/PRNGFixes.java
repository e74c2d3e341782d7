package com.eldelor.coreshield.coremis.corelib.util.randoms;

/**
 * Fixes for the default PRNG of Android 4.1 to 4.3 (API 16 to 18), whose SecureRandom could be
 * seeded with too little entropy.
 */
public final class PRNGFixes {

	/**
	 * The library runs on API 23 and later, where the platform's SecureRandom is seeded properly,
	 * so there is nothing to fix.
	 */
	public static void apply() {
	}
}
