package com.dalleria.certui;

import java.util.Hashtable;

/** Import from a PC, first step, off the main thread: the relay's answer goes to ImportResultRunnable on the main thread. */
final class ImportRunnable implements Runnable {
    final ImportActivity activity;

    ImportRunnable(ImportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Hashtable result = ImportActivity.protocol.import1();
        activity.runOnUiThread(new ImportResultRunnable(activity, result));
    }
}
