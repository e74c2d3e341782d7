/*
 * Closes the whole CertRequestActivity when its dialog button is pressed, not just the dialog. The
 * dialog and button index are ignored.
 */
package com.dalleria.certui;

import android.content.DialogInterface;

final class FinishDialogListener implements android.content.DialogInterface.OnClickListener {
    final CertRequestActivity certRequestActivity;

    FinishDialogListener(CertRequestActivity activity) {
        this.certRequestActivity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        certRequestActivity.finish();
    }
}
