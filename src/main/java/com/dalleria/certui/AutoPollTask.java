package com.dalleria.certui;

import com.dalleria.ksw.RSKSWChannelEncrypt;

/** Polls the library's state for the progress screen: hides the progress bar, then has the result shown. */
final class AutoPollTask implements Runnable {
    final ProgressActivity activity;

    AutoPollTask(ProgressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.title = activity.getString(R.string.app_name);
        activity.message = String.valueOf(RSKSWChannelEncrypt.getLibraryState(activity.getApplicationContext()));
        activity.handler.sendEmptyMessage(44);
        activity.handler.sendEmptyMessage(55);
    }
}
