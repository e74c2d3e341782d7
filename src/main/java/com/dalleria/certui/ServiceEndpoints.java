package com.dalleria.certui;

/** The channel-encryption service's addresses (ServerConfig's encryption server, on this machine) and the E2 half of a bio-PIN password. */
final class ServiceEndpoints {
    static String sidUrl = "http://localhost:" + ServerConfig.encSvrPort + "/sid";
    static String certUrl = "http://localhost:" + ServerConfig.encSvrPort + "/cert";
    static String encUrl = "http://localhost:" + ServerConfig.encSvrPort + "/enc";

    // E2 is the half of the bio-PIN key that the service keeps for the user; no such service issues one here
    static String getE2() {
        return "";
    }
}
