/*
 * Drives the ten-digit number pad. It finds the CNumberLayout among the root's children, then on
 * each draw gives the key and function views their images, backgrounds, tags and spoken
 * descriptions for the current orientation, and on request shuffles the views held in the realign
 * rows. The base constructor calls init first, the base OnDraw then picks onPortrait or
 * onLandscape, and destory frees the bitmaps of every image set. Each set is a group of parallel
 * arrays, so one list position picks a key's image, background and description together.
 */
package com.eldelor.coreshield.coremis.keyboard.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.eldelor.coreshield.coremis.corelib.util.CLog;
import com.eldelor.coreshield.coremis.corelib.util.ImageFactory;
import com.eldelor.coreshield.coremis.corelib.util.randoms.GenerateRandom;
import com.eldelor.coreshield.coremis.keyboard.ui.view.CBaseKeyboardView;
import com.eldelor.coreshield.coremis.keyboard.ui.view.CNumberLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.ListIterator;

/**
 * Concrete CoreMisAdapter for the number pad; key numbering starts at 0, so a key's id is its
 * position in the key list.
 */
public class CNumberAdapter extends CoreMisAdapter {

    /* 기능키 TAG */
    private final String                          FUN_TAG_NORMAL[]    = { "CANCEL",
            "RAND", "BACK", "DONE"                  };
    /**
     * Roles for the function views, indexed by position: FUN_TAG_NORMAL serves four function views
     * and this array serves five, putting an extra DONE in front of the same four. Every tag,
     * background, image and description array of one set must keep the same order and length,
     * because one index reads from all of them.
     */
    private final String                          FUN_TAG_FULL[]      = { "DONE",
            "CANCEL", "RAND", "BACK", "DONE"        };

    /* 기본 UI용 버튼 백그라운드 이미지 */
    private final Drawable                               FUN_BG_NORMAL[]    = {
            ImageFactory.makeDrawable( "com/eldelor/coreshield/coremis/keyboard/image/mis_anp_btn_cancel_bg.9.png" ),
            ImageFactory.makeDrawable( "com/eldelor/coreshield/coremis/keyboard/image/nf_btn_key_fun_bg.9.png" ),
            ImageFactory.makeDrawable( "com/eldelor/coreshield/coremis/keyboard/image/nf_btn_key_fun_bg.9.png" ),
            ImageFactory.makeDrawable( "com/eldelor/coreshield/coremis/keyboard/image/nf_btn_fun_done.9.png" ) };
    /**
     * Backgrounds for five function views, read with the same index as FUN_TAG_FULL; portrait and
     * landscape share these and FUN_BG_NORMAL, and only the foreground images change with
     * orientation.
     */
    private final Drawable                               FUN_BG_FULL[]      = {
            ImageFactory.makeDrawable( "com/eldelor/coreshield/coremis/keyboard/image/nf_btn_fun_done.9.png" ),
            ImageFactory.makeDrawable( "com/eldelor/coreshield/coremis/keyboard/image/mis_anp_btn_cancel_bg.9.png" ),
            ImageFactory.makeDrawable( "com/eldelor/coreshield/coremis/keyboard/image/nf_btn_key_fun_bg.9.png" ),
            ImageFactory.makeDrawable( "com/eldelor/coreshield/coremis/keyboard/image/nf_btn_key_fun_bg.9.png" ),
            ImageFactory.makeDrawable( "com/eldelor/coreshield/coremis/keyboard/image/nf_btn_fun_done.9.png" ) };

    /* 키 백그라운드 이미지 */
    private final Drawable                               KEY_BG[]           = {
            ImageFactory.makeDrawable( "com/eldelor/coreshield/coremis/keyboard/image/nf_btn_key_num_bg.9.png" ),
            ImageFactory.makeDrawable( "com/eldelor/coreshield/coremis/keyboard/image/nf_btn_key_num_bg.9.png" ),
            ImageFactory.makeDrawable( "com/eldelor/coreshield/coremis/keyboard/image/nf_btn_key_num_bg.9.png" ),
            ImageFactory.makeDrawable( "com/eldelor/coreshield/coremis/keyboard/image/nf_btn_key_num_bg.9.png" ),
            ImageFactory.makeDrawable( "com/eldelor/coreshield/coremis/keyboard/image/nf_btn_key_num_bg.9.png" ),
            ImageFactory.makeDrawable( "com/eldelor/coreshield/coremis/keyboard/image/nf_btn_key_num_bg.9.png" ),
            ImageFactory.makeDrawable( "com/eldelor/coreshield/coremis/keyboard/image/nf_btn_key_num_bg.9.png" ),
            ImageFactory.makeDrawable( "com/eldelor/coreshield/coremis/keyboard/image/nf_btn_key_num_bg.9.png" ),
            ImageFactory.makeDrawable( "com/eldelor/coreshield/coremis/keyboard/image/nf_btn_key_num_bg.9.png" ),
            ImageFactory.makeDrawable( "com/eldelor/coreshield/coremis/keyboard/image/nf_btn_key_num_bg.9.png" ) };

