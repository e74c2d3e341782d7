/*
 * Wraps the activity's LocationManager: it reports whether the gps and network providers are on
 * and opens the location settings. getLocations registers a one-shot listener on each enabled
 * provider. That listener's first fix goes through toGpsData, which adds a Geocoder address, and
 * then reaches the caller's listener on the main thread.
 */
package com.eldelor.coreshield.corelib.util;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;

import com.eldelor.coreshield.corelib.exposure.CGpsData;
import com.eldelor.coreshield.corelib.exposure.OnGpsResultListener;
import com.eldelor.coreshield.coremis.corelib.util.CLog;

import java.util.List;

/**
 * Location providers' state, one location from each enabled provider, and the location settings.
 */
public class CGps
{
	private Activity m_oActivity;
	private LocationManager m_oLocationManager;

	public CGps(Activity a_oActivity)
	{
		m_oActivity = a_oActivity;
		m_oLocationManager = (LocationManager)a_oActivity.getSystemService(Activity.LOCATION_SERVICE);
	}

	public boolean isGpsOn()
	{
		return m_oLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}

	public boolean isNetworkOn()
	{
		return m_oLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
	}

	/**
	 * Asks each enabled provider (gps, network) for one location; each arrives in
	 * a_oListener.onGpsResult.
	 */
	public void getLocations(final OnGpsResultListener a_oListener)
	{
		for(String sProvider : new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER })
		{
			// Disabled providers are skipped, so when neither provider is on the listener is never
			// called.
			if(!m_oLocationManager.isProviderEnabled(sProvider))
			{
				continue;
			}

			try
			{
				// Zero time and zero distance ask for updates as soon as they are available;
				// callbacks run on the main looper, so the geocoder lookup also runs on the main
				// thread.
				m_oLocationManager.requestLocationUpdates(sProvider, 0, 0, new LocationListener()
				{
					@Override
					public void onLocationChanged(Location a_oLocation)
					{
						// Removing this listener first stops further updates from this provider,
						// so the caller gets about one result per enabled provider.
						m_oLocationManager.removeUpdates(this);
						a_oListener.onGpsResult(toGpsData(a_oLocation));
					}
				}, Looper.getMainLooper());
			}
			catch(SecurityException e)
			{
				// Without location permission the request throws; the error is only logged, and
				// the loop still tries the next provider.
				CLog.e("getLocations : " + e);
			}
		}
	}

	/** Opens the location settings. */
	public void goGpsSetting()
	{
		m_oActivity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
	}

	private CGpsData toGpsData(Location a_oLocation)
	{
		CGpsData oData = new CGpsData();
		oData.m_sType = a_oLocation.getProvider();
		oData.m_dLatitude = a_oLocation.getLatitude();
		oData.m_dLongitude = a_oLocation.getLongitude();

		try
		{
			// Only one address is requested. Its first line becomes m_sAddress, which stays null
			// when the lookup finds nothing or throws.
			List<Address> arrAddress = new Geocoder(m_oActivity).getFromLocation(oData.m_dLatitude, oData.m_dLongitude, 1);
			if(arrAddress != null && arrAddress.size() > 0)
			{
				oData.m_sAddress = arrAddress.get(0).getAddressLine(0);
			}
		}
		catch(Exception e)
		{
			CLog.e("address : " + e);
		}

		return oData;
	}
}
