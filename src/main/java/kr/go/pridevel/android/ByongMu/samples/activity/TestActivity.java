/*
 * Shows a report viewer in a FrameLayout and places the sample result layout in the same frame on
 * top of it. It also applies the orientation and the entry animation taken from the launch
 * parameters. Network requests are passed to CommonLibHandler. Replies reach responseData, which
 * fills result_comm, and errors reach handlingError, which fills handling_error and writes a log
 * line. Pressing back sends fixed parameters to the previous screen through the Controller
 * history. Most lifecycle overrides only call super.
 */
package kr.go.pridevel.android.ByongMu.samples.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;

import kr.go.pridevel.android.ByongMu.R;

import m.client.android.library.core.common.CommonLibHandler;
import m.client.android.library.core.common.DataHandler;
import m.client.android.library.core.common.Parameters;
import m.client.android.library.core.control.Controller;
import m.client.android.library.core.model.NetReqOptions;
import m.client.android.library.core.utils.CommonLibUtil;
import m.client.android.library.core.utils.PLog;
import m.client.android.library.core.view.AbstractActivity;

import oz.api.OZReportAPI;
import oz.api.OZReportViewer;

public class TestActivity extends AbstractActivity {
	private Activity thisObj = this;
	OZReportViewer viewer = null;

	static {
		// Runs once, when the class loads. A load failure is only logged, so class initialization
		// still completes.
		try {
			System.loadLibrary("skia_android");
			System.loadLibrary("ozrv");
		} catch (Throwable e) {
			Log.e("lib", e.getLocalizedMessage(), e);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 타이틀바 제거
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		// OZ70 Test
		String info = "connection.servlet=http://203.0.113.10/oz70/server" + "\n"
				+ "connection.reportname=/common01.ozr";
		// The frame is both the viewer's container and the content view. Because the sample layout
		// is inflated into it after the viewer, it stacks above the viewer.
		FrameLayout fl = new FrameLayout(this);
		viewer = OZReportAPI.createViewer(fl, info);
		setContentView(fl);
		getLayoutInflater().inflate(R.layout.sample_result, fl);

		setActivityOrientation();
		// activity의 애니메이션 세팅
		String animation = "DEFAULT";
		// The "DEFAULT" animation is replaced only when the launch parameters carry ANI_TYPE.
		if (mParams.getParam("ANI_TYPE") != null)
			animation = (String) mParams.getParam("ANI_TYPE");
		CommonLibUtil.activityAnimation(animation, this);
	}

	@Override
	public void onRestoreActivity(Parameters aParam) {
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void handlingError(String aGroup, String aTitle, String aPassResult, String aErrorMsg, NetReqOptions aOptions) {
		// This lookup depends on sample_result having been inflated in onCreate.
		EditText txt = (EditText) this.findViewById(R.id.handling_error);
		txt.setText(aErrorMsg);

		// The tag is the literal string "CLASS_TAG", not the class name.
		PLog.w("CLASS_TAG", thisObj.getClass().getName() + " " + aTitle + " " + aPassResult + " " + aErrorMsg);
	}

	@Override
	public void onFinishedCaptureView() {
	}

	@Override
	public void requestData(String aUrl, String aKey, DataHandler aHandler, NetReqOptions aOptions) {
		CommonLibHandler clh = CommonLibHandler.getInstance();
		clh.requestDataUsingNetworkInfo(aUrl, aKey, aHandler, this, aOptions);
	}

	@Override
	public void onApplicationWillTerminate() {
		// Application이 종료될때 발생하여야할 사항
	}

	@Override
	public void responseData(int aStatus, String aKey, String aGroup, String aResponse, NetReqOptions aOptions) {

		// 최종 응답값을 전달받은 처리

		EditText txt = (EditText) this.findViewById(R.id.result_comm);
		// The raw response text is shown without any parsing.
		txt.setText(aResponse);
	}

	@Override
	public void onBackPressed() {
		Parameters param = new Parameters();
		param.putParam("backParam1", "backParamValue1");
		// Only this value, the one containing '&', is added with the three-argument form and
		// "UTF-8".
		param.putParam("backParam2", "하&하하", "UTF-8");
		param.putParam("backParam3", "한글을 보낸다.");
		// super.onBackPressed is not called, so leaving this screen goes only through the
		// Controller history with the DEFAULT animation.
		Controller.getInstance().actionHistoryBack(param, "DEFAULT");
	}
}