    /* 세로모드 키 이미지 */
    private final Drawable                               KEY_SRC_P[]        = {
            ImageFactory.makeDrawable( "com/eldelor/coreshield/coremis/keyboard/image/mis_anp_n1.png" ),
            ImageFactory.makeDrawable( "com/eldelor/coreshield/coremis/keyboard/image/mis_anp_n2.png" ),
            ImageFactory.makeDrawable( "com/eldelor/coreshield/coremis/keyboard/image/mis_anp_n3.png" ),
            ImageFactory.makeDrawable( "com/eldelor/coreshield/coremis/keyboard/image/mis_anp_n4.png" ),
            ImageFactory.makeDrawable( "com/eldelor/coreshield/coremis/keyboard/image/mis_anp_n5.png" ),
            ImageFactory.makeDrawable( "com/eldelor/coreshield/coremis/keyboard/image/mis_anp_n6.png" ),
            ImageFactory.makeDrawable( "com/eldelor/coreshield/coremis/keyboard/image/mis_anp_n7.png" ),
            ImageFactory.makeDrawable( "com/eldelor/coreshield/coremis/keyboard/image/mis_anp_n8.png" ),
            ImageFactory.makeDrawable( "com/eldelor/coreshield/coremis/keyboard/image/mis_anp_n9.png" ),
            ImageFactory.makeDrawable( "com/eldelor/coreshield/coremis/keyboard/image/mis_anp_n0.png" ) };

    /* 가로모드 키 이미지 */
    private final Drawable                               KEY_SRC_L[]        = {
            ImageFactory.makeDrawable( "com/eldelor/coreshield/coremis/keyboard/image/mis_anl_n1.png" ),
            ImageFactory.makeDrawable( "com/eldelor/coreshield/coremis/keyboard/image/mis_anl_n2.png" ),
            ImageFactory.makeDrawable( "com/eldelor/coreshield/coremis/keyboard/image/mis_anl_n3.png" ),
            ImageFactory.makeDrawable( "com/eldelor/coreshield/coremis/keyboard/image/mis_anl_n4.png" ),
            ImageFactory.makeDrawable( "com/eldelor/coreshield/coremis/keyboard/image/mis_anl_n5.png" ),
            ImageFactory.makeDrawable( "com/eldelor/coreshield/coremis/keyboard/image/mis_anl_n6.png" ),
            ImageFactory.makeDrawable( "com/eldelor/coreshield/coremis/keyboard/image/mis_anl_n7.png" ),
            ImageFactory.makeDrawable( "com/eldelor/coreshield/coremis/keyboard/image/mis_anl_n8.png" ),
            ImageFactory.makeDrawable( "com/eldelor/coreshield/coremis/keyboard/image/mis_anl_n9.png" ),
            ImageFactory.makeDrawable( "com/eldelor/coreshield/coremis/keyboard/image/mis_anl_n0.png" ) };

    /* 세로모드 기능키 */
    private final Drawable                               FUN_SRC_P_NORMAL[] = {
            ImageFactory.makeDrawable( "com/eldelor/coreshield/coremis/keyboard/image/mis_anp_cancel.png" ),
            ImageFactory.makeDrawable( "com/eldelor/coreshield/coremis/keyboard/image/mis_anp_rand.png" ),
            ImageFactory.makeDrawable( "com/eldelor/coreshield/coremis/keyboard/image/mis_anp_btn_key_fun_delete.png" ),
            ImageFactory.makeDrawable( "com/eldelor/coreshield/coremis/keyboard/image/mis_anp_done.png" ) };

