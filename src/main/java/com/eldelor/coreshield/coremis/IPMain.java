/*
 * Holds one process-wide instance that reads a numeric site code from a package-relative
 * properties file and asks FactoryMisSite for the matching LibSiteBase. Other code stores
 * certificate-validation state on it (policy, sequence, key sequence) through plain setters.
 * setKeyValue uses that site's CryptoBase to encrypt an index array into a fixed reordered list,
 * which getKeyValue then hands out. tokenString is the helper that turns the package name into the
 * resource path.
 */
package com.eldelor.coreshield.coremis;

import android.content.Context;

import com.eldelor.coreshield.coremis.corelib.site.imp.LibSiteBase;
import com.eldelor.coreshield.coremis.corelib.util.CLog;
import com.eldelor.coreshield.coremis.corelib.util.CProjectProperties;
import com.eldelor.coreshield.coremis.corelib.util.crypto.CryptoBase;
import com.eldelor.coreshield.coremis.site.FactoryMisSite;

import java.util.ArrayList;
import java.util.StringTokenizer;

public class IPMain {

    /**
     * Instance fields are not synchronized, so concurrent setters and getters can see stale
     * values.
     */
    private String mC02ValidPolicy; // 인증서 검증에 대한 정책 값
    private int mValidSeq = 0;              //인증서 검증 이력
    private String mKeySeq;
    /**
     * Defaults to 1 and keeps that value whenever the properties lookup or parse fails.
     */
    private int mSiteCode = 1;
    private final String PROPERTY_NAME = "project.properties";


    /**
     * volatile makes the double-checked locking in getInstance publish a fully built object.
     */
    private static volatile IPMain mInstance = null;
    private LibSiteBase mLibSiteBase;
    private ArrayList mKeyValueList;


    private IPMain(Context context) {
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("/");

            // Turns the package name into a resource path, e.g. com.eldelor.coreshield.coremis
            // becomes /com/eldelor/coreshield/coremis/project.properties.
            String[] folderpath = tokenString(this.getClass().getPackage().getName(), ".");



            for (int k = 0; k < folderpath.length; k++) {
                sb.append(folderpath[k]);
                sb.append("/");
            }

            sb.append(PROPERTY_NAME);
            CProjectProperties projectProperty = new CProjectProperties(this.getClass());
            // A missing file or a non-numeric value throws here, and the empty catch below leaves
            // mSiteCode at 1.
            mSiteCode = Integer.parseInt(projectProperty.getValue(sb.toString()));
        } catch (Exception e) {
        }
        // Sits outside the try so a LibSiteBase is created even when the properties could not be
        // read.
        mLibSiteBase = FactoryMisSite.createMisSite(context, mSiteCode);
    }

    /**
     * The Context is only used by the first call; later calls return the existing instance and
     * ignore it.
     */
    public static IPMain getInstance(Context c) {
        if (mInstance == null) {
            synchronized (IPMain.class) {
                if (mInstance == null) {
                    mInstance = new IPMain(c);
                }
            }
        }
        return mInstance;
    }

    /**
     * 검증 일련번호를 반환
     */
    public int getValidSeq() { return mValidSeq; }

    public void setValidSeq(int validSeq) { mValidSeq = validSeq; }

    /**
     * 인증서 검증 정책 반환
     */
    public String getC02ValidPolicy() {
        return mC02ValidPolicy;
    }

    public void setC02ValidPolicy(String c02ValidPolicy) {
        mC02ValidPolicy = c02ValidPolicy;
    }




    public String getKeySeq() { return mKeySeq;}

    public void setKeySeq(String keySeq) { mKeySeq = keySeq; }

    public ArrayList getKeyValue() { return mKeyValueList; }

    /**
     * Needs at least 62 entries, or an index past the end throws; the last entry is encrypted
     * three times and the first ten twice. For length 64: 36, last, 10, 26, last, index 62, last
     * gives 76 items, and any length of 63 or more gives length plus 12.
     */
    public void setKeyValue(String[] keyIdxSet) {
        // Clearing the old list also empties any reference a caller got earlier from getKeyValue.
        if (mKeyValueList != null) {
            mKeyValueList.clear();
        }

        CLog.d("IPMain setKeyValue String[] : "+keyIdxSet);
        ArrayList keyValue = new ArrayList();
        int nKeyValuesLen = keyIdxSet.length;

        CryptoBase cryptoNXKey = mLibSiteBase.getCryptoBase();

        // Encrypt the entries in a fixed order, with the last entry inserted between the groups
        for (int i = 0; i < 36; i++) {
            keyValue.add(cryptoNXKey.encryption(keyIdxSet[i]));
        }

        keyValue.add(cryptoNXKey.encryption(keyIdxSet[nKeyValuesLen - 1]));

        for (int i = 0; i < 10; i++) {
            keyValue.add(cryptoNXKey.encryption(keyIdxSet[i]));
        }

        for (int i = 36; i < 62; i++) {
            keyValue.add(cryptoNXKey.encryption(keyIdxSet[i]));
        }

        keyValue.add(cryptoNXKey.encryption(keyIdxSet[nKeyValuesLen - 1]));

        for (int i = 62; i < nKeyValuesLen - 1; i++) {
            keyValue.add(cryptoNXKey.encryption(keyIdxSet[i]));
        }

        keyValue.add(cryptoNXKey.encryption(keyIdxSet[nKeyValuesLen - 1]));
        // The field is replaced only after the whole list is built, so an exception midway leaves
        // it cleared but not reassigned.
        mKeyValueList = keyValue;
    }

    public LibSiteBase getLibSiteBase() { return mLibSiteBase; }


    /**
     * StringTokenizer drops empty tokens, so "a..b" gives [a, b] and an empty string gives a
     * zero-length array.
     */
    public static String[] tokenString(String str, String delimiter) {
        StringTokenizer token = new StringTokenizer(str, delimiter);
        String[] sTokenResult = new String[token.countTokens()];
        int cnt = 0;
        while (token.hasMoreTokens()) {
            sTokenResult[cnt++] = token.nextToken();
        }
        return sTokenResult;
    }
}
