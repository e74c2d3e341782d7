/*
 * Dismisses the dialog held in DialogActivity2.dialog, ignoring the DialogInterface argument, so
 * that field must refer to the dialog on screen.
 */
package com.dalleria.certui;

import android.content.DialogInterface;

final class DialogActivityDismissListener implements android.content.DialogInterface.OnClickListener {
    final DialogActivity2 dialogActivity;

    DialogActivityDismissListener(DialogActivity2 activity) {
        dialogActivity = activity;
    }

    @Override
    public void onClick(DialogInterface d, int n) {
        dialogActivity.dialog.dismiss();
    }
}
