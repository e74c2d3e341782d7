/*
 * Integer status codes. E_NONE (0) means success and E_INVALID_PARAM (1) an invalid argument.
 * Negative values mean a general failure or a connection, timeout, send, receive or host error.
 */
package com.eldelor.coreshield.coremis;

public class MisErrors {
	public static final int E_NONE = 0;
	public static final int E_INVALID_PARAM = 1;
	public static final int E_ETC = -1;
	public static final int E_DISCONNECTED = -100;
	public static final int E_TIME_OUT = -101;
	public static final int E_SEND_TO_SERVER = -102;
	public static final int E_RECV_FROM_SERVER = -103;
	public static final int E_UNKNOWN_HOST = -104;
	public static final int E_NOT_CONNECTED = -105;

}
