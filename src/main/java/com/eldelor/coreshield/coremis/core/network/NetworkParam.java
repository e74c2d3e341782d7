/*
 * Holds string constants naming request and response fields. These cover the result code and
 * message, app identity and version, policy and blacklist entries, device model, manufacturer and
 * OS version, the valid sequence and policy, and pattern values.
 */
package com.eldelor.coreshield.coremis.core.network;

public class NetworkParam {
    public static final String RESULT_CODE              = "resultCode";
    public static final String RESULT_MSG               = "resultMsg";
    public static final String MIS_VERSION              = "mis_version";
    public static final String APP_ID                   = "app_id";
    public static final String APP_VERSION              = "app_version";
    public static final String POLICY_BLACKLIST_APP     = "policy_blacklist_app";
    public static final String POLICY_BLACKLIST_DEVICE  = "policy_blacklist_device";
    public static final String POLICY_VALID_DEVICE      = "policy_valid_device";
    public static final String POLICY_VIRTUAL_DEVICE    = "policy_virtual_device";
    public static final String DEVICE_MODEL             = "device_model";
    public static final String DEVICE_MANUFACTURER      = "device_manufacturer";
    public static final String OS_VERSION               = "os_version";
    public static final String BLACKLIST_APP            = "blacklist_app";
    public static final String BLACKLIST_DEVICE         = "blacklist_device";
    public static final String VALID_SEQ                = "valid_seq";
    public static final String VALID_POLICY             = "valid_policy";
    public static final String PATTERN                  = "pattern";
    public static final String PATTERN_ROOT             = "pattern_root";

    /**
     * These are short values rather than field names: REQ is req, and N and Y are the single
     * letters n and y.
     */
    public static final String REQ                      = "req";
    public static final String N                        = "n";
    public static final String Y                        = "y";

    /**
     * Names for a key's sequence number and value, kept apart from the policy keys above.
     */
    public static final String KEY_SEQ                  = "key_seq";
    public static final String KEY_VALUE                = "key_value";

    public static final String VALUE                    = "value";
}
