/*
 * Holds the locations of the keyboard's PNG images as string constants, each made by appending a
 * file name to ROOT_PATH. Nothing here opens the files: the class has no methods and no mutable
 * state, and its strings only name images by path. Two parallel families with the prefixes
 * mis_anp_ and mis_anl_ cover function-key images, 33 s-numbered images, ten n-numbered images and
 * two 26-entry letter series. The families are not exact mirrors. A handful of unprefixed nf_,
 * full_ and popup entries are shared by both.
 */
package com.eldelor.coreshield.coremis.keyboard.image;

public class MisImageConst {
	/**
	 * Directory prefix for every path in this class. It spells this class's own package with
	 * slashes in place of dots and has no leading slash, so the images are placed in the same
	 * package directory. The trailing slash is required because each constant appends a bare file
	 * name with no separator of its own. For example, ROOT_PATH + "mis_anp_rand.png" yields
	 * "com/eldelor/coreshield/coremis/keyboard/image/mis_anp_rand.png".
	 */
	public static final String ROOT_PATH = "com/eldelor/coreshield/coremis/keyboard/image/";

	/**
	 * Each field is a static final String built only from literals and ROOT_PATH, so Java
	 * evaluates the concatenation at compile time and copies the finished text into any class that
	 * reads the field. After ROOT_PATH or a file name is edited, every class using these fields
	 * must be recompiled as well, or it keeps the old path. Where a field name ends in _9, the
	 * file name carries .9 before .png, and the constant has to match the stored name exactly.
	 */
	public static final String nf_bg_edit_text_9 = ROOT_PATH
			+ "nf_bg_edit_text.9.png";
	public static final String nf_bg_keypad_char_9 = ROOT_PATH
			+ "nf_bg_keypad_char.9.png";

	/**
	 * First entry of the mis_anp_ family. A matching mis_anl_ family starts further down and
	 * reuses these file names with anl in place of anp.
	 */
	public static final String mis_anp_rand = ROOT_PATH + "mis_anp_rand.png";
	
	/**
	 * The mis_anl_ family has no counterpart for this image or for mis_anp_popup_key_bg. Code that
	 * swaps one prefix for the other cannot assume every mis_anp_ constant has a mis_anl_ twin.
	 * The rand, cancel, done, change, shif, delete and space images do have twins.
	 */
	public static final String mis_anp_btn_cancel_bg_9 = ROOT_PATH + "mis_anp_btn_cancel_bg.9.png";
	
	public static final String mis_anp_cancel = ROOT_PATH + "mis_anp_cancel.png";
	/**
	 * The plain and _special images for this key are two separate files, so each needs its own
	 * constant.
	 */
	public static final String mis_anp_btn_key_fun_change = ROOT_PATH + "mis_anp_btn_key_fun_change.png";
	public static final String mis_anp_btn_key_fun_change_special = ROOT_PATH + "mis_anp_btn_key_fun_change_special.png";
	public static final String mis_anp_popup_key_bg = ROOT_PATH + "mis_anp_popup_key_bg.png";
	
	/**
	 * Paired images for one key that differ only by the _upper suffix in both the field name and
	 * the file name.
	 */
	public static final String mis_anp_btn_key_fun_shif_upper = ROOT_PATH + "mis_anp_btn_key_fun_shif_upper.png";
	public static final String mis_anp_btn_key_fun_shif = ROOT_PATH + "mis_anp_btn_key_fun_shif.png";
	
	/**
	 * Delete and space images; the mis_anl_ family declares the same two names further down.
	 */
	public static final String mis_anp_btn_key_fun_delete = ROOT_PATH + "mis_anp_btn_key_fun_delete.png";
	public static final String mis_anp_btn_key_fun_space = ROOT_PATH + "mis_anp_btn_key_fun_space.png";
	
	public static final String mis_anp_done = ROOT_PATH + "mis_anp_done.png";
	
