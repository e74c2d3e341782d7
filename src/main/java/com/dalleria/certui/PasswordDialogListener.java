/*
 * The password-input screen's dialog button only dismisses confirmDialog; the screen stays open
 * and nothing else runs.
 */
package com.dalleria.certui;

import android.content.DialogInterface;

final class PasswordDialogListener implements DialogInterface.OnClickListener {
    final PasswordInputActivity activity;

    PasswordDialogListener(PasswordInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.confirmDialog.dismiss();
    }
}
