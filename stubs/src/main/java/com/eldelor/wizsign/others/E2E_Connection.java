package com.eldelor.wizsign.others;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for the E2E client's HTTP connection: POSTs a form body, with the session cookie, and
 * keeps the cookie that the server sets in CookieManager.
 */
public class E2E_Connection {

    private static final int TIME_OUT = 30 * 1000;

    /**
     * @return the response body
     * @throws IOException on a failed connection or an answer other than 200
     */
    public byte[] request(String url, String body, String cookie) throws IOException {
        HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
        try {
            http.setConnectTimeout(TIME_OUT);
            http.setReadTimeout(TIME_OUT);
            http.setDoOutput(true);
            http.setRequestMethod("POST");
            http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            if (cookie != null) {
                http.setRequestProperty("Cookie", cookie);
            }
            OutputStream out = http.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();

            if (http.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + http.getResponseCode() + " from " + url);
            }
            String setCookie = http.getHeaderField("Set-Cookie");
            if (setCookie != null) {
                CookieManager.getInstance().setCookie(setCookie.split(";", 2)[0]);
            }
            InputStream in = http.getInputStream();
            ByteArrayOutputStream resp = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) > 0) {
                resp.write(buffer, 0, len);
            }
            in.close();
            return resp.toByteArray();
        } finally {
            http.disconnect();
        }
    }
}
