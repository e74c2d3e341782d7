package com.dalleria.certui;

import android.view.View;

final class LogClickListener implements View.OnClickListener {
    final MainActivity2 mainActivity;

    LogClickListener(MainActivity2 activity) {
        this.mainActivity = activity;
    }

    @Override
    public void onClick(View v) {
        mainActivity.finish();
    }
}
