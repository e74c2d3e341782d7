package com.dalleria.ksw;

/**
 * Base of the certificate relays (PC relay by number, QR relay): the security level of their key derivation.
 */
public class RSKSWCertRelay {
	public static final int RSKSWConstCRSecLevel_SHA1 = 1;
	public static final int RSKSWConstCRSecLevel_SHA256 = 2;

	public static int securityLevel = RSKSWConstCRSecLevel_SHA1;
}
