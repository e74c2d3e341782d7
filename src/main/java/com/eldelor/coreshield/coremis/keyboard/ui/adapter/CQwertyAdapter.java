/*
 * Base for QWERTY-style adapters, with one helper that moves each CRealignView child of a view
 * group to a randomly drawn index; removals and insertions leave the group's other children in
 * their relative order.
 */
package com.eldelor.coreshield.coremis.keyboard.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.eldelor.coreshield.coremis.corelib.util.randoms.GenerateRandom;
import com.eldelor.coreshield.coremis.keyboard.ui.view.CRealignView;

import java.util.ArrayList;

public abstract class CQwertyAdapter extends CoreMisAdapter {

    public CQwertyAdapter(Context context, RelativeLayout rootView) {
        super( context, rootView );
    }

    /* CRealignView 자식들을 무작위 위치로 다시 배치 */
    protected void reAlignment(ViewGroup viewGroup) {

        ArrayList<View> reAlignViews = new ArrayList<View>();
        int count = viewGroup.getChildCount();
        int idx = 0;

        for (idx = 0; idx < count; idx++) {
            View child = viewGroup.getChildAt( idx );
            if (child instanceof CRealignView)
                reAlignViews.add( child );
        }

        GenerateRandom generate = new GenerateRandom();
        // One index is drawn per CRealignView child, with count - 1 as the bound, where count is
        // the group's size before any removal.
        ArrayList<Integer> random = generate.generate( (count - 1), reAlignViews.size() );

        for (idx = 0; idx < reAlignViews.size(); idx++) {

            // Each view is removed first, so the group holds one child fewer when the view is
            // inserted at its drawn index.
            viewGroup.removeView( reAlignViews.get( idx ) );
            viewGroup.addView( reAlignViews.get( idx ), random.get( idx ) );
        }
    }

}
