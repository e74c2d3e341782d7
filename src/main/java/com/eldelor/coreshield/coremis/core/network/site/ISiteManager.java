package com.eldelor.coreshield.coremis.core.network.site;

import com.eldelor.coreshield.coremis.corelib.util.crypto.CryptoBase;

/**
 * The site that requests go to: its endpoint, secure channel and crypto.
 */
public interface ISiteManager {
    String getReqProtocol();
    String getReqHost();
    String getReqPort();
    String getSecureChannel();
    byte[] getCryptKey();
    byte[] getCryptIV();
    CryptoBase getCryptoComm();
}
