/*
 * Drives an on-screen keyboard inside an Activity, reading its settings and state from a
 * CoreMisInfo passed in a Bundle. The constructor builds a container layout, adds a QWERTY or
 * number keyboard view, then picks an adapter for the key type and draws it. Each character key
 * press adds the key's encrypted index to the info's key history while the display shows only
 * asterisks; Done hands that history to a security-mode object and returns the result through the
 * Activity result. Touches show key popups via CoreMisNoticeView, and ViewHandler hides them or
 * deletes text when messages arrive from this class or KeyRepeatThread. onSave and onRestore carry
 * the same CoreMisInfo across Bundles.
 */
package com.eldelor.coreshield.coremis.keyboard.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.eldelor.coreshield.coremis.IPMain;
import com.eldelor.coreshield.coremis.MisComm;
import com.eldelor.coreshield.coremis.corelib.util.CLog;
import com.eldelor.coreshield.coremis.corelib.util.CToast;
import com.eldelor.coreshield.coremis.corelib.util.crypto.CryptoBase;
import com.eldelor.coreshield.coremis.keyboard.CoreMis;
import com.eldelor.coreshield.coremis.keyboard.CoreMisInfo;
import com.eldelor.coreshield.coremis.keyboard.OnCoreMisListener;
import com.eldelor.coreshield.coremis.keyboard.securitymode.FactorySecurityMode;
import com.eldelor.coreshield.coremis.keyboard.ui.adapter.CLowerAdapter;
import com.eldelor.coreshield.coremis.keyboard.ui.adapter.CNumberAdapter;
import com.eldelor.coreshield.coremis.keyboard.ui.adapter.CSpecialpAdapter;
import com.eldelor.coreshield.coremis.keyboard.ui.adapter.CUpperAdapter;
import com.eldelor.coreshield.coremis.keyboard.ui.adapter.CoreMisAdapter;
import com.eldelor.coreshield.coremis.keyboard.ui.view.CBaseKeyboardView;
import com.eldelor.coreshield.coremis.keyboard.ui.view.CNumberLayout;
import com.eldelor.coreshield.coremis.keyboard.ui.view.CQwertyLayout;

import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * One instance is passed as the click, long-click and touch listener in initKeyboard, and routes
 * every key event by the view's String tag.
 */
