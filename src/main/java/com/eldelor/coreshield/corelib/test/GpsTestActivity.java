package com.eldelor.coreshield.corelib.test;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import kr.go.pridevel.android.ByongMu.R;

import com.eldelor.coreshield.corelib.exposure.CGpsData;
import com.eldelor.coreshield.corelib.exposure.OnGpsResultListener;
import com.eldelor.coreshield.corelib.util.CGps;
import com.eldelor.coreshield.coremis.corelib.util.CLog;

/**
 * Test screen for CGps. It shows provider on/off state and the fields of each CGpsData passed to
 * onGpsResult.
 */
public class GpsTestActivity extends Activity implements View.OnClickListener, OnGpsResultListener
{
	/** TextView LocationSetting. */
	private TextView m_oLocationSetting;
	/** TextView LocationResult. */
	private TextView m_oLocationResult;
	/** m_oGps. */
	private CGps m_oGps;
	
	/** (non-Javadoc). @see android.app.Activity#onCreate(android.os.Bundle) */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gps_test);

		// Get GpsTest View 
		m_oLocationSetting = (TextView)findViewById(R.id.location_setting);
		m_oLocationResult = (TextView)findViewById(R.id.location_result);
		final Button buttonGetLocations = (Button)findViewById(R.id.get_locations);
		buttonGetLocations.setOnClickListener(this);
		
		final Button buttonGoGpsSetting = (Button)findViewById(R.id.go_gps_setting);
		buttonGoGpsSetting.setOnClickListener(this);
		
		// Set GPS
		m_oGps = new CGps(this);
	}

	/** (non-Javadoc). @see android.app.Activity#onCreateOptionsMenu(android.view.Menu) */
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_about, menu);
        return true;
	}

	/** (non-Javadoc). @see android.app.Activity#onResume() */
	@Override
	protected void onResume()
	{
		super.onResume();
		
		// Read in onResume rather than onCreate, so the state refreshes after returning from the
		// settings screen opened by go_gps_setting.
		String sSetting = "bIsGps = " + m_oGps.isGpsOn() + "\nbNetworkOn = " + m_oGps.isNetworkOn();
		m_oLocationSetting.setText(sSetting);
	}

	/** (non-Javadoc). @see android.view.View.OnClickListener#onClick(android.view.View) */
	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
		case R.id.get_locations:
			// Passes this activity as the listener, so results arrive in onGpsResult.
			m_oGps.getLocations(this);
			break;
			
		case R.id.go_gps_setting:
			m_oGps.goGpsSetting();
			break;
			
		default:
			break;
		}
	}

	/** (non-Javadoc). @see com.eldelor.coreshield.corelib.exposure.OnGpsResultListener#onGpsResult(com.eldelor.coreshield.corelib.exposure.CGpsData) */
	@Override
	public void onGpsResult(final CGpsData a_oGpsData)
	{
		// Logging runs on the calling thread. a_oGpsData is final so the Runnable below can read
		// it.
		CLog.i("a_oGpsData.m_sType = " + a_oGpsData.m_sType);
		CLog.i("a_oGpsData.m_dLatitude = " + a_oGpsData.m_dLatitude);
		CLog.i("a_oGpsData.m_dLongitude = " + a_oGpsData.m_dLongitude);
		CLog.i("a_oGpsData.m_sAddress = " + a_oGpsData.m_sAddress);

		// The callback thread is not assumed to be the UI thread, so the TextView is updated
		// through runOnUiThread.
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				String sResult =
						"m_sType = " + a_oGpsData.m_sType +
						"\nm_dLatitude = " + a_oGpsData.m_dLatitude +
						"\nm_dLongitude = " + a_oGpsData.m_dLongitude +
						"\nm_sAddress = " + a_oGpsData.m_sAddress;
			
				m_oLocationResult.setText(sResult);
			}
		});
	}
	
}
