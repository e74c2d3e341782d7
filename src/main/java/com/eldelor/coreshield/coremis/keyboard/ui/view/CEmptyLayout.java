/*
 * Horizontal LinearLayout used as a blank spacer; by default it has zero height and weight 4, so
 * its height is its share of a vertical parent's weights.
 */
package com.eldelor.coreshield.coremis.keyboard.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CEmptyLayout extends LinearLayout {

	public CEmptyLayout(Context context){
		super(context);
		init();
	}
	
	public CEmptyLayout(Context context, AttributeSet attrs){
		super(context, attrs);
		init();
	}
	
	private void init(){
		
		this.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
		lp.weight = 4;
		this.setLayoutParams(lp);
	}
	
}