public class CoreMisView implements View.OnClickListener, View.OnLongClickListener,
		View.OnTouchListener {
	/**
	 * Tags that mark function keys; in onClick a view whose tag matches none of them is treated as
	 * a character key and appended.
	 */
	public static final String UPPER_TAG = "UPPER";
	public static final String LOWER_TAG = "LOWER";
	public static final String SPECIAL_TAG = "SPECIAL";
	public static final String BACK_TAG = "BACK";
	public static final String RAND_TAG = "RAND";
	public static final String DONE_TAG = "DONE";
	public static final String CANCEL_TAG = "CANCEL";
	public static final String SPACE_TAG = "SPACE";

	/**
	 * Holds key type, input limit, notice count, key history, input ID and title. onRestore
	 * replaces it wholesale, so its values are read from it each time rather than copied into
	 * other fields.
	 */
	private CoreMisInfo m_CoreMisInfo;
	private CryptoBase m_oCryptoBase;
	protected RelativeLayout m_oKeyBoardLayout;
	protected OnCoreMisListener m_oKeyBoardListener;
	private Activity mActivity;

	/**
	 * Non-null only while a long press on the back key is repeating deletion; onClick on the back
	 * key uses it to tell the release after a long press from a plain tap.
	 */
	private KeyRepeatThread m_oBackThread = null;

	protected CoreMisNoticeView m_oCKeyNoticeView;
	protected CoreMisAdapter mAdapter;
	ViewHandler mHandler;

	/**
	 * The order matters: initKeyboard creates m_oKeyBoardLayout, which the notice view needs, and
	 * mAdapter is null until changeKeyBoard runs, so the title can only be set last.
	 */
	public CoreMisView(Activity a_oActivity, Bundle data) {

		mActivity = a_oActivity;
		m_oCryptoBase = IPMain.getInstance(mActivity).getLibSiteBase().getCryptoBase();
		m_CoreMisInfo = data.getParcelable("COREMIS_INFO");

		initKeyboard();

		m_oCKeyNoticeView = new CoreMisNoticeView(mActivity, m_oKeyBoardLayout);

		mHandler = new ViewHandler(CoreMisView.this);

		changeKeyBoard(m_CoreMisInfo.getKeyType());

		reAlign();
		
		mAdapter.getKeyboardView().getTitleLayout().setTitle(m_CoreMisInfo.getTitleMessage());
	}

	public void setOnKeyBoardListener(OnCoreMisListener oKeyBoardListener) {
		m_oKeyBoardListener = oKeyBoardListener;
	}

	/**
	 * Runs on construction and on the RAND key, and does nothing while no adapter exists.
	 */
	public void reAlign() {
		if (mAdapter != null) {
			mAdapter.reAlignment();
		}
	}

	public void setText(String value) {
		mAdapter.getKeyboardView().getDisplayLayout().setText(value);

	}

	public String getText() {
		return mAdapter.getKeyboardView().getDisplayLayout().getText()
				.toString();

	}

	/**
	 * The limit check runs before anything is recorded, and -1 means no limit. Example: with a
	 * limit of 4 and "****" displayed, the length 4 is not below 4, so a toast is shown and
	 * neither history nor display changes.
	 */
	public void addText(View view) {
		String str = getText();
		if (str != null && str.length() > 0) {
			if (m_CoreMisInfo.getInputLimit() != -1
					&& str.length() >= m_CoreMisInfo.getInputLimit()) {
				CToast.getInstance(mActivity).showToast("더이상 입력이 불가능 합니다.");
				return;
			}
		}

		int index = mAdapter.getKeyIndex(view);
		if (index > -1) {

			// The history stores the encrypted index of the key within the current adapter, not
			// the character the key shows.
			String val = m_oCryptoBase.encryption(String.valueOf(index));
			m_CoreMisInfo.getKeyHistory().add(val);

		}

		// The display gets one asterisk per press, so its length follows the number of presses
		// rather than the characters typed.
		str = str + "*";
		setText(str);
	}

	/**
	 * Removes the last history entry and the last displayed character as two separate steps; runs
	 * on a back tap and on each repeat tick from ViewHandler. With empty input both steps leave
	 * things as they are.
	 */
	public void deleteText() {

		if (m_CoreMisInfo.getKeyHistory().size() > 0) {
			m_CoreMisInfo.getKeyHistory().remove(
					m_CoreMisInfo.getKeyHistory().size() - 1);
		}

		String str = getText();
		if (str != null) {
			int len = str.length();
			if (len > 0) {
				len = len - 1;
				str = str.substring(0, len);
			}
		}
		setText(str);
	}

	public RelativeLayout getKeyBoardLayout() {
		return m_oKeyBoardLayout;
	}

	/**
	 * Any value outside LOWERCASE..NUMBER falls back to LOWERCASE, so an unknown type draws the
	 * lowercase adapter. Only the adapter is swapped; the container layout and keyboard view built
	 * in initKeyboard stay in place.
	 */
	public void changeKeyBoard(int keyLayout) {

		if (keyLayout < CoreMis.LOWERCASE || keyLayout > CoreMis.NUMBER) {
			keyLayout = CoreMis.LOWERCASE;
		}

		m_CoreMisInfo.setKeyType(keyLayout);

		CoreMisAdapter adapter = null;

		int keytype = m_CoreMisInfo.getKeyType();
		switch (keytype) {
		case CoreMis.NUMBER:
			adapter = new CNumberAdapter(mActivity, m_oKeyBoardLayout);
			break;
		case CoreMis.SPECIALCHAR:
			adapter = new CSpecialpAdapter(mActivity, m_oKeyBoardLayout);
			break;
		case CoreMis.UPPERCASE:
			adapter = new CUpperAdapter(mActivity, m_oKeyBoardLayout);
			break;
		case CoreMis.LOWERCASE:
			adapter = new CLowerAdapter(mActivity, m_oKeyBoardLayout);
			break;
		}

		// The old adapter is destroyed before the new one is drawn and assigned to mAdapter.
		if (mAdapter != null)
			mAdapter.destory();

		if (adapter != null) {
			CLog.e("CoreMisView : " + mActivity.getClass().getSimpleName());
			adapter.OnDraw();
			mAdapter = adapter;
		}

	}

	/**
	 * Reads back the info written by onSave and rebuilds the adapter, displayed text and title
	 * from it.
	 */
	public void onRestore(Bundle data) {
		m_CoreMisInfo = data.getParcelable("COREMIS_INFO");
		changeKeyBoard(m_CoreMisInfo.getKeyType());
		setText(m_CoreMisInfo.getInputString());
		mAdapter.getKeyboardView().getTitleLayout().setTitle(m_CoreMisInfo.getTitleMessage());		
	}

	public Bundle onSave(Bundle data) {
		// The displayed asterisk string is copied into the info before it is parceled so that
		// onRestore can restore it.
		m_CoreMisInfo.setInputString(getText());
		data.putParcelable("COREMIS_INFO", m_CoreMisInfo);
		return data;
	}

	/**
	 * Picks the keyboard view once, from the starting key type: lowercase, uppercase and special
	 * characters share the QWERTY layout, and NUMBER uses the number layout.
	 */
	private void initKeyboard() {
		m_oKeyBoardLayout = new RelativeLayout(mActivity);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		m_oKeyBoardLayout.setLayoutParams(params);

		CBaseKeyboardView view = null;
		int keyType = m_CoreMisInfo.getKeyType();
		switch (keyType) {
		case CoreMis.LOWERCASE:
		case CoreMis.UPPERCASE:
		case CoreMis.SPECIALCHAR:
			CLog.e("CoreMisView " + "SPECIALCHAR");
			view = new CQwertyLayout(mActivity, m_CoreMisInfo.getScrnType());
			break;
		case CoreMis.NUMBER:
			CLog.e("CoreMisView " + "NUMBER");
			view = new CNumberLayout(mActivity, m_CoreMisInfo.getScrnType());
			break;
		}

		if (view != null) {
			view.setEvent(this, this, this);
			m_oKeyBoardLayout.addView(view);
		}


	}

	/**
	 * A press on a key without a tag (a character key) builds and shows the notice popups.
	 * Releasing the key, or moving outside its visible rect, posts message 1 after 50 ms so
	 * ViewHandler hides them. Returning false lets click and long-click handling go on.
	 */
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		int nAction = event.getAction();

		if (nAction == MotionEvent.ACTION_DOWN) {
			String strKeyType = (String) view.getTag();
			if (strKeyType == null || strKeyType.length() <= 0) {
				m_oCKeyNoticeView.createView(mAdapter.getKeyboardView()
						.getKeyList(), (ImageView) view, m_CoreMisInfo
						.getNoticeCount(), m_CoreMisInfo.getKeyType());

				m_oCKeyNoticeView.show();
			}
		} else if (nAction == MotionEvent.ACTION_UP) {
			mHandler.sendEmptyMessageDelayed(1, 50);
		} else if (nAction == MotionEvent.ACTION_MOVE) {
			if (!isTouchContains(view, event.getRawX(), event.getRawY())) {
				mHandler.sendEmptyMessageDelayed(1, 50);
			}
		}

		return false;
	}

	@Override
	public void onClick(View v) {
		String strKeyType = (String) v.getTag();

		CLog.e("CoreMisView : onClick =" + strKeyType);

		if (CANCEL_TAG.equals(strKeyType)) {
			Intent intent = new Intent();
			intent.putExtra("INPUT_STRING", "");
			intent.putExtra("INPUT_LENGTH", 0);
			intent.putExtra("INPUT_ID", m_CoreMisInfo.getInputID());
			mActivity.setResult(Activity.RESULT_CANCELED, intent);
			mActivity.finish();

		} else if (LOWER_TAG.equals(strKeyType)) {

			changeKeyBoard(CoreMis.LOWERCASE);

		} else if (UPPER_TAG.equals(strKeyType)) {
			// The upper key is ignored while the special-character layout is active.
			if (m_CoreMisInfo.getKeyType() != CoreMis.SPECIALCHAR) {
				changeKeyBoard(CoreMis.UPPERCASE);
			}

		} else if (SPECIAL_TAG.equals(strKeyType)) {

			changeKeyBoard(CoreMis.SPECIALCHAR);

		} else if (BACK_TAG.equals(strKeyType)) {
			// A plain tap deletes one character. A click that arrives while the repeat thread is
			// running is the release after a long press, so it stops the thread instead of
			// deleting again.
			if (m_oBackThread == null) {
				deleteText();
			} else {
				m_oBackThread.stopRepeat();
				m_oBackThread = null;
			}
		} else if (RAND_TAG.equals(strKeyType)) {
			reAlign();
		} else if (DONE_TAG.equals(strKeyType)) {
			ArrayList list = m_CoreMisInfo.getKeyHistory();
			String strRet = "";
			// The history goes through the security mode's onDone only when it has entries;
			// otherwise an empty string is returned.
			if (list != null && list.size() > 0) {
				strRet = FactorySecurityMode.createMisSite(mActivity,
						m_CoreMisInfo.getSecurityMode()).onDone(list);
			}

			// URL encoding is applied only when an input ID is set.
			if (m_CoreMisInfo.getInputID() != null
					&& m_CoreMisInfo.getInputID().length() > 0) {
				// URL ENCoding
				try {
					strRet = URLEncoder.encode(strRet, "UTF-8");
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}

			MisComm comm = MisComm.getInst();

			Intent intent = new Intent();

			intent.putExtra("DPKID", comm.getDpk());
			
			intent.putExtra("INPUT_STRING", strRet);
			// INPUT_LENGTH is the number of history entries, one per character key press.
			intent.putExtra("INPUT_LENGTH", list.size());
			intent.putExtra("INPUT_ID", m_CoreMisInfo.getInputID());
			mActivity.setResult(Activity.RESULT_OK, intent);
			mActivity.finish();

		} else {
			if (m_oKeyBoardListener != null) {
				m_oKeyBoardListener.onKeyClick(v);
			}
			addText(v);
		}
	}

	/**
	 * Starts at most one repeat thread for the back key. Returning false lets onClick follow when
	 * the key is released, and that call stops the thread.
	 */
	@Override
	public boolean onLongClick(View v) {
		String tag = (String) v.getTag();
		if (BACK_TAG.equals(tag)) {
			if (m_oBackThread == null) {
				m_oBackThread = new KeyRepeatThread(CoreMisView.this);
				m_oBackThread.start();
			}
		}
		return false;
	}

	/**
	 * Compares raw touch coordinates with the view's global visible rect, with the edges counted
	 * as inside.
	 */
	private boolean isTouchContains(View view, float rawX, float rawY) {
		Rect bounds = new Rect();
		view.getGlobalVisibleRect(bounds);
		return bounds.left <= rawX && bounds.right >= rawX && bounds.top <= rawY
				&& bounds.bottom >= rawY;
	}

}
