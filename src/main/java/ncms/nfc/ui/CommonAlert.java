/*
 * Builds a modal dialog with no system title bar, showing a title, a message and up to two buttons
 * from a fixed layout over a half-dimmed background. The constructor inflates the layout once and
 * caches its views. The title and message setters write into those cached views. Each button
 * setter shows its button, attaches the listener and then calls setMarginView, which sizes the
 * button row's spacers from both buttons' current visibility.
 */
package ncms.nfc.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import ncms.nfc.nfc.R;

public class CommonAlert extends Dialog {
	/**
	 * Cached views from the inflated layout. Each setter checks its view for null first, so a
	 * layout without that id makes the setter do nothing.
	 */
	private TextView mTitle = null;
	private Button mLeftBtn = null;
	private Button mRightBtn = null;
	private TextView mMessageView = null;
	private View mLeftMargin = null;
	private View mRightMargin = null;
	
	public CommonAlert(Context context) {
		super(context);
		initDialog();
	}
	
	private void initDialog() {
		if (isShowing()) {
			dismiss();
		}
		
		// The window feature must be requested before setContentView below, or the platform throws
		// at that call.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		// A fully transparent window background lets the inflated layout's own background define
		// the dialog's visible shape.
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
		// A fresh LayoutParams replaces the window's attributes, and flags is assigned rather than
		// OR-ed, so FLAG_DIM_BEHIND is the only flag set here.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.dimAmount = 0.5f;
		lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		getWindow().setAttributes(lp);
		
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);     
		// Inflating with a null root means the root element's layout_ attributes in the XML are
		// not applied.
		View dialogView = inflater.inflate(R.layout.common_alert_dialog_view, null);
    	
		mTitle = (TextView)dialogView.findViewById(R.id.popup_title);
		mMessageView = (TextView)dialogView.findViewById(R.id.popup_contents);
		mLeftBtn = (Button)dialogView.findViewById(R.id.popup_left_btn);
		mRightBtn = (Button)dialogView.findViewById(R.id.popup_right_btn);
		mLeftMargin = dialogView.findViewById(R.id.popup_btn_left_margin);
		mRightMargin = dialogView.findViewById(R.id.popup_btn_right_margin);
    
    	setContentView(dialogView);
    	
		// Back key and outside touches no longer dismiss the dialog, so it closes only through an
		// explicit dismiss(), for example from a button listener.
		setCancelable(false);
	}
	
	/**
	 * A String argument picks this overload over Dialog's setTitle(CharSequence), so the text goes
	 * to the layout's title view rather than the hidden window title.
	 */
	public void setTitle(String title) {
		if ( mTitle != null ) {
			mTitle.setText(title);
		}
	}
	
	@Override
	public void setTitle(int resid) {
		if ( mTitle != null ) {
			mTitle.setText(resid);
		}
	}
	
	public void setMessage(String msg) {
		if ( mMessageView != null ) {
			mMessageView.setText(msg);
		}
	}	
	
	public void setMessage(int resid) {
		if ( mMessageView != null ) {
			mMessageView.setText(resid);
		}
	}
	
	/**
	 * The positive action always goes on the right-hand button.
	 */
	public void setPositiveButton(String str, View.OnClickListener listener) {
		if ( mRightBtn != null ) {
			mRightBtn.setText(str);
			mRightBtn.setVisibility(View.VISIBLE);
			mRightBtn.setOnClickListener(listener);
			setMarginView();
		}
	}
	
	public void setPositiveButton(int resid, View.OnClickListener listener) {
		if ( mRightBtn != null ) {
			mRightBtn.setText(resid);
			mRightBtn.setVisibility(View.VISIBLE);
			mRightBtn.setOnClickListener(listener);
			setMarginView();
		}
	}
	
	/**
	 * The negative action always goes on the left-hand button.
	 */
	public void setNegativeButton(String str, View.OnClickListener listener) {
		if ( mLeftBtn != null ) {
			mLeftBtn.setText(str);
			mLeftBtn.setVisibility(View.VISIBLE);
			mLeftBtn.setOnClickListener(listener);
			setMarginView();
		}
	}
	
	public void setNegativeButton(int resid, View.OnClickListener listener) {
		if ( mLeftBtn != null ) {
			mLeftBtn.setText(resid);
			mLeftBtn.setVisibility(View.VISIBLE);
			mLeftBtn.setOnClickListener(listener);
			setMarginView();
		}
	}
	
	/**
	 * Assumes both buttons and both margin views were found in the layout.
	 */
	private void setMarginView() {		
		// Example: with only the right button visible both spacers become VISIBLE and pad the
		// single button. Once the left one is also shown, both spacers become GONE.
		int leftBtnVisiblity = mLeftBtn.getVisibility();
		int rightBtnVisiblity = mRightBtn.getVisibility();
		
		// Both margins are hidden only when the left button and the right button are both visible
		boolean bothVisible = leftBtnVisiblity == View.VISIBLE && rightBtnVisiblity == View.VISIBLE;
		mLeftMargin.setVisibility(bothVisible ? View.GONE : View.VISIBLE);
		mRightMargin.setVisibility(bothVisible ? View.GONE : View.VISIBLE);
	}
}
