/*
 * Cancels whichever dialog delivered the click, using the DialogInterface passed to onClick rather
 * than anything held by the stored CertSession.
 */
package com.dalleria.certui;

import android.content.DialogInterface;

final class CancelDialogListener2 implements android.content.DialogInterface.OnClickListener {
    final CertSession certSession;

    CancelDialogListener2(CertSession certSession) {
        this.certSession = certSession;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
