/*
 * Dialog button listener whose onClick does nothing, so the button adds no action of its own. The
 * BaseDialog given to it is only stored.
 */
package com.dalleria.certui;

import android.content.DialogInterface;

final class EmptyDialogListener implements android.content.DialogInterface.OnClickListener {
    final BaseDialog baseDialog;

    EmptyDialogListener(BaseDialog baseDialog) {
        this.baseDialog = baseDialog;
    }

    @Override
    public void onClick(DialogInterface d, int n) {
        // Empty listener
    }
}
