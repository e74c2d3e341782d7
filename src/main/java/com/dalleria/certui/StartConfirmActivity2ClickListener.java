/*
 * Opens ConfirmActivity2 from SettingsActivity with a plain explicit intent that carries no extras
 * and asks for no result back.
 */
package com.dalleria.certui;

import android.view.View;

final class StartConfirmActivity2ClickListener implements android.view.View.OnClickListener {
    final SettingsActivity settingsActivity;

    StartConfirmActivity2ClickListener(SettingsActivity activity) {
        this.settingsActivity = activity;
    }

    @Override
    public void onClick(View v) {
        android.content.Intent intent = new android.content.Intent(settingsActivity, ConfirmActivity2.class);
        settingsActivity.startActivity(intent);
    }
}
