package com.dalleria.certui;

import com.dalleria.ksw.RSKSWUtils;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** The channel session's HTTP client: posts a named value to a URL and hands back the answer's text ("" when it fails). */
final class HttpNetwork {
    String send(String url, String name, String value) {
        try {
            HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
            http.setDoOutput(true);
            http.setRequestMethod("POST");
            try (OutputStream out = http.getOutputStream()) {
                out.write((name + value).getBytes("UTF-8"));
            }
            try (InputStream in = http.getInputStream()) {
                return new String(RSKSWUtils.readStream(in), "UTF-8");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
