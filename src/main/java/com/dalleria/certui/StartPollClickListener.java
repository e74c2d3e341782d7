/*
 * Only posts message 33 to the progress screen's handler; the work it starts is done there, on the
 * handler's looper.
 */
package com.dalleria.certui;

import android.view.View;

final class StartPollClickListener implements View.OnClickListener {
    final ProgressActivity activity;

    StartPollClickListener(ProgressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.handler.sendEmptyMessage(33);
    }
}
