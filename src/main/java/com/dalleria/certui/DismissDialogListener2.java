/*
 * Dismisses the dialog passed to onClick itself. The stored ConfirmActivity is never consulted, so
 * the listener works with any dialog it is attached to.
 */
package com.dalleria.certui;

import android.content.DialogInterface;

final class DismissDialogListener2 implements android.content.DialogInterface.OnClickListener {
    final ConfirmActivity confirmActivity;

    DismissDialogListener2(ConfirmActivity confirmActivity) {
        this.confirmActivity = confirmActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
