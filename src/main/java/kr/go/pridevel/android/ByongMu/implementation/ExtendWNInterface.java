/*
 * Bridges JavaScript in the web page to native features: certificate listing and management
 * through the XecureSmart library, a secure keypad, full-page screenshots, and launching NFC,
 * viewer and messaging screens. Most methods are thin pass-throughs that call a library or start
 * an activity from callerObject and then return at once. The secure keypad spans two calls.
 * exWNShowSecureKeyboard stores the JavaScript callback name in the static mCallbackName and opens
 * the keypad. onExtendActivityResult later decrypts the typed string and hands it to that
 * callback. saveScreenShot scrolls the web view on the UI thread, stitches the frames with
 * mergeBitmaps, and writes the result as encoded text through BitmapToBase64.
 */
package kr.go.pridevel.android.ByongMu.implementation;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.eldelor.coreshield.coremis.keyboard.CoreMis;
import com.eldelor.coreshield.coremis.keyboard.OnCoreMisStateListener;
import com.nortevia.xecure.ExtendCertImport;
import com.nortevia.xecure.XecureSmart;
import com.nortevia.xecure.crypto.CertMgr;
import com.nortevia.xecure.util.XDetailData;
import com.nortevia.xecure.util.XDetailDataParser;
import com.nortevia.xecure.util.XUtil;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

import kr.go.pridevel.android.ByongMu.OZMainActivity;
import kr.go.pridevel.android.ByongMu.ReceiverVar;

import m.client.android.library.core.bridge.InterfaceJavascript;
import m.client.android.library.core.utils.PLog;
import m.client.android.library.core.view.AbstractActivity;
import m.client.android.library.core.view.MainActivity;

import ncms.mb.nfc.admin.MilitaryInquiryActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <pre>
 * 설명 :
 * - javascript 로부터 데이터를 받은 후 필요한 작업을 거쳐 다시 javascript 에 callback 해 주는 확장 인터페이스.
 * </pre>
 */
public class ExtendWNInterface extends InterfaceJavascript {
	
	/**
	 * The caller activity and web view go to InterfaceJavascript, and the methods below reach them
	 * as callerObject and webView.
	 */
	public ExtendWNInterface(AbstractActivity callerObject, WebView webView) {
        super(callerObject, webView);
    }

	/** 
	 * 백신 리시버 해제 및 알림 제거
	 */ 
	public void ShutdownVaccine()
	{		 
		try
		{
			// The receivers are held in ReceiverVar statics. Each one is unregistered from the
			// application context and then set to null, so a repeat call skips it.
			if (ReceiverVar.getScanReceiver() != null)
			{
				callerObject.getApplication().unregisterReceiver(ReceiverVar.getScanReceiver());
				ReceiverVar.setScanReceiver(null);
			}
			if (ReceiverVar.getCodeReceiver() != null)
			{
				callerObject.getApplication().unregisterReceiver(ReceiverVar.getCodeReceiver());
				ReceiverVar.setCodeReceiver(null);
			}
		}
		catch (IllegalStateException | IllegalArgumentException e) {
		}
		
		// Both notifications are cancelled whether or not any receiver was registered.
		NotificationManager nm = (NotificationManager)callerObject.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.cancel(ReceiverVar.MESSAGE_ID);
		nm.cancel(ReceiverVar.MESSAGE_ID1);
	}
	
	/**
	 * 스키마 데이터 받기
	 * 
	 * 스키마 데이터를 String 형태로 반환
	 * 
	 * @return String 형태의 데이터
	 */
	public String schemeData() {
		ReceiverVar tmpReceiverVar = new ReceiverVar();
		// Returns the value from ReceiverVar unchanged, with no parsing here.
		String sScheme = tmpReceiverVar.getSchemeVar();
		return sScheme;
	}
	
    //###############################################################//
    
