package com.eldelor.wizsign.others;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the E2E client's HTTP connection: GET, or POST of a form body, with the session
 * cookie; a cookie that the server sets is kept in CookieManager.
 */
public class E2E_Connection {

    /**
     * @param body the form body to POST, or null to GET
     * @return the answer's body
     * @throws IOException when the server cannot be reached or does not answer 200
     */
    public byte[] request(String url, String body, String cookie) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (cookie != null) {
                connection.setRequestProperty("Cookie", cookie);
            }
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException(url + " answered " + connection.getResponseCode());
            }
            String setCookie = connection.getHeaderField("Set-Cookie");
            if (setCookie != null) {
                CookieManager.getInstance().setCookie(setCookie.split(";", 2)[0]);
            }
            try (InputStream in = connection.getInputStream()) {
                return in.readAllBytes();
            }
        } finally {
            connection.disconnect();
        }
    }
}
