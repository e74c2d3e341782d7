package com.dalleria.certui;

/** The channel-encryption service's addresses (none is set here) and the E2 half of a bio-PIN password. */
final class ServiceEndpoints {
    static String sidUrl = "";
    static String certUrl = "";
    static String encUrl = "";

    // E2 is the half of the bio-PIN key that the service keeps for the user; no such service issues one here
    static String getE2() {
        return "";
    }
}
