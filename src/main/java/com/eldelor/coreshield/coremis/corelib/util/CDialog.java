package com.eldelor.coreshield.coremis.corelib.util;

import android.app.AlertDialog;

/**
 * A dialog that DialogHandler creates, shows, hides and makes cancelable from the options in a
 * DialogConfig.
 */
public class CDialog {
	AlertDialog mAlertDialog;
}
