/*
 * Dismisses the dialog stored in ConfirmActivity2.dialog, not the DialogInterface passed in, so
 * that field must hold the dialog being shown.
 */
package com.dalleria.certui;

import android.content.DialogInterface;

final class ConfirmActivity2DismissListener implements android.content.DialogInterface.OnClickListener {
    final ConfirmActivity2 confirmActivity;

    ConfirmActivity2DismissListener(ConfirmActivity2 activity) {
        confirmActivity = activity;
    }

    @Override
    public void onClick(DialogInterface d, int n) {
        confirmActivity.dialog.dismiss();
    }
}