    public String exGetCertTree(int nType){
	    	PLog.d("narasarang", "Enter exGetCertTree nType : " + nType);
	        ArrayList<JSONObject> certJsonList = new ArrayList<JSONObject>();
	         
	        String strCertTree = "";
	        // nType picks the getCertTree argument set. Any value other than 0, 1 or 2 leaves
	        // strCertTree empty, and that empty text is what the parser then receives.
	        if(nType == 2){
	        	strCertTree = XecureSmart.getInstance().getCertTree(XecureSmart.mDefaultMediaID, 2, 0, 0, "");
	        	PLog.d("narasarang", "Enter exGetCertTree ErrMsg : " + XecureSmart.getInstance().lastErrMsg() );
	        }else if(nType == 1){ 
	        	strCertTree = XecureSmart.getInstance().getCertTree(1, 1, 30, 0, "");
	        }else if(nType == 0){
	        	strCertTree = XecureSmart.getInstance().getCertTree(1, 0, 30, 0, "");
	        }
	        
	        PLog.d("narasarang", "exGetCertTree : " + strCertTree);
		
	        String strCertName = "";

	    	// Each parsed entry becomes one JSON object whose keys map to value indexes 1 through
	    	// 19, in the order written below.
	    	ArrayList<XDetailData> certList = XDetailDataParser.parse(strCertTree,0);
	    	int nTotalCert = certList.size();        
	    	for( int i = 0; i<nTotalCert; i++ )
	    	{
	    		XDetailData xCert = certList.get(i);       
	    		JSONObject xoJSON = new JSONObject();
	    		try{
	    			xoJSON.put("VERSION", xCert.getValue(1));
	    			xoJSON.put("SERIAL", xCert.getValue(2));
	    			xoJSON.put("SIGNATURE_ALG_DESC", xCert.getValue(3));
	    			xoJSON.put("ISSUER_RDN", xCert.getValue(4));
	    			xoJSON.put("FROM", xCert.getValue(5));
	    			xoJSON.put("TO", xCert.getValue(6));
	    			xoJSON.put("SUBJECT_RDN", xCert.getValue(7));
	    			xoJSON.put("SUBJECT_KEY_ALG_DESC", xCert.getValue(8));
	    			xoJSON.put("SUBJECT_PUBLIC_KEY", xCert.getValue(9));
	    			xoJSON.put("SIGNATURE", xCert.getValue(10));
	    			xoJSON.put("AUTHORITY_KEY_ID", xCert.getValue(11));
	    			xoJSON.put("POLICY_ID", xCert.getValue(12));
	    			xoJSON.put("SUBJECT_ALT_NAME", xCert.getValue(13));
	    			xoJSON.put("KEY_USAGE_DESC", xCert.getValue(14));
	    			xoJSON.put("BASIC_CONSTRAINTS", xCert.getValue(15));
	    			xoJSON.put("CRL_DISTRIBUTION_POINTS", xCert.getValue(16));
	    			xoJSON.put("USER_NOTICE", xCert.getValue(17));
	    			xoJSON.put("CPS_URI", xCert.getValue(18));
	    			xoJSON.put("AIAS", xCert.getValue(19));
	    			
	    			// USER_NAME is the CN taken from the subject RDN at index 7, and POLICY_NAME
	    			// is looked up by that same subject DN.
	    			xoJSON.put("USER_NAME", XUtil.getCNFromRDN(xCert.getValue(7)));
	    			xoJSON.put("POLICY_NAME", CertMgr.getInstance().getPolicyIDWithSubjectDN(101, 3, xCert.getValue(7)) );

	    			certJsonList.add(xoJSON);
	    		}catch(JSONException e){
	    			e.printStackTrace();
	    		}
	    		    		
	    	}
	    	// With no parsed certificates the result is the text [].
	    	strCertName = new JSONArray(certJsonList).toString();
        return strCertName;
    }
    
    public int exVerifyPassword( String sSubjectDN,  String sPasswd ){
    	PLog.d("narasarang", "exVerifyPassword : " + sSubjectDN);
    	// Returns the XecureSmart result code unchanged. Only the subject DN is logged, not the
    	// password.
    	int nRet = XecureSmart.getInstance().verifyPassword(14, sSubjectDN, sPasswd);
    	return nRet;
    }
    
