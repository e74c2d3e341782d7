package com.dalleria.certui;

import android.content.Intent;
import android.view.View;

final class StartActivityListener implements View.OnClickListener {
   final MainActivity2 activity;

   StartActivityListener(MainActivity2 menuActivity) {
      this.activity = menuActivity;
   }

   public void onClick(View view) {
      Intent intent = new Intent(activity, DetailActivity.class);
      activity.startActivity(intent);
   }

}
