/*
 * Wraps an AlertDialog.Builder preset with the app icon, a title and a message, and returns the
 * builder so callers can add buttons and show it.
 */
package com.dalleria.certui;

import android.app.AlertDialog;
import android.content.Context;

public final class AlertDialogHelper {
   AlertDialog.Builder builder;
   Context context;

   public AlertDialogHelper(Context context, String title, String msg) {
      this.context = context;
      this.builder = new AlertDialog.Builder(context).setIcon(R.drawable.icon).setTitle(title)
            .setMessage(msg);
   }

   public AlertDialog.Builder getBuilder() {
      return this.builder;
   }

}
