package com.dreamsecurity.dstoolkit;

import java.security.Security;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * Stand-in for the CMS toolkit's entry point: the toolkit's work is handed on to BouncyCastle,
 * which init registers as a security provider.
 */
public class DSToolkit {

    /** @param configDir the toolkit's settings folder; the stand-in has none to read */
    public static void init(String configDir) {
        if (Security.getProvider(BouncyCastleProvider.PROVIDER_NAME) == null) {
            Security.addProvider(new BouncyCastleProvider());
        }
    }
}
