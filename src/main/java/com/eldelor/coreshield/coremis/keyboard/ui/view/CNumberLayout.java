/*
 * Builds the numeric keypad on top of CBaseKeyboardView: a vertical stack of spacer, title,
 * display strip and key body, whose order and weights depend on screen type and orientation. The
 * key body has four rows: two of four keys, one of two keys plus two realign fillers, and one of
 * three function keys. Construction fills the base lists, leaving ten keys in mKeyList and the
 * first three rows in mRealignList, so setEvent can be called once the view is built.
 */
package com.eldelor.coreshield.coremis.keyboard.ui.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.eldelor.coreshield.coremis.corelib.util.CLog;
import com.eldelor.coreshield.coremis.corelib.util.ImageFactory;
import com.eldelor.coreshield.coremis.keyboard.CoreMis;

public class CNumberLayout extends CBaseKeyboardView {
	private Context mContext = null;
	private int mScrnType = 0;
	
	public CNumberLayout(Context context) {
		super(context);
		mContext = context;
		CLog.e("CNumberLayout : 확인 사항1 = "+mContext.getClass().getSimpleName());
		init();
	}
	
	public CNumberLayout(Context context, int scrnType) {
		super(context);
		mContext = context;
		CLog.e("CNumberLayout : 확인 사항2 = "+mContext.getClass().getSimpleName());
		// init reads mScrnType throughout, so it must be set first; the one- and
		// AttributeSet-argument constructors leave it 0.
		mScrnType = scrnType;
		init();
	}
	
