/*
 * Abstract base for keypad views: it holds the spacer, title, display and key-body layouts a
 * subclass builds, plus three view lists, and offers helpers that make weighted key cells. A
 * subclass creates its layouts and fills the lists while constructing. setEvent then walks the key
 * and function lists to attach the given listeners, so it must be called after the lists are
 * filled.
 */
package com.eldelor.coreshield.coremis.keyboard.ui.view;

import android.content.Context;
import android.content.res.Configuration;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.eldelor.coreshield.coremis.corelib.util.CLog;

import java.util.ArrayList;

public abstract class CBaseKeyboardView extends LinearLayout {

	protected Context mContext = null; 
	protected CEmptyLayout mEmptyLayout = null;
	protected CTitleLayout mTitleLayout = null;
	protected CDisplayLayout mCDisplayLayout = null;
	protected LinearLayout mKeyBodyLayout = null;
	/**
	 * Filled by subclasses and handed out by getRealignList; this class does not read it
	 * otherwise.
	 */
	protected ArrayList mRealignList = null;
	protected ArrayList mKeyList = null;    // 키 이미지 리스트.
	/**
	 * setEvent casts every entry to ImageView, as it does for mKeyList, so only ImageViews may be
	 * added to either list.
	 */
	protected ArrayList mFunctionList = null;

	public CBaseKeyboardView(Context context) {
		super(context);
		mContext = context;

		mRealignList = new ArrayList();
		mKeyList = new ArrayList();
		mFunctionList = new ArrayList();
		
		int orientation = mContext.getResources().getConfiguration().orientation;
		CLog.e("CBaseKeyboardView : 확인 사항 = "+mContext.getClass().getSimpleName()+" : "+orientation+" = "+ Settings.System.getInt(mContext.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0));

	}

	public CBaseKeyboardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;

		mRealignList = new ArrayList();
		mKeyList = new ArrayList();
		mFunctionList = new ArrayList();

	}

	public CEmptyLayout getEmptyLayout(){
		return mEmptyLayout;
	}
	
	public CTitleLayout getTitleLayout() {
		return mTitleLayout;
	}

	public CDisplayLayout getDisplayLayout() {
		return mCDisplayLayout;
	}
	
	public LinearLayout getKeyBodyLayout() {
		return mKeyBodyLayout;
	}

	public ArrayList getRealignList() {
		return mRealignList;
	}

	public ArrayList getKeyList() { // 실제 키보드의키가 들어있음, 이를 이용하고. 이벤트.
		return mKeyList;
	}
	
	public ArrayList getFuncList() { // 기능키.
		return mFunctionList;
	}
	
	/**
	 * Abstract 클래스에서 사용되는, View들에 대한 이벤트 등록
	 * @param clickListener
	 * @param touchListener
	 * @param longClickListener
	 */
	public void setEvent(OnClickListener clickListener, OnTouchListener touchListener,
			OnLongClickListener longClickListener) { // 이벤트 리스너를 달아놓는다. 키 전용 이벤트, 재정렬 버튼 이벤트는 따로있다.

		ArrayList list = mKeyList;
		int size = list.size();
		ImageView kv = null;
		// 모든키에 이벤트 부여.
		for (int i = 0; i < size; i++) {
			// Plain keys get click and touch listeners but no long-click listener; function keys
			// below get click and long click but no touch listener.
			kv = (ImageView) list.get(i);
			kv.setOnClickListener(clickListener); // 클릭이벤트:기능 수행 담당, 키 클릭.
			kv.setOnTouchListener(touchListener); // 터치 이벤트:키 하이라이트 담당.
		}
		
		list = mFunctionList;
		size = list.size();
		// 모든기능키에 이벤트 부여.
		for (int i = 0; i < size; i++) {
			kv = (ImageView) list.get(i);
			kv.setOnClickListener(clickListener);
			kv.setOnLongClickListener(longClickListener); // 롱클릭.
		}
	}

	/**
	 * One key cell with zero base width and full height, so its width is its weight's share of the
	 * row; the 3 px right margin separates neighbours.
	 */
	protected ImageView makeKeyView(float weight) {
		ImageView kv = new ImageView(mContext);
		LayoutParams lp = new LayoutParams(0, -1);
		lp.weight = weight;
		lp.rightMargin = 3;
		kv.setLayoutParams(lp);
		kv.setClickable(true);
		return kv;
	}

	/**
	 * Fills row ll with kc cells: the first kc - rc are key views registered in mKeyList, the last
	 * rc are CRealignView fillers that are not registered. For kc = 4, rc = 2 the row gets two
	 * keys then two fillers; if rc exceeds kc, only fillers are added.
	 */
	protected void createKeyView(LinearLayout ll, int kc, int rc) {
		for (int i = 0; i < kc - rc; i++) {
			ImageView kv = makeKeyView(1); // 키 갯수만큼 뷰를만들고,
			ll.addView(kv);
			mKeyList.add(kv); // 그리고 버튼으로서 저장.

		}
		for (int i = 0; i < rc; i++) {
			CRealignView rv = new CRealignView(mContext);
			ll.addView(rv); // 나머지를 채우기위함.
		}
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		CLog.e("CBaseKeyboardView width, height, old_width, old_height = "+w+" : "+h+" : "+oldw+" : "+oldh);
		// The subclass must assign mEmptyLayout before the first layout pass, since it is
		// dereferenced here.
		mEmptyLayout.setVisibility(View.INVISIBLE);
	}
	/* (non-Javadoc)
	 * @see android.view.View#onConfigurationChanged(android.content.res.Configuration)
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
		CLog.e("CBaseKeyboardView onConfigurationChanged = "+newConfig.orientation);
	}

}