	/**
	 * 33 numbered s-images, mis_anp_s0 through mis_anp_s32, with no gaps. Code that builds one of
	 * these names from an index must keep the index between 0 and 32. For instance, index 33 would
	 * give "mis_anp_s33.png", a name no constant here covers.
	 */
	public static final String mis_anp_s0 = ROOT_PATH + "mis_anp_s0.png";
	public static final String mis_anp_s1 = ROOT_PATH + "mis_anp_s1.png";
	public static final String mis_anp_s2 = ROOT_PATH + "mis_anp_s2.png";
	public static final String mis_anp_s3 = ROOT_PATH + "mis_anp_s3.png";
	public static final String mis_anp_s4 = ROOT_PATH + "mis_anp_s4.png";
	public static final String mis_anp_s5 = ROOT_PATH + "mis_anp_s5.png";
	public static final String mis_anp_s6 = ROOT_PATH + "mis_anp_s6.png";
	public static final String mis_anp_s7 = ROOT_PATH + "mis_anp_s7.png";
	public static final String mis_anp_s8 = ROOT_PATH + "mis_anp_s8.png";
	public static final String mis_anp_s9 = ROOT_PATH + "mis_anp_s9.png";
	public static final String mis_anp_s10 = ROOT_PATH + "mis_anp_s10.png";
	public static final String mis_anp_s11 = ROOT_PATH + "mis_anp_s11.png";
	public static final String mis_anp_s12 = ROOT_PATH + "mis_anp_s12.png";
	public static final String mis_anp_s13 = ROOT_PATH + "mis_anp_s13.png";
	public static final String mis_anp_s14 = ROOT_PATH + "mis_anp_s14.png";
	public static final String mis_anp_s15 = ROOT_PATH + "mis_anp_s15.png";
	public static final String mis_anp_s16 = ROOT_PATH + "mis_anp_s16.png";
	public static final String mis_anp_s17 = ROOT_PATH + "mis_anp_s17.png";
	public static final String mis_anp_s18 = ROOT_PATH + "mis_anp_s18.png";
	public static final String mis_anp_s19 = ROOT_PATH + "mis_anp_s19.png";
	public static final String mis_anp_s20 = ROOT_PATH + "mis_anp_s20.png";
	public static final String mis_anp_s21 = ROOT_PATH + "mis_anp_s21.png";
	public static final String mis_anp_s22 = ROOT_PATH + "mis_anp_s22.png";
	public static final String mis_anp_s23 = ROOT_PATH + "mis_anp_s23.png";
	public static final String mis_anp_s24 = ROOT_PATH + "mis_anp_s24.png";
	public static final String mis_anp_s25 = ROOT_PATH + "mis_anp_s25.png";
	public static final String mis_anp_s26 = ROOT_PATH + "mis_anp_s26.png";
	public static final String mis_anp_s27 = ROOT_PATH + "mis_anp_s27.png";
	public static final String mis_anp_s28 = ROOT_PATH + "mis_anp_s28.png";
	public static final String mis_anp_s29 = ROOT_PATH + "mis_anp_s29.png";
	public static final String mis_anp_s30 = ROOT_PATH + "mis_anp_s30.png";
	public static final String mis_anp_s31 = ROOT_PATH + "mis_anp_s31.png";
	public static final String mis_anp_s32 = ROOT_PATH + "mis_anp_s32.png";

	/**
	 * Ten n-images numbered 0 to 9 with no gaps, so a single decimal digit is enough to select
	 * one.
	 */
	public static final String mis_anp_n0 = ROOT_PATH + "mis_anp_n0.png";
	public static final String mis_anp_n1 = ROOT_PATH + "mis_anp_n1.png";
	public static final String mis_anp_n2 = ROOT_PATH + "mis_anp_n2.png";
	public static final String mis_anp_n3 = ROOT_PATH + "mis_anp_n3.png";
	public static final String mis_anp_n4 = ROOT_PATH + "mis_anp_n4.png";
	public static final String mis_anp_n5 = ROOT_PATH + "mis_anp_n5.png";
	public static final String mis_anp_n6 = ROOT_PATH + "mis_anp_n6.png";
	public static final String mis_anp_n7 = ROOT_PATH + "mis_anp_n7.png";
	public static final String mis_anp_n8 = ROOT_PATH + "mis_anp_n8.png";
	public static final String mis_anp_n9 = ROOT_PATH + "mis_anp_n9.png";

