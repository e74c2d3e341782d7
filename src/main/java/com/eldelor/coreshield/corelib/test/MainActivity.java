/*
 * Serves as the entry screen of the test app, opening either the device-admin request or one of
 * the test activities. onCreate builds a CDProtect for CDeviceAdminReceiver and registers this
 * activity as the click listener for all ten buttons; onClick then dispatches on the view id.
 * InfoBtn hands the activity and request code 1 to goDeviceAdmin, and each other button starts one
 * test activity through an explicit Intent. onActivityResult and onDestroy only call the
 * superclass.
 */
package com.eldelor.coreshield.corelib.test;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;

import com.eldelor.coreshield.corelib.util.control.CDProtect;

import m.client.push.library.R;

public class MainActivity extends Activity implements View.OnClickListener
{
	
	/**
	 * Request code 1, passed to goDeviceAdmin so a returning result can be matched to that
	 * request.
	 */
	final private int REQUEST_ENABLE = 1;
	
	/**
	 * 사용자 정의 단말현호 특징 관리 객체
	 */
	CDProtect m_oDeviceProtectPolicy = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_corelib_test);
		
		// Created before the listeners are set, so a click on InfoBtn finds it non-null.
		m_oDeviceProtectPolicy =  new CDProtect(this, CDeviceAdminReceiver.class);
		
		
        Button InfoBtn = (Button) findViewById(R.id.InfoBtn);
        InfoBtn.setOnClickListener(this);
        Button TestBtn = (Button) findViewById(R.id.TestBtn);
        TestBtn.setOnClickListener(this);
        Button DialogTestBtn = (Button) findViewById(R.id.DialogTestBtn);
        DialogTestBtn.setOnClickListener(this);
        Button UtilTestBtn = (Button) findViewById(R.id.UtilTestBtn);
        UtilTestBtn.setOnClickListener(this);
        Button DreamTestBtn = (Button) findViewById(R.id.DreamTestBtn);
        DreamTestBtn.setOnClickListener(this);
        Button EldeLorTestBtn = (Button) findViewById(R.id.EldeLorTestBtn);
        EldeLorTestBtn.setOnClickListener(this);
        Button GpsTestBtn = (Button) findViewById(R.id.GpsTestBtn);
        GpsTestBtn.setOnClickListener(this);
        Button AppControlTestBtn = (Button) findViewById(R.id.AppControlTestBtn);
        AppControlTestBtn.setOnClickListener(this);
        Button CProjectPropertiesTestBtn = (Button) findViewById(R.id.CProjectPropertiesTestBtn);
        CProjectPropertiesTestBtn.setOnClickListener(this);
        Button CConfigPropertiesTestBtn = (Button) findViewById(R.id.CConfigPropertiesTestBtn);
        CConfigPropertiesTestBtn.setOnClickListener(this);
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_about, menu);
		return true;
	}

	@Override
	public void onClick(View v)
	{
		// Each case fills this with a fresh explicit Intent naming its target class; InfoBtn
		// leaves it unused.
		Intent intent;
		switch (v.getId())
		{
			case R.id.InfoBtn:
				// The activity itself is passed so the device-admin request is started from this
				// screen with REQUEST_ENABLE.
				m_oDeviceProtectPolicy.goDeviceAdmin(this, REQUEST_ENABLE);
				break;
				
			case R.id.TestBtn:
				intent = new Intent();
				intent.setClass(this, TestActivity.class);
				startActivity(intent);
				break;
				
			case R.id.DialogTestBtn:
				intent = new Intent();
				intent.setClass(this, CDialogTestActivity.class);
				startActivity(intent);
				break;
				
			// The util button opens the KISA random-number and SEED test screen.
			case R.id.UtilTestBtn:
				intent = new Intent();
				intent.setClass(this, KisaTestActivity.class);
				startActivity(intent);
				break;
				
			case R.id.DreamTestBtn:
				intent = new Intent();
				intent.setClass(this, DreamTestActivity.class);
				startActivity(intent);
				break;
				
			case R.id.EldeLorTestBtn:
				intent = new Intent();
				intent.setClass(this, EldeLorTestActivity.class);
				startActivity(intent);
				break;
				
			case R.id.GpsTestBtn:
				intent = new Intent();
				intent.setClass(this, GpsTestActivity.class);
				startActivity(intent);
				break;
				
			case R.id.AppControlTestBtn:
				intent = new Intent();
				intent.setClass(this, CAppControlTestActivity.class);
				startActivity(intent);
				break;
				
			case R.id.CProjectPropertiesTestBtn:
				intent = new Intent();
				intent.setClass(this, ProjectPropertiesTestActivity.class);
				startActivity(intent);
				break;
				
			case R.id.CConfigPropertiesTestBtn:
				intent = new Intent();
				intent.setClass(this, ConfigPropertiesTestActivity.class);
				startActivity(intent);
				break;
		}
	}
	
	/**
	 * Only forwards to the superclass, so results for REQUEST_ENABLE are not read in this class.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
	}
	
}
