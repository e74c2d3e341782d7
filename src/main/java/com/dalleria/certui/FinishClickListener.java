/*
 * Click listener that closes the given activity by calling finish on it.
 */
package com.dalleria.certui;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
   final ClosableActivity activity;

   FinishClickListener(ClosableActivity closableActivity) {
      this.activity = closableActivity;
   }

   public void onClick(View view) {
       activity.finish();
   }

}
