/*
 * Click listener that reads the confirm activity's input and passes it to showMessage as the
 * message body.
 */
package com.dalleria.certui;

import android.view.View;

import com.dalleria.crypto.KSDerType;

final class SubmitClickListener implements View.OnClickListener {

   final ConfirmActivity activity;

   SubmitClickListener(ConfirmActivity confirmActivity) {
      activity = confirmActivity;
   }

   public void onClick(View view) {
      String input = activity.readInput();

      activity.showMessage(KSDerType.decode(""), input);
   }
}
