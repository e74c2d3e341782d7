/*
 * Hosts a report viewer that shows a chain of report forms as numbered steps, with one button per
 * step in a strip above it. onCreate reads OZ_PARAM, BTNINFO and OZRFORMNAME from the launch
 * parameters, builds the buttons and the command listener, then opens the viewer, which closes any
 * open reports and creates new ones from OZ_PARAM. Button clicks and REPORT_HANDLE events raised
 * inside the reports share crnt_btn_index as the current step, and move the viewer with a
 * movereport script. Submit and popup events leave for web pages, and when a popup page returns,
 * onRestart hands its stored response back to the report that opened it.
 */
package kr.go.pridevel.android.ByongMu;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.util.ArrayList;

import m.client.android.library.core.common.CommonLibHandler;
import m.client.android.library.core.common.DataHandler;
import m.client.android.library.core.common.LibDefinitions;
import m.client.android.library.core.common.Parameters;
import m.client.android.library.core.control.Controller;
import m.client.android.library.core.model.NetReqOptions;
import m.client.android.library.core.utils.CommonLibUtil;
import m.client.android.library.core.view.AbstractActivity;

import org.json.JSONObject;

import oz.api.OZReportAPI;
import oz.api.OZReportCommandListener;
import oz.api.OZReportViewer;

public class OZMainActivity extends AbstractActivity {
	private static String TAG = "OZMainActivity";
	static{
		try {
			System.loadLibrary("skia_android"); 
			System.loadLibrary("ozrv");
		}catch(Throwable ex) {
			Log.e("OZRV", "can't load ozrv libs");
		}
	}
	
	private FrameLayout mRootLayout;
	
	/**
	 * Report creation script, passed unchanged to CreateReport each time the reports are opened or
	 * reset.
	 */
	private String oz_param;
	/**
	 * Colon-separated button labels, one per step; "A:B:C" gives three buttons with indices 0 to
	 * 2, and an empty string gives a single button with an empty label.
	 */
	private String btn_info;
	private String ozrFormName;
	/**
	 * Number of steps, the upper bound both for pushing input state forward and for GO_LAST and
	 * GO_NEXT.
	 */
	private int btn_cnt;
	LinearLayout btnwrap;
	ArrayList<Button> btnarr;
	
	
	private OZReportCommandListener ozReportCommandListener = null;	
	private OZReportViewer          viewer = null;	
	/**
	 * Index of the step the viewer shows, changed only by button clicks and REPORT_HANDLE
	 * commands; RESET sets it back to 0.
	 */
	private int crnt_btn_index = 0;
	/**
	 * Last input JSON read from the viewer by a forward move or a submit, or null if none has
	 * happened yet; CCL_ETC sends it as it stands.
	 */
	private String rtn_json_str = null;
	/**
	 * Event and command name of the last popup, kept so onRestart can send the popup's response
	 * back to the same event.
	 */
	private String oz_comm = "";
	private String oz_FormID = "";
	private Activity activity = this;
	
	public OZMainActivity(){}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.e("OZRV", "CREATE");
		super.onCreate(savedInstanceState);
		
		mRootLayout = new FrameLayout(this);
		this.setContentView(R.layout.ozviewer_common);
		this.setActivityOrientation();
		
		Parameters params = new Parameters(this.getParamsString());		
		oz_param=(String) params.getParam("OZ_PARAM", "UTF-8");	
		btn_info=(String) params.getParam("BTNINFO", "UTF-8");
		ozrFormName=(String) params.getParam("OZRFORMNAME", "UTF-8");
				
		// btn생성
		btnwrap = (LinearLayout) findViewById(R.id.ozviewer_common_btnwrap);
		String[] BtnNameList=btn_info.split(":");
		btnarr=new ArrayList<Button>();
		btn_cnt=BtnNameList.length;
		
