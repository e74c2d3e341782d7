/*
 * Builds an alert dialog with a title, a message, one text field and positive and negative
 * buttons, then reports the outcome to the target activity through callDialogResult. The instance
 * itself is the click listener for both buttons, so one onClick handles either choice.
 */
package com.dalleria.certui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.dalleria.crypto.KSSeed;
import com.dalleria.ksw.RSKSWException;

public final class PasswordInputDialog implements DialogInterface.OnClickListener {
   final ConfirmActivity owner;
   private AlertDialog.Builder dialogBuilder;
   private EditText inputField;

   private ConfirmActivity target;

   public PasswordInputDialog(ConfirmActivity ownerActivity, ConfirmActivity targetActivity) {
      this.owner = ownerActivity;
      this.target = targetActivity;
      this.dialogBuilder = new AlertDialog.Builder(targetActivity);
      this.dialogBuilder.setTitle(DialogStringTable.decode(""));
      this.dialogBuilder.setMessage(KSSeed.decode(""));

      this.inputField = new EditText(targetActivity);
      this.dialogBuilder.setView(this.inputField);

      this.dialogBuilder.setPositiveButton(DialogStringTable.decode(""), this);
      this.dialogBuilder.setNegativeButton(KSSeed.decode(""), this);
   }

   public void onClick(DialogInterface dialog, int which) {
      String returnStr = null;
      // Only the positive button yields the typed text, which may be an empty string; the negative
      // button passes null to the callback.
      if (which == DialogInterface.BUTTON_POSITIVE) {
         returnStr = this.inputField.getText().toString();
      }
      try {
         // Library exceptions from the callback are printed and swallowed here.
         this.target.callDialogResult(returnStr);
      } catch (RSKSWException e) {
         e.printStackTrace();
      }
   }

   public void showDialog() {
      this.dialogBuilder.show();
   }

}
