package com.dalleria.certui;

import android.content.Intent;
import android.view.View;

final class StartActivityListener implements View.OnClickListener {
   final MenuActivity activity;

   StartActivityListener(MenuActivity menuActivity) {
      this.activity = menuActivity;
   }

   public void onClick(View view) {
      Intent intent = new Intent(activity, DetailActivity.class);
      activity.startActivity(intent);
   }

}
