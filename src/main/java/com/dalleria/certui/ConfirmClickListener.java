/*
 * Each click starts a new thread running VerifyCertRunnable, so the check stays off the main
 * thread; repeated clicks start more threads.
 */
package com.dalleria.certui;

import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {
    final CertPasswordActivity activity;

    ConfirmClickListener(CertPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        new Thread(new VerifyCertRunnable(this)).start();
    }
}