	public CNumberLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}
	
	private void init(){

		this.setOrientation(LinearLayout.VERTICAL);
		if(mScrnType == CoreMis.SCRN_TYPE_FULL){
			this.setBackgroundColor(Color.WHITE);
		}
		
		LinearLayout.LayoutParams lp = null;
		
		int orientation = mContext.getResources().getConfiguration().orientation;
		
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		this.setLayoutParams(layoutParams);
		
		// 1. 빈 공간 하나.
		mEmptyLayout = new CEmptyLayout(mContext);
		lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
		// Normal portrait stacks spacer 4, title 1, display 1, body 5, so the key body gets 5/11
		// of the height. Full portrait is title 0.5 + spacer 1.5 + display 1.5 + extra spacer 3 +
		// body 5 = 11.5, and full landscape is 1 + 1 + 2 + 1 + 5 = 10.
		if(mScrnType == CoreMis.SCRN_TYPE_FULL){
			lp.weight = 1.5f;
			if(orientation == Configuration.ORIENTATION_LANDSCAPE){
				lp.weight = 1.0f;
			}
		}else{
			lp.weight = 4;
		}
		
		mEmptyLayout.setLayoutParams(lp);

		// 2. 빈 3.3칸.
		lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
		// Extra spacer, added to this layout only in full mode: weight 3, or 1 in landscape.
		lp.weight = 3.0f;
		if(orientation == Configuration.ORIENTATION_LANDSCAPE){
			lp.weight = 1.0f;
		}
		LinearLayout emptyLayout2 = new LinearLayout(mContext);
		emptyLayout2.setLayoutParams(lp);
		
		// 3. 타이틀 칸.
		mTitleLayout = new CTitleLayout(mContext, mScrnType);
		lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
		lp.weight = 1.0f;
		// Full mode shrinks the title to weight 0.5 (1 in landscape) and leaves a 3 px gap below
		// it.
		if(mScrnType == CoreMis.SCRN_TYPE_FULL){
			lp.weight = 0.5f;
			if(orientation == Configuration.ORIENTATION_LANDSCAPE){
				lp.weight = 1.0f;
			}
			lp.bottomMargin = 3;
		}
		mTitleLayout.setLayoutParams(lp);
		
		// 4. 다다음 번째칸.
		mCDisplayLayout = new CDisplayLayout(mContext, mScrnType);
		// These params replace the ones CDisplayLayout sets on itself; full mode also insets it 70
		// px on each side.
		lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
		if(mScrnType == CoreMis.SCRN_TYPE_FULL){
			lp.weight = 1.5f;
			if(orientation == Configuration.ORIENTATION_LANDSCAPE){
				lp.weight = 2.0f;
			}
			lp.leftMargin = 70;
			lp.rightMargin = 70;
		}else if(mScrnType == CoreMis.SCRN_TYPE_NORMAL){
			lp.weight = 1;
		}
		
		mCDisplayLayout.setLayoutParams(lp);

		// Function-list order: in full mode the confirm key, then backspace, then the three
		// bottom-row keys, five in all; otherwise four, without the confirm key.
		if(mScrnType == CoreMis.SCRN_TYPE_FULL){
			mFunctionList.add(mCDisplayLayout.getConfirmKeyView());
		}
		mFunctionList.add(mCDisplayLayout.getFunKeyView());
		
		// 5. 키패드. -- 우선 4개.
		mKeyBodyLayout = new LinearLayout(mContext);
		lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
		lp.weight = 5;
		mKeyBodyLayout.setOrientation(LinearLayout.VERTICAL);
		Drawable drawable = ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/nf_bg_keypad_char.9.png");
		mKeyBodyLayout.setBackgroundDrawable(drawable);
		mKeyBodyLayout.setLayoutParams(lp);

		LinearLayout keySetLayout1 = new LinearLayout(mContext);
		lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
		lp.weight = 1;
		lp.bottomMargin = 3;
		keySetLayout1.setOrientation(LinearLayout.HORIZONTAL);
		keySetLayout1.setGravity(Gravity.CENTER_VERTICAL);
		keySetLayout1.setLayoutParams(lp);

		LinearLayout keySetLayout2 = new LinearLayout(mContext);
		lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
		lp.weight = 1;
		lp.bottomMargin = 3;
		keySetLayout2.setOrientation(LinearLayout.HORIZONTAL);
		keySetLayout2.setGravity(Gravity.CENTER_VERTICAL);
		keySetLayout2.setLayoutParams(lp);

		LinearLayout keySetLayout3 = new LinearLayout(mContext);
		lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
		lp.weight = 1;
		lp.bottomMargin = 3;
		keySetLayout3.setOrientation(LinearLayout.HORIZONTAL);
		keySetLayout3.setGravity(Gravity.CENTER_VERTICAL);
		keySetLayout3.setLayoutParams(lp);
		
		
		LinearLayout keySetLayout4 = new LinearLayout(mContext);
		lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
		lp.weight = 1;
		lp.bottomMargin = 3;
		keySetLayout4.setOrientation(LinearLayout.HORIZONTAL);
		keySetLayout4.setGravity(Gravity.CENTER_VERTICAL);
		keySetLayout4.setLayoutParams(lp);

		createKeyView(keySetLayout1, 4, 0);
		createKeyView(keySetLayout2, 4, 0);
		// Third row: two keys followed by two CRealignView fillers, so mKeyList ends with 4 + 4 +
		// 2 = 10 keys.
		createKeyView(keySetLayout3, 4, 2);

		// The bottom row holds three function keys of equal weight; in full mode the third is
		// GONE, so the other two split the row.
		for(int i = 0; i < 3; i++){
			ImageView kv = makeKeyView(1);
			mFunctionList.add(kv); //기능키 부여.
			if(mScrnType == CoreMis.SCRN_TYPE_FULL && i == 2){
				kv.setVisibility(View.GONE);
			}
			keySetLayout4.addView(kv);
		}
		
		// Only the three rows built by createKeyView are listed for realignment; the function-key
		// row is left out.
		mRealignList.add(keySetLayout1);
		mRealignList.add(keySetLayout2);
		mRealignList.add(keySetLayout3);

		mKeyBodyLayout.addView(keySetLayout1);
		mKeyBodyLayout.addView(keySetLayout2);
		mKeyBodyLayout.addView(keySetLayout3);
		mKeyBodyLayout.addView(keySetLayout4);
		
		// 화면 종류에 따라 배치 순서가 다르다.
		if(mScrnType == CoreMis.SCRN_TYPE_FULL){
			mTitleLayout.setGravity(Gravity.TOP);
			this.addView(mTitleLayout);
			this.addView(mEmptyLayout);
			this.addView(mCDisplayLayout);
			this.addView(emptyLayout2);
		}else{
			this.addView(mEmptyLayout);
			this.addView(mTitleLayout);
			this.addView(mCDisplayLayout);
		}
		this.addView(mKeyBodyLayout);
		
	}

}