		for (int i=0;i<btn_cnt;i++) {
			Button btn = new Button(this);
			LinearLayout.LayoutParams params_btn = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
			btn.setLayoutParams(params_btn);
			
			btn.setText(BtnNameList[i]);
			// The step index is stored as the content description so the shared click logic can
			// read back which button was pressed.
			btn.setContentDescription(String.valueOf(i)); 
			btn.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					String idx_str=String.valueOf(v.getContentDescription());
									
					// Only a move to a later step must pass input validation; clicking the current
					// or an earlier button moves without any check.
					if (Integer.parseInt(idx_str)>crnt_btn_index) {   // 입력된 값 전달 + 페이지 이동
						
						String validRet = viewer.GetInformation("INPUT_CHECK_VALIDITY");
						if (validRet.equals("valid")) {		
							rtn_json_str = viewer.GetInformation("INPUT_JSON");
																	
							// Pushes the input of the current step into that report and every
							// later one through STATE_CHANGE, so later reports see values entered
							// earlier; at step 1 of 4, clicking button 3 triggers documents 1, 2
							// and 3.
							for (int i=crnt_btn_index; i<btn_cnt; i++) {
								viewer.Document().TriggerExternalEventByDocIndex(i, "STATE_CHANGE", rtn_json_str);
							}
							// The index changes only after the push, so the loop above starts from
							// the step being left.
							crnt_btn_index = Integer.parseInt(idx_str);							
							Log.e("TEST_TEST", String.valueOf(crnt_btn_index));
							
							String script = "movereport=" + idx_str;
							viewer.Script(script);
						}
					} else {
						// 전단계 버튼클릭					
						crnt_btn_index = Integer.parseInt(idx_str);							
						Log.e("TEST_TEST", String.valueOf(crnt_btn_index));
						
						String script = "movereport=" + idx_str;
						viewer.Script(script);
					}
				}
			});
			
			btnwrap.addView(btn);
			btnarr.add(btn);
		}
		
		ozReportCommandListener = new OZReportCommandListener() {
			/**
			 * OZRV에서 발생되는 이벤트 처리를 담당한다.
			 * @param eventName 이벤트명
			 * @param commandName 상세 이벤트명
			 * @param param 관련 문자열 파라미터
			 * @param extra 관련 추가 파라미터
			 */
			@Override
			public String OZUserEvent(String eventName, String commandName, String param, String extra) {
				// The base result is returned unchanged at the end, whatever branch runs below.
				String ret = super.OZUserEvent(eventName, commandName, param, extra);
				Log.d(TAG, String.format("OZUserEvent(%s, %s, %s, %s)", eventName, commandName, param, extra));

				if(eventName.equals("REPORT_HANDLE")){
					switch (commandName) {
					
					case "GO_FIRST" :
						crnt_btn_index=0;
						String script_first = "movereport=" + crnt_btn_index;
						viewer.Script(script_first);
						break;

					case "GO_PREV" :
						// Clamped so GO_PREV on the first step stays at 0.
						crnt_btn_index = Math.max(0, crnt_btn_index - 1);
						String script_prev = "movereport=" + crnt_btn_index;
						viewer.Script(script_prev);
						break;
					
					case "RESET" :
						// Closes all open reports and recreates them from OZ_PARAM, at the first one.
						openReport();						
						crnt_btn_index = 0;
						break;
						
					case "SUBMIT" : // 제출하기 
						// Unlike GO_NEXT, reads INPUT_JSON_ALL and leaves for the result page with
						// an empty CCL value; on failed validation nothing happens.
						String validRet = viewer.GetInformation("INPUT_CHECK_VALIDITY");
						Log.e("SUBMIT-->validRet", validRet);
						if (validRet.equals("valid")) {
							// 입력 데이터 가져오기
							rtn_json_str = viewer.GetInformation("INPUT_JSON_ALL");
							jsonTransfer(rtn_json_str, "");
						}
						
						break;
						
					case "CANCEL" :	// 취소 → 파일 목록 초기화 후 뒤로가기
						// The gFileList common variable is removed before going back.
						CommonLibHandler.getInstance().removeVariable("gFileList");
						backpage();
						break;
					
					case "GO_NEXT" : // 다음
						String validRet2 = viewer.GetInformation("INPUT_CHECK_VALIDITY");
						Log.e("GO_NEXT-->validRet", validRet2);
						if (validRet2.equals("valid")) {		
							rtn_json_str = viewer.GetInformation("INPUT_JSON");
																					
							for (int i=crnt_btn_index; i<btn_cnt; i++) {
								viewer.Document().TriggerExternalEventByDocIndex(i, "STATE_CHANGE", rtn_json_str);
							}
							// Same push as a forward button click, but always one step ahead, no
							// further than the last report.
							crnt_btn_index = Math.min(btn_cnt - 1, crnt_btn_index + 1);
							String script_next = "movereport=" + crnt_btn_index;
							viewer.Script(script_next);
						}
						break;

					case "GO_LAST" :
						// With three buttons this moves to step 2.
						crnt_btn_index=btn_cnt-1;
						String script_last = "movereport=" + crnt_btn_index;
						viewer.Script(script_last);
						break;
						
					case "GO_TO" :
						// The param text is taken as the decimal index of the target step.
						crnt_btn_index = Integer.parseInt(param);									
						String script_go = "movereport=" + crnt_btn_index;
						viewer.Script(script_go);
						break;
						
					default:
						break;
					}
					
				} else if(eventName.equals("ADD_FILE") || eventName.equals("DEL_FILE")){
					// 파일 이벤트는 처리하지 않는다.
				} else if (eventName.equals("CCL_ETC")) {
					Log.e("CCL_ETC", param);
					// Sends the stored JSON, possibly null, together with this event's param as
					// the CCL value.
					jsonTransfer(rtn_json_str, param);
				}
				 else {	// 그 외 이벤트: 팝업 화면 호출
					// Any other event opens a web page named after the event; its names are saved
					// first for onRestart.
					oz_comm=eventName;
					oz_FormID=commandName;
					invokeDialog(eventName, commandName, param);
				}
				return ret;
			}
		};
		
		this.openViewer();		
	}
	
	/**
	 * Creates the viewer inside the ozviewer_common_content container with the listener, then
	 * opens the reports; the listener must exist before this call.
	 */
	private void openViewer() {
		Log.e("OZRV", "openViewer");
		// FrameLayout에 OZReportViewer를 생성하여 초기화한다.
		viewer = OZReportAPI.createViewer((ViewGroup)this.findViewById(R.id.ozviewer_common_content), ozReportCommandListener,
				"viewer.emptyframe=true\n" +
				"viewer.isframe=false"
				);
		
		// 보고서를 미리 보기한다.
		this.openReport(); 
	}
	
	private void closeViewer() {
		Log.e("OZRV", "CLOSE");
		// 생성되었던 OZReportViewer를 해제한다.
		if (viewer != null) {		
			// Nulled after dispose so that a second call, from onDestroy or
			// onApplicationWillTerminate, does nothing.
			viewer.dispose();
			viewer = null;
		}					
	}
	
	// 보고서를 닫는다.
	private void closeReport() {
		Log.e("OZRV", "closeReport");
		if (!viewer.GetInformation("REPORT_COUNT").equals("")) {
			for (int i=0, count=Integer.parseInt(viewer.GetInformation("REPORT_COUNT")); i<count; i++) {
				viewer.Script("closereport=" + i + "\n");			
			}
		}
	}	
	
	// Viewer에 보고서를 미리 보기한다.
	private void openReport() {
		Log.e("OZRV", "openReport");
		// 보고서를 닫는다.
		this.closeReport();

		// 전달받은 파라미터로 보고서 생성 스크립트를 작성한다.
		StringBuilder sb = new StringBuilder();
		
		Log.e("TEST_oz_param", oz_param);
        // The whole creation script comes from OZ_PARAM, so every open or reset rebuilds the same
        // reports.
        sb.append(oz_param);
        
		// 스크립트를 사용하여, 보고서를 생성한다.
		viewer.CreateReport(sb.toString());
		
		Log.e("TEST_openReport", viewer.GetInformation("REPORT_COUNT"));
	}

	// 결과 화면으로 json 데이터 전달
	private void jsonTransfer(String json, String ccl) {
        // Packs the JSON, form name and CCL value into a parameter string that becomes PARAMETERS
        // for mwgrResult.html, opened with ACTY_NO_HISTORY.
        Parameters jsonParam = new Parameters();
        jsonParam.putParam("jsonData", json);
        jsonParam.putParam("ozrFormName", ozrFormName);
        jsonParam.putParam("cclJson", ccl);
        		
		// 화면이동
		String targetURL = CommonLibHandler.getInstance().g_strHTMLDirForWeb + "www/html/mwps/gont/mwgrResult.html";
		
		Parameters Sendparams  = new Parameters();
		String strParamString = jsonParam.getParamString();
		Sendparams.putParam("TARGET_URL", targetURL);
		Sendparams.putParam("ORIENT_TYPE", "DEFAULT");
		Sendparams.putParam("PARAMETERS", strParamString);
		Controller.getInstance().actionMoveActivity(LibDefinitions.libactivities.ACTY_MAIN, LibDefinitions.constants.ACTY_NO_HISTORY, this, "NONE", Sendparams);
	}
	
	
	private void backpage() {
		Log.e("OZRV", "backpage");
        Parameters headerParam = new Parameters();		
		Controller.getInstance().actionHistoryBack(headerParam, "DEFAULT");
	}	

	
	/**
	 * strUrl is the event name and becomes the page name; a "fld" value in the JSON param picks
	 * the folder, so event "search" with {"fld":"gont"} opens mwps/gont/search.html and without
	 * fld opens mwps/popup/search.html. Invalid JSON or a missing fld is logged and falls back to
	 * the popup folder.
	 */
	private void invokeDialog(String strUrl, String flag, String paramString) {
		// 화면이동		
		String targetURL = "";
		
		String fld = "";
		
		try
		{
			JSONObject jInParam = null;
		    Log.e("popupParam", paramString);
			
			jInParam = new JSONObject(paramString);
		
			if (jInParam.getString("fld") != null && !"".equals(jInParam.getString("fld"))) {
				fld = jInParam.getString("fld");
				Log.e("fld", fld);
		    }
		}
		catch (Exception e)
		{
			Log.e("INFO", e.toString());
		}
		
		if(!"".equals(fld)) {
			targetURL = CommonLibHandler.getInstance().g_strHTMLDirForWeb + "www/html/mwps/" + fld + "/" +strUrl+".html";
		} else {
			targetURL = CommonLibHandler.getInstance().g_strHTMLDirForWeb + "www/html/mwps/popup/" +strUrl+".html";
		}

		// make web parameter string
				
		Parameters rtnparam=new Parameters();
		
		rtnparam.putParam("popupParam", paramString);
		
		// New HTML Activity

		Parameters Sendparams  = new Parameters();
		String strParamString = rtnparam.getParamString();
		Sendparams.putParam("TARGET_URL", targetURL);
		Sendparams.putParam("ORIENT_TYPE", "PORT");
		Sendparams.putParam("PARAMETERS", strParamString);
		
		// Opened with ACTY_NORMAL, so this activity stays in history and restarts when the popup
		// returns, which runs onRestart.
		Controller.getInstance().actionMoveActivity(LibDefinitions.libactivities.ACTY_MAIN, LibDefinitions.constants.ACTY_NORMAL, this, "SLIDE_LEFT", Sendparams);
	}

	@Override
	protected void onDestroy() {
		Log.e("OZRV", "onDestroy");
		super.onDestroy();
		this.closeViewer();	
	}

	@Override
	public void onRestoreActivity(Parameters params) {
		Log.d("KSO", "onRestoreActivity");
	}

	@Override
	protected void onResume() {
		Log.e("OZRV", "onResume");
		super.onResume();
	}	
	
	@Override
	protected void onPause() {
		Log.e("OZRV", "onPause");
		super.onPause();
	}
	
	@Override
	protected void onRestart() {
		Log.e("OZRV", "onRestart");
		// The popup's response comes back through the rspJson common variable and is sent to the
		// report under the saved event and command names.
		String rspParam = CommonLibHandler.getInstance().getVariable("rspJson");
		Log.d("KSO","rspParam : " + rspParam);
		viewer.Document().TriggerExternalEvent(oz_comm, oz_FormID, rspParam);
		CommonLibUtil.hideLoadingProgress(this);
		super.onRestart();
	}	

	@Override
	public void requestData(String dataType, String url, DataHandler handler, NetReqOptions option) {
		Log.e("OZRV", "requestData");
	}

	@Override
	public void responseData(int process_id, String url, String data, String err_msg, NetReqOptions option) {
		Log.e("OZRV", "responseData");
	}

	@Override
	public void handlingError(String url, String errCode, String errMsg, String groupName, NetReqOptions option) {
		Log.d("KSO","handlingError");
	}
	
	@Override
	public void onBackPressed() {
		Log.e("OZRV", "onBackPressed");
		// The back key is swallowed without calling super, so the screen is left only through
		// CANCEL or the other navigation events.
		return;
	}

	@Override
	public void onFinishedCaptureView() {}
	
	
	@Override
	public void onApplicationWillTerminate() {
		// Releases the viewer when the application terminates, not only when the activity is
		// destroyed.
		this.closeViewer();
	}

	
	private void alert(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
	}	
	
	
}
