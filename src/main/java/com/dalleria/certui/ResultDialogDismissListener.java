/*
 * Closes the dialog CertPasswordActivity saved in alertDialog. showResultDialog overwrites that
 * field on each call, so this always dismisses the most recently created dialog.
 */
package com.dalleria.certui;

import android.content.DialogInterface;

final class ResultDialogDismissListener implements android.content.DialogInterface.OnClickListener {
    final CertPasswordActivity certPasswordActivity;

    ResultDialogDismissListener(CertPasswordActivity activity) {
        this.certPasswordActivity = activity;
    }

    @Override
    public void onClick(DialogInterface d, int n) {
        certPasswordActivity.alertDialog.dismiss();
    }
}
