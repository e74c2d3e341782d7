/*
 * Holds string constants naming data fields for request, device info and result entries. As static
 * final Strings they are inlined at compile time, so a changed value reaches only callers that are
 * recompiled.
 */
package com.eldelor.coreshield.coremis;

public class MisParam {

	/* DATA */
	public static final String B = "B";
	public static final String E = "E";
	public static final String DATA = "data";
	public static final String BYPASS = "bypass";
	public static final String APP_MODULE = "appModule";
	public static final String APP_VERSION = "appVersion";
	public static final String APP_MODULE_VERSION = "appModuleVersion";
	public static final String TOKEN = "token";
	public static final String APP_FILE_HASH = "appFileHash";
	public static final String APP_AUTH_TOKEN = "appAuthToken";
	public static final String APP_ID = "appId";
	/**
	 * The key text is appDetectResultCode, not the constant's name; DETAIL likewise holds
	 * appDetectResultDetail.
	 */
	public static final String DETECT_RESULT = "appDetectResultCode";
	public static final String DETAIL = "appDetectResultDetail";
	
	public static final String DEVICE_INFO = "deviceInfo";
	public static final String UDID = "udid";
	public static final String OS = "os";
	public static final String OS_VERSION = "osVersion";
	public static final String MANUFACTURER = "manufacturer";
	public static final String MODEL = "model";
	public static final String MODULE_USE = "moduleUse";
	public static final String MODULE_DETECT = "moduleDetect";
	public static final String NAME = "name";
	
	/**
	 * A MisResultCode value held under this key can be turned into its message text by
	 * MisResultMsg.getResultMsg.
	 */
	public static final String RESULT_CODE = "resultCode";
	public static final String RESULT_MSG = "resultMsg";
	
	
}