	/**
	 * 26 entries whose names are u followed by each letter from a to z, in alphabetical order. The
	 * letter in the field name always equals the letter in the file name; for example, mis_anp_uq
	 * maps to "mis_anp_uq.png".
	 */
	public static final String mis_anp_ua = ROOT_PATH + "mis_anp_ua.png";
	public static final String mis_anp_ub = ROOT_PATH + "mis_anp_ub.png";
	public static final String mis_anp_uc = ROOT_PATH + "mis_anp_uc.png";
	public static final String mis_anp_ud = ROOT_PATH + "mis_anp_ud.png";
	public static final String mis_anp_ue = ROOT_PATH + "mis_anp_ue.png";
	public static final String mis_anp_uf = ROOT_PATH + "mis_anp_uf.png";
	public static final String mis_anp_ug = ROOT_PATH + "mis_anp_ug.png";
	public static final String mis_anp_uh = ROOT_PATH + "mis_anp_uh.png";
	public static final String mis_anp_ui = ROOT_PATH + "mis_anp_ui.png";
	public static final String mis_anp_uj = ROOT_PATH + "mis_anp_uj.png";
	public static final String mis_anp_uk = ROOT_PATH + "mis_anp_uk.png";
	public static final String mis_anp_ul = ROOT_PATH + "mis_anp_ul.png";
	public static final String mis_anp_um = ROOT_PATH + "mis_anp_um.png";
	public static final String mis_anp_un = ROOT_PATH + "mis_anp_un.png";
	public static final String mis_anp_uo = ROOT_PATH + "mis_anp_uo.png";
	public static final String mis_anp_up = ROOT_PATH + "mis_anp_up.png";
	public static final String mis_anp_uq = ROOT_PATH + "mis_anp_uq.png";
	public static final String mis_anp_ur = ROOT_PATH + "mis_anp_ur.png";
	public static final String mis_anp_us = ROOT_PATH + "mis_anp_us.png";
	public static final String mis_anp_ut = ROOT_PATH + "mis_anp_ut.png";
	public static final String mis_anp_uu = ROOT_PATH + "mis_anp_uu.png";
	public static final String mis_anp_uv = ROOT_PATH + "mis_anp_uv.png";
	public static final String mis_anp_uw = ROOT_PATH + "mis_anp_uw.png";
	public static final String mis_anp_ux = ROOT_PATH + "mis_anp_ux.png";
	public static final String mis_anp_uy = ROOT_PATH + "mis_anp_uy.png";
	public static final String mis_anp_uz = ROOT_PATH + "mis_anp_uz.png";

	/**
	 * A second 26-entry series, built the same way with l in place of u, from mis_anp_la to
	 * mis_anp_lz.
	 */
	public static final String mis_anp_la = ROOT_PATH + "mis_anp_la.png";
	public static final String mis_anp_lb = ROOT_PATH + "mis_anp_lb.png";
	public static final String mis_anp_lc = ROOT_PATH + "mis_anp_lc.png";
	public static final String mis_anp_ld = ROOT_PATH + "mis_anp_ld.png";
	public static final String mis_anp_le = ROOT_PATH + "mis_anp_le.png";
	public static final String mis_anp_lf = ROOT_PATH + "mis_anp_lf.png";
	public static final String mis_anp_lg = ROOT_PATH + "mis_anp_lg.png";
	public static final String mis_anp_lh = ROOT_PATH + "mis_anp_lh.png";
	public static final String mis_anp_li = ROOT_PATH + "mis_anp_li.png";
	public static final String mis_anp_lj = ROOT_PATH + "mis_anp_lj.png";
	public static final String mis_anp_lk = ROOT_PATH + "mis_anp_lk.png";
	public static final String mis_anp_ll = ROOT_PATH + "mis_anp_ll.png";
	public static final String mis_anp_lm = ROOT_PATH + "mis_anp_lm.png";
	public static final String mis_anp_ln = ROOT_PATH + "mis_anp_ln.png";
	public static final String mis_anp_lo = ROOT_PATH + "mis_anp_lo.png";
	public static final String mis_anp_lp = ROOT_PATH + "mis_anp_lp.png";
	public static final String mis_anp_lq = ROOT_PATH + "mis_anp_lq.png";
	public static final String mis_anp_lr = ROOT_PATH + "mis_anp_lr.png";
	public static final String mis_anp_ls = ROOT_PATH + "mis_anp_ls.png";
	public static final String mis_anp_lt = ROOT_PATH + "mis_anp_lt.png";
	public static final String mis_anp_lu = ROOT_PATH + "mis_anp_lu.png";
	public static final String mis_anp_lv = ROOT_PATH + "mis_anp_lv.png";
	public static final String mis_anp_lw = ROOT_PATH + "mis_anp_lw.png";
	public static final String mis_anp_lx = ROOT_PATH + "mis_anp_lx.png";
	public static final String mis_anp_ly = ROOT_PATH + "mis_anp_ly.png";
	public static final String mis_anp_lz = ROOT_PATH + "mis_anp_lz.png";

