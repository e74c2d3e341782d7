package com.eldelor.coreshield.corelib.exposure;

/**
 * One location that CGps hands to its OnGpsResultListener.
 */
public class CGpsData
{
	/** Provider that gave the location (gps, network). */
	public String m_sType;
	/** Latitude. */
	public double m_dLatitude;
	/** Longitude. */
	public double m_dLongitude;
	/** Address of the location, null when none is found. */
	public String m_sAddress;
}
