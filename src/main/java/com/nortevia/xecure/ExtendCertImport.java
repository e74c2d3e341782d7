/*
 * Imports a user certificate and key in two steps through RSKSWICRProtocol, reporting each step to
 * the caller's WebView as a JavaScript call. getAuthNumber starts a background thread that creates
 * the protocol object, runs import1 and sends back the generated number or an error. certImport
 * must come afterwards, because its thread uses the icrp object created by the first step and runs
 * import2. That thread writes the returned signing certificate and key into a subdirectory of the
 * app's files directory and imports them through CertMgr. It then deletes the files and reports
 * the outcome. State passes between the two threads through the instance fields, most often the
 * shared instance from getInstance.
 */
package com.nortevia.xecure;

import android.content.Context;
import android.util.Log;

import com.dalleria.ksw.RSKSWException;
import com.dalleria.ksw.RSKSWICRProtocol;
import com.nortevia.xecure.crypto.CertMgr;
import com.nortevia.xecure.util.XSLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Hashtable;

import kr.go.pridevel.android.ByongMu.BaseActivity;

import m.client.android.library.core.utils.PLog;
import m.client.android.library.core.view.MainActivity;

public class ExtendCertImport {
	/**
	 * Lazily created shared instance returned by getInstance.
	 */
	private static ExtendCertImport mExtendCertImportIntance;
	/**
	 * Every callback posts to this activity's UI thread and its WebView; the worker threads also
	 * cast it to BaseActivity to get a Context.
	 */
	private MainActivity mCallerObject = null;	
	String codeR1 = "";
	String messageR1 = "";
	/**
	 * Created by GetCNNumRunnable and reused by CopyRunnable, so the import step depends on the
	 * auth-number step having run first.
	 */
	private RSKSWICRProtocol icrp = null;
	private String mCnum = null;
	private int mGetCNumResult = 0;
	private int mGetCertificateResult = 0;
	byte[] userCertByte;
	byte[] userKeyByte;
	String userRandomNumber = "";
	String codeR2 = "";
	String messageR2 = "";
	byte[] userKmCertByte;
	byte[] userKmKeyByte;
	private Context mContext = null;
	private String msVid = "";
	public ExtendCertImport() {}
	public static ExtendCertImport getInstance()
	{
		if(mExtendCertImportIntance == null)
		{
			mExtendCertImportIntance = new ExtendCertImport();
		}
		return mExtendCertImportIntance;
	}
	
	public MainActivity getmCallerObject() {
		Log.d("", "@@@@ mCallerObject get !!!!!!!!");
		return mCallerObject;
	}
	public void setmCallerObject(MainActivity callerObject) {
		Log.d("", "@@@@ mCallerObject set !!!!!!!!   param object ==  " + callerObject);
		this.mCallerObject = callerObject;
	}
	/**
	 * 설명: 인증번호 발급
	 * 인증번호 발급 함수
	 * vid 설정 파라미터 추가
	 */
	public void getAuthNumber(MainActivity caller, String vid)
	{
		Log.d("", "@@@@ mCallerObject get2222 !!!!!!!!");
		PLog.d("narasarang", "Enter getAuthNumber()");		
		msVid = vid;
		setmCallerObject(caller);
		// The protocol work runs off the calling thread; results return only through the onXxx
		// callbacks.
		new Thread(new GetCNNumRunnable()).start();
	}
	
	
	/**
	 * 설명: 인증서 가져오기
	 * 인증서 가져오기 함수
	 */
	public void certImport(MainActivity caller)
	{
		Log.d("", "@@@@ mCallerObject get 3333 !!!!!!!!");
		PLog.d("narasarang", "Enter certImport()");
		setmCallerObject(caller);
		new Thread(new CopyRunnable()).start();
	}
	
	
	
