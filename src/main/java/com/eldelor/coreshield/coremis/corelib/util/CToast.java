package com.eldelor.coreshield.coremis.corelib.util;

/**
 * Toasts shown through a ToastHandler, which skips a message repeated within a second.
 */
public class CToast {
}
