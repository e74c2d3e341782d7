package com.eldelor.wizsign.others;

/**
 * Stand-in for the E2E client's cookie store: the session cookie that the server last set.
 */
public class CookieManager {

    private static final CookieManager INSTANCE = new CookieManager();

    private String cookie;

    public static CookieManager getInstance() {
        return INSTANCE;
    }

    public synchronized String getCookie() {
        return cookie;
    }

    public synchronized void setCookie(String cookie) {
        this.cookie = cookie;
    }
}
