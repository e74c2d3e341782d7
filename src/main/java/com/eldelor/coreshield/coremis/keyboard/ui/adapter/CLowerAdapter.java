/*
 * Skins a QWERTY keyboard view with lower-case key images. It picks the CQwertyLayout child out of
 * the hosting RelativeLayout, then gives each ImageView, by its list position, a background, a
 * foreground image and an accessibility description, plus an action tag for function keys. init
 * must run before onPortrait, onLandscape or reAlignment, because all three read
 * m_oBaseKeyboardView, which within this class only init assigns. The key list must hold exactly
 * 37 views and the function list either 6 or 7; otherwise the matching loop is skipped and those
 * views keep what they had. destory passes every drawable array to the inherited recycleBitmap.
 */
package com.eldelor.coreshield.coremis.keyboard.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.eldelor.coreshield.coremis.corelib.util.ImageFactory;
import com.eldelor.coreshield.coremis.keyboard.ui.view.CBaseKeyboardView;
import com.eldelor.coreshield.coremis.keyboard.ui.view.CQwertyLayout;

import java.util.ArrayList;

/**
 * Keeps Drawables for both orientations at once, so switching orientation only swaps references
 * that already exist. The arrays are parallel: index i of a source array is always read together
 * with index i of its background, description and tag arrays.
 */
public class CLowerAdapter extends CQwertyAdapter{

	// 0 취소 1 Shift 2 삭제 3 기호 변환 4 재배열 5 확인
	private final String[]	FUN_TAG_NORMAL			= {"CANCEL", "UPPER", "BACK", "SPECIAL", "RAND", "DONE"};	
	/**
	 * The full variant has seven entries because a DONE slot is added in front. DONE therefore
	 * sits at both index 0 and index 6, and every other action moves one place right compared with
	 * FUN_TAG_NORMAL; for example, UPPER moves from 1 to 2.
	 */
	private final String[]	FUN_TAG_FULL			= {"DONE", "CANCEL", "UPPER", "BACK", "SPECIAL", "RAND", "DONE"};
	
