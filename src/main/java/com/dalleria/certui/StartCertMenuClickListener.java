/*
 * Opens CertMenuActivity from the start screen with a plain explicit intent and no extras; each
 * click starts another.
 */
package com.dalleria.certui;

import android.view.View;

final class StartCertMenuClickListener implements android.view.View.OnClickListener {
    final MainActivity2 mainActivity;

    StartCertMenuClickListener(MainActivity2 activity) {
        this.mainActivity = activity;
    }

    @Override
    public void onClick(View v) {
        android.content.Intent intent = new android.content.Intent(mainActivity, CertMenuActivity.class);
        mainActivity.startActivity(intent);
    }
}
