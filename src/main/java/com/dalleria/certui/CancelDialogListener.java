/*
 * Dialog button listener that cancels the dialog it is attached to, whichever button was pressed.
 */
package com.dalleria.certui;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {
   final CertSession session;

   CancelDialogListener(CertSession certSession) {
      this.session = certSession;
   }

   public void onClick(DialogInterface dialog, int which) {
      dialog.cancel();
   }

}
