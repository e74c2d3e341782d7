/*
 * Makes a clickable ImageView that takes a weighted share of width in a horizontal LinearLayout
 * row, with a 3-pixel right margin. drawImage() runs once from init() and again on every size
 * change, and it reads the default display's rotation each time.
 */
package com.eldelor.coreshield.coremis.keyboard.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Display;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class CRealignView extends ImageView {

	private Context mContext;

	public CRealignView(Context context) {
		super(context);

		mContext = context;

		init();
	}

	public CRealignView(Context context, AttributeSet attrs) {
		super(context, attrs);

		mContext = context;

		init();
	}

	public CRealignView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		mContext = context;

		init();
	}

	private void init() {
		LinearLayout.LayoutParams params;

		// Width 0 with weight 1 means siblings with the same weight split the row width evenly.
		params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
		params.weight = 1f;
		params.rightMargin = 3;
		setLayoutParams(params);

		setClickable(true);

		drawImage();
	}

	private void drawImage() {
		WindowManager wm = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();

		// The rotation is queried but no image is set from it
		display.getRotation();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		drawImage();
	}
}
