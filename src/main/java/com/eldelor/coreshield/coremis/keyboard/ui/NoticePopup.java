/*
 * Builds one enlarged popup that shows a key's image placed above that key, and records the
 * popup's rectangle. CoreMisNoticeView uses that rectangle to reject popups that overlap ones it
 * has already accepted, and show() uses its left and top as layout margins. The rectangle is
 * worked out once, in the constructor, from the key's current size and global visible rect.
 * Non-number keyboards get a popup 1.7 times wider and twice as tall, centred on the key; the
 * number keyboard uses a popup the size of the key, placed above it.
 */
package com.eldelor.coreshield.coremis.keyboard.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.eldelor.coreshield.coremis.corelib.util.ImageFactory;
import com.eldelor.coreshield.coremis.keyboard.CoreMis;

class NoticePopup {
   final CoreMisNoticeView owner;

	private RelativeLayout popupLayout;
	private Rect bounds;
	/**
	 * Constructor
	 * 
	 * @param noticeView
	 *            (CoreMisNoticeView)
	 * @param keyType
	 *            (int)
	 * @param keyView
	 *            (ImageView)
	 * @return void
	 */
	public NoticePopup(CoreMisNoticeView noticeView, int keyType, ImageView keyView) {
		owner = noticeView;
		buildPopup(keyType, keyView);
		
	}
	
	/**
	 * @brief 키 이미지로 Popup Layout을 만들고 노출 영역을 계산한다.
	 * 
	 * @param nKeyboardType
	 *            (int)
	 * @param imageKey
	 *            (ImageView)
	 * @return void
	 */
	private void buildPopup(int nKeyboardType, ImageView imageKey) {
		
		
		int nNoticeLeft;
		int nNoticeTop;
		Drawable noticeDrawable;
		int nNoticeWidth;
		int nNoticeHeight;

		noticeDrawable = imageKey.getDrawable();
		
		bounds = new Rect();


		nNoticeWidth = imageKey.getWidth();
		nNoticeHeight = imageKey.getHeight();

		Rect rcDisplay = new Rect();
		imageKey.getGlobalVisibleRect(rcDisplay);

		

		if (nKeyboardType != CoreMis.NUMBER) {

			// Example: a 40x60 key gives a 68x120 popup, the side margin is (68-40)/2 = 14, so the
			// popup starts 14 px left of the key, and its top is the key's bottom minus
			// (int)(120*0.98) = 117.
			nNoticeWidth = (int)(nNoticeWidth * 1.7);
			nNoticeHeight = (int)(nNoticeHeight * 2.0);

			int nMarginLeft = (nNoticeWidth - imageKey.getWidth()) / 2;

			nNoticeLeft = rcDisplay.left - nMarginLeft;

			// Only screens that are not xlarge also subtract the status bar height; xlarge screens
			// use the key rect as it is.
			if(isXLargeScreen(imageKey.getContext()))
			{
				nNoticeTop = rcDisplay.bottom - (int) (nNoticeHeight * 0.98);
			}
			else
			{
				nNoticeTop = rcDisplay.bottom - (int) (nNoticeHeight * 0.98) - getStatusBarHeight();
				
			}
		
			
			popupLayout = new RelativeLayout(imageKey.getContext());
			popupLayout.setBackgroundDrawable(ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_popup_key_bg.png"));
			
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					nNoticeWidth, nNoticeHeight);
			popupLayout.setLayoutParams(params);

			popupLayout.setClickable(false);
			
			
			ImageView popupKey = new ImageView(imageKey.getContext());
			popupKey.setImageDrawable(noticeDrawable);
			RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(imageKey.getWidth(),imageKey.getHeight());
			// The key image sits 20 px below the top of the popup and is centred across its width.
			imageParams.topMargin=20;
			imageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			imageParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			
			popupKey.setAdjustViewBounds(true);
			popupKey.setScaleType(ImageView.ScaleType.FIT_CENTER);
			popupKey.setLayoutParams(imageParams);
			
			popupKey.setClickable(false);
			
			popupLayout.addView(popupKey);
						
			
		} else {

			// Example: a 50x50 key whose top is at 300 gives a popup top of 300 - (int)(50*1.2) =
			// 240, minus the status bar height on screens that are not xlarge.
			nNoticeLeft = rcDisplay.left;
			
			if(isXLargeScreen(imageKey.getContext()))
			{
				nNoticeTop = rcDisplay.top - (int) (nNoticeHeight * 1.2);
			}
			else
			{
				nNoticeTop = rcDisplay.top - (int) (nNoticeHeight * 1.2) - getStatusBarHeight();
				
			}

			popupLayout = new RelativeLayout(imageKey.getContext());
			popupLayout.setBackgroundDrawable(ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/popup_key.png"));

			RelativeLayout.LayoutParams wrapParams = new RelativeLayout.LayoutParams(
					imageKey.getWidth(), imageKey.getHeight());
			popupLayout.setLayoutParams(wrapParams);
			
			popupLayout.setClickable(false);
						

			ImageView popupKey = new ImageView(imageKey.getContext());
			popupKey.setImageDrawable(noticeDrawable);
			RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(imageKey.getWidth(),imageKey.getHeight());
			imageParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			popupKey.setAdjustViewBounds(true);
			popupKey.setScaleType(ImageView.ScaleType.FIT_CENTER);
			popupKey.setLayoutParams(imageParams);
			
			popupKey.setClickable(false);
			
			popupLayout.addView(popupKey);
			
		}

		// The rectangle uses the computed size, which matches the popup's layout size in both
		// branches.
		bounds.left = nNoticeLeft;
		bounds.right = nNoticeLeft + nNoticeWidth;
		bounds.top = nNoticeTop;
		bounds.bottom = nNoticeTop + nNoticeHeight;
	}

	
	/**
	 * get the notice's drawn boundaries
	 * 
	 * @return (Rect)
	 */
	public Rect getBounds() {
		return bounds;
	}
	

	/**
	 * check if aThis and aThat notices are overlapping
	 * 
	 * @param aNotice
	 *            (Notice)
	 * @return boolean
	 */
	public boolean overlaps(NoticePopup aNotice) {
		// Edges count as touching, so two popups that only share a border still overlap. Example:
		// if b1.right is 100 and b2.left is 100, the result is true. A null argument gives false.
		boolean result = false;
		if (aNotice != null) {
			Rect b1 = getBounds();
			Rect b2 = aNotice.getBounds();

			// check if b1 and b2 share a point: each one starts
			// before the other one ends, horizontally and vertically.
			result = (b1.left <= b2.right && b2.left <= b1.right) &&
					(b1.top <= b2.bottom && b2.top <= b1.bottom);
			
		}
		return result;
	}
	
	/**
	 * Looks up the platform's status bar dimension by name through the owner's Context, and
	 * returns 0 when no such resource exists.
	 */
	private int getStatusBarHeight() {
		int result = 0;
		int resourceId = owner.mContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			result = owner.mContext.getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}
	
	
	/**
	 * True when the configuration's screen-layout bits include the xlarge size value.
	 */
	private boolean isXLargeScreen(Context context) {
		if((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_XLARGE) == Configuration.SCREENLAYOUT_SIZE_XLARGE)
			return true;
		
		return false;
	}
	
	public RelativeLayout getPopupLayout() {

		return popupLayout;
	}

}