    /**
     * Portrait images for five function views, in FUN_TAG_FULL order, so positions 0 and 4 both
     * show the done image.
     */
    private final Drawable                               FUN_SRC_P_FULL[]   = {
            ImageFactory.makeDrawable( "com/eldelor/coreshield/coremis/keyboard/image/mis_anp_done.png" ),
            ImageFactory.makeDrawable( "com/eldelor/coreshield/coremis/keyboard/image/mis_anp_cancel.png" ),
            ImageFactory.makeDrawable( "com/eldelor/coreshield/coremis/keyboard/image/mis_anp_rand.png" ),
            ImageFactory.makeDrawable( "com/eldelor/coreshield/coremis/keyboard/image/mis_anp_btn_key_fun_delete.png" ),
            ImageFactory.makeDrawable( "com/eldelor/coreshield/coremis/keyboard/image/mis_anp_done.png" )
                                                                                };

    /* 가로모드 기능키 */
    private final Drawable                               FUN_SRC_L_NORMAL[] = {
            ImageFactory.makeDrawable( "com/eldelor/coreshield/coremis/keyboard/image/mis_anl_cancel.png" ),
            ImageFactory.makeDrawable( "com/eldelor/coreshield/coremis/keyboard/image/mis_anl_rand.png" ),
            ImageFactory.makeDrawable( "com/eldelor/coreshield/coremis/keyboard/image/mis_anl_btn_key_fun_delete.png" ),
            ImageFactory.makeDrawable( "com/eldelor/coreshield/coremis/keyboard/image/mis_anl_done.png" ) };

    private final Drawable                               FUN_SRC_L_FULL[]   = {
            ImageFactory.makeDrawable( "com/eldelor/coreshield/coremis/keyboard/image/mis_anl_done.png" ),
            ImageFactory.makeDrawable( "com/eldelor/coreshield/coremis/keyboard/image/mis_anl_cancel.png" ),
            ImageFactory.makeDrawable( "com/eldelor/coreshield/coremis/keyboard/image/mis_anl_rand.png" ),
            ImageFactory.makeDrawable( "com/eldelor/coreshield/coremis/keyboard/image/mis_anl_btn_key_fun_delete.png" ),
            ImageFactory.makeDrawable( "com/eldelor/coreshield/coremis/keyboard/image/mis_anl_done.png" )
                                                                                };

    /**
     * Spoken descriptions for the key views by list position: positions 0 to 8 read "1" to "9" and
     * position 9 reads "0", the same order as KEY_SRC_P and KEY_SRC_L.
     */
    private final String                          KEY_DESC[]         = { "1",
            "2", "3", "4", "5", "6", "7", "8", "9", "0"                             };
    /**
     * Korean descriptions for four function views, in FUN_TAG_NORMAL order: cancel, rearrange,
     * erase, confirm.
     */
    private final String                          FUNC_DESC_NORMAL[] = { "취소",
            "재배열", "지우기", "확인"                          };
    
    /**
     * Descriptions for five function views, in FUN_TAG_FULL order, so confirm appears at both
     * ends.
     */
    private final String                          FUNC_DESC_FULL[]   = { "확인",
            "취소", "재배열", "지우기", "확인"              };

    public CNumberAdapter(Context context, RelativeLayout rootView) {
        // The base constructor calls init from here, before this class's field initializers have
        // run, so init must not touch the drawable or text arrays; they exist only once this call
        // returns.
        super( context, rootView );
        CLog.e( "CNumberAdapter : " + "CNumberAdapter : "
                + context.getClass().getSimpleName() );
    }

    /**
     * Picks the keyboard view from the root's direct children and hides every other child. Later
     * methods dereference m_oBaseKeyboardView, so the root must hold a CNumberLayout child.
     */
    @Override
    protected void init(RelativeLayout rootView) {
        CLog.e( "CNumberAdapter : " + "init" );

        int numOfChild = rootView.getChildCount();
        for (int idx = 0; idx < numOfChild; idx++) {
            View child = rootView.getChildAt( idx );
            if (child instanceof CNumberLayout) {
                // With more than one CNumberLayout child, the last one found is kept, though each
                // of them is shown.
                this.m_oBaseKeyboardView = (CBaseKeyboardView) child;
                child.setVisibility( View.VISIBLE );
            } else {
                // GONE rather than INVISIBLE, so the hidden siblings take up no layout space.
                child.setVisibility( View.GONE );
            }
        }
    }

