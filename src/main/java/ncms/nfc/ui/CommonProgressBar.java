/*
 * A dialog with no title, a transparent window and no cancel, whose image spins while it is shown.
 * show starts a new endless rotation on each call, and dismiss stops it before closing.
 */
package ncms.nfc.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import ncms.nfc.nfc.R;

/**
 * Loading bar: a dialog that turns the loading icon until it is dismissed.
 */
public class CommonProgressBar extends Dialog {
	private ImageView mProgressImage = null;

	public CommonProgressBar(Context context) {
		super(context);

		// Must come before setContentView, because Android rejects window features requested after
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Colour 0 is fully transparent, so only the layout's own drawing is visible.
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
		setContentView(R.layout.common_loadingbar);
		setCancelable(false);

		mProgressImage = (ImageView) findViewById(R.id.img_progress_rotate);
	}

	@Override
	public void show() {
		super.show();

		// A pivot at half the image's width and height turns it about its centre, at one turn per
		// 1000 ms, repeated without end at a steady linear speed.
		RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotate.setDuration(1000);
		rotate.setRepeatCount(Animation.INFINITE);
		rotate.setInterpolator(new LinearInterpolator());
		mProgressImage.startAnimation(rotate);
	}

	@Override
	public void dismiss() {
		// Stops the endless rotation so it does not keep running on a dismissed view.
		mProgressImage.clearAnimation();
		super.dismiss();
	}
}
