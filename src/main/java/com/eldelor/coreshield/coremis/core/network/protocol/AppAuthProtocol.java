package com.eldelor.coreshield.coremis.core.network.protocol;

import android.content.Context;

import com.eldelor.coreshield.coremis.request.IA01;

/**
 * App auth request (IA01): the app and device details, answered with the device policy.
 */
public class AppAuthProtocol extends RequestProtocol {

    public AppAuthProtocol(Context context) {
        super(new IA01(context));
    }
}