    /**
     * With a start of 0, getKeyIndex returns the list position itself: the view at position 4
     * gives 4, and a view not in the key list gives -1.
     */
    @Override
    protected int getStartIndex() {
        return 0;
    }

    /**
     * Recycles the bitmaps of all nine drawable arrays. The views may still hold these drawables,
     * and a recycled bitmap cannot be drawn, so this should be the last call on the adapter.
     */
    @Override
    public void destory() {
        super.recycleBitmap( FUN_BG_NORMAL );
        super.recycleBitmap( FUN_BG_FULL );
        super.recycleBitmap( KEY_BG );
        super.recycleBitmap( KEY_SRC_P );
        super.recycleBitmap( KEY_SRC_L );
        super.recycleBitmap( FUN_SRC_P_NORMAL );
        super.recycleBitmap( FUN_SRC_P_FULL );
        super.recycleBitmap( FUN_SRC_L_NORMAL );
        super.recycleBitmap( FUN_SRC_L_FULL );
    }

    /* 세로모드 숫자 패드 UI */
    @Override
    protected void onPortrait() {
        // Each group is updated only when its view count matches an image set, so a layout with
        // another count keeps its current look. Every listed view must be an ImageView, or the
        // cast fails.
        int idx = 0;
        ImageView view = null;
        ArrayList<View> keyArray = m_oBaseKeyboardView.getKeyList();
        ArrayList<View> funcArray = m_oBaseKeyboardView.getFuncList();

        if (keyArray.size() == KEY_SRC_P.length) {
            for (idx = 0; idx < keyArray.size(); idx++) {
                view = (ImageView) keyArray.get( idx );
                // Recycles the bitmaps the view shows now, foreground and background, before the
                // new drawables are set.
                super.recycleBitmap( view );
                view.setBackgroundDrawable( KEY_BG[idx] );
                view.setImageDrawable( KEY_SRC_P[idx] );
                view.setContentDescription( KEY_DESC[idx] );

                // The tag must be a String or null. Key views with a non-empty tag keep the scale
                // type they already have; the rest are centred.
                String tag = (String) view.getTag();
                if (tag == null || tag.length() <= 0)
                    view.setScaleType( ScaleType.FIT_CENTER );
            }
        }

        // Four function views take the NORMAL set and five take the FULL set; any other count
        // leaves them as they are.
        if (funcArray.size() == FUN_SRC_P_NORMAL.length) {
            for (idx = 0; idx < funcArray.size(); idx++) {
                view = (ImageView) funcArray.get( idx );
                super.recycleBitmap( view );
                view.setBackgroundDrawable( FUN_BG_NORMAL[idx] );
                view.setImageDrawable( FUN_SRC_P_NORMAL[idx] );
                // The tag is overwritten with the role for this position, so a view's role follows
                // its place in the function list.
                view.setTag( FUN_TAG_NORMAL[idx] );
                view.setContentDescription( FUNC_DESC_NORMAL[idx] );
                view.setScaleType( ScaleType.FIT_CENTER );
            }
        } else if (funcArray.size() == FUN_SRC_P_FULL.length) {
            for (idx = 0; idx < funcArray.size(); idx++) {
                view = (ImageView) funcArray.get( idx );
                super.recycleBitmap( view );
                view.setBackgroundDrawable( FUN_BG_FULL[idx] );
                view.setImageDrawable( FUN_SRC_P_FULL[idx] );
                // With five function views, positions 0 and 4 are both tagged DONE.
                view.setTag( FUN_TAG_FULL[idx] );
                view.setContentDescription( FUNC_DESC_FULL[idx] );
                view.setScaleType( ScaleType.FIT_CENTER );
            }
        }
    }

