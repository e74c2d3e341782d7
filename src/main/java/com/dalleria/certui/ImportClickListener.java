/*
 * Click listener that starts the import flow by calling import1Start on the import activity.
 */
package com.dalleria.certui;

import android.view.View;

final class ImportClickListener implements View.OnClickListener {
   final ImportActivity activity;

   ImportClickListener(ImportActivity importActivity) {
      this.activity = importActivity;
   }

   public void onClick(View v) {
      activity.import1Start();
   }

}
