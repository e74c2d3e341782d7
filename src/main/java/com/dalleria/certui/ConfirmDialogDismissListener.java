/*
 * Dismisses the dialog held in ConfirmActivity.dialog rather than the DialogInterface passed in,
 * so that field must hold the dialog being shown.
 */
package com.dalleria.certui;

import android.content.DialogInterface;

final class ConfirmDialogDismissListener implements android.content.DialogInterface.OnClickListener {
    final ConfirmActivity confirmActivity;

    ConfirmDialogDismissListener(ConfirmActivity activity) {
        confirmActivity = activity;
    }

    @Override
    public void onClick(DialogInterface d, int n) {
        confirmActivity.dialog.dismiss();
    }
}
