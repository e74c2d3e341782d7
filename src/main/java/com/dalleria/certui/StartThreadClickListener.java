/*
 * Queues message 33 on the CertRequestActivity handler and only then starts ThreadTask on a new
 * thread, so the message is enqueued before the task begins.
 */
package com.dalleria.certui;

import android.view.View;

final class StartThreadClickListener implements android.view.View.OnClickListener {
    final CertRequestActivity certRequestActivity;

    StartThreadClickListener(CertRequestActivity activity) {
        this.certRequestActivity = activity;
    }

    @Override
    public void onClick(View v) {
        certRequestActivity.handler.sendMessage(certRequestActivity.handler.obtainMessage(33));
        new Thread(new ThreadTask(certRequestActivity)).start();
    }
}
