package m.client.android.library.core.common;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the hybrid web framework's parameter set (host program): key=value pairs joined by '&'.
 * A value put with an encoding is stored URL-encoded and read back with the same encoding.
 */
public class Parameters {

    private final Map<String, String> params = new LinkedHashMap<String, String>();

    public Parameters() {
    }

    public Parameters(String paramString) {
        if (paramString == null) return;
        for (String pair : paramString.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) params.put(pair.substring(0, eq), pair.substring(eq + 1));
        }
    }

    public void putParam(String key, String value) {
        params.put(key, value);
    }

    public void putParam(String key, String value, String encoding) {
        try {
            params.put(key, URLEncoder.encode(value, encoding));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException(encoding, e);
        }
    }

    public Object getParam(String key) {
        return params.get(key);
    }

    public Object getParam(String key, String encoding) {
        String value = params.get(key);
        try {
            return value == null ? null : URLDecoder.decode(value, encoding);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException(encoding, e);
        }
    }

    public Map<String, String> getParams() {
        return params;
    }

    public String getParamString() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (sb.length() > 0) sb.append('&');
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        return sb.toString();
    }
}
