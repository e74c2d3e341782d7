package com.dalleria.certui;

/**
 * Shared constants: four signature type codes and host and port pairs for several servers.
 */
public interface ServerConfig {

    /**
     * SignHandler compares signType against these four codes; a value outside 1 to 4 produces no
     * signature.
     */
    int TYPE_KOSCOM_SIGN = 1;
    int TYPE_KOSCOM_SIGN_BRIEF = 2;
    int TYPE_CMS_SIGN = 3;
    int TYPE_BRIEF_SIGN = 4;






    String RAIP = "";
    int RAPort = 19610;

    String verifySvrIP = "";
    int verifySvrPort = 9000;

    String crlSvrIP = "";
    int crlSvrPort = 9500;

    String encSvrIP = "";
    int encSvrPort = 9600;

    String relaySvrIP1 = "";
    int relaySvrPort1 = 9500;

    String relaySvrIP2 = "";
    int relaySvrPort2 = 9500;

    byte SignMsg = 0x10;
}
