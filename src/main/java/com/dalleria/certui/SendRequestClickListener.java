/*
 * Hands the send button's click to CertSession.send, which encrypts the request and starts the
 * sending thread.
 */
package com.dalleria.certui;

import android.view.View;

final class SendRequestClickListener implements View.OnClickListener {
    final CertSession session;

    SendRequestClickListener(CertSession certSession) {
        this.session = certSession;
    }

    @Override
    public void onClick(View view) {
        session.send();
    }
}
