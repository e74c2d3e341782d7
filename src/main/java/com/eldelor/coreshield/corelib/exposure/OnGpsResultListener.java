package com.eldelor.coreshield.corelib.exposure;

/**
 * Receives each location that CGps.getLocations finds.
 */
public interface OnGpsResultListener
{
	void onGpsResult(CGpsData a_oGpsData);
}