    public int exVerifyCertOwner( String sSubjectDN,  String sOwnerName, String sOwnerNO ){
    	PLog.d("narasarang", "exVerifyCertOwner : " + sSubjectDN);
    	// Pass-through whose integer result code goes back to JavaScript as is.
    	int nRet = XecureSmart.getInstance().verifyCertOwner(14, sSubjectDN, sOwnerName, sOwnerNO);
    	return nRet;
    }
    
    public int exChangePassword( String sSubjectDN,  String sOldPasswd, String sNewPasswd ){
    	PLog.d("narasarang", "exChangePassword : " + sSubjectDN);
    	// The old and new passwords go straight to the library, and its result code is returned
    	// unchanged.
    	int nRet = XecureSmart.getInstance().changePassword(sSubjectDN, sOldPasswd, sNewPasswd);
    	return nRet;
    }
    
    public int exDeleteCertificateWithSubjectDN( String sSubjectDN ){
    	// The deletion is keyed only by the subject DN, and the library code is returned as is.
    	int nRet = XecureSmart.getInstance().deleteCertificateWithSubjectDN(sSubjectDN);
    	return nRet;
    }
        
    public void exGetAuthNumber( String sVID ){
    	PLog.d("narasarang", "exGetAuthNumber sVID : " + sVID);
    	ExtendCertImport extendCertImport = ExtendCertImport.getInstance();
    	// callerObject is cast to MainActivity, so this works only when the bridge belongs to a
    	// MainActivity; any other caller makes the cast throw ClassCastException.
    	extendCertImport.getAuthNumber( (MainActivity)callerObject,  sVID );
    }
    
    public void exCertImport(){
    	PLog.d("narasarang", "exCertImport");
    	ExtendCertImport extendCertImport = ExtendCertImport.getInstance();
    	// Same MainActivity cast as exGetAuthNumber, so the same caller requirement holds.
    	extendCertImport.certImport( (MainActivity)callerObject);
    }
    
    //###############################################################//
    public String exWNTestReturnString(String sRcv) 
    {
    	return "I received [" + sRcv + "]";
    }
    
    // [NFC 칩 리더 호출 기능]
    public String exWNNfcRead(String sRcv) 
    {
         Log.d("PSE", "exWNNfcRead");
         // Starts MilitaryInquiryActivity and returns sRcv unchanged right away, without waiting
         // for any read result.
         Intent MilitaryIntent = new Intent(callerObject, MilitaryInquiryActivity.class);
         callerObject.startActivity(MilitaryIntent);
         return sRcv;
    }
    
    public void sendSMS(String piOwner, String piMessage) {
		// Opens the messaging app with the recipient and body filled in, and the user still sends
		// the message there.
		Intent sendIntent = new Intent(Intent.ACTION_VIEW);
		sendIntent.putExtra("address", piOwner); 
		sendIntent.putExtra("sms_body", piMessage);
		sendIntent.setType("vnd.android-dir/mms-sms");
		callerObject.startActivity(sendIntent);
	}
    
    @Override
	public boolean extendShouldOverrideKeyEvent(WebView view, KeyEvent event) {
    	// Returns false for every key event, so this interface claims none of them.
    	return false;
	}

	@Override
	public int extendShouldOverrideUrlLoading(WebView view, String url) {
		return -1;
	}
	
		
	public void wnCBSecurityKeyboard(Intent data){}

