/*
 * Dresses a QWERTY keyboard view with one fixed key set: a table of 37 key entries (ten digits, 26
 * letters, one space key) and a function row of either 6 or 7 entries, each held as parallel
 * arrays of backgrounds, portrait images, landscape images, spoken descriptions and tags. init
 * picks the CQwertyLayout child of the host layout as the keyboard view and hides every other
 * child. onPortrait and onLandscape then copy table entries onto the view's key and function
 * ImageViews by position, but only when a list's size equals the table length. The function table
 * is chosen by list size alone, so a 6-button row gets the normal set and a 7-button row gets the
 * full set. destory passes every drawable array to the base class for recycling, and reAlignment
 * forwards each realign layout to the base class.
 */
package com.eldelor.coreshield.coremis.keyboard.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.eldelor.coreshield.coremis.corelib.util.ImageFactory;
import com.eldelor.coreshield.coremis.keyboard.ui.view.CBaseKeyboardView;
import com.eldelor.coreshield.coremis.keyboard.ui.view.CQwertyLayout;

import java.util.ArrayList;

/**
 * Position i in a view list maps to index i in every array used for that list, so arrays that
 * serve the same list must keep the same length and order; only the image array's length is
 * checked before indexing the others.
 */
public class CUpperAdapter extends CQwertyAdapter {

    /**
     * Tags written onto the normal 6-button function row, replacing whatever tag each view had.
     * Order is cancel, lower, back, special, rand, done and must match FUN_BG_NORMAL, both
     * FUN_SRC_*_NORMAL arrays and FUNC_DESC_NORMAL.
     */
    private final String[] FUN_TAG_NORMAL = new String[]{"CANCEL", "LOWER", "BACK", "SPECIAL", "RAND", "DONE"};
    /**
     * Tags for the 7-button row: the normal order with an extra "DONE" at index 0, so "DONE"
     * appears at both index 0 and index 6 and a lookup by tag can match two views.
     */
    private final String[] FUN_TAG_FULL = new String[]{"DONE", "CANCEL", "LOWER", "BACK", "SPECIAL", "RAND", "DONE"};

