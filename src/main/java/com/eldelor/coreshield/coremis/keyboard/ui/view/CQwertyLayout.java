/*
 * Builds a vertical keyboard panel from stacked LinearLayout children and fills the views and
 * lists inherited from CBaseKeyboardView. init() runs from every constructor. The third
 * constructor stores the screen type first, while the other two leave mScrnType at 0. The screen
 * type and the current orientation choose the height weights, the order of the children and
 * whether the extra boardLayout spacer is added. The character rows go into mRealignList and the
 * space key into mKeyList. The display, shift, delete and bottom-row function keys go into
 * mFunctionList.
 */
package com.eldelor.coreshield.coremis.keyboard.ui.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.eldelor.coreshield.coremis.corelib.util.CLog;
import com.eldelor.coreshield.coremis.corelib.util.ImageFactory;
import com.eldelor.coreshield.coremis.keyboard.CoreMis;

public class CQwertyLayout extends CBaseKeyboardView {

	/**
	 * Defaults to 0, and only the third constructor changes it. It must be set before init()
	 * because init() reads it throughout.
	 */
	private int mScrnType = 0;

	public CQwertyLayout(Context context) {
		super(context);

		init();
	}

	public CQwertyLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

		init();
	}

	public CQwertyLayout(Context context, int iScrnType) {
		super(context);

		mScrnType = iScrnType;
		init();

	}

	private void init() {
		LinearLayout.LayoutParams params;
		LinearLayout boardLayout;
		ImageView keyView;
		ImageView shiftKeyView;
		ImageView deleteKeyView;

		setOrientation(LinearLayout.VERTICAL);

		// Screen type 1 is the full-screen keyboard, 0 the normal one
		if (mScrnType == CoreMis.SCRN_TYPE_FULL) {
			setBackgroundColor(Color.WHITE);
		}

		// Read once at build time, so a later rotation does not change the weights chosen here.
		int ori = mContext.getResources().getConfiguration().orientation;

		CLog.e("CQwertyLayout : init() = " + ori);

		setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));

		mEmptyLayout = new CEmptyLayout(mContext);

		// Children of this vertical layout use height 0 with a weight, so they split the height in
		// proportion. In normal portrait the weights are empty 4, title 1, display 1 and keys 5,
		// for a total of 11, which leaves the key body 5/11 of the height. In full portrait they
		// are title 0.5, empty 1.5, display 1.5, board 3 and keys 5, for a total of 11.5.
		params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
		if (mScrnType == CoreMis.SCRN_TYPE_FULL) {
			params.weight = 1.5f;

			if (ori == Configuration.ORIENTATION_LANDSCAPE) {
				params.weight = 1f;
			}
		} else {
			params.weight = 4f;
		}
		mEmptyLayout.setLayoutParams(params);

		params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
		params.weight = 3f;

		// In landscape the board spacer drops from 3 to 1. Full landscape then weighs title 1,
		// empty 1, display 2, board 1 and keys 5, for a total of 10. boardLayout is only added in
		// full mode, so its weight matters only there.
		if (ori == Configuration.ORIENTATION_LANDSCAPE) {
			params.weight = 1f;
		}
		boardLayout = new LinearLayout(mContext);
		boardLayout.setLayoutParams(params);

		mTitleLayout = new CTitleLayout(mContext, mScrnType);
		params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0);
		params.weight = 1f;
		if (mScrnType == CoreMis.SCRN_TYPE_FULL) {
			params.weight = 0.5f;

			if (ori == Configuration.ORIENTATION_LANDSCAPE) {
				params.weight = 1f;
			}
			params.bottomMargin = 3;
		}
		// Replaces the params that CTitleLayout sets on itself in its own init().
		mTitleLayout.setLayoutParams(params);

		mCDisplayLayout = new CDisplayLayout(mContext, mScrnType);
		params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);

		if (mScrnType == CoreMis.SCRN_TYPE_FULL) {
			params.weight = 1.5f;
			if (ori == Configuration.ORIENTATION_LANDSCAPE) {
				params.weight = 2f;
			}
			params.leftMargin = 70;
			params.rightMargin = 70;
		} else {
			// For any other screen type the weight stays 0, which with height 0 gives no height;
			// the view is not added in that case anyway.
			if (mScrnType == CoreMis.SCRN_TYPE_NORMAL) {
				params.weight = 1f;
			}
		}

		mCDisplayLayout.setLayoutParams(params);

		if (mScrnType == CoreMis.SCRN_TYPE_FULL) {
			// The confirm key is in the list only in full mode, so the positions of the later
			// function keys shift by one between modes.
			mFunctionList.add(mCDisplayLayout.getConfirmKeyView());
		}

		mFunctionList.add(mCDisplayLayout.getFunKeyView());

		mKeyBodyLayout = new LinearLayout(mContext);
		params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
		params.weight = 5f;
		mKeyBodyLayout.setOrientation(LinearLayout.VERTICAL);
		mKeyBodyLayout.setBackgroundDrawable(ImageFactory
				.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/nf_bg_keypad_char.9.png"));
		mKeyBodyLayout.setLayoutParams(params);

		LinearLayout keyLayout1 = new LinearLayout(mContext);
		params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
		params.weight = 1f;
		params.bottomMargin = 3;
		keyLayout1.setOrientation(LinearLayout.HORIZONTAL);
		keyLayout1.setGravity(Gravity.CENTER_VERTICAL);
		keyLayout1.setLayoutParams(params);

		LinearLayout keyLayout2 = new LinearLayout(mContext);
		params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
		params.weight = 1f;
		params.bottomMargin = 3;
		keyLayout2.setOrientation(LinearLayout.HORIZONTAL);
		keyLayout2.setGravity(Gravity.CENTER_VERTICAL);
		keyLayout2.setLayoutParams(params);

		LinearLayout keyLayout3 = new LinearLayout(mContext);
		params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
		params.weight = 1f;
		params.bottomMargin = 3;
		keyLayout3.setOrientation(LinearLayout.HORIZONTAL);
		keyLayout3.setGravity(Gravity.CENTER_VERTICAL);
		keyLayout3.setLayoutParams(params);

		LinearLayout keyLayout4 = new LinearLayout(mContext);
		params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
		params.weight = 1f;
		params.bottomMargin = 3;
		keyLayout4.setOrientation(LinearLayout.HORIZONTAL);
		keyLayout4.setGravity(Gravity.CENTER_VERTICAL);
		keyLayout4.setLayoutParams(params);

		LinearLayout keyLayout5 = new LinearLayout(mContext);
		// keyLayout5 sits inside the horizontal keyLayout4, so it takes width 0 with weight 8 and
		// fills the row height. The other rows instead divide the key body's height.
		params = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
		params.weight = 8f;
		keyLayout5.setOrientation(LinearLayout.HORIZONTAL);
		keyLayout5.setGravity(Gravity.CENTER_VERTICAL);
		keyLayout5.setLayoutParams(params);

		LinearLayout keyLayout6 = new LinearLayout(mContext);
		params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
		params.weight = 1f;
		keyLayout6.setOrientation(LinearLayout.HORIZONTAL);
		keyLayout6.setGravity(Gravity.CENTER_VERTICAL);
		keyLayout6.setLayoutParams(params);

		createKeyView(keyLayout1, 11, 1);
		createKeyView(keyLayout2, 11, 1);
		createKeyView(keyLayout3, 11, 2);

		createKeyView(keyLayout5, 8, 1);

		shiftKeyView = makeKeyView(1.5f);

		keyLayout4.addView(shiftKeyView);

		deleteKeyView = makeKeyView(1.5f);

		keyLayout4.addView(deleteKeyView);

		// The key row sits between the two function keys
		keyLayout4.addView(keyLayout5, 1);

		mFunctionList.add(shiftKeyView);
		mFunctionList.add(deleteKeyView);

		// Builds the bottom row. Positions 0, 1 and 3 are function keys of weight 2, and position
		// 2 is the space key of weight 5 tagged "SPACE". In full mode position 3 is GONE and takes
		// no space, so the row weights sum to 9 instead of 11.
		for (int i = 0; i < 4; i++) {
			if (i == 2) {
				keyView = makeKeyView(5f);
				keyView.setTag("SPACE");
				mKeyList.add(keyView);
			} else {
				keyView = makeKeyView(2f);
				mFunctionList.add(keyView);
			}

			if (mScrnType == CoreMis.SCRN_TYPE_FULL && i == 3) {
				keyView.setVisibility(View.GONE);
			}

			keyLayout6.addView(keyView);
		}

		// Only the character rows are listed; keyLayout4 and keyLayout6 are left out.
		mRealignList.add(keyLayout1);
		mRealignList.add(keyLayout2);
		mRealignList.add(keyLayout3);
		mRealignList.add(keyLayout5);

		mKeyBodyLayout.addView(keyLayout1);
		mKeyBodyLayout.addView(keyLayout2);
		mKeyBodyLayout.addView(keyLayout3);
		mKeyBodyLayout.addView(keyLayout4);
		mKeyBodyLayout.addView(keyLayout6);

		// Normal mode never adds boardLayout, and full mode puts the title on top. If mScrnType
		// matches neither constant, only the key body is added.
		if (mScrnType == CoreMis.SCRN_TYPE_NORMAL) {
			addView(mEmptyLayout);
			addView(mTitleLayout);
			addView(mCDisplayLayout);
		} else if (mScrnType == CoreMis.SCRN_TYPE_FULL) {
			mTitleLayout.setGravity(Gravity.TOP);
			addView(mTitleLayout);
			addView(mEmptyLayout);
			addView(mCDisplayLayout);
			addView(boardLayout);
		}

		// Added last in every mode, so the keys always sit at the bottom.
		addView(mKeyBodyLayout);
	}
}