    /* 가로모드 숫자 패드 UI */
    @Override
    protected void onLandscape() {
        // Same steps as onPortrait but with the landscape digit and function images; backgrounds,
        // tags and descriptions are shared by both orientations.
        int idx = 0;
        ImageView view = null;
        ArrayList<View> keyArray = m_oBaseKeyboardView.getKeyList();
        ArrayList<View> funcArray = m_oBaseKeyboardView.getFuncList();

        if (keyArray.size() == KEY_SRC_L.length) {
            for (idx = 0; idx < keyArray.size(); idx++) {
                view = (ImageView) keyArray.get( idx );
                super.recycleBitmap( view );
                view.setBackgroundDrawable( KEY_BG[idx] );
                view.setImageDrawable( KEY_SRC_L[idx] );
                view.setContentDescription( KEY_DESC[idx] );

                String tag = (String) view.getTag();
                if (tag == null || tag.length() <= 0)
                    view.setScaleType( ScaleType.FIT_CENTER );
            }
        }

        if (funcArray.size() == FUN_SRC_L_NORMAL.length) {
            for (idx = 0; idx < funcArray.size(); idx++) {
                view = (ImageView) funcArray.get( idx );
                super.recycleBitmap( view );
                view.setBackgroundDrawable( FUN_BG_NORMAL[idx] );
                view.setImageDrawable( FUN_SRC_L_NORMAL[idx] );
                view.setTag( FUN_TAG_NORMAL[idx] );
                view.setScaleType( ScaleType.FIT_CENTER );
                view.setContentDescription( FUNC_DESC_NORMAL[idx] );
            }
        } else if (funcArray.size() == FUN_SRC_L_FULL.length) {
            for (idx = 0; idx < funcArray.size(); idx++) {
                view = (ImageView) funcArray.get( idx );
                super.recycleBitmap( view );
                view.setBackgroundDrawable( FUN_BG_FULL[idx] );
                view.setImageDrawable( FUN_SRC_L_FULL[idx] );
                view.setTag( FUN_TAG_FULL[idx] );
                view.setScaleType( ScaleType.FIT_CENTER );
                view.setContentDescription( FUNC_DESC_FULL[idx] );
            }

        }
    }

    /* 키를 무작위로 섞어 각 행에 4개씩 다시 배치 */
    @Override
    public void reAlignment() {
        // Works in three passes: strip every realign row into rowChildren in row order, shuffle a
        // copy held in an array, then write the new order back and refill the rows from the list.
        ArrayList<LinearLayout> rowList = m_oBaseKeyboardView.getRealignList();
        ArrayList<View> rowChildren = new ArrayList<View>();

        for (LinearLayout row : rowList) {
            int childCount = row.getChildCount();

            for (int idx = 0; idx < childCount; idx++) {
                rowChildren.add( row.getChildAt( idx ) );
            }
            // Each row is emptied after its views are copied out; a view that still has a parent
            // cannot be added to another layout, so clearing must come before the refill.
            row.removeAllViews();
        }

        // The array holds the same View objects as the list; only their order changes in the
        // shuffle.
        Object[] childrens = rowChildren.toArray();
        int randomMax = childrens.length;

        GenerateRandom generate = new GenerateRandom();

        // Swaps each slot, from the last down to index 1, with a randomly chosen slot at or below
        // it. The chosen value is used directly as an array index, so it lies in 0..it. With zero
        // or one child, the loop does not run.
        for (int it = randomMax - 1; it > 0; --it) {

            // With ten views the passes run it = 9 down to 1, nine swaps in all; since the drawn
            // value may equal it, a slot can keep its own view.
            ArrayList<Integer> swap = generate.generate( (it + 1), 1 );
            Object temp = childrens[it];
            childrens[it] = childrens[swap.get( 0 )];
            childrens[swap.get( 0 )] = temp;
        }

        int i = 0;

        // Writes the shuffled order back into rowChildren position by position; both have the same
        // length, so i never runs past the array.
        for (ListIterator<View> it = rowChildren.listIterator(); it.hasNext();) {
            it.next();
            it.set( (View) childrens[i] );
            i++;
        }

        i = 0;
        // i is not reset per row, so each row carries on where the previous one stopped. Ten views
        // in three rows give 4, 4 and 2; views left over once every row holds four are not added
        // back.
        for (Iterator<LinearLayout> rowIter = rowList.iterator(); rowIter.hasNext();) {
            LinearLayout rowLayout = rowIter.next();
            for (; i < childrens.length;) {

                View view = rowChildren.get( i++ );
                rowLayout.addView( view );

                // A row holds four once its count passes 3; the rows were emptied above, so the
                // count is only what this pass added.
                if (rowLayout.getChildCount() > 3)
                    break;
            }
        }
    }
}
