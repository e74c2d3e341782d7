/*
 * Callback for key presses in the keypad view; CoreMisActivity implements it.
 */
package com.eldelor.coreshield.coremis.keyboard;

import android.view.View;

public interface OnCoreMisListener {
	void onKeyClick(View v);
}