	// 0 취소 1 Shift 2 삭제 3 기호 변환 4 재배열 5 확인
	private final Drawable[] FUN_BG_NORMAL			= {ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_btn_cancel_bg.9.png"),
													   ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/nf_btn_key_fun_bg.9.png"),
													   ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/nf_btn_key_fun_bg.9.png"),
													   ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/nf_btn_key_fun_bg.9.png"),
													   ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/nf_btn_key_fun_bg.9.png"),
													   ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/nf_btn_fun_done.9.png")};
	// 0 확인 1 취소 2 Shift 3 삭제 4 기호 변환 5 재배열 6 확인
	private final Drawable[] FUN_BG_FULL			= {ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/nf_btn_fun_done.9.png"),
													   ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_btn_cancel_bg.9.png"),
													   ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/nf_btn_key_fun_bg.9.png"),
													   ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/nf_btn_key_fun_bg.9.png"),
													   ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/nf_btn_key_fun_bg.9.png"),
													   ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/nf_btn_key_fun_bg.9.png"),
													   ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/nf_btn_fun_done.9.png")};

	/**
	 * Background for each of the 37 character keys, in key-list order. Indices 0 to 9 are the
	 * digit row and use the number background, 10 to 35 are the letters q to m in keyboard row
	 * order, and 36 is space. Both orientations use this array, so onPortrait and onLandscape set
	 * the very same Drawable objects.
	 */
	private final Drawable[] KEY_BG					= {ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/nf_btn_key_num_bg.9.png"),		// 1
													   ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/nf_btn_key_num_bg.9.png"),		// 2
													   ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/nf_btn_key_num_bg.9.png"),		// 3
													   ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/nf_btn_key_num_bg.9.png"),		// 4
													   ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/nf_btn_key_num_bg.9.png"),		// 5
													   ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/nf_btn_key_num_bg.9.png"),		// 6
													   ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/nf_btn_key_num_bg.9.png"),		// 7
													   ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/nf_btn_key_num_bg.9.png"),		// 8
													   ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/nf_btn_key_num_bg.9.png"),		// 9
													   ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/nf_btn_key_num_bg.9.png"),		// 0
													   ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/nf_btn_key_bg.9.png"),			// q
													   ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/nf_btn_key_bg.9.png"),			// w
													   ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/nf_btn_key_bg.9.png"),			// e
													   ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/nf_btn_key_bg.9.png"),			// r
													   ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/nf_btn_key_bg.9.png"),			// t
													   ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/nf_btn_key_bg.9.png"),			// y
													   ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/nf_btn_key_bg.9.png"),			// u
													   ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/nf_btn_key_bg.9.png"),			// i
													   ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/nf_btn_key_bg.9.png"),			// o
													   ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/nf_btn_key_bg.9.png"),			// p
													   ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/nf_btn_key_bg.9.png"),			// a
													   ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/nf_btn_key_bg.9.png"),			// s
													   ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/nf_btn_key_bg.9.png"),			// d
													   ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/nf_btn_key_bg.9.png"),			// f
													   ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/nf_btn_key_bg.9.png"),			// g
													   ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/nf_btn_key_bg.9.png"),			// h
													   ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/nf_btn_key_bg.9.png"),			// j
													   ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/nf_btn_key_bg.9.png"),			// k
													   ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/nf_btn_key_bg.9.png"),			// l
													   ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/nf_btn_key_bg.9.png"),			// z
													   ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/nf_btn_key_bg.9.png"),			// x
													   ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/nf_btn_key_bg.9.png"),			// c
													   ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/nf_btn_key_bg.9.png"),			// v
													   ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/nf_btn_key_bg.9.png"),			// b
													   ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/nf_btn_key_bg.9.png"),			// n
													   ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/nf_btn_key_bg.9.png"),			// m
													   ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/nf_btn_key_bg.9.png")};		// space

	/**
	 * Portrait foreground images, parallel to KEY_BG and KEY_DESC. Its length of 37 is the exact
	 * key count that onPortrait requires before it touches any key.
	 */
	private final Drawable[] KEY_SRC_P				= {ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_n1.png"),
													   ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_n2.png"),
													   ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_n3.png"),
													   ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_n4.png"),
													   ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_n5.png"),
													   ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_n6.png"),
													   ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_n7.png"),
													   ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_n8.png"),
													   ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_n9.png"),
													   ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_n0.png"),
													   ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_lq.png"),
													   ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_lw.png"),
													   ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_le.png"),
													   ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_lr.png"),
													   ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_lt.png"),
													   ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_ly.png"),
													   ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_lu.png"),
													   ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_li.png"),
													   ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_lo.png"),
													   ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_lp.png"),
													   ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_la.png"),
													   ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_ls.png"),
													   ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_ld.png"),
													   ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_lf.png"),
													   ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_lg.png"),
													   ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_lh.png"),
													   ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_lj.png"),
													   ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_lk.png"),
													   ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_ll.png"),
													   ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_lz.png"),
													   ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_lx.png"),
													   ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_lc.png"),
													   ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_lv.png"),
													   ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_lb.png"),
													   ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_ln.png"),
													   ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_lm.png"),
													   ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_btn_key_fun_space.png")};

	/**
	 * Landscape counterpart of KEY_SRC_P, in the same 37-entry order. onLandscape compares the key
	 * list against this length.
	 */
	private final Drawable[] KEY_SRC_L				= {ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anl_n1.png"),
													   ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anl_n2.png"),
													   ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anl_n3.png"),
													   ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anl_n4.png"),
													   ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anl_n5.png"),
													   ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anl_n6.png"),
													   ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anl_n7.png"),
													   ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anl_n8.png"),
													   ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anl_n9.png"),
													   ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anl_n0.png"),
													   ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anl_lq.png"),
													   ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anl_lw.png"),
													   ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anl_le.png"),
													   ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anl_lr.png"),
													   ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anl_lt.png"),
													   ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anl_ly.png"),
													   ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anl_lu.png"),
													   ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anl_li.png"),
													   ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anl_lo.png"),
													   ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anl_lp.png"),
													   ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anl_la.png"),
													   ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anl_ls.png"),
													   ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anl_ld.png"),
													   ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anl_lf.png"),
													   ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anl_lg.png"),
													   ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anl_lh.png"),
													   ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anl_lj.png"),
													   ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anl_lk.png"),
													   ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anl_ll.png"),
													   ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anl_lz.png"),
													   ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anl_lx.png"),
													   ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anl_lc.png"),
													   ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anl_lv.png"),
													   ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anl_lb.png"),
													   ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anl_ln.png"),
													   ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anl_lm.png"),
													   ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anl_btn_key_fun_space.png")};

	/**
	 * Portrait function-key images for a six-key row, matching FUN_BG_NORMAL, FUNC_DESC_NORMAL and
	 * FUN_TAG_NORMAL index by index.
	 */
	private final Drawable[] FUN_SRC_P_NORMAL		= {ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_cancel.png"),
													   ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_btn_key_fun_shif.png"),
													   ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_btn_key_fun_delete.png"),
													   ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_btn_key_fun_change_special.png"),
													   ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_rand.png"),
													   ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_done.png")};

	/**
	 * Seven-key portrait variant: the done image appears at index 0 and again at index 6,
	 * mirroring FUN_TAG_FULL.
	 */
	private final Drawable[] FUN_SRC_P_FULL			= {ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_done.png"),
													   ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_cancel.png"),
													   ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_btn_key_fun_shif.png"),
													   ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_btn_key_fun_delete.png"),
													   ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_btn_key_fun_change_special.png"),
													   ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_rand.png"),
													   ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_done.png")};

	/**
	 * Landscape images for the six-key function row. The backgrounds still come from
	 * FUN_BG_NORMAL, which both orientations share.
	 */
	private final Drawable[] FUN_SRC_L_NORMAL		= {ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anl_cancel.png"),
													   ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anl_btn_key_fun_shif.png"),
													   ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anl_btn_key_fun_delete.png"),
													   ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anl_btn_key_fun_change_special.png"),
													   ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anl_rand.png"),
													   ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anl_done.png")};
	
	/**
	 * Landscape images for the seven-key function row, used together with FUN_BG_FULL and
	 * FUN_TAG_FULL.
	 */
	private final Drawable[] FUN_SRC_L_FULL			= {ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anl_done.png"),
													   ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anl_cancel.png"),
													   ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anl_btn_key_fun_shif.png"),
													   ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anl_btn_key_fun_delete.png"),
													   ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anl_btn_key_fun_change_special.png"),
													   ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anl_rand.png"),
													   ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anl_done.png")};
	
	/**
	 * Accessibility text for each character key. Digits and letters are described by their own
	 * character, and the last entry, the Korean word for space, labels index 36.
	 */
	private final String[] KEY_DESC					= {"1", "2", "3", "4", "5", "6", "7", "8", "9", "0", "q", "w", "e", "r", "t", "y", "u", "i", "o",
													   "p", "a", "s", "d", "f", "g", "h", "j", "k", "l", "z", "x", "c", "v", "b", "n", "m", "공백"};
	
	/**
	 * Function-key descriptions in Korean, one per index of the six-key row: cancel, Shift,
	 * delete, special-character switch, rearrange and confirm.
	 */
	private final String[] FUNC_DESC_NORMAL			= {"취소", "Shift", "지우기", "특수문자 변환", "재배열", "확인"};
	/**
	 * The same labels for the seven-key row, with confirm at both ends to match the two DONE tags.
	 */
	private final String[] FUNC_DESC_FULL			= {"확인", "취소", "Shift", "지우기", "특수문자 변환", "재배열", "확인"};
	
	/**
	 * The drawable arrays are instance fields, so each new adapter makes 150
	 * ImageFactory.makeDrawable calls. Java runs these field initializers only after
	 * super(context, layout) returns. Any overridden method reached from inside the superclass
	 * constructor would therefore still see them as null.
	 */
	public CLowerAdapter(Context context, RelativeLayout layout) {
		super(context, layout);
	}

	@Override
	protected void init(RelativeLayout parent) {
		// Walks every direct child of parent once, in child order.
		int size = parent.getChildCount();
		for (int i = 0; i < size; i++) {
			View view = parent.getChildAt(i);
			// The cast relies on CQwertyLayout being a CBaseKeyboardView. If several children are
			// CQwertyLayout, each is made visible but only the last one stays in
			// m_oBaseKeyboardView. If none is, the field keeps whatever value it had before.
			if (view instanceof CQwertyLayout) {
				m_oBaseKeyboardView = (CBaseKeyboardView) view;
				view.setVisibility(View.VISIBLE);
			} else {
				// Uses GONE rather than INVISIBLE, so the sibling layouts reserve no space while
				// this keyboard is shown.
				view.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Passes each of the nine drawable arrays to the inherited recycleBitmap, portrait and
	 * landscape alike, whichever orientation is on screen. The fields keep their array references,
	 * and the views keep the drawables assigned to them.
	 */
	@Override
	public void destory() {
		recycleBitmap(FUN_BG_NORMAL);
		recycleBitmap(FUN_BG_FULL);
		recycleBitmap(KEY_BG);
		recycleBitmap(KEY_SRC_P);
		recycleBitmap(KEY_SRC_L);
		recycleBitmap(FUN_SRC_P_NORMAL);
		recycleBitmap(FUN_SRC_P_FULL);
		recycleBitmap(FUN_SRC_L_NORMAL);
		recycleBitmap(FUN_SRC_L_FULL);
	}

	/**
	 * Applies the portrait image set. Character keys and function keys are handled independently:
	 * a size mismatch in one list skips only that list's loop, and no error is raised.
	 */
	@Override
	protected void onPortrait() {
		ArrayList<ImageView> keyList = m_oBaseKeyboardView.getKeyList();
		ArrayList<ImageView> functionKey = m_oBaseKeyboardView.getFuncList();
		
		// Example: a key list of 37 views passes the check, and view 10 receives KEY_BG[10],
		// KEY_SRC_P[10] (the q image) and the description "q". A list of 36 or 38 views is left
		// untouched. The check also keeps the index reads below inside all three 37-entry arrays.
		int size = keyList.size();
		int length = KEY_SRC_P.length;
		if (size == length) {
			ImageView view = null;
			for (int i = 0; i < size; i++) {
				view = keyList.get(i);
				view.setBackgroundDrawable(KEY_BG[i]);
				view.setImageDrawable(KEY_SRC_P[i]);
				view.setContentDescription(KEY_DESC[i]);
				// A key that carries a non-empty String tag keeps its existing scale type; only
				// untagged keys are forced to FIT_CENTER. The cast assumes that any tag on a
				// character key is a String.
				String tag = (String)view.getTag();
				if (tag == null || tag.length() <= 0) {
					view.setScaleType(ScaleType.FIT_CENTER);
				}
			}
		}
		
		// Function keys are matched by count: six views take the NORMAL arrays, seven take the
		// FULL arrays, and any other count changes nothing.
		size = functionKey.size();
		length = FUN_SRC_P_NORMAL.length;
		if (size == length) {
			for (int i = 0; i < size; i++) {
				ImageView view = functionKey.get(i);
				view.setBackgroundDrawable(FUN_BG_NORMAL[i]);
				view.setImageDrawable(FUN_SRC_P_NORMAL[i]);
				view.setContentDescription(FUNC_DESC_NORMAL[i]);
				// Writing the tag here gives each function key its action name, such as "BACK" for
				// index 2 in the six-key row.
				view.setTag(FUN_TAG_NORMAL[i]);
				view.setScaleType(ScaleType.FIT_CENTER);
			}
		} else {
			// Reached for every count other than six; the inner check limits the work to exactly
			// seven views.
			length = FUN_SRC_P_FULL.length;
			if (size == length) {
				for (int i = 0; i < size; i++) {
					ImageView view = functionKey.get(i);
					view.setBackgroundDrawable(FUN_BG_FULL[i]);
					view.setImageDrawable(FUN_SRC_P_FULL[i]);
					view.setContentDescription(FUNC_DESC_FULL[i]);
					// With seven views, view 0 and view 6 both get the tag "DONE" and the done
					// image. View 3 gets "BACK", one slot later than in the six-key row.
					view.setTag(FUN_TAG_FULL[i]);
					view.setScaleType(ScaleType.FIT_CENTER);
				}
			}
		}
	}

	/**
	 * Mirror of onPortrait that swaps in the KEY_SRC_L and FUN_SRC_L arrays. Backgrounds,
	 * descriptions and tags come from the same arrays as in portrait, so only the foreground
	 * images differ between orientations.
	 */
	@Override
	protected void onLandscape() {
		ArrayList<ImageView> keyList = m_oBaseKeyboardView.getKeyList();
		ArrayList<ImageView> functionKey = m_oBaseKeyboardView.getFuncList();
		
		int size = keyList.size();
		// Same 37-view requirement as in portrait, tested against the landscape array.
		int length = KEY_SRC_L.length;
		if (size == length) {
			ImageView view = null;
			for (int i = 0; i < size; i++) {
				view = keyList.get(i);
				view.setBackgroundDrawable(KEY_BG[i]);
				view.setImageDrawable(KEY_SRC_L[i]);
				view.setContentDescription(KEY_DESC[i]);
				String tag = (String)view.getTag();
				// Tagged character keys keep their scale type here too; the String cast applies in
				// the same way.
				if (tag == null || tag.length() <= 0) {
					view.setScaleType(ScaleType.FIT_CENTER);
				}
			}
		}
		
		size = functionKey.size();
		// Six function views select the NORMAL arrays and seven select the FULL arrays; any other
		// count leaves the row as it was.
		length = FUN_SRC_L_NORMAL.length;
		if (size == length) {
			for (int i = 0; i < size; i++) {
				ImageView view = functionKey.get(i);
				view.setBackgroundDrawable(FUN_BG_NORMAL[i]);
				view.setImageDrawable(FUN_SRC_L_NORMAL[i]);
				view.setContentDescription(FUNC_DESC_NORMAL[i]);
				view.setTag(FUN_TAG_NORMAL[i]);
				view.setScaleType(ScaleType.FIT_CENTER);
			}
		} else {
			// Checked only when the function row is not six views long.
			length = FUN_SRC_L_FULL.length;
			if (size == length) {
				for (int i = 0; i < size; i++) {
					ImageView view = functionKey.get(i);
					view.setBackgroundDrawable(FUN_BG_FULL[i]);
					view.setImageDrawable(FUN_SRC_L_FULL[i]);
					view.setContentDescription(FUNC_DESC_FULL[i]);
					view.setTag(FUN_TAG_FULL[i]);
					view.setScaleType(ScaleType.FIT_CENTER);
				}
			}
		}
	}

	/**
	 * Runs the inherited single-layout reAlignment on each LinearLayout that the keyboard view
	 * reports, in list order. An empty list makes this a no-op.
	 */
	@Override
	public void reAlignment() {
		ArrayList<LinearLayout> realignList = m_oBaseKeyboardView.getRealignList();
		for (LinearLayout linearLayout : realignList) {
			super.reAlignment(linearLayout);
		}
	}

	/**
	 * Fixed at 0 for this layout, independent of orientation and of how many keys are present.
	 */
	@Override
	protected int getStartIndex() {
		return 0;
	}
}
