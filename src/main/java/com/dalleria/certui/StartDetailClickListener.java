/*
 * Opens DetailActivity from the start screen without extras; that screen reads the selected
 * certificate from CertSelectionHolder itself.
 */
package com.dalleria.certui;

import android.content.Intent;
import android.view.View;

final class StartDetailClickListener implements View.OnClickListener {
   final MainActivity2 activity;

   StartDetailClickListener(MainActivity2 mainActivity) {
      this.activity = mainActivity;
   }

   public void onClick(View view) {
      Intent intent = new Intent(activity, DetailActivity.class);
      activity.startActivity(intent);
   }

}
