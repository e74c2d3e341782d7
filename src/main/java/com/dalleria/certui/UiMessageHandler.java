/*
 * Handler for the progress screen. Message 1 shows the trimmed message as a long toast, and
 * message 33 shows the progress view, disables the confirm button and starts AutoPollTask on a new
 * thread. Message 44 hides the progress view, and message 55 forwards to -1, which shows the title
 * and message.
 */
package com.dalleria.certui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

final class UiMessageHandler extends Handler {
   final ProgressActivity activity;

   UiMessageHandler(ProgressActivity progressActivity) {
      this.activity = progressActivity;
   }

   public void handleMessage(Message msg) {
      if (msg.what == 1) {
         Toast.makeText(activity, activity.message.trim(), Toast.LENGTH_LONG).show();
      } else if (msg.what == 33) {
         activity.progressView.setVisibility(View.VISIBLE);
         // Disabling the button before starting the thread stops a second tap from starting
         // another polling thread.
         activity.confirmButton.setEnabled(false);
         new Thread(new AutoPollTask(activity)).start();
      } else if (msg.what == 55) {
         activity.handler.sendEmptyMessage(-1);
      } else if (msg.what == 44) {
         activity.progressView.setVisibility(View.GONE);
      } else if (msg.what == -1) {
         activity.showMessage(activity.title, activity.message);
      }
   }
}
