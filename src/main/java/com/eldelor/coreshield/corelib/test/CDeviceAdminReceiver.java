package com.eldelor.coreshield.corelib.test;

import android.app.admin.DeviceAdminReceiver;

/**
 * The test app's device admin (res/xml/device_admin.xml), which CDProtect asks the user to
 * activate.
 */
public class CDeviceAdminReceiver extends DeviceAdminReceiver
{
}