	/**
	 * 화면 캡쳐
	 * 
	 * 웹뷰 화면을 캡쳐한 이미지를 Base64 문자열로 앱 내부 파일에 저장한다.
	 * 페이지의 스레드에서 불리며, UI 스레드의 캡쳐와 저장이 끝난 뒤에 결과를 돌려준다.
	 * 
	 * @return 결과 코드, 메시지, 생성한 파일명을 담은 문자열
	 */
	public String saveScreenShot() throws IOException, InterruptedException {
		// The millisecond timestamp becomes the file name under the app's files directory and is
		// returned on success.
		final String filename = Long.toString(System.currentTimeMillis());
		// saved is a one-element array so the posted Runnable can set it, and the latch lets this
		// thread wait until that Runnable has finished.
		final boolean[] saved = { false };
		final CountDownLatch captured = new CountDownLatch(1);
		// On Lollipop and later the capture runs on the web view's UI thread while this thread
		// blocks in await, so calling saveScreenShot from the UI thread would wait forever.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			webView.post(new Runnable() {
				@Override
				public void run() {

					try {
						Thread.sleep(100); // 100 millisec
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					webView.setDrawingCacheEnabled(true);

					int nowY = webView.getScrollY();
					// captureHeight is the full content height and oneHeight is the visible
					// height; the loop below covers the page from bottom to top.
					final int captureHeight = webView.capturePicture().getHeight();
					final int oneHeight = webView.getHeight();
					
					final ArrayList<Bitmap> arrBitmap = new ArrayList<Bitmap>();
					final ArrayList<Integer> arrPercent = new ArrayList<Integer>();
					int moveY = captureHeight;
					int cnt = 0;
					// 아래에서부터 한 화면씩 (화면이 500px보다 높으면 500px 겹치게) 스크롤하며 캡쳐
					while (moveY > 0) {
						// Worked example with captureHeight 2000 and oneHeight 800: the offsets
						// are 1200, then 400+500=900, then 600, 300 and finally 0, so frames step
						// 300 px and overlap by 500 px. With oneHeight 500 or less there is no
						// overlap: content 1000 and view 400 give 600, 200, then 0.
						moveY = captureHeight - oneHeight * (cnt + 1);
						if (cnt != 0 && oneHeight > 500) {
							moveY = moveY + (cnt * 500);
						}

						// Clamping to 0 makes the last frame the top of the page and ends the
						// loop, because the while condition fails at 0. The loop runs only when
						// captureHeight is positive, and mergeBitmaps needs at least one frame.
						if (moveY <= 0) {
							moveY = 0;
						}

						webView.scrollTo(0, moveY);
						webView.buildDrawingCache();
						// The drawing cache is copied before destroyDrawingCache, so each stored
						// frame outlives the cache it came from.
						Bitmap _copy = Bitmap.createBitmap(webView
								.getDrawingCache());
						arrBitmap.add(_copy);
						webView.destroyDrawingCache();
						// arrPercent keeps each frame's Y offset at the same index as its bitmap,
						// and mergeBitmaps relies on that pairing.
						arrPercent.add(moveY);
						cnt++;
					}

					// Restores the user's scroll position before merging.
					webView.scrollTo(0, nowY);
					
					Bitmap capBt = mergeBitmaps(arrBitmap, arrPercent, captureHeight);
					File imgeFile = new File(callerObject.getFilesDir(), filename);
					
					FileWriter fileWriter;
					try {
						fileWriter = new FileWriter(imgeFile);
						BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
						bufferedWriter.write(BitmapToBase64(capBt));

						bufferedWriter.close();
						saved[0] = true;
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
					// countDown comes after the write attempt and its catches, so a failed write
					// still releases await with saved left false.
					captured.countDown();
				}
			});
			captured.await();
		} else {
			// Before Lollipop only the currently visible drawing cache is saved, on the calling
			// thread, with no scrolling or merging.
			webView.setDrawingCacheEnabled(true);
			Bitmap capBt = webView.getDrawingCache();
			
			File imageFile = new File(callerObject.getFilesDir(), filename);
			FileWriter fileWriter;
			try {
				fileWriter = new FileWriter(imageFile);
				BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
				bufferedWriter.write(BitmapToBase64(capBt));
				bufferedWriter.close();
				saved[0] = true;
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			webView.setDrawingCacheEnabled(false);
		}
		
		// Both results are JSON-like text with unquoted keys, and on failure fileName is empty.
		if (!saved[0]) {
			return String.format("{code: \"%s\", message: \"%s\", fileName: \"%s\"}", "FAIL", "저장하지 못하였습니다.", "");
		}
		return String.format("{code: \"%s\", message: \"%s\", fileName: \"%s\"}", "SUCCESS", "정상적으로 저장하였습니다.", filename);
	}

