package com.nortevia.xecure.util;

import android.content.Context;

import com.nortevia.xecure.crypto.CertMgr;

import org.bouncycastle.asn1.x500.RDN;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x500.style.BCStyle;
import org.bouncycastle.asn1.x500.style.IETFUtils;

/**
 * Stand-in for the certificate store's utilities (outside code): the store's set-up in the app's files, and the CN of
 * a distinguished name.
 */
public class XUtil {

    public static void initializeXecureCoreConfig(Context context, boolean debug) {
        CertMgr.getInstance().setStoreDirectory(context.getFilesDir());
    }

    public static String getCNFromRDN(String rdn) {
        RDN[] cn = new X500Name(rdn).getRDNs(BCStyle.CN);
        return cn.length == 0 ? "" : IETFUtils.valueToString(cn[0].getFirst().getValue());
    }
}
