/*
 * Receives the request code given to CoreMis.show, along with a result code and message.
 */
package com.eldelor.coreshield.coremis.keyboard;

public interface OnCoreMisStateListener {
	void OnCoreMisState(int requestCode, String resultCode, String resultMsg);
}
