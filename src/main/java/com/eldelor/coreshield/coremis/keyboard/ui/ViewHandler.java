/*
 * Handler that runs queued requests: message 0 deletes one character and message 1 hides all
 * notice popups. Other message codes are ignored.
 */
package com.eldelor.coreshield.coremis.keyboard.ui;

import android.os.Handler;
import android.os.Message;

class ViewHandler extends Handler {
   final CoreMisView view;

	ViewHandler(CoreMisView thisview) {
		view = thisview;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			view.deleteText();
			break;
		case 1:
			view.m_oCKeyNoticeView.hide();
			break;
		}
	}
	
	
}
