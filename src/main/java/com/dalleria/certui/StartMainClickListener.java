package com.dalleria.certui;

import android.view.View;

final class StartMainClickListener implements android.view.View.OnClickListener {
    final MainActivity2 mainActivity;

    StartMainClickListener(MainActivity2 activity) {
        this.mainActivity = activity;
    }

    @Override
    public void onClick(View v) {
        android.content.Intent intent = new android.content.Intent(mainActivity, CertMenuActivity.class);
        mainActivity.startActivity(intent);
    }
}
