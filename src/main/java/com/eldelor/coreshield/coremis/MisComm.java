/*
 * Process-wide singleton holding state shared by the authentication code. It holds the server URL
 * set by MisAuth.start, plus a sequence number, a dpk string and a bypass flag, exposed through
 * plain setters and getters. It also defines the module name and an external-storage file
 * location.
 */
package com.eldelor.coreshield.coremis;

import android.os.Environment;

public class MisComm {
	public static final String APP_MODULE = "MIS";
	/**
	 * Evaluated once when the class loads, from the external storage directory at that moment.
	 */
	public static final String FILE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/eldelor/COREShield";
	public static final String SAVE_FILE_NAME = "/Info.txt";
    private static MisComm mObject = null;
    private String mUrl;
    private String mAuthToken = "";
    /**
     * Defaults to "B" until setBypass is called.
     */
    private String mBypass = "B";
    private String mDpk = "";
    private int mSeq = 0;

    public static MisComm getInst() {
        if (mObject == null) {
            mObject = new MisComm();
        }
        return mObject;
    }

    public void setSeq(int seq) {
        mSeq = seq;
    }

    public int getSeq() {
        return mSeq;
    }

    public void setDpk(String dpk) {
        mDpk = dpk;
    }

    public String getDpk() {
        return mDpk;
    }

    public void setBypass(String s) {
        mBypass = s;
    }

    public String getBypass() {
        return mBypass;
    }

    public void setUrl(String s) {
        mUrl = s;
    }

    public String getUrl() {
        return mUrl;
    }

}
