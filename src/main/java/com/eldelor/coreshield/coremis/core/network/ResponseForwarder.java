/*
 * Adapts handler results to the manager's listener and reads that listener on each response, so a
 * null listener simply drops the result. It runs on the handler's background thread.
 */
package com.eldelor.coreshield.coremis.core.network;

import com.eldelor.coreshield.coremis.core.network.handler.INetworkHandlerListener;
import com.eldelor.coreshield.coremis.corelib.util.CLog;

class ResponseForwarder implements INetworkHandlerListener {
    final NetworkManager manager;

    ResponseForwarder(NetworkManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResponse(int err, String payload) {
        CLog.e("mHandlerListener:onResponse=" + err);
        if (manager.mListener != null) {
            manager.mListener.onRespResult(err, payload);
        }
    }
}
