package com.eldelor.coreshield.coremis.core.network.protocol;

import android.content.Context;

import com.eldelor.coreshield.coremis.IPMain;
import com.eldelor.coreshield.coremis.request.IC01;

/**
 * Policy-break report (IC01): the valid_seq of the auth answer and the name of the policy that
 * the device broke, kept in IPMain, from which IC01 reads them.
 */
public class PolicyBreakProtocol extends RequestProtocol {

    public PolicyBreakProtocol(Context context, int validSeq, String validPolicy) {
        super(new IC01(context));
        IPMain ipMain = IPMain.getInstance(context);
        ipMain.setValidSeq(validSeq);
        ipMain.setC02ValidPolicy(validPolicy);
    }
}
