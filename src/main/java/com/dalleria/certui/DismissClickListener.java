/*
 * A dialog button listener that closes the dialog it was pressed on; onClick does not use the
 * stored ConfirmActivity.
 */
package com.dalleria.certui;

import android.content.DialogInterface;

final class DismissClickListener implements android.content.DialogInterface.OnClickListener
{
    final ConfirmActivity activity;

    public void onClick(DialogInterface dialogInterface, int which)
    {
        dialogInterface.dismiss();
    }

    DismissClickListener(ConfirmActivity activity)
    {
        this.activity = activity;
    }
}
