/*
 * Makes a horizontal bar that centers one single-line TextView, used as the keyboard's title. The
 * screen type passed to the third constructor chooses the background images, text size and text
 * colour; the other constructors leave it at 0. setTitle() only changes the text of the view built
 * in init().
 */
package com.eldelor.coreshield.coremis.keyboard.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldelor.coreshield.coremis.corelib.util.ImageFactory;
import com.eldelor.coreshield.coremis.keyboard.CoreMis;

public class CTitleLayout extends LinearLayout {

	private Context mContext;

	private TextView mTitleView;

	private int mScrnType = 0;

	public CTitleLayout(Context context) {
		super(context);

		mContext = context;
		init();
	}

	public CTitleLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

		mContext = context;
		init();
	}

	public CTitleLayout(Context context, int iScrnType) {
		super(context);

		mContext = context;
		mScrnType = iScrnType;

		init();
	}

	/**
	 * mTitleView is created in init(), which every constructor calls, so it exists before any
	 * caller can reach this method.
	 */
	public void setTitle(String str) {
		mTitleView.setText(str);

	}

	private void init() {
		LayoutParams params;

		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER);

		// Screen type 1 is the full-screen keyboard
		if (mScrnType == CoreMis.SCRN_TYPE_FULL) {
			setBackgroundDrawable(ImageFactory
					.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/full_title_bg.png"));
		} else {
			setBackgroundDrawable(ImageFactory
					.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/nf_fun_top_bg.9.png"));
		}

		// Height 0 with weight 1 suits a vertical LinearLayout parent; CQwertyLayout overrides
		// these params after construction.
		params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
		params.weight = 1f;
		setLayoutParams(params);

		mTitleView = new TextView(mContext);
		// As the only child, with width 0 and weight 6, the text view takes the full width minus
		// its 5-pixel side margins.
		params = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
		params.weight = 6f;
		params.leftMargin = 5;
		params.rightMargin = 5;
		params.topMargin = 5;
		mTitleView.setLayoutParams(params);
		mTitleView.setGravity(Gravity.CENTER);

		if (mScrnType == CoreMis.SCRN_TYPE_FULL) {
			mTitleView.setBackgroundDrawable(ImageFactory
					.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/full_title_bg.png"));
			// Full mode sizes text in sp, which follows the user's font scale; normal mode uses
			// dip, which does not.
			mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
			mTitleView.setTextColor(Color.parseColor("#ffffff"));
		} else {
			mTitleView.setBackgroundDrawable(ImageFactory
					.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/nf_bg_edit_text.9.png"));
			mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20f);
			mTitleView.setTextColor(Color.parseColor("#000000"));
		}

		mTitleView.setText("");
		// A long title stays on one line and is cut with an ellipsis at its end.
		mTitleView.setSingleLine(true);
		mTitleView.setEllipsize(TextUtils.TruncateAt.END);

		addView(mTitleView);
	}
}
