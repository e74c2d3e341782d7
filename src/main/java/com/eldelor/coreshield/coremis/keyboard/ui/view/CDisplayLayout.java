/*
 * Builds a vertical strip for the keypad with two rows. The input row holds a single-line text
 * view, a character counter and, in normal mode, the backspace key. The row below holds the
 * confirm key and, in full mode, the backspace key. A TextWatcher rewrites the counter with the
 * text length after every change, so setText updates both. The screen type and the orientation at
 * construction pick backgrounds, weights and margins once, and the confirm row is hidden in normal
 * mode; the backspace and confirm views are exposed so a keypad can register them as function
 * keys.
 */
package com.eldelor.coreshield.coremis.keyboard.ui.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldelor.coreshield.coremis.corelib.util.ImageFactory;
import com.eldelor.coreshield.coremis.keyboard.CoreMis;

public class CDisplayLayout extends LinearLayout {
	TextView mCountView;
	private Context mContext = null; 
	private TextView mDisplayView = null; // 입력한 값들. 
	private ImageView mFuncKeyView = null; // 백스페이스 키.
	private ImageView mConfirmKeyView = null; // 입력완료 버튼.
	/**
	 * Compared against CoreMis screen-type constants; stays 0 unless passed to the two-argument
	 * constructor, and must be set before init runs.
	 */
	private int mScrnType = 0;
	
	
	public CDisplayLayout(Context context) {
		super(context);
		mContext = context;
		init();
	}
	
	public CDisplayLayout(Context context, int scrnType){
		super(context);
		mContext = context;
		mScrnType = scrnType;
		init();
	}

	public CDisplayLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	public ImageView getFunKeyView(){
		return mFuncKeyView;
	}
	public ImageView getConfirmKeyView(){
		return mConfirmKeyView;
	}
	
	/**
	 * Setting text fires the watcher, so setText("1234") also makes the counter show 4.
	 */
	public void setText(String text){
		mDisplayView.setText(text);
	}
	public String getText(){
		return mDisplayView.getText().toString();
	}

