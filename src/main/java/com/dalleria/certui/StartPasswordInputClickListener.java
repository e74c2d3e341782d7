/*
 * Opens PasswordInputActivity from the selected certificate's screen with a plain intent, passing
 * neither the certificate nor the typed data.
 */
package com.dalleria.certui;

import android.view.View;

final class StartPasswordInputClickListener implements android.view.View.OnClickListener {
    final ConfirmActivity confirmActivity;

    StartPasswordInputClickListener(ConfirmActivity activity) {
        this.confirmActivity = activity;
    }

    @Override
    public void onClick(View v) {
        android.content.Intent intent = new android.content.Intent(confirmActivity, PasswordInputActivity.class);
        confirmActivity.startActivity(intent);
    }
}