	/**
	 * Start of the mis_anl_ family, which follows the mis_anp_ naming exactly. For example,
	 * "mis_anl_rand.png" corresponds to "mis_anp_rand.png".
	 */
	public static final String mis_anl_rand = ROOT_PATH + "mis_anl_rand.png";   
	
	/**
	 * Unlike the mis_anp_ family, there is no cancel background image alongside this cancel image.
	 */
	public static final String mis_anl_cancel = ROOT_PATH + "mis_anl_cancel.png";
	public static final String mis_anl_done = ROOT_PATH + "mis_anl_done.png";

	/**
	 * Function-key images in the mis_anl_ family, with the same suffixes as their mis_anp_ twins.
	 * The declaration order differs, but that has no effect on the values.
	 */
	public static final String mis_anl_btn_key_fun_change_special = ROOT_PATH + "mis_anl_btn_key_fun_change_special.png";
	public static final String mis_anl_btn_key_fun_change = ROOT_PATH + "mis_anl_btn_key_fun_change.png";
	
	public static final String mis_anl_btn_key_fun_shif_upper = ROOT_PATH + "mis_anl_btn_key_fun_shif_upper.png";
	public static final String mis_anl_btn_key_fun_shif = ROOT_PATH + "mis_anl_btn_key_fun_shif.png";
	
	public static final String mis_anl_btn_key_fun_delete = ROOT_PATH + "mis_anl_btn_key_fun_delete.png";
	public static final String mis_anl_btn_key_fun_space = ROOT_PATH + "mis_anl_btn_key_fun_space.png";
	
	/**
	 * Same 0 to 32 range as the mis_anp_ s-images with no gaps, so one index selects the matching
	 * image in either family.
	 */
	public static final String mis_anl_s0 = ROOT_PATH + "mis_anl_s0.png";
	public static final String mis_anl_s1 = ROOT_PATH + "mis_anl_s1.png";
	public static final String mis_anl_s2 = ROOT_PATH + "mis_anl_s2.png";
	public static final String mis_anl_s3 = ROOT_PATH + "mis_anl_s3.png";
	public static final String mis_anl_s4 = ROOT_PATH + "mis_anl_s4.png";
	public static final String mis_anl_s5 = ROOT_PATH + "mis_anl_s5.png";
	public static final String mis_anl_s6 = ROOT_PATH + "mis_anl_s6.png";
	public static final String mis_anl_s7 = ROOT_PATH + "mis_anl_s7.png";
	public static final String mis_anl_s8 = ROOT_PATH + "mis_anl_s8.png";
	public static final String mis_anl_s9 = ROOT_PATH + "mis_anl_s9.png";
	public static final String mis_anl_s10 = ROOT_PATH + "mis_anl_s10.png";
	public static final String mis_anl_s11 = ROOT_PATH + "mis_anl_s11.png";
	public static final String mis_anl_s12 = ROOT_PATH + "mis_anl_s12.png";
	public static final String mis_anl_s13 = ROOT_PATH + "mis_anl_s13.png";
	public static final String mis_anl_s14 = ROOT_PATH + "mis_anl_s14.png";
	public static final String mis_anl_s15 = ROOT_PATH + "mis_anl_s15.png";
	public static final String mis_anl_s16 = ROOT_PATH + "mis_anl_s16.png";
	public static final String mis_anl_s17 = ROOT_PATH + "mis_anl_s17.png";
	public static final String mis_anl_s18 = ROOT_PATH + "mis_anl_s18.png";
	public static final String mis_anl_s19 = ROOT_PATH + "mis_anl_s19.png";
	public static final String mis_anl_s20 = ROOT_PATH + "mis_anl_s20.png";
	public static final String mis_anl_s21 = ROOT_PATH + "mis_anl_s21.png";
	public static final String mis_anl_s22 = ROOT_PATH + "mis_anl_s22.png";
	public static final String mis_anl_s23 = ROOT_PATH + "mis_anl_s23.png";
	public static final String mis_anl_s24 = ROOT_PATH + "mis_anl_s24.png";
	public static final String mis_anl_s25 = ROOT_PATH + "mis_anl_s25.png";
	public static final String mis_anl_s26 = ROOT_PATH + "mis_anl_s26.png";
	public static final String mis_anl_s27 = ROOT_PATH + "mis_anl_s27.png";
	public static final String mis_anl_s28 = ROOT_PATH + "mis_anl_s28.png";
	public static final String mis_anl_s29 = ROOT_PATH + "mis_anl_s29.png";
	public static final String mis_anl_s30 = ROOT_PATH + "mis_anl_s30.png";
	public static final String mis_anl_s31 = ROOT_PATH + "mis_anl_s31.png";
	public static final String mis_anl_s32 = ROOT_PATH + "mis_anl_s32.png";


