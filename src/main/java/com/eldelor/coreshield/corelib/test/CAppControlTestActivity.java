package com.eldelor.coreshield.corelib.test;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;

import kr.go.pridevel.android.ByongMu.R;

import com.eldelor.coreshield.corelib.util.control.CAControl;

/**
 * Test screen with one button per CAControl call. Every button shares this activity as its click
 * listener, and onClick tells them apart by view id.
 */
public class CAppControlTestActivity extends Activity implements View.OnClickListener
{
	/** Context. */
	private Context m_oContext;
	
	/** CAControl. */
	private CAControl m_oCaControl;
	
	/** (non-Javadoc). @see android.app.Activity#onCreate(android.os.Bundle) */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The layout must be set before the findViewById calls below. Otherwise they return null
		// and setOnClickListener throws.
		setContentView(R.layout.activity_control_test);

		// Set Context
		m_oContext = this;

		// Set CAControl
		m_oCaControl = new CAControl(this);

		// Get CAppControlTest View
		Button oDisableBrowser = (Button)findViewById(R.id.disable_browser);
		oDisableBrowser.setOnClickListener(this);

		// Get CAppControlTest View
		Button oDisableAppstore = (Button)findViewById(R.id.disable_appstore);
		oDisableAppstore.setOnClickListener(this);

		// Get CAppControlTest View
		Button oDisableCamera = (Button)findViewById(R.id.disable_camera);
		oDisableCamera.setOnClickListener(this);

		// Get CAppControlTest View
		Button oDisableVoicerecord = (Button)findViewById(R.id.disable_voicerecord);
		oDisableVoicerecord.setOnClickListener(this);

		// Get CAppControlTest View
		Button oStop = (Button)findViewById(R.id.stop);
		oStop.setOnClickListener(this);
	}

	/** (non-Javadoc). @see android.app.Activity#onCreateOptionsMenu(android.view.Menu) */
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_about, menu);
        return true;
	}

	/** (non-Javadoc). @see android.view.View.OnClickListener#onClick(android.view.View) */
	@Override
	public void onClick(View v)
	{
		// Ids not listed here fall through and do nothing. Each disable call gets a fixed test
		// string.
		switch(v.getId())
		{
		case R.id.disable_browser:
			m_oCaControl.disableBrowser("Browser Test");
			break;
			
		case R.id.disable_appstore:
			m_oCaControl.disableAppStore("AppStore Test");
			break;
			
		case R.id.disable_camera:
			m_oCaControl.disableCamera("Camera Test");
			break;
			
		case R.id.disable_voicerecord:
			m_oCaControl.disableVoiceRecord("VoiceRecord Test");
			break;
			
		case R.id.stop:
			// Runs on the same CAControl instance that the disable buttons use.
			m_oCaControl.stop();
			break;
		}
	}
}
