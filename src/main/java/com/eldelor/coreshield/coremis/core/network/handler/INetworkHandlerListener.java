/*
 * Callback a NetworkHandler invokes once its request sequence ends.
 */
package com.eldelor.coreshield.coremis.core.network.handler;

public interface INetworkHandlerListener {
    void onResponse(int err, final String payload);
}
