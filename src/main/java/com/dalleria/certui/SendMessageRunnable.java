package com.dalleria.certui;

final class SendMessageRunnable implements Runnable {
    final SignHandler signHandler;

    SendMessageRunnable(SignHandler signHandler) {
        this.signHandler = signHandler;
    }

    @Override
    public void run() {
        android.os.Handler handler = signHandler.activity.handler;
        handler.sendEmptyMessage(10);
    }
}
