/*
 * Hosts the keypad screen. onCreate wraps the view built by CoreMisView from the launching
 * intent's extras in a full-size RelativeLayout, registers itself as that view's key listener and
 * keeps the system soft keyboard hidden. Saving and restoring instance state are delegated to
 * CoreMisView.
 */
package com.eldelor.coreshield.coremis.keyboard;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.eldelor.coreshield.coremis.corelib.util.CLog;
import com.eldelor.coreshield.coremis.keyboard.ui.CoreMisView;

public class CoreMisActivity extends Activity implements	OnCoreMisListener {

	private Context mContext;
	private CoreMisView mCoreMisView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		mContext = this;
		CLog.e("CoreMisActivity onCreate");
		initMainKeyboard();
		hidesystemKeyboard();

	}
	
	/*
	 * 키보드 초기화
	 */
	private void initMainKeyboard() {
		RelativeLayout keybordLayout = new RelativeLayout(mContext);
		keybordLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		
		final Bundle extras = getIntent().getExtras();

		// The extras carry the CoreMisInfo put under COREMIS_INFO by CoreMis or its network
		// listener.
		mCoreMisView = new CoreMisView(this, extras);
		mCoreMisView.setOnKeyBoardListener(this);
		keybordLayout.addView(mCoreMisView.getKeyBoardLayout());
		setContentView(keybordLayout);
	}
	
	/*
	 * 시스템 키보드 비활성화
	 */
	private void hidesystemKeyboard() {
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		CLog.e("CoreMisActivity onResume");
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// The view restores its state before the platform restores its own.
		if (mCoreMisView != null) {
			mCoreMisView.onRestore(savedInstanceState);
		}
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Assumes onCreate has already built mCoreMisView.
		mCoreMisView.onSave(outState);
		
		super.onSaveInstanceState(outState);
	}

	/**
	 * Key clicks reach this activity but are not acted on here.
	 */
	@Override
	public void onKeyClick(View v) {
	}
}
