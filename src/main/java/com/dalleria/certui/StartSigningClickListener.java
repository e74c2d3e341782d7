/*
 * Opens SigningActivity from ConfirmActivity with one extra whose value is
 * ServerConfig.TYPE_KOSCOM_SIGN_BRIEF. The key comes from KSSign.decrypt and is computed again on
 * each click.
 */
package com.dalleria.certui;

import android.view.View;

import com.dalleria.crypto.KSSign;

final class StartSigningClickListener implements android.view.View.OnClickListener {
    final ConfirmActivity confirmActivity;

    StartSigningClickListener(ConfirmActivity activity) {
        this.confirmActivity = activity;
    }

    @Override
    public void onClick(View v) {
        android.content.Intent intent = new android.content.Intent(confirmActivity, SigningActivity.class);
        intent.putExtra(KSSign.decrypt(""), ServerConfig.TYPE_KOSCOM_SIGN_BRIEF);
        confirmActivity.startActivity(intent);
    }
}
