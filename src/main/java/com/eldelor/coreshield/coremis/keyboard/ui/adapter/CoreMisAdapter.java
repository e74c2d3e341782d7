/*
 * Base for the keyboard adapters. The constructor stores the context and lets the subclass pick
 * its keyboard view in init, OnDraw routes to the portrait or landscape hook by the current
 * configuration, and getKeyIndex turns a key view into an id using the subclass's start index. Two
 * helpers recycle the bitmaps behind image views and drawable arrays.
 */
package com.eldelor.coreshield.coremis.keyboard.ui.adapter;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.eldelor.coreshield.coremis.keyboard.ui.view.CBaseKeyboardView;

public abstract class CoreMisAdapter {

    protected Context                  mContext;
    protected CBaseKeyboardView        m_oBaseKeyboardView;

    protected final int                TYPE_MAX_COUNT = 37;

    public CoreMisAdapter(Context context, RelativeLayout rootView) {
        this.mContext = context;
        init( rootView );
    }

    protected abstract void init(RelativeLayout rootView);

    public void OnDraw() {

        // Orientations other than portrait and landscape, such as undefined, draw nothing.
        int orientation = mContext.getResources().getConfiguration().orientation;
        switch (orientation) {
        case Configuration.ORIENTATION_PORTRAIT:
            onPortrait();
            break;
        case Configuration.ORIENTATION_LANDSCAPE:
            onLandscape();
            break;
        default:
            break;
        }
    }

    public int getKeyIndex(View view) {
        int startIndex = getStartIndex();
        int index = 0;
        int buttonId = -1;

        index = m_oBaseKeyboardView.getKeyList().indexOf( view );
        // Position in the key list plus the start index: with a start of 10, the view at position
        // 2 gives 12, and a view not in the list gives 9.
        buttonId = startIndex + index;

        return buttonId;
    }

    protected abstract int getStartIndex();

    public abstract void destory();

    protected abstract void onPortrait();

    protected abstract void onLandscape();

    public abstract void reAlignment();

    public CBaseKeyboardView getKeyboardView() {
        return m_oBaseKeyboardView;
    }

    /**
     * Recycles the bitmap behind the view's foreground and background when each is a
     * BitmapDrawable; other drawable types are left alone. The view keeps the recycled drawables,
     * so new ones must be set before it draws again.
     */
    protected void recycleBitmap(ImageView view) {

        Drawable fgd = view.getDrawable();

        if (fgd != null) {
            if (fgd instanceof BitmapDrawable) {
                BitmapDrawable d = (BitmapDrawable) fgd;
                if (d.getBitmap() != null) {
                    d.getBitmap().recycle();
                }
            }
        }

        Drawable bgd = view.getBackground();

        if (bgd != null) {
            if (bgd instanceof BitmapDrawable) {
                BitmapDrawable d = (BitmapDrawable) bgd;
                if (d.getBitmap() != null) {
                    d.getBitmap().recycle();
                }
            }
        }
    }

    protected void recycleBitmap(Drawable[] drawArrays) {
        // A null array is ignored, and null entries fail the instanceof test and are skipped.
        if (drawArrays == null)
            return;

        for (Drawable draw : drawArrays) {
            if (draw instanceof BitmapDrawable) {
                BitmapDrawable d = (BitmapDrawable) draw;
                if (d.getBitmap() != null) {
                    d.getBitmap().recycle();
                }
            }
        }
    }
}
