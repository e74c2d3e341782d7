package com.eldelor.coreshield.corelib.test;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.eldelor.coreshield.coremis.corelib.util.CLog;
import com.eldelor.coreshield.coremis.corelib.util.CToast;
import com.eldelor.coreshield.coremis.corelib.util.crypto.dream.CXSIGN;

import kr.go.pridevel.android.ByongMu.R;

/**
 * Test screen that encrypts the entered text with CXSIGN and shows the result.
 */
public class DreamTestActivity extends Activity implements View.OnClickListener
{
	private Context m_oContext;
	
	/** DreamView. */
	private EditText m_oInputString;
	private EditText m_oEncryptionResult;

	/** (non-Javadoc). @see android.app.Activity#onCreate(android.os.Bundle) */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dream_test);

		m_oContext = this;
		
		// Get DreamView View 
		final Button buttonEncryption = (Button)findViewById(R.id.Encryption);
		buttonEncryption.setOnClickListener(this);
		
		// m_oInputString
		m_oInputString = (EditText)findViewById(R.id.input_string);
		// m_oEncryptionResult
		m_oEncryptionResult = (EditText)findViewById(R.id.EncryptionResult);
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
		case R.id.Encryption:
			String sInput = m_oInputString.getText().toString();
			
			// Empty input is rejected with a toast before any CXSIGN is created.
			if(sInput == null || sInput.length() <= 0)
			{
				CToast.getInstance(m_oContext).showToast("암호화에 필요한 문자열을 입력 해주세요");
				return;
			}
			
			// Dream암호화
			CXSIGN oXSIGN = new CXSIGN();
			// Any exception is only printed. Because setText runs after encryption returns, a
			// failure leaves both fields as they were.
			try
			{
				String sEnc = oXSIGN.encryption(sInput);
				m_oEncryptionResult.setText(sEnc);
				CLog.i("sEnc = " + sEnc);

				// The input is cleared only on success, so a failed attempt can be retried with
				// the same text.
				m_oInputString.setText("");
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			break;
		}
	}
}
