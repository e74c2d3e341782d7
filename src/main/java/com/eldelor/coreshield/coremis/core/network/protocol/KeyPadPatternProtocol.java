package com.eldelor.coreshield.coremis.core.network.protocol;

import android.content.Context;

import com.eldelor.coreshield.coremis.request.IC02;

/**
 * Key pattern request (IC02) of the secure keypad: the app and device details.
 */
public class KeyPadPatternProtocol extends RequestProtocol {

    public KeyPadPatternProtocol(Context context) {
        super(new IC02(context));
    }
}
