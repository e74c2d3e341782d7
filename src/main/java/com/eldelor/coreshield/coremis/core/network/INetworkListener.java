/*
 * Callback that receives an error code and response payload for each request.
 */
package com.eldelor.coreshield.coremis.core.network;

public interface INetworkListener {
    void onRespResult(final int error, final String respPayload);
}
