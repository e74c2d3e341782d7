package com.eldelor.coreshield.coremis;

/**
 * This is a single-method interface, so it can be implemented as a lambda on Java 8 or later.
 */
public interface ICoreMisListener {
    /**
     * 진단 요청 결과를 받는다.
     *
     * @param resultCode 결과코드
     * @param resultMsg  결과 메시지
     */
    public void onCoreMisResult(String resultCode, String resultMsg);
}