	/**
	 * 캡쳐 이미지 병합
	 * 
	 * 
	 * @param piBitmap
	 *            캡쳐한 이미지 목록
	 * @param piArrPosition
	 *            각 이미지의 Y 좌표값
	 * @param piCaptureHeight
	 *            최종 이미지의 높이
	 * @return 최종 캡쳐 이미지
	 */
	private Bitmap mergeBitmaps(ArrayList<Bitmap> piBitmap, ArrayList<Integer> piArrPosition, int piCaptureHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = true;
		options.inPurgeable = true;

		// The first frame, stretched to the full content height, becomes the canvas, and every
		// frame is then drawn over it at its own Y.
		Bitmap lFirstBitmap = Bitmap.createScaledBitmap(piBitmap.get(0), piBitmap.get(0).getWidth(), (piCaptureHeight), false);
		
		Bitmap  comboBitmap;
		comboBitmap = lFirstBitmap;
		Canvas comboCanvas = new Canvas(comboBitmap);
		final Paint ePaint = new Paint();
		ePaint.setDither(true);
		ePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		
		// Frames are drawn in reverse capture order, top of the page first, so each lower frame
		// overwrites the overlapping band of the frame above it.
		for (int i = 0; i < (piBitmap.size()); i++) {
			Bitmap leTmpBitmap = (piBitmap.get(piBitmap.size() - (i + 1)));

			comboCanvas.drawBitmap(leTmpBitmap, 0, (piArrPosition.get(piArrPosition.size() - i - 1)), ePaint);
		}

		// Empties the caller's list, so the merged bitmap is the only result kept.
		piBitmap.clear();

		return comboBitmap;
	}

	/**
	 * Bitmap 데이터를 Base64 형식으로 변경
	 * 
	 * @param param
	 *            Bitmap 데이터
	 * @return Base64 데이터
	 *         <p/>
	 */
	private String BitmapToBase64(Bitmap param) throws UnsupportedEncodingException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value 100 has no effect.
		param.compress(Bitmap.CompressFormat.PNG, 100, baos);
		byte[] byteArray = baos.toByteArray();

		// Base64.DEFAULT wraps lines. URL-encoding then turns those line breaks and the +, / and =
		// characters into percent escapes, so a reader must URL-decode before Base64-decoding.
		String imgString = Base64.encodeToString(byteArray, Base64.DEFAULT);

