package com.eldelor.wizsign.others;

/**
 * Stand-in for the E2E client's cookie store: the one session cookie ("NAME=VALUE") that the
 * server last set, or null.
 */
public class CookieManager {

    private static final CookieManager INSTANCE = new CookieManager();

    private String mCookie;

    public static CookieManager getInstance() {
        return INSTANCE;
    }

    public synchronized String getCookie() {
        return mCookie;
    }

    public synchronized void setCookie(String cookie) {
        mCookie = cookie;
    }
}