	/**
	 * The digit images are declared 1 to 9 and then 0. Static constants do not depend on
	 * declaration order, and the set still covers all ten digits from 0 to 9.
	 */
	public static final String mis_anl_n1 = ROOT_PATH + "mis_anl_n1.png";
	public static final String mis_anl_n2 = ROOT_PATH + "mis_anl_n2.png";
	public static final String mis_anl_n3 = ROOT_PATH + "mis_anl_n3.png";
	public static final String mis_anl_n4 = ROOT_PATH + "mis_anl_n4.png";
	public static final String mis_anl_n5 = ROOT_PATH + "mis_anl_n5.png";
	public static final String mis_anl_n6 = ROOT_PATH + "mis_anl_n6.png";
	public static final String mis_anl_n7 = ROOT_PATH + "mis_anl_n7.png";
	public static final String mis_anl_n8 = ROOT_PATH + "mis_anl_n8.png";
	public static final String mis_anl_n9 = ROOT_PATH + "mis_anl_n9.png";
	public static final String mis_anl_n0 = ROOT_PATH + "mis_anl_n0.png";

	
	/**
	 * Letter series matching mis_anp_ua to mis_anp_uz: 26 entries, a to z, each field letter equal
	 * to its file letter.
	 */
	public static final String mis_anl_ua = ROOT_PATH + "mis_anl_ua.png";
	public static final String mis_anl_ub = ROOT_PATH + "mis_anl_ub.png";
	public static final String mis_anl_uc = ROOT_PATH + "mis_anl_uc.png";
	public static final String mis_anl_ud = ROOT_PATH + "mis_anl_ud.png";
	public static final String mis_anl_ue = ROOT_PATH + "mis_anl_ue.png";
	public static final String mis_anl_uf = ROOT_PATH + "mis_anl_uf.png";
	public static final String mis_anl_ug = ROOT_PATH + "mis_anl_ug.png";
	public static final String mis_anl_uh = ROOT_PATH + "mis_anl_uh.png";
	public static final String mis_anl_ui = ROOT_PATH + "mis_anl_ui.png";
	public static final String mis_anl_uj = ROOT_PATH + "mis_anl_uj.png";
	public static final String mis_anl_uk = ROOT_PATH + "mis_anl_uk.png";
	public static final String mis_anl_ul = ROOT_PATH + "mis_anl_ul.png";
	public static final String mis_anl_um = ROOT_PATH + "mis_anl_um.png";
	public static final String mis_anl_un = ROOT_PATH + "mis_anl_un.png";
	public static final String mis_anl_uo = ROOT_PATH + "mis_anl_uo.png";
	public static final String mis_anl_up = ROOT_PATH + "mis_anl_up.png";
	public static final String mis_anl_uq = ROOT_PATH + "mis_anl_uq.png";
	public static final String mis_anl_ur = ROOT_PATH + "mis_anl_ur.png";
	public static final String mis_anl_us = ROOT_PATH + "mis_anl_us.png";
	public static final String mis_anl_ut = ROOT_PATH + "mis_anl_ut.png";
	public static final String mis_anl_uu = ROOT_PATH + "mis_anl_uu.png";
	public static final String mis_anl_uv = ROOT_PATH + "mis_anl_uv.png";
	public static final String mis_anl_uw = ROOT_PATH + "mis_anl_uw.png";
	public static final String mis_anl_ux = ROOT_PATH + "mis_anl_ux.png";
	public static final String mis_anl_uy = ROOT_PATH + "mis_anl_uy.png";
	public static final String mis_anl_uz = ROOT_PATH + "mis_anl_uz.png";

