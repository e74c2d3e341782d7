/*
 * Click listener that opens a new password input dialog, with the confirm activity as both owner
 * and receiver of the entered text.
 */
package com.dalleria.certui;

import android.view.View;

final class InputDialogListener implements View.OnClickListener {
   final ConfirmActivity activity;

   InputDialogListener(ConfirmActivity confirmActivity) {
      this.activity = confirmActivity;
   }

   public void onClick(View view) {
      PasswordInputDialog pwdDialog = new PasswordInputDialog(activity, activity);
      pwdDialog.showDialog();
   }

}
