/*
 * Checks hostnames with HttpsURLConnection's default verifier, looked up on each call, so a
 * default replaced later is the one used.
 */
package com.eldelor.coreshield.coremis.core.network.sync.comm;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Delegates every check to the default HttpsURLConnection hostname verifier.
 */
class PlatformHostnameVerifier implements HostnameVerifier
{    
    @Override
    public boolean verify(String hostname, SSLSession session)
    {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }    
}