	/**
	 * Letter series matching mis_anp_la to mis_anp_lz, again 26 entries from a to z.
	 */
	public static final String mis_anl_la = ROOT_PATH + "mis_anl_la.png";
	public static final String mis_anl_lb = ROOT_PATH + "mis_anl_lb.png";
	public static final String mis_anl_lc = ROOT_PATH + "mis_anl_lc.png";
	public static final String mis_anl_ld = ROOT_PATH + "mis_anl_ld.png";
	public static final String mis_anl_le = ROOT_PATH + "mis_anl_le.png";
	public static final String mis_anl_lf = ROOT_PATH + "mis_anl_lf.png";
	public static final String mis_anl_lg = ROOT_PATH + "mis_anl_lg.png";
	public static final String mis_anl_lh = ROOT_PATH + "mis_anl_lh.png";
	public static final String mis_anl_li = ROOT_PATH + "mis_anl_li.png";
	public static final String mis_anl_lj = ROOT_PATH + "mis_anl_lj.png";
	public static final String mis_anl_lk = ROOT_PATH + "mis_anl_lk.png";
	public static final String mis_anl_ll = ROOT_PATH + "mis_anl_ll.png";
	public static final String mis_anl_lm = ROOT_PATH + "mis_anl_lm.png";
	public static final String mis_anl_ln = ROOT_PATH + "mis_anl_ln.png";
	public static final String mis_anl_lo = ROOT_PATH + "mis_anl_lo.png";
	public static final String mis_anl_lp = ROOT_PATH + "mis_anl_lp.png";
	public static final String mis_anl_lq = ROOT_PATH + "mis_anl_lq.png";
	public static final String mis_anl_lr = ROOT_PATH + "mis_anl_lr.png";
	public static final String mis_anl_ls = ROOT_PATH + "mis_anl_ls.png";
	public static final String mis_anl_lt = ROOT_PATH + "mis_anl_lt.png";
	public static final String mis_anl_lu = ROOT_PATH + "mis_anl_lu.png";
	public static final String mis_anl_lv = ROOT_PATH + "mis_anl_lv.png";
	public static final String mis_anl_lw = ROOT_PATH + "mis_anl_lw.png";
	public static final String mis_anl_lx = ROOT_PATH + "mis_anl_lx.png";
	public static final String mis_anl_ly = ROOT_PATH + "mis_anl_ly.png";
	public static final String mis_anl_lz = ROOT_PATH + "mis_anl_lz.png";


	/**
	 * Shared image without a family prefix. It names a different file from mis_anp_popup_key_bg.
	 */
	public static final String popup_key = ROOT_PATH + "popup_key.png";

	
	
	/**
	 * Two blank images using i4p and i4l where the families above use anp and anl. Each has only
	 * this single image in this class.
	 */
	public static final String mis_i4p_blank = ROOT_PATH + "mis_i4p_blank.png";
	public static final String mis_i4l_blank = ROOT_PATH + "mis_i4l_blank.png";
	
	
	/**
	 * More nf_ backgrounds, which follow the same rule as nf_bg_edit_text_9. For instance,
	 * nf_fun_top_bg_9 resolves to "nf_fun_top_bg.9.png".
	 */
	public static final String nf_fun_top_bg_9 = ROOT_PATH + "nf_fun_top_bg.9.png";
	public static final String nf_btn_key_bg_9 = ROOT_PATH + "nf_btn_key_bg.9.png";
	public static final String nf_btn_key_num_bg_9 = ROOT_PATH + "nf_btn_key_num_bg.9.png";
	public static final String nf_btn_fun_done_9 = ROOT_PATH + "nf_btn_fun_done.9.png";
	public static final String nf_btn_key_fun_bg_9 = ROOT_PATH + "nf_btn_key_fun_bg.9.png";
	/**
	 * full_text_form and full_text_form_l are separate files that differ only by the _l suffix.
	 */
	public static final String full_text_form = ROOT_PATH + "full_text_form.png";
	public static final String full_text_form_l = ROOT_PATH + "full_text_form_l.png";
	/**
	 * full_padl_text_form and full_title_bg are further unprefixed images. As with every path
	 * here, the file must sit directly in the ROOT_PATH directory, because no subdirectory is
	 * added.
	 */
	public static final String full_padl_text_form = ROOT_PATH + "full_padl_text_form.png";
	public static final String full_title_bg = ROOT_PATH + "full_title_bg.png";
	

}