	/**
	 * 설명: import1() 결과 처리 콜백
	 * 메소드 정의 리스트
	 * 
	 * onSuccessGetAuthNumber(String sMsg)
	 * : import1() 처리 성공 결과를 체크 후  성공 인증번호 전달 콜백 메소드
	 * 
	 * onErrorGetAuthNumber(String sMsg)
	 * : import1() 처리 실패 결과를 체크 후 실패 인증번호 전달 콜백 메소드
	 * 
	 * onSendCertImport(String sArgs1, String sArg2)
	 * : import2() 처리 결과를 체크 후 결과 전달 콜백 메소드
	 */
	public void onSuccessGetAuthNumber(final String sMsg)
	{
		// WebView.loadUrl must run on the UI thread, so the JavaScript call is posted there from
		// the worker thread.
		getmCallerObject().runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				PLog.d("narasarang","ExtendCertImport onSuccessGetAuthNumber : " + String.format("javascript:onGetAuthNumber('SUCCESS','%s')", sMsg) );
				getmCallerObject().getWebView().loadUrl(String.format("javascript:onGetAuthNumber('SUCCESS','%s')", sMsg));
			}
		});
	}
	
	public void onErrorGetAuthNumber(final String sMsg)
	{
		getmCallerObject().runOnUiThread(new Runnable()
		{
			
			@Override
			public void run()
			{
				PLog.d("narasarang","ExtendCertImport onErrorGetAuthNumber : " + String.format("javascript:onGetAuthNumber('ERROR','%s')", sMsg) );
				getmCallerObject().getWebView().loadUrl(String.format("javascript:onGetAuthNumber('ERROR','%s')", sMsg));

			}
		});
		
	}
	
	public void onSendCertImport(final String sArgs1, final String sArg2)
	{
		getmCallerObject().runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				PLog.d("narasarang","ExtendCertImport onSuccessCertImport : " + String.format("javascript:onCertImport('%s','%s')", sArgs1,sArg2) );
				getmCallerObject().getWebView().loadUrl(String.format("javascript:onCertImport('%s','%s')", sArgs1,sArg2));
			}	
		});
	}
	
	

	private class GetCNNumRunnable implements Runnable {

		public void run() {
			RSKSWICRProtocol.getLibraryState(((BaseActivity) mCallerObject)
					.getmContext());
			Log.d("raon","ICRS : " + "" + " : " + 10500);

			// The static security level is set before the protocol object is constructed.
			RSKSWICRProtocol.securityLevel = RSKSWICRProtocol.RSKSWConstCRSecLevel_SHA1;
			Log.d("", "@@@@ mContext 1111 ===  "+mCallerObject);
			Log.d("", "@@@@ mContext 2222 ===  "+mCallerObject.getApplicationContext());
			Log.d("", "@@@@ mContext 3333 ===  "+mCallerObject);
			Log.d("", "@@@@ mContext 4444 ===  "+((BaseActivity) mCallerObject).getmContext());
			try {
				// If construction fails, an error is reported and the thread returns, so import1
				// is never called on a null icrp.
				icrp = new RSKSWICRProtocol(((BaseActivity) mCallerObject)
						.getmContext(), "", 10500);
				Log.d("", "@@@@ icrp ==    "+icrp);
			} catch (RSKSWException e) {
				codeR1 = "";
				messageR1 = e.errorCode + " - " + e.getMessage();
				onErrorGetAuthNumber("");
				return;
			}

			// import1 returns a table with CODE and MESSAGE entries, and the code chooses which
			// callback fires.
			Hashtable ht = icrp.import1();
			codeR1 = (String) ht.get("CODE");
			messageR1 = (String) ht.get("MESSAGE");
			// On success this generated number is what is passed to the page.
			userRandomNumber = icrp.generatedNumber();

			if (codeR1.equals("")) {
				onSuccessGetAuthNumber(userRandomNumber);
			}

			else if (codeR1.equals("")) {
				onErrorGetAuthNumber("인증번호 생성실패");
			} else if (codeR1.equals("")) {
				codeR1 = "";
				messageR1 = "네트워크 접속이 실패 하였습니다.";
				onErrorGetAuthNumber("");
			} else {
				onErrorGetAuthNumber("인증번호 생성실");
			}
		}
	}

	/**
	 * 인증서 복사
	 * 
	 */
	private class CopyRunnable implements Runnable {

		public void run() {
			// prepare app-private directory for file creation.
			File dir = mCallerObject.getFilesDir();
			mCallerObject.getExternalFilesDir(null);

			PLog.d("narasarang", "Enter CopyRunnable()");
			// Uses the icrp session left by GetCNNumRunnable.
			Hashtable ht = icrp.import2();
			codeR2 = (String) ht.get("CODE");
			messageR2 = (String) ht.get("MESSAGE");
			boolean bSuccess = true;
			PLog.d("narasarang", "Enter getCertificateSofo() mGetCertificateResult : " + mGetCertificateResult);
			if (codeR2.equals("")) {
				userCertByte = icrp.getCert();
				userKeyByte = icrp.getKey();

			} else if (codeR2.equals(""))
			{
				// This branch also fetches the KM certificate and key into fields, but only the
				// signing certificate and key are written below.
				userCertByte = icrp.getCert();
				userKeyByte = icrp.getKey();
				userKmCertByte = icrp.getKmCert();
				userKmKeyByte = icrp.getKmKey();

			} else if (codeR2.equals("")
					|| codeR1.equals("")) {
				bSuccess = false;
			} else {
				bSuccess = false;
			}
			if (!bSuccess) {

				onSendCertImport("ERROR", "인증서 & 키 파일 저장 실패");


			} else {
				try {
					// is the app-private storage available for writing?
					if (dir.canWrite()) {

						// create the app-private directory if needed.
						File cust_dir = new File(
								dir, "nortevia");
						// mkdir creates only the last directory level, which is enough because the
						// parent is the app's files directory.
						if (!cust_dir.exists()) {
							cust_dir.mkdir();
							XSLog.d(getClass().getName() + "::Directory does not exists. Make directory.");
						}

						File cert_file = new File(
								dir,
								"nortevia/SignCert.der");
						File key_file = new File(
								dir,
								"nortevia/SignPri.key");

						// Each FileOutputStream truncates any existing file, so a leftover
						// certificate or key from an earlier run is overwritten.
						FileOutputStream icertfos = new FileOutputStream(
								cert_file);
						FileOutputStream ikeyfos = new FileOutputStream(
								key_file);

						icertfos.write(userCertByte); // Writing incoming data
						// to specified output
						ikeyfos.write(userKeyByte);

						icertfos.close();
						ikeyfos.close();

						// import
						CertMgr certmgr = CertMgr.getInstance();
						// The certificate is imported from the two file paths just written; the
						// check below treats a return of 0 as success.
						int ret = certmgr.importCertificateWithDer(
										1401,
										null,
										cert_file.getPath(), // cert file path
										key_file.getPath(), // key file path
										null,
										null,
										1);
						XSLog.d(getClass().getName() + "::importCert result : " + ret);

						if (ret == 0)
							onSendCertImport("SUCCESS", "인증서 가져오기 성공");
						else
							onSendCertImport("ERROR", "인증서 가져오기 실패");

						// The temporary files are removed whatever the import result; the
						// directory delete succeeds only once it is empty.
						cert_file.delete();
						key_file.delete();
						cust_dir.delete();

					} else {
						onSendCertImport("ERROR", "인증서 저장 위치 오류");
					}

				} catch (IOException e) {
					XSLog.e("Could not write file");
					onSendCertImport("ERROR", "인증서 & 키 파일 저장 실패");
				}

			}
			return;
		}
	}

}
