/*
 * On click, the certificate menu opens ImportActivity, the first step of importing from a PC, as a
 * new screen.
 */
package com.dalleria.certui;

import android.content.Intent;
import android.view.View;

final class FirstButtonListener implements View.OnClickListener {
    final CertMenuActivity activity;

    FirstButtonListener(CertMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, ImportActivity.class));
    }
}
