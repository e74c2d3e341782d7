package com.eldelor.coreshield.coremas;

import org.json.JSONObject;

/**
 * This is a single-method interface, so it can be implemented as a lambda on Java 8 or later.
 */
public interface ICoreMasListener {
    /**
     * 무결성 검증 결과를 받는다.
     *
     * @param json "resultCode"(결과코드)와 "resultMsg"(결과 메시지)
     */
    public void onCoreMasResult(JSONObject json);
}
