/*
 * Entry points for sending authentication, key pad pattern and policy break requests.
 */
package com.eldelor.coreshield.coremis.core.network;

import android.content.Context;

public interface INetworkManager {
    void reqAuth(Context context);
    void reqKeyPadPattern(Context context);
    void policyBreak(Context context, int validSeq, String validPolicy);
}
