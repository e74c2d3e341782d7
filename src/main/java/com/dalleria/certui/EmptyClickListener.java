package com.dalleria.certui;

import android.view.View;

final class EmptyClickListener implements View.OnClickListener {
   final DialogActivity activity;

   EmptyClickListener(DialogActivity dialogActivity) {
      this.activity = dialogActivity;
   }

   public void onClick(View view) {
      // 아무일도 안함
   }

}
