/*
 * Posts an empty message with code 10 to the handler of the activity referenced by the given
 * SignHandler.
 */
package com.dalleria.certui;

final class SendMessageRunnable implements Runnable {
    final SignHandler signHandler;

    SendMessageRunnable(SignHandler signHandler) {
        this.signHandler = signHandler;
    }

    @Override
    public void run() {
        signHandler.activity.handler.sendEmptyMessage(10);
    }
}
