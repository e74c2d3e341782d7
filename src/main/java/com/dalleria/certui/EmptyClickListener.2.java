package com.dalleria.certui;

import android.view.View;

final class EmptyClickListener implements android.view.View.OnClickListener {
    final ConfirmActivity confirmActivity;

    EmptyClickListener(ConfirmActivity activity) {
        confirmActivity = activity;
    }

    @Override
    public void onClick(View v) {
        // Empty listener
    }
}
