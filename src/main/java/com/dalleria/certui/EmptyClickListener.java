/*
 * Click listener whose onClick does nothing, so a tap on the view it is set on has no effect.
 */
package com.dalleria.certui;

import android.app.Activity;
import android.view.View;

final class EmptyClickListener implements View.OnClickListener {
   final Activity activity;

   // for DialogActivity and ConfirmActivity
   EmptyClickListener(Activity activity) {
      this.activity = activity;
   }

   public void onClick(View view) {
      // 아무일도 안함
   }

}
