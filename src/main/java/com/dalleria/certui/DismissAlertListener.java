/*
 * Dialog button listener that dismisses the DialogActivity's own alertDialog field, not the dialog
 * passed to onClick, whichever button fired.
 */
package com.dalleria.certui;

import android.content.DialogInterface;

final class DismissAlertListener implements DialogInterface.OnClickListener {
   final DialogActivity activity;

   DismissAlertListener(DialogActivity dialogActivity) {
      this.activity = dialogActivity;
   }

   public void onClick(DialogInterface dialog, int which) {
      activity.alertDialog.dismiss();
   }

}
