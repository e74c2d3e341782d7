package com.dalleria.certui;

import com.dalleria.crypto.KSDerType;
import com.dalleria.ksw.RSKSWException;

import java.util.Hashtable;

/** Runs the renewal request off the main thread and hands its outcome (the result's code and message) to the screen's handler. */
class RequestWorker implements Runnable {
    final CertRequestActivity activity;

    RequestWorker(CertRequestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            Hashtable result = activity.requestCertificate();
            activity.resultCode = (String) result.get(KSDerType.decode(""));
            activity.resultMessage = (String) result.get(StringTable.getString(""));
            activity.handler.sendMessage(activity.handler.obtainMessage(1));
        } catch (RSKSWException e) {
            activity.handler.sendMessage(activity.handler.obtainMessage(5));
        }
    }
}