	private void init(){

		// Orientation is read once here, so later rotations do not change the images or margins
		// chosen below.
		int orientation = mContext.getResources().getConfiguration().orientation;
		
		this.setOrientation(LinearLayout.VERTICAL);
		// Zero height relies on the parent giving this view a weight; CNumberLayout replaces these
		// params with its own.
		this.setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT, 0));
		
		LayoutParams lp = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		lp.weight = 1;

		// -------------------------------------------------------------------------------------------------------------------------------------------------------------------
		// 1. 왼쪽 칸.
		LinearLayout emptyLayout1 = new LinearLayout(mContext);
		emptyLayout1.setLayoutParams(lp);

		// 2. 빈 0.5칸 만들기.
		LinearLayout emptyLayout2 = new LinearLayout(mContext);
		emptyLayout2.setLayoutParams(lp);

		// 3. 보여지는 부분.
		lp = new LayoutParams(0, LayoutParams.MATCH_PARENT);
		// In normal mode the input row splits its width 7 : 2 : 2 between text, counter and
		// backspace; in full mode it is 7 : 1, because the counter drops to weight 1 and the
		// backspace moves to the confirm row.
		lp.weight = 7;
		lp.setMargins(10, 10, 14, 10);

		mDisplayView = new TextView(mContext);
		mDisplayView.setSingleLine(true);
		mDisplayView.setTextColor(Color.parseColor("#000000"));
		mDisplayView.setGravity(Gravity.CENTER_VERTICAL);
		Drawable drawable = null;
		// Full mode uses a form image, swapped for a landscape variant; any other type uses the
		// nine-patch edit background.
		if(mScrnType == CoreMis.SCRN_TYPE_FULL){
			drawable = ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/full_text_form.png");
			if(orientation == Configuration.ORIENTATION_LANDSCAPE){
				drawable = ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/full_text_form_l.png");
			}
		}else{
			drawable = ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/nf_bg_edit_text.9.png");
		}
		
		mDisplayView.setBackgroundDrawable(drawable);
		
		mDisplayView.setLayoutParams(lp);
		// The watcher dereferences mCountView, which is only created further down, so no text may
		// be set on mDisplayView before that assignment.
		mDisplayView.addTextChangedListener(new TextWatcher(){
			 public void afterTextChanged(Editable s){
				 mCountView.setText(""+s.length());
			 }
			 public void beforeTextChanged(CharSequence s, int start, int count, int after){}
			 public void onTextChanged(CharSequence s, int start, int before, int count){}
		});
		
		mDisplayView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);

		// 4.글자수 카운팅.
		lp = new LayoutParams(0, LayoutParams.MATCH_PARENT);
			lp.weight = 2;
			if(mScrnType == CoreMis.SCRN_TYPE_FULL){
				lp.weight =1;
			}
		lp.setMargins(0, 10, 14, 10);

		mCountView = new TextView(mContext);
		mCountView.setSingleLine(true);
		mCountView.setTextColor(Color.parseColor("#000000")); // 배경이 너무 어두워서 임시로 set 해둠. 밝은 배경 수정 때문.
		mCountView.setGravity(Gravity.CENTER);
		// The counter gets the edit background only in normal mode.
		if(mScrnType == CoreMis.SCRN_TYPE_NORMAL){
			mCountView.setBackgroundDrawable(ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/nf_bg_edit_text.9.png"));
		}
		
		mCountView.setLayoutParams(lp);
		mCountView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		mCountView.setText("0");

		// 5.백스페이스.
		lp = new LayoutParams(0, LayoutParams.MATCH_PARENT);
		lp.weight = 2;
		lp.setMargins(0, 10, 14, 10);

		mFuncKeyView = new ImageView(mContext);
		mFuncKeyView.setLayoutParams(lp);
		mFuncKeyView.setClickable(true);
		mFuncKeyView.setContentDescription("취소");

		// 6. 입력 버튼 자리.
		lp = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
		// Both rows have zero height and weight 1, so they share this strip's height equally; in
		// full-mode landscape the input row is also inset 450 px on each side.
		lp.weight = 1;
		if(mScrnType == CoreMis.SCRN_TYPE_FULL && orientation == Configuration.ORIENTATION_LANDSCAPE){
			lp.leftMargin = 450;
			lp.rightMargin = 450;
		}
		
			emptyLayout1 = new LinearLayout(mContext);
			emptyLayout1.setOrientation(LinearLayout.HORIZONTAL);
			emptyLayout1.setGravity(Gravity.CENTER_VERTICAL);
			emptyLayout1.setLayoutParams(lp);
			
			if(mScrnType == CoreMis.SCRN_TYPE_NORMAL){
				emptyLayout1.setBackgroundDrawable(ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/nf_fun_top_bg.9.png"));
			}
			emptyLayout1.addView(mDisplayView);
			emptyLayout1.addView(mCountView);
			// A view can have only one parent, so the backspace key is added here only in normal
			// mode and to the confirm row only in full mode.
			if(mScrnType == CoreMis.SCRN_TYPE_NORMAL){
				emptyLayout1.addView(mFuncKeyView);
			}
			

		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		lp.weight = 2;
		lp.setMargins(10, 10, 14, 10);

		// Confirm key: a nine-patch button background with a done icon on top, tagged with the
		// same text as its content description.
		mConfirmKeyView = new ImageView(mContext);
		mConfirmKeyView.setLayoutParams(lp);
		mConfirmKeyView.setClickable(true);
		mConfirmKeyView.setContentDescription("확인");
		drawable = ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/nf_btn_fun_done.9.png");
		mConfirmKeyView.setBackgroundDrawable(drawable);
		drawable = ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anl_done.png");
		mConfirmKeyView.setImageDrawable(drawable);
		mConfirmKeyView.setTag("확인");
		
		lp = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
		lp.weight = 1;
		// The confirm row is inset 50 px left and 150 px right, or 500 px on each side in
		// full-mode landscape.
		lp.leftMargin = 50;
		lp.rightMargin = 150;
		if(mScrnType == CoreMis.SCRN_TYPE_FULL && orientation == Configuration.ORIENTATION_LANDSCAPE){
			lp.leftMargin = 500;
			lp.rightMargin = 500;
		}
		LinearLayout emptyLayout3 = new LinearLayout(mContext);
		emptyLayout3.setOrientation(LinearLayout.HORIZONTAL);
		emptyLayout3.setGravity(Gravity.CENTER_HORIZONTAL);
		emptyLayout3.setLayoutParams(lp);
			emptyLayout3.addView(mConfirmKeyView);
			if(mScrnType == CoreMis.SCRN_TYPE_FULL)
				emptyLayout3.addView(mFuncKeyView);

		// 배치.
		this.addView(emptyLayout1);
		this.addView(emptyLayout3);
		
		// 모양에 따라 버튼 출현 여부.
		if(mScrnType == CoreMis.SCRN_TYPE_NORMAL){
			// GONE takes no space, so in normal mode the input row gets the whole height of the
			// strip.
			emptyLayout3.setVisibility(View.GONE);
		}
		
	}
}
