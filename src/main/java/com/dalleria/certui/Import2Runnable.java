/*
 * Runs on its own thread and posts one Import2ResultRunnable back to the main thread, whatever the
 * outcome.
 */
package com.dalleria.certui;

import com.dalleria.ksw.RSKSWCertManager;
import com.dalleria.ksw.RSKSWCertificate;
import com.dalleria.ksw.RSKSWException;
import com.dalleria.ksw.RSKSWICRProtocol;

import java.io.IOException;
import java.util.Hashtable;

/** Import from a PC, second step, off the main thread: fetches what the PC sent into the store; Import2ResultRunnable shows the outcome. */
final class Import2Runnable implements Runnable {
    final DialogActivity2 dialogActivity;

    Import2Runnable(DialogActivity2 activity) {
        this.dialogActivity = activity;
    }

    @Override
    public void run() {
        // Set by ImportActivity's first step; this step goes on with that same object.
        RSKSWICRProtocol protocol = ImportActivity.protocol;
        Hashtable result = protocol.import2();
        String message = (String) result.get(RSKSWICRProtocol.KEY_MESSAGE);
        // Comparing from the constant side lets a missing code count as failure, keeping the
        // relay's message.
        if (RSKSWICRProtocol.CODE_SUCCESS.equals(result.get(RSKSWICRProtocol.KEY_CODE))) {
            try {
                RSKSWCertManager.getInstance(dialogActivity).saveCert(protocol.getCert(), protocol.getKey());
                // On a successful save, the shown text becomes the new certificate's subject; a
                // save or parse failure shows its exception message.
                message = new RSKSWCertificate(protocol.getCert(), protocol.getKey()).getSubjectCn();
            } catch (IOException | RSKSWException e) {
                message = e.getMessage();
            }
        }
        dialogActivity.runOnUiThread(new Import2ResultRunnable(dialogActivity, message));
    }
}