		return URLEncoder.encode(imgString, "UTF-8");

	}

    // WebView callBack Functions
	@Override
	public void onExtendPageStarted(WebView view, String url, Bitmap favicon) {
		PLog.i("", ">>> 여기는 ExtendWNInterface onPageStarted입니다!!!");
	}

	@Override
	public void onExtendPageFinished(WebView view, String url) {
		PLog.i("", ">>> 여기는 ExtendWNInterface onPageFinished!!!");
	}

	public void onExtendActivityResult(Integer intRequestCode, Integer intResultCode, Intent data) 
	{
		PLog.i("", ">>> 여기는 ExtendWNInterface onExtendActivityResult!!!  requestCode => [ "+intRequestCode+" ], resultCode => [ "+intResultCode+" ]");
			
		String input_string = "";
		String decrypted_data = "";
		// Replaces mCoreMis with a new CoreMis that is used here only to decrypt the returned
		// string.
		mCoreMis = new CoreMis(this.callerObject, this.callerObject);

		
		// Request codes 1 to 4 are the values the four show keypad methods pass to show, and only
		// RESULT_OK reads INPUT_STRING.
		if (intRequestCode == 1) { // 숫자 키패드
        	if(intResultCode == Activity.RESULT_OK)	        	{
        	
	        	input_string = data.getStringExtra("INPUT_STRING");
	        	// Newlines are removed only for the two normal-screen keypads, codes 1 and 2; the
	        	// full-screen results are decrypted as received.
	        	input_string = input_string.replaceAll("\n", "");

	        	decrypted_data = mCoreMis.decryptString(input_string);	
        	}
        }
        else if (intRequestCode == 2) { // 쿼티 키패드
        	if(intResultCode == Activity.RESULT_OK)	        	{
	        	
	        	input_string = data.getStringExtra("INPUT_STRING");
	        	input_string = input_string.replaceAll("\n", "");

	        	decrypted_data = mCoreMis.decryptString(input_string);	
        	}
        }
        else if (intRequestCode == 4) { // 숫자 전체화면 키패드
        	if(intResultCode == Activity.RESULT_OK)	        	{
	        	
	        	input_string = data.getStringExtra("INPUT_STRING");

	        	decrypted_data = mCoreMis.decryptString(input_string);	
        	}
        }
        
        else if (intRequestCode == 3) { // 쿼티 전체화면 키패드
        	if(intResultCode == Activity.RESULT_OK)	        	{
	        	
	        	input_string = data.getStringExtra("INPUT_STRING");

	        	decrypted_data = mCoreMis.decryptString(input_string);	
        	}
        	
        }
    	Log.d("KSO", "input_stirng : "+input_string);
    	Log.d("KSO", "decrypted_data length : "+(decrypted_data != null ? decrypted_data.length() : 0));
    	// An unmatched request code or a non-OK result leaves decrypted_data empty, so the
    	// callback still runs with an empty string. JSONObject.quote escapes the value into a
    	// JavaScript string literal, and mCallbackName is the name stored by the last
    	// exWNShowSecureKeyboard call.
    	webView.loadUrl("javascript:"+mCallbackName+"("+JSONObject.quote(decrypted_data)+")");

	}
	
	/* OZViewer 호출 */
	public void exWNOZViewerCall(String piOZParam, String piVID) {
		// Starts the OZ viewer screen and passes both arguments as the intent extras OZ_PARAM and
		// BTNINFO.
		Intent ozmain = new Intent(callerObject, OZMainActivity.class);
		ozmain.putExtra("OZ_PARAM", piOZParam);
		ozmain.putExtra("BTNINFO", piVID);
		callerObject.startActivity(ozmain);
	}
	
	/* EldeLor 보안키패드 실행 및 값 호출 */
	public static String mCallbackName; // 보안키패드 Callback Function 명
    /**
     * The keypad instance the show methods configure. exWNShowSecureKeyboard creates it before any
     * show method runs, because those methods assume it is set.
     */
    private CoreMis mCoreMis = null;
    private boolean isSecurityMode;
	public void exWNShowSecureKeyboard(String piParam) {
        String title = "";
        String iniValue = "";
        String keyboardType = "";
        
        // Callback Function, 보안키패드 타이틀, 입력 제한 수(count), KeyBoard Type (NUMBER, QWERTY 등)
        try {
            // Expects the fields callback, title, count and type. For example, {callback:onKey,
            // title:PIN, count:6, type:NUMBER} opens the number keypad limited to 6 characters and
            // later calls onKey. A missing field stops parsing there and leaves type empty, so no
            // keypad opens.
            JSONObject jsonObject = new JSONObject(piParam);
            mCallbackName = jsonObject.getString("callback");
            title = jsonObject.getString("title");
            iniValue = jsonObject.getString("count");
            keyboardType = jsonObject.getString("type");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mCoreMis = new CoreMis(this.callerObject, this.callerObject);

        isSecurityMode = false;
        // count must be a decimal integer, or Integer.parseInt throws NumberFormatException. Types
        // other than the four listed open nothing.
        if(keyboardType.equals("NUMBER"))
        	showNumberKeyPad(title, Integer.parseInt(iniValue));
        else if(keyboardType.equals("QWERTY"))
        	showQwertyKeyPad(title, Integer.parseInt(iniValue));
        else if(keyboardType.equals("NUMBER_FULL"))
        	showNumberKeyPadFull(title, Integer.parseInt(iniValue));
        else if(keyboardType.equals("QWERTY_FULL"))
        	showQwertyKeyPadFull(title, Integer.parseInt(iniValue));
	}
    
    /**
     * SHOW SHIELD NUMBER KEYPAD
     */
    private void showNumberKeyPad(String s,  int iniValue)
    {
    	// Keyboard Type 설정
    	mCoreMis.setKeyBoardType(CoreMis.NUMBER);
    
    	// NoticeView 표시 설정
    	mCoreMis.setNoticeViewCount(1);
    	
        mCoreMis.setSecurityMode(CoreMis.MODE_LOCALCRYPTO);
        mCoreMis.setScrnType(CoreMis.SCRN_TYPE_NORMAL);
    	
        // The limit comes from the JSON count field.
        mCoreMis.setInputLimit(iniValue); 	// INPUT_STRING 적용갯수.
    	mCoreMis.setTitleMessage(s);
    	
    	// Passes 1, the request code that onExtendActivityResult handles as the number keypad.
    	mCoreMis.show(1, "",
    			mMisStateListener);
    }
    
    /**
     * SHOW SHIELD QWERTY KEYPAD
     */
    private void showQwertyKeyPad(String s,  int iniValue)
    {
    	// Keyboard Type 설정
    	mCoreMis.setKeyBoardType(CoreMis.LOWERCASE);
    
    	// NoticeView 표시 설정
    	mCoreMis.setNoticeViewCount(1);
    	
        mCoreMis.setSecurityMode(CoreMis.MODE_LOCALCRYPTO);
        mCoreMis.setScrnType(CoreMis.SCRN_TYPE_NORMAL);
    	
        mCoreMis.setInputLimit(iniValue); 	// INPUT_STRING 적용갯수.
    	mCoreMis.setTitleMessage(s);
		
    	// Passes 2, which onExtendActivityResult handles as the qwerty keypad.
    	mCoreMis.show(2, "",
    			mMisStateListener);
    	isSecurityMode = true;
    }
    
    /**
     * SHOW SHIELD NUMBER FULL KEYPAD
     */
    private void showNumberKeyPadFull(String s,  int iniValue)
    {
    	// Keyboard Type 설정
    	mCoreMis.setKeyBoardType(CoreMis.NUMBER);
    
    	// NoticeView 표시 설정
    	mCoreMis.setNoticeViewCount(3);
    	
        mCoreMis.setSecurityMode(CoreMis.MODE_LOCALCRYPTO);
        mCoreMis.setScrnType(CoreMis.SCRN_TYPE_FULL);
    	
        mCoreMis.setInputLimit(iniValue); 	// INPUT_STRING 적용갯수.
    	mCoreMis.setTitleMessage(s);
    	
    	// Passes 4, which onExtendActivityResult handles as the full-screen number keypad.
    	mCoreMis.show(4, "",
    			mMisStateListener);
    }
    
    /**
     * SHOW SHIELD QWERTY FULL KEYPAD
     */
    private void showQwertyKeyPadFull(String s,  int iniValue)
    {
    	// Keyboard Type 설정
    	mCoreMis.setKeyBoardType(CoreMis.LOWERCASE);
    
    	// NoticeView 표시 설정
    	mCoreMis.setNoticeViewCount(3);
    	
        mCoreMis.setSecurityMode(CoreMis.MODE_LOCALCRYPTO);
        mCoreMis.setScrnType(CoreMis.SCRN_TYPE_FULL);
    	
        mCoreMis.setInputLimit(iniValue); 	// INPUT_STRING 적용갯수.
    	mCoreMis.setTitleMessage(s);
    	
    	// Passes 3, which onExtendActivityResult handles as the full-screen qwerty keypad.
    	mCoreMis.show(3, "",
    			mMisStateListener);
    }

    /**
     * One listener shared by all four show methods, so every keypad reports its state changes
     * here.
     */
    private OnCoreMisStateListener mMisStateListener = new OnCoreMisStateListener() {
		
        @Override
		public void OnCoreMisState(int aEventCode, String aMessage, String aInputString) {
    		/* AMM0420 외의 상태는 Alert Dialog 로 알려준다. */
    		if(!aMessage.equals("AMM0420"))
    		{
    			// Any message other than the literal AMM0420 opens a modal alert showing
    			// aInputString. setCancelable(false) means only the OK button can close it, and
    			// that button just cancels the dialog.
    			new AlertDialog.Builder(callerObject)
				.setTitle("알림")
				.setMessage(aInputString)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.cancel();
					}
				})
				.setCancelable(false)
				.show();
    		} 
		}
		
	};
}
