package com.eldelor.coreshield.coremis.core.network.protocol;

import com.eldelor.coreshield.coremis.corelib.n.imp.NBase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A MIS server request built from one of the request classes: the payload holds the request's
 * data under its parameter name, e.g. {"req":{"app_id":...}}, and the method is its URL, e.g.
 * "/if/a01".
 */
abstract class RequestProtocol {

    private static final String CONTENT_TYPE = "text/plain";

    private final NBase mRequest;

    RequestProtocol(NBase request) {
        mRequest = request;
    }

    /**
     * The payload's content type, as SyncHttp sends it.
     */
    public String getReqHeader() {
        return CONTENT_TYPE;
    }

    public String getReqPayload() {
        JSONObject payload = new JSONObject();
        try {
            payload.put(mRequest.getRequestParam(), new JSONObject(mRequest.getRequestData()));
        } catch (JSONException e) {
        }
        return payload.toString();
    }

    public String getReqMethod() {
        return mRequest.getRequestUrl();
    }
}
