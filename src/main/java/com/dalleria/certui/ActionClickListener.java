/*
 * Handles a click on the signing screen by posting empty message 0 to the activity's handler, then
 * calling signDetached and printing any library exception.
 */
package com.dalleria.certui;

import android.view.View;

import com.dalleria.ksw.RSKSWException;

final class ActionClickListener implements View.OnClickListener {
   final SigningActivity activity;

   ActionClickListener(SigningActivity signingActivity) {
      this.activity = signingActivity;
   }

   public void onClick(View view) {
      activity.handler.sendEmptyMessage(0);
      try {
         activity.signDetached();

      } catch (RSKSWException e1) {
         e1.printStackTrace();
      }
   }

}
