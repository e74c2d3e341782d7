/*
 * Handles message 1 for BaseDialog on the looper of the thread that built it: shows the dialog's
 * message, then finishes the activity at once.
 */
package com.dalleria.certui;

import android.os.Handler;
import android.os.Message;

import com.dalleria.crypto.KSNet;
import com.dalleria.crypto.KSSha1;

final class BaseDialogHandler extends Handler {
	final BaseDialog dialog;

	BaseDialogHandler(BaseDialog baseDialog) {
		this.dialog = baseDialog;
	}

	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			dialog.showMessage(KSSha1.decode(""), KSNet.decode(""));

			dialog.finish();
		}
	}

}
