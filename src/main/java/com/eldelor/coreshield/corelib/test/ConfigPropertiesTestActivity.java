package com.eldelor.coreshield.corelib.test;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import kr.go.pridevel.android.ByongMu.R;

import com.eldelor.coreshield.coremis.corelib.util.CConfigProperties;
import com.eldelor.coreshield.coremis.corelib.util.CToast;

/** CConfigPropertiesTest. */
public class ConfigPropertiesTestActivity extends Activity implements View.OnClickListener
{
	private Context m_oContext;
	
	private CConfigProperties m_oCConfigProperties;
	
	/** m_oInputString. */
	private EditText m_oInputString;
	/** m_oEncStringresult. */
	private EditText m_oEncStringresult;
	/** m_oGetvalueresult. */
	private EditText m_oGetvalueresult;

	/** (non-Javadoc). @see android.app.Activity#onCreate(android.os.Bundle) */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_config_properties_test);

		m_oContext = this;
		
		// m_oInputString
		m_oInputString = (EditText)findViewById(R.id.input_string);
		// m_oEncStringresult
		m_oEncStringresult = (EditText)findViewById(R.id.EncStringresult);
		// m_oGetvalueresult
		m_oGetvalueresult = (EditText)findViewById(R.id.Getvalueresult);
		
		// Get CConfigTest View 
		final Button buttonCopyConfig = (Button)findViewById(R.id.CopyConfig);
		buttonCopyConfig.setOnClickListener(this);
		final Button buttonEncString = (Button)findViewById(R.id.EncString);
		buttonEncString.setOnClickListener(this);
		final Button buttonGetvalue = (Button)findViewById(R.id.Getvalue);
		buttonGetvalue.setOnClickListener(this);
		
        // Created after the listeners are set. Clicks cannot arrive before onCreate returns, so
        // this order is harmless.
        m_oCConfigProperties = new CConfigProperties(this);
        
        // Prefills the input with a sample value for the EncString button.
        m_oInputString.setText("https://mdm.example");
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
		switch(v.getId())
		{
		case R.id.CopyConfig:
			// Copies only when no config exists, so this button never overwrites an existing
			// config.
			if(!m_oCConfigProperties.isExistConfig())
			{
				m_oCConfigProperties.copyConfig();
			}
			break;
			
		case R.id.EncString:
			String sInput = m_oInputString.getText().toString();
			
			// Empty input shows a toast and returns before anything is encrypted.
			if(sInput == null || sInput.length() <= 0)
			{
				CToast.getInstance(m_oContext).showToast("문자열을 입력 해주세요");
				return;
			}
			
			// 암호화의 결과값
			String sEncResult = m_oCConfigProperties.encryptPropertiesString(sInput);
			m_oEncStringresult.setText(sEncResult);
			// The input is cleared only after the encrypted result has been shown.
			m_oInputString.setText("");
			break;
			
		case R.id.Getvalue:
			// getValue is called only when the config exists. Otherwise a fixed message goes into
			// the result field.
			String sResult = (m_oCConfigProperties.isExistConfig()) ? m_oCConfigProperties.getValue() : "파일이 없음";
			m_oGetvalueresult.setText(sResult);
			break;

		default:
			break;
		}
	}
}
