/*
 * Does the export work behind CertPasswordActivity's confirm button and reports back through the
 * activity's handler. It first checks the typed certificate password. It then joins the three
 * number fields into one code, requiring all three to be non-empty and the joined, trimmed code to
 * be exactly 12 characters. Only then does it call certProtocol.export1 with the selected
 * certificate's cert, key, KM cert and KM key data. Every outcome sets resultTitle and
 * resultDetail first and then posts code 1, 2 or 3, which ResultHandler turns into view updates
 * and a dialog.
 */
package com.dalleria.certui;

import com.dalleria.crypto.KSDerType;
import com.dalleria.crypto.ReqInfoBean;
import com.dalleria.ksw.RSKSWCertManager;
import com.dalleria.ksw.RSKSWCertificate;

import java.util.Hashtable;

final class VerifyCertRunnable implements Runnable {
    final ConfirmClickListener listener;

    VerifyCertRunnable(ConfirmClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        Hashtable<String, String> hashtable = new Hashtable<String, String>();

        RSKSWCertManager certManager = RSKSWCertManager.getInstance(listener.activity.getApplicationContext());
        RSKSWCertificate cert = listener.activity.selectedCert;
        String password = listener.activity.passwordField.getText().toString();

        // A wrong password skips all of the number checks and the export, ending in the last else
        // branch with code 2.
        boolean passwordCheck = certManager.checkPassword(cert, password.getBytes());
        if (passwordCheck) {
            String authNumber = listener.activity.partOneField.getText().toString()
                    + listener.activity.partTwoField.getText().toString()
                    + listener.activity.partThreeField.getText().toString();

            // trim only strips the ends of the joined code, so spaces typed inside a part still
            // count toward its length.
            authNumber = authNumber.trim();

            // The non-short-circuit | evaluates all three emptiness checks, each on the untrimmed
            // field text. Any empty part sends code 2 with a fixed message and stops before the
            // export.
            if (listener.activity.partOneField.getText().toString().equals("")
                    | listener.activity.partTwoField.getText().toString().equals("")
                    | listener.activity.partThreeField.getText().toString().equals("")) {
                listener.activity.resultTitle = "";
                listener.activity.resultDetail = "\uc778\uc99d\ubc88\ud638 \uc785\ub825\ucc3d\uc5d0 \uc785\ub825\uac12\uc774 \uc5c6\uc2b5\ub2c8\ub2e4.";

                listener.activity.handler.sendMessage(listener.activity.handler.obtainMessage(2));
            } else {
                // Example: parts "1234", "5678" and "9012" join into 12 characters and go on to
                // the export, while "123", "456" and "789" join into 9 and produce code 2.
                if (authNumber.length() != 12) {
                    listener.activity.resultTitle = "";
                    listener.activity.resultDetail = "\uc778\uc99d\ubc88\ud638\uac00 12\uc790\ub9ac\uac00 \uc544\ub2d9\ub2c8\ub2e4. ";

                    listener.activity.handler.sendMessage(listener.activity.handler.obtainMessage(2));
                } else {
                    hashtable = listener.activity.certProtocol
                            .export1(listener.activity.selectedCert.getCertData(),
                                    listener.activity.selectedCert.getKeyData(),
                                    listener.activity.selectedCert.getKmCertData(),
                                    listener.activity.selectedCert.getKmKeyData(),
                                    authNumber);

                    // The title and detail are read from the export's reply table under keys
                    // produced by decrypt calls. The branch below then picks the message code from
                    // the title.
                    listener.activity.resultTitle = hashtable.get(ReqInfoBean.decrypt(""));
                    listener.activity.resultDetail = hashtable.get(KSDerType.decrypt(""));

                    if (!listener.activity.resultTitle.equals("") && !listener.activity.resultTitle.equals("")) {
                        if (listener.activity.resultTitle.equals("")) {
                            listener.activity.handler.sendMessage(listener.activity.handler.obtainMessage(3));
                        } else {
                            listener.activity.handler.sendMessage(listener.activity.handler.obtainMessage(2));
                        }
                    } else {
                        listener.activity.handler.sendMessage(listener.activity.handler.obtainMessage(1));
                    }
                }
            }
        } else {
            // The title is reset as well as the detail, so ResultHandler shows this attempt's
            // values rather than leftovers from an earlier export.
            listener.activity.resultTitle = "";
            listener.activity.resultDetail = "\uc778\uc99d\uc11c \ube44\ubc00\ubc88\ud638\uac00 \ud2c0\ub838\uc2b5\ub2c8\ub2e4.";

            listener.activity.handler.sendMessage(listener.activity.handler.obtainMessage(2));
        }
    }
}