    /**
     * Backgrounds for the 6-button row, shared by both orientations: index 0 gets the cancel
     * background, indices 1 to 4 share one function background, and index 5 gets the done
     * background.
     */
    private final Drawable[] FUN_BG_NORMAL = new Drawable[]{ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_btn_cancel_bg.9.png"), ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/nf_btn_key_fun_bg.9.png"),
            ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/nf_btn_key_fun_bg.9.png"), ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/nf_btn_key_fun_bg.9.png"),
            ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/nf_btn_key_fun_bg.9.png"), ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/nf_btn_fun_done.9.png")};

    /**
     * Backgrounds for the 7-button row, shared by both orientations: the done background sits at
     * index 0 and index 6, with the cancel background at 1 and the shared function background at 2
     * to 5.
     */
    private final Drawable[] FUN_BG_FULL = new Drawable[]{ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/nf_btn_fun_done.9.png"), ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_btn_cancel_bg.9.png"),
            ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/nf_btn_key_fun_bg.9.png"), ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/nf_btn_key_fun_bg.9.png"),
            ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/nf_btn_key_fun_bg.9.png"), ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/nf_btn_key_fun_bg.9.png"),
            ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/nf_btn_fun_done.9.png")};

    /**
     * Key backgrounds for both orientations, 37 entries: indices 0 to 9 (the digit keys) use the
     * number background and indices 10 to 36 (letters and space) use the plain key background. The
     * length must equal KEY_SRC_P, KEY_SRC_L and KEY_DESC, since the key loops index all of them
     * with one counter.
     */
    private final Drawable[] KEY_BG = new Drawable[]{ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/nf_btn_key_num_bg.9.png"), ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/nf_btn_key_num_bg.9.png"),
            ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/nf_btn_key_num_bg.9.png"), ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/nf_btn_key_num_bg.9.png"),
            ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/nf_btn_key_num_bg.9.png"), ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/nf_btn_key_num_bg.9.png"),
            ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/nf_btn_key_num_bg.9.png"), ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/nf_btn_key_num_bg.9.png"),
            ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/nf_btn_key_num_bg.9.png"), ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/nf_btn_key_num_bg.9.png"),
            ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/nf_btn_key_bg.9.png"), ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/nf_btn_key_bg.9.png"),
            ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/nf_btn_key_bg.9.png"), ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/nf_btn_key_bg.9.png"),
            ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/nf_btn_key_bg.9.png"), ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/nf_btn_key_bg.9.png"),
            ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/nf_btn_key_bg.9.png"), ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/nf_btn_key_bg.9.png"),
            ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/nf_btn_key_bg.9.png"), ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/nf_btn_key_bg.9.png"),
            ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/nf_btn_key_bg.9.png"), ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/nf_btn_key_bg.9.png"),
            ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/nf_btn_key_bg.9.png"), ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/nf_btn_key_bg.9.png"),
            ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/nf_btn_key_bg.9.png"), ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/nf_btn_key_bg.9.png"),
            ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/nf_btn_key_bg.9.png"), ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/nf_btn_key_bg.9.png"),
            ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/nf_btn_key_bg.9.png"), ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/nf_btn_key_bg.9.png"),
            ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/nf_btn_key_bg.9.png"), ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/nf_btn_key_bg.9.png"),
            ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/nf_btn_key_bg.9.png"), ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/nf_btn_key_bg.9.png"),
            ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/nf_btn_key_bg.9.png"), ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/nf_btn_key_bg.9.png"),
            ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/nf_btn_key_bg.9.png")};

    /**
     * Portrait key images in key-list order: digits 1 to 9, then 0, then the q-to-p, a-to-l and
     * z-to-m rows, then space, 37 entries in all. Its length is the gate in onPortrait, so the key
     * loop runs only when the view has exactly 37 keys.
     */
    private final Drawable[] KEY_SRC_P = new Drawable[]{ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_n1.png"), ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_n2.png"),
            ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_n3.png"), ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_n4.png"),
            ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_n5.png"), ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_n6.png"),
            ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_n7.png"), ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_n8.png"),
            ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_n9.png"), ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_n0.png"),
            ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_uq.png"), ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_uw.png"),
            ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_ue.png"), ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_ur.png"),
            ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_ut.png"), ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_uy.png"),
            ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_uu.png"), ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_ui.png"),
            ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_uo.png"), ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_up.png"),
            ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_ua.png"), ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_us.png"),
            ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_ud.png"), ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_uf.png"),
            ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_ug.png"), ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_uh.png"),
            ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_uj.png"), ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_uk.png"),
            ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_ul.png"), ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_uz.png"),
            ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_ux.png"), ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_uc.png"),
            ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_uv.png"), ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_ub.png"),
            ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_un.png"), ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_um.png"),
            ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_btn_key_fun_space.png")};

    /**
     * Landscape key images in the same 37-entry order as KEY_SRC_P; its length gates the key loop
     * in onLandscape.
     */
    private final Drawable[] KEY_SRC_L = new Drawable[]{ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anl_n1.png"), ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anl_n2.png"),
            ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anl_n3.png"), ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anl_n4.png"),
            ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anl_n5.png"), ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anl_n6.png"),
            ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anl_n7.png"), ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anl_n8.png"),
            ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anl_n9.png"), ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anl_n0.png"),
            ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anl_uq.png"), ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anl_uw.png"),
            ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anl_ue.png"), ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anl_ur.png"),
            ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anl_ut.png"), ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anl_uy.png"),
            ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anl_uu.png"), ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anl_ui.png"),
            ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anl_uo.png"), ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anl_up.png"),
            ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anl_ua.png"), ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anl_us.png"),
            ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anl_ud.png"), ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anl_uf.png"),
            ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anl_ug.png"), ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anl_uh.png"),
            ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anl_uj.png"), ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anl_uk.png"),
            ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anl_ul.png"), ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anl_uz.png"),
            ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anl_ux.png"), ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anl_uc.png"),
            ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anl_uv.png"), ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anl_ub.png"),
            ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anl_un.png"), ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anl_um.png"),
            ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anl_btn_key_fun_space.png")};

    /**
     * Portrait images for the 6-button row in the order cancel, shift, delete, special, rand,
     * done, matching FUN_TAG_NORMAL index for index; its length (6) picks this set in onPortrait.
     */
    private final Drawable[] FUN_SRC_P_NORMAL = new Drawable[]{ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_cancel.png"), ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_btn_key_fun_shif_upper.png"),
            ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_btn_key_fun_delete.png"), ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_btn_key_fun_change_special.png"),
            ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_rand.png"), ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_done.png")};

    /**
     * Portrait images for the 7-button row, with a done image at both ends; its length (7) picks
     * this set when the 6-entry check fails.
     */
    private final Drawable[] FUN_SRC_P_FULL = new Drawable[]{ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_done.png"), ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_cancel.png"),
            ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_btn_key_fun_shif_upper.png"), ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_btn_key_fun_delete.png"),
            ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_btn_key_fun_change_special.png"), ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_rand.png"),
            ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_done.png")};

    /**
     * Landscape images for the 6-button row, in the same order as FUN_SRC_P_NORMAL.
     */
    private final Drawable[] FUN_SRC_L_NORMAL = new Drawable[]{ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anl_cancel.png"), ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_btn_key_fun_shif_upper.png"),
            ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anl_btn_key_fun_delete.png"), ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anl_btn_key_fun_change_special.png"),
            ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anl_rand.png"), ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anl_done.png")};

    /**
     * Landscape images for the 7-button row, in the same order as FUN_SRC_P_FULL.
     */
    private final Drawable[] FUN_SRC_L_FULL = new Drawable[]{ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anl_done.png"), ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anl_cancel.png"),
            ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_btn_key_fun_shif_upper.png"), ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anl_btn_key_fun_delete.png"),
            ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anl_btn_key_fun_change_special.png"), ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anl_rand.png"),
            ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anl_done.png")};

    /**
     * Content descriptions for the 37 keys in key-list order; letters are given in lower case and
     * the last entry labels the space key.
     */
    private final String[] KEY_DESC = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "0", "q", "w", "e", "r", "t", "y", "u", "i", "o", "p", "a", "s", "d", "f", "g", "h", "j", "k", "l", "z", "x", "c", "v", "b", "n", "m", "공백"};

    /**
     * Content descriptions for the 6-button row, in the same order as FUN_TAG_NORMAL.
     */
    private final String[] FUNC_DESC_NORMAL = new String[]{"취소", "Shift", "지우기", "특수문자 변환", "재배열", "확인"};

    /**
     * Content descriptions for the 7-button row; the confirm label appears at index 0 and index 6,
     * matching the two "DONE" tags.
     */
    private final String[] FUNC_DESC_FULL = new String[]{"확인", "취소", "Shift", "지우기", "특수문자 변환", "재배열", "확인"};

    /**
     * Java runs the field initializers that build all the drawable arrays only after super
     * returns, so these arrays are filled in once this constructor body begins.
     */
    public CUpperAdapter(Context context, RelativeLayout relativeLayout) {
        super(context, relativeLayout);
    }

    @Override
    protected void init(RelativeLayout relativeLayout) {
        // If no child is a CQwertyLayout, m_oBaseKeyboardView keeps whatever value it already had,
        // and the orientation and realign methods read that field.
        View view = null;
        int childCount = relativeLayout.getChildCount();
        // Walks only the direct children of the host layout; if several are CQwertyLayout, each is
        // made visible and the last one seen becomes the keyboard view.
        for (int i = 0; i < childCount; i++) {
            view = relativeLayout.getChildAt(i);
            if (view instanceof CQwertyLayout) {
                m_oBaseKeyboardView = (CBaseKeyboardView) view;
                view.setVisibility(View.VISIBLE);
            } else {
                // Any child that is not a CQwertyLayout is set GONE rather than INVISIBLE, so it
                // takes no space in the layout.
                view.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void destory() {
        // Passes each of the nine drawable arrays to the base class's recycleBitmap; the fields
        // still point to the same arrays afterwards.
        super.recycleBitmap(FUN_BG_NORMAL);
        super.recycleBitmap(FUN_BG_FULL);
        super.recycleBitmap(KEY_BG);
        super.recycleBitmap(KEY_SRC_P);
        super.recycleBitmap(KEY_SRC_L);
        super.recycleBitmap(FUN_SRC_P_NORMAL);
        super.recycleBitmap(FUN_SRC_P_FULL);
        super.recycleBitmap(FUN_SRC_L_NORMAL);
        super.recycleBitmap(FUN_SRC_L_FULL);
    }

    @Override
    protected void onPortrait() {
        // Reads the key and function lists from the view picked in init; both sizes are compared
        // with the portrait tables before any view is touched.
        ArrayList<ImageView> keyList = m_oBaseKeyboardView.getKeyList();
        ArrayList<ImageView> funcList = m_oBaseKeyboardView.getFuncList();
        ImageView imageView = null;

        int keyListSize = keyList.size();
        int key_src_p_len = KEY_SRC_P.length;

        int funcListSize = funcList.size();
        int func_src_p_len_normal = FUN_SRC_P_NORMAL.length;
        int func_src_p_len_full = FUN_SRC_P_FULL.length;

        // Example: with 37 key views the loop assigns index 0 the first number background, the
        // image for 1 and description "1"; with 36 views the whole block is skipped and every key
        // keeps its previous drawables and description.
        if (keyListSize == key_src_p_len) {

            for (int i = 0; i < keyListSize; i++) {
                imageView = keyList.get(i);
                // The base recycleBitmap is called while the view still holds its previous
                // drawables, before the new ones are set.
                super.recycleBitmap(imageView);
                imageView.setBackgroundDrawable(KEY_BG[i]);
                imageView.setImageDrawable(KEY_SRC_P[i]);
                imageView.setContentDescription(KEY_DESC[i]);
                // The cast assumes any tag on a key view is a String; this loop reads the tag but
                // never writes it.
                String tag = (String) imageView.getTag();
                // Only keys with a null or empty tag are forced to FIT_CENTER; a key carrying a
                // non-empty tag keeps its current scale type.
                if ((tag == null || tag.length() <= 0)) {
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                }
            }
        }

        // The function set is picked purely by row size: 6 views take the normal arrays, 7 take
        // the full arrays, and any other size leaves the row unchanged.
        if (funcListSize == func_src_p_len_normal) {
            for (int i = 0; i < funcListSize; i++) {
                imageView = funcList.get(i);
                super.recycleBitmap(imageView);
                imageView.setBackgroundDrawable(FUN_BG_NORMAL[i]);
                imageView.setImageDrawable(FUN_SRC_P_NORMAL[i]);
                imageView.setContentDescription(FUNC_DESC_NORMAL[i]);
                // Function views always get a tag from the table, so after this loop each of them
                // has a non-empty tag.
                imageView.setTag(FUN_TAG_NORMAL[i]);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
        } else if (funcListSize == func_src_p_len_full) {
            // Same steps as the normal loop, but from the 7-entry arrays, so views 0 and 6 both
            // get the done background, image, description and "DONE" tag.
            for (int i = 0; i < funcListSize; i++) {
                imageView = funcList.get(i);
                super.recycleBitmap(imageView);
                imageView.setBackgroundDrawable(FUN_BG_FULL[i]);
                imageView.setImageDrawable(FUN_SRC_P_FULL[i]);
                imageView.setContentDescription(FUNC_DESC_FULL[i]);
                imageView.setTag(FUN_TAG_FULL[i]);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
        }

    }

    @Override
    protected void onLandscape() {
        // Mirrors onPortrait step for step; only the key and function image arrays switch to the
        // landscape ones, while backgrounds, descriptions and tags are the same arrays.
        ArrayList<ImageView> keyList = m_oBaseKeyboardView.getKeyList();
        ArrayList<ImageView> funcList = m_oBaseKeyboardView.getFuncList();
        ImageView imageView = null;

        int keyListSize = keyList.size();
        int key_src_l_len = KEY_SRC_L.length;

        int funcListSize = funcList.size();
        int func_src_l_len_normal = FUN_SRC_L_NORMAL.length;
        int func_src_l_len_full = FUN_SRC_L_FULL.length;

        // Gated on KEY_SRC_L's length (37), which equals KEY_SRC_P's, so both orientations accept
        // the same key count.
        if (keyListSize == key_src_l_len) {

            for (int i = 0; i < keyListSize; i++) {
                imageView = keyList.get(i);
                super.recycleBitmap(imageView);
                imageView.setBackgroundDrawable(KEY_BG[i]);
                imageView.setImageDrawable(KEY_SRC_L[i]);
                imageView.setContentDescription(KEY_DESC[i]);
                String tag = (String) imageView.getTag();
                // As in portrait, only untagged keys are switched to FIT_CENTER.
                if ((tag == null || tag.length() <= 0)) {
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                }
            }
        }

        // Landscape row choice works as in portrait: 6 views take the normal set, 7 the full set,
        // any other size is skipped.
        if (funcListSize == func_src_l_len_normal) {
            for (int i = 0; i < funcListSize; i++) {
                imageView = funcList.get(i);
                super.recycleBitmap(imageView);
                imageView.setBackgroundDrawable(FUN_BG_NORMAL[i]);
                imageView.setImageDrawable(FUN_SRC_L_NORMAL[i]);
                imageView.setContentDescription(FUNC_DESC_NORMAL[i]);
                imageView.setTag(FUN_TAG_NORMAL[i]);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
        } else if (funcListSize == func_src_l_len_full) {
            // Fills a 7-button row from the landscape full arrays, with the same done entries at
            // both ends as in portrait.
            for (int i = 0; i < funcListSize; i++) {
                imageView = funcList.get(i);
                super.recycleBitmap(imageView);
                imageView.setBackgroundDrawable(FUN_BG_FULL[i]);
                imageView.setImageDrawable(FUN_SRC_L_FULL[i]);
                imageView.setContentDescription(FUNC_DESC_FULL[i]);
                imageView.setTag(FUN_TAG_FULL[i]);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
        }

    }

    /**
     * Returns 37, the same count as the key tables (KEY_BG, KEY_SRC_P, KEY_SRC_L, KEY_DESC).
     */
    @Override
    protected int getStartIndex() {
        return 37;
    }

    /**
     * Passes each layout from the view's realign list, in list order, to the base class's
     * single-layout reAlignment; an empty list does nothing.
     */
    @Override
    public void reAlignment() {
        LinearLayout layout = null;

        ArrayList<LinearLayout> realignList = m_oBaseKeyboardView.getRealignList();
        // The list size is read once into len before the loop, so the count is fixed at the size
        // seen when the loop starts.
        for (int i = 0, len = realignList.size(); i < len; i++) {
            layout = realignList.get(i);
            super.reAlignment(layout);
        }
    }
}
