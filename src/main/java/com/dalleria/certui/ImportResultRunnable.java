/*
 * Runs on the main thread, posted by ImportRunnable, and branches on the relay's result code.
 */
package com.dalleria.certui;

import android.content.Intent;

import com.dalleria.ksw.RSKSWICRProtocol;

import java.util.Hashtable;

/** On success the second step (DialogActivity2) starts; otherwise the relay's code and message are shown. */
final class ImportResultRunnable implements Runnable {
    final ImportActivity activity;
    final Hashtable result;

    ImportResultRunnable(ImportActivity activity, Hashtable result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void run() {
        // Comparing from the constant side makes a missing code a failure rather than an
        // exception.
        if (RSKSWICRProtocol.CODE_SUCCESS.equals(result.get(RSKSWICRProtocol.KEY_CODE))) {
            activity.startActivity(new Intent(activity, DialogActivity2.class));
        } else {
            // The code becomes the dialog title and the message its text; OK just closes it.
            new AlertDialogHelper(activity, (String) result.get(RSKSWICRProtocol.KEY_CODE), (String) result.get(RSKSWICRProtocol.KEY_MESSAGE))
                    .getBuilder().setPositiveButton(R.string.ok, null).show();
        }
    }
}
