/*
 * Turns the worker threads' messages into view updates on the main looper, taking the session from
 * SID to certificate to ready-to-send.
 */
package com.dalleria.certui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dalleria.ksw.RSKSWChannelEncrypt;
import com.dalleria.ksw.RSKSWException;

final class CertSessionHandler extends Handler {
    final CertSession session;

    CertSessionHandler(CertSession certSession) {
        super(Looper.getMainLooper());
        this.session = certSession;
    }

    /** 0: the SID is in, the certificate next; 1: ready to send; 2: the answer to open. */
    @Override
    public void handleMessage(Message message) {
        if (message.what == 0) {
            session.statusView.setText(session.channel.getSid());
            new Thread(new FetchServerCertTask(session)).start();
            return;
        }
        // Any message other than 0, so both 1 and 2, re-enables the send button that send() turned
        // off.
        session.sendButton.setEnabled(true);
        if (message.what == 2) {
            try {
                // message.obj carries the server's answer as base64 text; a decrypt failure shows
                // its error code instead.
                session.answerView.setText(new String(session.channel.decrypt(((String) message.obj).getBytes(), RSKSWChannelEncrypt.RSKSW_CHE_ENCODING_BASE64)));
            } catch (RSKSWException e) {
                session.answerView.setText(String.valueOf(e.errorCode));
            }
        }
    }
}
