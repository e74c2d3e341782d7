/*
 * Closes the activity's dialog field rather than the DialogInterface passed in, so that field must
 * point to the dialog carrying this button.
 */
package com.dalleria.certui;

import android.content.DialogInterface;

final class DismissDialogListener3 implements android.content.DialogInterface.OnClickListener
{
    final ClosableActivity activity;

    public void onClick(DialogInterface dialogInterface, int which)
    {
        activity.dialog.dismiss();
    }

    DismissDialogListener3(ClosableActivity activity)
    {
        this.activity = activity;
    }
}
