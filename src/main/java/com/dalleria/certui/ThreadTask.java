package com.dalleria.certui;

/** The renewal request's runner under the name the request button's listener uses: a RequestWorker. */
final class ThreadTask extends RequestWorker {
    ThreadTask(CertRequestActivity activity) {
        super(activity);
    }
}
