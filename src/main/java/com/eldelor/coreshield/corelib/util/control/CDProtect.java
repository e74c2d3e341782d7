package com.eldelor.coreshield.corelib.util.control;

import android.app.Activity;
import android.app.admin.DeviceAdminReceiver;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * Device protection policy: the app's device admin receiver, and the request that makes it the
 * device's admin.
 */
public class CDProtect
{
	private ComponentName m_oAdmin;

	public CDProtect(Context a_oContext, Class<? extends DeviceAdminReceiver> a_oReceiver)
	{
		m_oAdmin = new ComponentName(a_oContext, a_oReceiver);
	}

	/**
	 * Asks the user to activate the device admin; the answer comes back to a_oActivity's
	 * onActivityResult with a_nRequestCode.
	 */
	public void goDeviceAdmin(Activity a_oActivity, int a_nRequestCode)
	{
		Intent oIntent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
		oIntent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, m_oAdmin);
		a_oActivity.startActivityForResult(oIntent, a_nRequestCode);
	}
}
