package com.eldelor.coreshield.corelib.test;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.eldelor.coreshield.coremis.corelib.util.CLog;
import com.eldelor.coreshield.coremis.corelib.util.CString;
import com.eldelor.coreshield.coremis.corelib.util.CToast;
import com.eldelor.coreshield.coremis.corelib.util.control.CDIntegrity;
import com.eldelor.coreshield.coremis.corelib.util.crypto.eldelor.CKSignE2E;
import com.eldelor.coreshield.corelib.util.crypto.eldelor.CKSignFileCrypto;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import kr.go.pridevel.android.ByongMu.R;

/**
 * Test screen for EldeLor string and file encryption and for the CKSignE2E request.
 */
public class EldeLorTestActivity extends Activity implements View.OnClickListener
{
	/** m_oInputString. */
	private EditText m_oInputString;
	/** m_oResult. */
	private EditText m_oResult;
	/** e2eView. */
	private EditText m_oE2eSendstring, m_oE2eResult;
	private Activity m_oActivity;
	private String m_sE2EResult;

	/** (non-Javadoc). @see android.app.Activity#onCreate(android.os.Bundle) */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_k_sign_test);

		// m_oInputString
		m_oInputString = (EditText)findViewById(R.id.input_string);
		// m_oResult
		m_oResult = (EditText)findViewById(R.id.result);
		// m_oE2eSendstring
		m_oE2eSendstring = (EditText)findViewById(R.id.e2e_sendstring);
		// m_oE2eResult
		m_oE2eResult = (EditText)findViewById(R.id.e2eresult);

		// Get EldeLor View 
		final Button buttonMSign = (Button)findViewById(R.id.mSign);
		buttonMSign.setOnClickListener(this);
		final Button buttonDirectFile = (Button)findViewById(R.id.DirectFile);
		buttonDirectFile.setOnClickListener(this);
		final Button buttonE2EMessage = (Button)findViewById(R.id.e2eMessage);
		buttonE2EMessage.setOnClickListener(this);

		m_oActivity = this;
	}

	/** (non-Javadoc). @see android.view.View.OnClickListener#onClick(android.view.View) */
	@Override
	public void onClick(View v)
	{
		// Build source and destination file names from the current time
		String sBasePath = Environment.getExternalStorageDirectory() + "/";
		// Names are built from the current time to the second, with an AM/PM marker. The source is
		// "<time>.txt" and the output "<time>_out.txt" in the external storage root, so two clicks
		// in the same second reuse the same names.
		String sFileTime = new CString().convertStringFromTime(System.currentTimeMillis(), "yyyy-MM-dd a hh-mm-ss");
		String sSrcFileName = sBasePath + sFileTime + ".txt";
		String sDestFileName = sBasePath + sFileTime + "_out.txt";
		
		// Get APK hash
		CDIntegrity oCDIntegrity = new CDIntegrity(this);
		// Computed on every click, including clicks that return early. The same hash goes to both
		// fileEncryption and fileDecryption.
		String sCheckSum = oCDIntegrity.getApkHash();
		
		CKSignFileCrypto oCrypt = new CKSignFileCrypto(this);
		
		String sInput;
		boolean bEncrypted;
		byte[] baSource;
		String sResult;
		String sDecResult;

		switch(v.getId())
		{
		case R.id.mSign:
			sInput = m_oInputString.getText().toString();
			if(sInput == null || sInput.length() <= 0)
			{
				CToast.getInstance(m_oActivity).showToast("입력된 문자가 없습니다.");
				return;
			}
			// TYPE_STRING passes the entered text itself. The DirectFile case passes TYPE_FILE
			// together with a file path.
			bEncrypted = oCrypt.fileEncryption(CKSignFileCrypto.TYPE_STRING, sCheckSum, sInput, sDestFileName);

			sResult = "문자열 암호화 \n 암호화 파일 : " + sDestFileName;
			// Decryption runs only when fileEncryption returned true. Otherwise the whole result
			// is replaced by the failure message.
			if(bEncrypted)
			{
				baSource = oCrypt.fileDecryption(sCheckSum, sDestFileName);
				// The bytes are decoded with the platform default charset.
				sDecResult = new String(baSource);
				sResult = sResult + "\n 복호화 결과 : " + sDecResult;
			}
			else
			{
				sResult = "암호화에 실패 하였습니다.";
			}
			
			m_oInputString.setText("");
			m_oResult.setText(sResult);
			break;

		case R.id.DirectFile:
			sInput = m_oInputString.getText().toString();

			if(sInput == null || sInput.length() <= 0)
			{
				CToast.getInstance(m_oActivity).showToast("입력된 문자가 없습니다.");
				return;
			}
			
			boolean bDirectFile = false;
			sResult = "";
			File oFile = new File(sSrcFileName);
		    FileOutputStream oFOS = null;
		    try
		    {
		    	CLog.i("sSrcFileName = " + sSrcFileName);
		    	CLog.i("sInput = " + sInput);
		    	CLog.i("oFile.exists() = " + oFile.exists());
		        if(!oFile.exists())
		        {
		        	oFile.createNewFile();
		        }

		        oFOS = new FileOutputStream(sSrcFileName);
		        // Written as EUC-KR bytes before fileEncryption reads sSrcFileName.
		        oFOS.write(sInput.getBytes("euc-kr"));
		        bDirectFile = oCrypt.fileEncryption(CKSignFileCrypto.TYPE_FILE, sCheckSum, sSrcFileName, sDestFileName);

				sResult = "파일 암호화 \n 원본 파일은 : "+sSrcFileName+"\n 암호화 파일 : " + sDestFileName;
		    }
		    catch(Exception e)
		    {
		    	e.printStackTrace();
		    }
		    finally
		    {
				try
				{
					// Closed in finally so the stream is released even when writing or encryption
					// throws.
					if(oFOS != null) oFOS.close();
				}
				catch(IOException e)
				{
					e.printStackTrace();
				}
		    }
		    
			// bDirectFile stays false on any exception, so the failure message is shown.
			if(bDirectFile)
			{
				baSource = oCrypt.fileDecryption(sCheckSum, sDestFileName);
				sDecResult = new String(baSource);
				sResult = sResult + "\n 복호화 결과 : " + sDecResult;
			}
			else
			{
				sResult = "암호화에 실패 하였습니다.";
			}

			m_oInputString.setText("");
			m_oResult.setText(sResult);
			break;

		case R.id.e2eMessage:
			// final so the worker Runnable can capture it.
			final String sE2eSendString = m_oE2eSendstring.getText().toString();
			
			if(sE2eSendString == null || sE2eSendString.length() <= 0)
			{
				CToast.getInstance(m_oActivity).showToast("입력된 문자가 없습니다.");
				return;
			}
			
			// CKSignE2E 요청은 별도 스레드에서 수행
			new Thread(new Runnable()
			{
				@Override
				public void run()
				{
					// Runs off the main thread, since Android throws NetworkOnMainThreadException
					// for network access there.
					CKSignE2E oE2E = new CKSignE2E();
					
					// Preset to the failure message, so it is still shown if the request throws.
					m_sE2EResult = "암호화에 실패 하였습니다.";
					try
					{
						String sSessionUrl = "http://mdm.example/Sample.php";
						String sDataUrl = "http://mdm.example/Data.php";

						m_sE2EResult = oE2E.request(sSessionUrl, sDataUrl, sE2eSendString);
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
					
					// Views may only be changed on the UI thread, so the result is posted back to
					// it.
					m_oActivity.runOnUiThread(new Runnable()
					{
						@Override
						public void run()
						{
							m_oE2eSendstring.setText("");
							m_oE2eResult.setText(m_sE2EResult);
						}
					});
				}
			}).start();
			break;
		}
	}
}
