package com.dalleria.certui;

import com.dalleria.ksw.RSKSWException;

/** Runs the renewal request off the main thread and hands its outcome to the screen's handler. */
final class RequestWorker implements Runnable {
    final CertRequestActivity activity;

    RequestWorker(CertRequestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            activity.requestCertificate();
            activity.handler.sendMessage(activity.handler.obtainMessage(1));
        } catch (RSKSWException e) {
            activity.handler.sendMessage(activity.handler.obtainMessage(5));
        }
    }
}
