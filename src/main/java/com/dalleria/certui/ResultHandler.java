/*
 * Turns result codes posted by VerifyCertRunnable into screen updates for CertPasswordActivity.
 * For codes 1, 2 and 3 it copies resultTitle and resultDetail into the title and status views and
 * then opens a result dialog. Any other code is ignored.
 */
package com.dalleria.certui;

import android.os.Message;

import com.dalleria.ksw.RSKSWException;

final class ResultHandler extends android.os.Handler {
    final CertPasswordActivity activity;

    ResultHandler(CertPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == 1) {
            activity.titleView.setText(activity.resultTitle);
            activity.statusView.setText(activity.resultDetail);
            activity.showResultDialog(activity.resultTitle, RSKSWException.decrypt(""));
        } else if (message.what == 2) {
            activity.titleView.setText(activity.resultTitle);
            activity.statusView.setText(activity.resultDetail);
            // Only code 2 shows resultDetail itself as the dialog message; codes 1 and 3 use fixed
            // text instead.
            activity.showResultDialog(activity.resultTitle, activity.resultDetail);
        } else if (message.what == 3) {
            activity.titleView.setText(activity.resultTitle);
            activity.statusView.setText(activity.resultDetail);
            activity.showResultDialog(activity.resultTitle, StringTable2.decrypt(""));
        }
    }
}
