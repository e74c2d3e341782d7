/*
 * Opens the password-change screen, ClosableActivity, from the start screen with no extras; that
 * screen reads its certificate from CertSelectionHolder instead.
 */
package com.dalleria.certui;

import android.view.View;

final class StartClosableClickListener implements android.view.View.OnClickListener {
    final MainActivity2 mainActivity;

    StartClosableClickListener(MainActivity2 activity) {
        this.mainActivity = activity;
    }

    @Override
    public void onClick(View v) {
        android.content.Intent intent = new android.content.Intent(mainActivity, ClosableActivity.class);
        mainActivity.startActivity(intent);
    }
}
