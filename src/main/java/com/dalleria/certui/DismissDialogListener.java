/*
 * Dialog button listener that dismisses the SigningActivity's dialog field, not the dialog passed
 * to onClick, whichever button fired.
 */
package com.dalleria.certui;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
   final SigningActivity activity;

   DismissDialogListener(SigningActivity signingActivity) {
      this.activity = signingActivity;
   }

   public void onClick(DialogInterface dialog, int which) {
      activity.dialog.dismiss();
   }

}
