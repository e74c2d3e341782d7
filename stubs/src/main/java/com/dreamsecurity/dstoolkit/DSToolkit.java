package com.dreamsecurity.dstoolkit;

import java.security.Security;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * Stand-in for the CMS toolkit's entry point: hands on to BouncyCastle, whose provider brings the
 * ARIA cipher that EnvelopedData uses.
 */
public class DSToolkit {

    /**
     * Registers the BouncyCastle provider once; configDir (where the toolkit kept its settings) is
     * not needed by it.
     */
    public static void init(String configDir) {
        if (Security.getProvider(BouncyCastleProvider.PROVIDER_NAME) == null) {
            Security.addProvider(new BouncyCastleProvider());
        }
    }
}
