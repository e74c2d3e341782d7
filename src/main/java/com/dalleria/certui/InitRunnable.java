package com.dalleria.certui;

import com.dalleria.ksw.RSKSWChannelEncrypt;

/** Initialises the library off the main thread and hands its state to the start screen's handler. */
final class InitRunnable implements Runnable {
    final MainActivity2 activity;

    InitRunnable(MainActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handler.sendEmptyMessage(RSKSWChannelEncrypt.getLibraryState(activity.getApplicationContext()));
    }
}
