/*
 * Opens SelfVerifyActivity when clicked, starting it from the ConfirmActivity given at
 * construction, which serves as both the Intent's context and its launcher.
 */
package com.dalleria.certui;

import android.view.View;

final class StartSelfVerifyClickListener implements android.view.View.OnClickListener {
    final ConfirmActivity confirmActivity;

    StartSelfVerifyClickListener(ConfirmActivity activity) {
        this.confirmActivity = activity;
    }

    @Override
    public void onClick(View v) {
        android.content.Intent intent = new android.content.Intent(confirmActivity, SelfVerifyActivity.class);
        confirmActivity.startActivity(intent);
    }
}
