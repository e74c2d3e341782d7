/*
 * Wraps an AlertDialog whose creation, showing and hiding are queued as messages to a
 * DialogHandler built on the main looper. Each create method packs either a builder or progress
 * options into a DialogConfig and sends it as message 1. showDialog and hideDialog send the empty
 * messages 2 and 3. Because all three go through one queue, a show sent after a create is handled
 * after it.
 */
package com.eldelor.coreshield.coremis.corelib.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;

/**
 * A dialog that DialogHandler creates, shows, hides and makes cancelable from the options in a
 * DialogConfig.
 */
public class CDialog {
	/**
	 * isShowing reads this directly and reports false while it is null.
	 */
	AlertDialog mAlertDialog;
	private final Context mContext;
	private final DialogHandler mHandler;

	public CDialog(Context context) {
		mContext = context;
		mHandler = new DialogHandler(this, Looper.getMainLooper(), context);
	}

	public void createNoButtonDialog(String title, String message) {
		create(builder(title, message));
	}

	public void createOneButtonDialog(String title, String message, String button, DialogInterface.OnClickListener listener) {
		create(builder(title, message).setPositiveButton(button, listener));
	}

	public void createTwoButtonDialog(String title, String message, String button1, String button2,
			DialogInterface.OnClickListener listener1, DialogInterface.OnClickListener listener2) {
		create(builder(title, message).setPositiveButton(button1, listener1).setNegativeButton(button2, listener2));
	}

	public void createThreeButtonDialog(String title, String message, String button1, String button2, String button3,
			DialogInterface.OnClickListener listener1, DialogInterface.OnClickListener listener2, DialogInterface.OnClickListener listener3) {
		create(builder(title, message).setPositiveButton(button1, listener1).setNeutralButton(button2, listener2)
				.setNegativeButton(button3, listener3));
	}

	/**
	 * A dialog that lists items; listener gets the index of the one picked.
	 */
	public void createListViewDialog(String title, String[] items, DialogInterface.OnClickListener listener) {
		create(new AlertDialog.Builder(mContext).setTitle(title).setItems(items, listener));
	}

	/**
	 * Carries no builder: the progress flag is set instead, along with the message and style for
	 * the handler to use.
	 */
	public void createProgressDialog(String message, int progressStyle) {
		DialogConfig config = new DialogConfig(this);
		config.progress = true;
		config.message = message;
		config.progressStyle = progressStyle;
		mHandler.sendMessage(mHandler.obtainMessage(1, config));
	}

	public void showDialog() {
		mHandler.sendEmptyMessage(2);
	}

	public void hideDialog() {
		mHandler.sendEmptyMessage(3);
	}

	/**
	 * Reads the dialog directly, so this can still be false just after showDialog, until the
	 * queued message has been handled.
	 */
	public boolean isShowing() {
		return mAlertDialog != null && mAlertDialog.isShowing();
	}

	private AlertDialog.Builder builder(String title, String message) {
		return new AlertDialog.Builder(mContext).setTitle(title).setMessage(message);
	}

	private void create(AlertDialog.Builder builder) {
		DialogConfig config = new DialogConfig(this);
		config.builder = builder;
		mHandler.sendMessage(mHandler.obtainMessage(1, config));
	}
}
