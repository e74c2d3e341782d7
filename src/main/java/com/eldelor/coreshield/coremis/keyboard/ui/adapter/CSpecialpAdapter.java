/*
 * Skins a keyboard view that has a fixed set of 37 character keys and a function row of either six
 * or seven keys, using portrait or landscape foreground images. init takes the CQwertyLayout child
 * of the given RelativeLayout as m_oBaseKeyboardView and hides every other child. onPortrait and
 * onLandscape then walk that view's key list and function list. For each view, by its position in
 * the list, they assign a background, a foreground, an accessibility description and, for function
 * keys, a tag, all taken from parallel arrays. The drawable arrays are instance fields built when
 * the adapter is created, and destory hands them back through recycleBitmap.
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
 * Every array here is indexed in step with the view lists: entry i of a background, foreground,
 * description or tag array describes the same view i. Adding or removing a key therefore means
 * editing each parallel array at the same position, and a new drawable array also has to be added
 * to destory.
 */
public class CSpecialpAdapter extends CQwertyAdapter
{
	/**
	 * Tags for the six-key function row, in list order; index i pairs with FUN_BG_NORMAL[i], the
	 * NORMAL foreground arrays at i and FUNC_DESC_NORMAL[i].
	 */
	private final String[] FUN_TAG_NORMAL	= { "CANCEL", "UPPER", "BACK", "LOWER", "RAND", "DONE" };
	/**
	 * Tags for the seven-key function row: the same sequence as FUN_TAG_NORMAL with an extra DONE
	 * at index 0, so every FULL array is its NORMAL array shifted right by one; for example CANCEL
	 * moves from index 0 to index 1.
	 */
	private final String[] FUN_TAG_FULL		= { "DONE", "CANCEL", "UPPER", "BACK", "LOWER", "RAND", "DONE" };
	
    /**
     * Backgrounds for the six-key function row; they do not depend on orientation and are shared
     * by onPortrait and onLandscape.
     */
    private final Drawable[] FUN_BG_NORMAL =
    { // 기능키 배경
    	ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_btn_cancel_bg.9.png"), 
    	ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/nf_btn_key_fun_bg.9.png"),
    	ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/nf_btn_key_fun_bg.9.png"),
    	ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/nf_btn_key_fun_bg.9.png"),
    	ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/nf_btn_key_fun_bg.9.png"),
    	ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/nf_btn_fun_done.9.png") 
    };
    
    /**
     * Backgrounds for the seven-key function row; index 0 and index 6 load the same done
     * background, matching the two DONE tags.
     */
    private final Drawable[] FUN_BG_FULL =
    { // 기능키 배경(전체)
    	ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/nf_btn_fun_done.9.png"), 
    	ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_btn_cancel_bg.9.png"), 
    	ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/nf_btn_key_fun_bg.9.png"),
    	ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/nf_btn_key_fun_bg.9.png"),
    	ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/nf_btn_key_fun_bg.9.png"),
    	ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/nf_btn_key_fun_bg.9.png"),
    	ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/nf_btn_fun_done.9.png") 
    };
    
    /**
     * Backgrounds for all 37 key views in both orientations; the first ten use the num background
     * and the other 27 the plain key background, so view 9 gets the num image and view 10 the
     * plain one.
     */
    private final Drawable[] KEY_BG = 
    { // 일반키 배경
    	ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/nf_btn_key_num_bg.9.png"),
        ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/nf_btn_key_num_bg.9.png"),
        ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/nf_btn_key_num_bg.9.png"),
        ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/nf_btn_key_num_bg.9.png"),
        ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/nf_btn_key_num_bg.9.png"),
        ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/nf_btn_key_num_bg.9.png"),
        ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/nf_btn_key_num_bg.9.png"),
        ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/nf_btn_key_num_bg.9.png"),
        ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/nf_btn_key_num_bg.9.png"),
        ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/nf_btn_key_num_bg.9.png"),

        ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/nf_btn_key_bg.9.png"),
        ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/nf_btn_key_bg.9.png"),
        ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/nf_btn_key_bg.9.png"),
        ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/nf_btn_key_bg.9.png"),
        ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/nf_btn_key_bg.9.png"),
        ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/nf_btn_key_bg.9.png"),
        ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/nf_btn_key_bg.9.png"),
        ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/nf_btn_key_bg.9.png"),
        ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/nf_btn_key_bg.9.png"),
        ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/nf_btn_key_bg.9.png"),

        ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/nf_btn_key_bg.9.png"),
        ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/nf_btn_key_bg.9.png"),
        ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/nf_btn_key_bg.9.png"),
        ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/nf_btn_key_bg.9.png"),
        ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/nf_btn_key_bg.9.png"),
        ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/nf_btn_key_bg.9.png"),
        ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/nf_btn_key_bg.9.png"),
        ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/nf_btn_key_bg.9.png"),
        ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/nf_btn_key_bg.9.png"),
        ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/nf_btn_key_bg.9.png"),

        ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/nf_btn_key_bg.9.png"),
        ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/nf_btn_key_bg.9.png"),
        ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/nf_btn_key_bg.9.png"),
        ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/nf_btn_key_bg.9.png"),
        ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/nf_btn_key_bg.9.png"),
        ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/nf_btn_key_bg.9.png"),
        ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/nf_btn_key_bg.9.png")
    };
    
    
	/**
	 * Portrait foregrounds for the 37 key views. This array's length is the gate in onPortrait, so
	 * the key list must hold exactly 37 views or no key is restyled. Positions 32 to 35 reuse
	 * images s0 to s3, and the last entry is the space image.
	 */
	private final Drawable[] KEY_SRC_P = 
	{ // 일반키 전경 - 세로(일반키)
			ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_s0.png"),
	        ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_s1.png"),
	        ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_s2.png"),
	        ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_s3.png"),
	        ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_s4.png"),
	        ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_s5.png"),
	        ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_s6.png"),
	        ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_s7.png"),
	        ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_s8.png"),
	        ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_s9.png"),
	        ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_s10.png"),
	        ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_s11.png"),
	        ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_s12.png"),
	        ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_s13.png"),
	        
	        ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_s14.png"),
	        ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_s15.png"),
	        ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_s16.png"),
	        ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_s17.png"),
	        ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_s18.png"),
	        ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_s19.png"),
	        ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_s20.png"),
	        ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_s21.png"),
	        ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_s22.png"),
	        ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_s23.png"),

	        ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_s24.png"),
	        ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_s25.png"),
	        ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_s26.png"),
	        ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_s27.png"),
	        ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_s28.png"),
	        ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_s29.png"),
	        ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_s30.png"),
	        ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_s31.png"),
	        ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_s0.png"),
	        ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_s1.png"),

	        ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_s2.png"),
	        ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_s3.png"),
	        ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_btn_key_fun_space.png") 
	}; 
	
	
	/**
	 * Landscape counterpart of KEY_SRC_P with the same 37-entry layout, including the repeated s0
	 * to s3 at positions 32 to 35; its length gates the key section of onLandscape.
	 */
	private final Drawable[] KEY_SRC_L = 
	{ // 일반키 전경 - 가로(일반키)
		ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anl_s0.png"),
        ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anl_s1.png"),
        ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anl_s2.png"),
        ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anl_s3.png"),
        ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anl_s4.png"),
        ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anl_s5.png"),
        ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anl_s6.png"),
        ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anl_s7.png"),
        ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anl_s8.png"),
        ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anl_s9.png"),
        
        ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anl_s10.png"),
        ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anl_s11.png"),
        ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anl_s12.png"),
        ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anl_s13.png"),
        ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anl_s14.png"),
        ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anl_s15.png"),
        ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anl_s16.png"),
        ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anl_s17.png"),
        ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anl_s18.png"),
        ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anl_s19.png"),
         
        ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anl_s20.png"),
        ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anl_s21.png"),
        ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anl_s22.png"),
        ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anl_s23.png"),
        ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anl_s24.png"),
        ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anl_s25.png"),
        ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anl_s26.png"),
        ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anl_s27.png"),
        ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anl_s28.png"),
        ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anl_s29.png"),

        ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anl_s30.png"),
        ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anl_s31.png"),
        ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anl_s0.png"),
        ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anl_s1.png"),
        ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anl_s2.png"),
        ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anl_s3.png"),
        ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anl_btn_key_fun_space.png") 
	}; 
	
	// 기능키 전경 - 세로(기능키)
    private final Drawable[] FUN_SRC_P_NORMAL =
    {
    	ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_cancel.png"), 
    	ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_btn_key_fun_shif.png"), 
    	ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_btn_key_fun_delete.png"), 
    	ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_btn_key_fun_change.png"),
        ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_rand.png"),
        ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_done.png") 
    }; 
    
    /**
     * Portrait foregrounds for the seven-key function row; a function list of exactly 7 views is
     * what sends onPortrait to the FULL arrays.
     */
    private final Drawable[] FUN_SRC_P_FULL =
    {
    	ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_done.png"), 
    	ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_cancel.png"), 
    	ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_btn_key_fun_shif.png"), 
    	ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_btn_key_fun_delete.png"), 
    	ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_btn_key_fun_change.png"),
        ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_rand.png"),
        ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anp_done.png") 
    }; 
    // 기능키 전경 - 가로(기능키)
    private final Drawable[] FUN_SRC_L_NORMAL =
    {
    	ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anl_cancel.png"), 
    	ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anl_btn_key_fun_shif.png"), 
    	ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anl_btn_key_fun_delete.png"), 
    	ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anl_btn_key_fun_change.png"),
        ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anl_rand.png"),
        ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anl_done.png") 
    }; 
    
    /**
     * Landscape foregrounds for the seven-key row, in the same order as FUN_SRC_P_FULL.
     */
    private final Drawable[] FUN_SRC_L_FULL =
    {
    	ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anl_done.png"), 
    	ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anl_cancel.png"), 
    	ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anl_btn_key_fun_shif.png"), 
    	ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anl_btn_key_fun_delete.png"), 
    	ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anl_btn_key_fun_change.png"),
        ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anl_rand.png"),
        ImageFactory.makeDrawable("com/eldelor/coreshield/coremis/keyboard/image/mis_anl_done.png") 
    }; 
    
	/**
	 * Content descriptions for the 37 key views, one per KEY_SRC entry; entries 32 to 35 repeat
	 * entries 0 to 3, in step with the repeated images at those positions. No length check covers
	 * this array, so it must stay at least as long as KEY_SRC_P and KEY_SRC_L.
	 */
	private final String[] SPECIAL_DESC = 
			{
        		"\ub290\ub08c\ud45c", // 느낌표
            	"\uace8\ubc45\uc774", // 골뱅이
            	"\uc0f5", 
            	"\ub2ec\ub7ec\ud45c\uc2dc", // 달러표시
            	"\ud37c\uc13c\ud2b8", // 퍼센트
            	"\uce90\ub7ff",
            	
            	"\uc570\ud37c\uc0cc\ub4dc", // 앰퍼샌드
            	"\ubcc4\ud45c",
            	"\uc67c\ucabd\uad04\ud638",
            	"\uc624\ub978\ucabd\uad04\ud638",
            	"\uc5b4\uae08\uae30\ud638",
            	"\ubb3c\uacb0\ud45c\uc2dc", // 물결표시
            	
            	"\ube7c\uae30",
            	"\ubc11\uc904",
            	"\ub4f1\ud638",
            	"\ub354\ud558\uae30",
            	"\ubc31\uc2ac\ub798\uc2dc",
            	"\uc218\uc9c1\ub9c9\ub300",
            	
            	"\uc67c\ucabd\ub300\uad04\ud638",
            	"\uc624\ub978\ucabd\ub300\uad04\ud638",
            	"\uc67c\ucabd\uc911\uad04\ud638",
            	"\uc624\ub978\ucabd\uc911\uad04\ud638",
            	"\uc138\ubbf8\ucf5c\ub860",
            	"\ucf5c\ub860", // 콜론
            	
            	"\ub530\uc634\ud45c",
            	"\uc30d\ub530\uc634\ud45c",
            	"\uc27c\ud45c",
            	"\ub9c8\uce68\ud45c",
            	"\uc67c\ucabd\uaebd\uc0c8\uad04\ud638", // 꺾쇠 <
            	"\uc624\ub978\ucabd\uaebd\uc0c8\uad04\ud638", // 꺾쇠 >
            	
            	"\uc2ac\ub798\uc2dc",
            	"\ubb3c\uc74c\ud45c",
            	"\ub290\ub08c\ud45c",
            	"\uace8\ubc45\uc774",
            	"\uc0f5",
            	"\ub2ec\ub7ec\ud45c\uc2dc", // 달러표시
            	
            	"\uacf5\ubc31",
			};
	
	// 기능키 Description
	private final String[] FUNC_DESC_NORMAL =
			{
				"\ucde8\uc18c", // 취소
				"Shift",
				"\uc9c0\uc6b0\uae30", // 지우기
				"\uc601\ubb38 \ubcc0\ud658",
				"\uc7ac\ubc30\uc5f4",
				"\ud655\uc778" // 확인
			};
	/**
	 * Descriptions for the seven-key row; index 0 repeats the last entry, just as FUN_TAG_FULL
	 * repeats DONE.
	 */
	private final String[] FUNC_DESC_FULL =
			{
				"\ud655\uc778", // 확인
				"\ucde8\uc18c", // 취소
				"Shift",
				"\uc9c0\uc6b0\uae30", // 지우기
				"\uc601\ubb38 \ubcc0\ud658",
				"\uc7ac\ubc30\uc5f4",
				"\ud655\uc778" // 확인
			};
	
	/**
	 * Builds the adapter on the given layout through the parent constructor.
	 */
	public CSpecialpAdapter(Context context, RelativeLayout layout)
	{
		// Java runs this class's field initializers, and so every ImageFactory.makeDrawable call
		// above, only after this super call returns. Any overridden method invoked from inside the
		// parent constructor would still see the drawable and String arrays as null.
		super(context, layout);
	}
	
	/**
	 * Makes the keyboard view the only visible child, so later styling works on that single
	 * CQwertyLayout.
	 */
	@Override
	/** 각종 초기값 */
	protected void init(RelativeLayout relativeLayout)
	{
		// The child count is read once; the loop only changes visibility and never adds or removes
		// children, so the count stays valid.
		int count = relativeLayout.getChildCount();

		for (int index = 0; index < count; ++index)
		{
			View view = relativeLayout.getChildAt(index);

			// If more than one child is a CQwertyLayout, each one is made visible and the last is
			// kept in m_oBaseKeyboardView; if none is, the field is not assigned here.
			if (view instanceof CQwertyLayout)
			{
				// 쿼티키보드
				m_oBaseKeyboardView = (CBaseKeyboardView) view;
				view.setVisibility(View.VISIBLE);
			}
			else
			{
				// GONE rather than INVISIBLE, so the hidden children take no space in the
				// RelativeLayout.
				view.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Passes each of the nine Drawable arrays to the parent's recycleBitmap; the String arrays
	 * hold no images and are left out.
	 */
	@Override
	public void destory()
	{
		// 이미지 추가후 꼭 여기에도 추가할것!!!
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
	
	/**
	 * Applies the portrait images to the key and function views. Each section first compares its
	 * view count with an array length and does nothing on a mismatch, so a layout with a different
	 * number of keys is left as it was instead of indexing past an array.
	 */
	@Override
	/** 세로화면 */
	protected void onPortrait()
	{
		// Both lists come from the keyboard view chosen in init and are read by position, so their
		// order must match the arrays; this method depends on init having set m_oBaseKeyboardView.
		ArrayList<ImageView> imageViewKey = m_oBaseKeyboardView.getKeyList();
		ArrayList<ImageView> imageViewFunc = m_oBaseKeyboardView
				.getFuncList();
		// count is reused: first it holds the key count, then the function count.
		int count = 0;
		
		//------------- 키 색상 지정---------
		count = imageViewKey.size();
		// 37, the number of portrait key images.
		int keyImageCount = KEY_SRC_P.length;
		
		// With 37 key views all of them are styled; with 36 or 38 none are touched, and the
		// function row below is still processed.
		if (count == keyImageCount) // 같아야만 로직 수행
		{
			// Each view is restyled in place; the list itself is not changed.
			for (int i = 0; i < count; ++i)
			{
				ImageView imageView = imageViewKey.get(i);
				
				// 전경 완전히 없앰(이전 것 제거)
				super.recycleBitmap(imageView);
				// 색상적용
				imageView.setBackgroundDrawable(KEY_BG[i]);
				// The same index selects background, image and description; for example i = 10
				// gets the plain key background, image s10 and SPECIAL_DESC[10].
				imageView.setImageDrawable(KEY_SRC_P[i]);
				
				imageView.setContentDescription(this.SPECIAL_DESC[i]);
				
				// Key tags must be Strings or null, because the value is cast.
				String tag = (String)imageView.getTag(); 
				// Only keys with a null or empty tag are centered; a key with a non-empty tag
				// keeps the scale type it already had.
				if(tag == null || tag.length() <= 0)
				{
					// 중심으로 이동
					imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
				}
			}
		}
		
		//------------- 기능키 색상 지정 ---------------
		count = imageViewFunc.size();
		
		// 일반기능키
		if (count == this.FUN_SRC_P_NORMAL.length)
		{
			// Six function views select the NORMAL set, and index i takes FUN_BG_NORMAL,
			// FUN_SRC_P_NORMAL, FUNC_DESC_NORMAL and FUN_TAG_NORMAL at i.
			for (int i = 0; i < count; ++i)
			{
				ImageView imageView = imageViewFunc.get(i);
				
				// 전경 완전히 없앰(이전 것 제거)
				super.recycleBitmap(imageView);
				// 색상적용
				imageView.setBackgroundDrawable(this.FUN_BG_NORMAL[i]);
				imageView.setImageDrawable(this.FUN_SRC_P_NORMAL[i]);
				imageView.setContentDescription(this.FUNC_DESC_NORMAL[i]); // 설명
				
				// Tags are overwritten on every call, so the row style applied last decides each
				// function view's tag.
				imageView.setTag(this.FUN_TAG_NORMAL[i]);
				
				// 중심으로 이동
				imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			}
		}
		else if(count == this.FUN_SRC_P_FULL.length)
		{
			// Seven function views select the FULL set; any other count, zero included, leaves the
			// function row unchanged.
			for (int i = 0; i < count; ++i)
			{
				ImageView imageView = imageViewFunc.get(i);
				
				// 전경 완전히 없앰(이전 것 제거)
				super.recycleBitmap(imageView);
				// 색상적용
				imageView.setBackgroundDrawable(this.FUN_BG_FULL[i]);
				imageView.setImageDrawable(this.FUN_SRC_P_FULL[i]);
				imageView.setContentDescription(this.FUNC_DESC_FULL[i]); // 설명
				
				// Views 0 and 6 both receive the DONE tag here.
				imageView.setTag(this.FUN_TAG_FULL[i]);
				
				// 중심으로 이동
				imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			}
		}
	}
	
	/** 가로화면 */
	@Override
	protected void onLandscape()
	{
		// Mirrors onPortrait step for step; only the foreground arrays differ, while backgrounds,
		// descriptions and tags are shared.
		ArrayList<ImageView> imageViewKey = m_oBaseKeyboardView.getKeyList();
		ArrayList<ImageView> imageViewFunc = m_oBaseKeyboardView
				.getFuncList();
		
		//------------- 키 색상 지정---------
		int count = imageViewKey.size();
		// Gated on the 37 entries of KEY_SRC_L; KEY_BG and SPECIAL_DESC are read with the same i,
		// so all three lengths have to agree.
		if (count == this.KEY_SRC_L.length) // 같아야만 로직 수행
		{
			for (int i = 0; i < count; ++i)
			{
				ImageView imageView = imageViewKey.get(i);
				
				// 전경 완전히 없앰(이전 것 제거)
				super.recycleBitmap(imageView);
				// 색상적용
				imageView.setBackgroundDrawable(this.KEY_BG[i]);
				imageView.setImageDrawable(this.KEY_SRC_L[i]);
				
				imageView.setContentDescription(this.SPECIAL_DESC[i]);
				
				// As in portrait, keys with a non-empty tag keep their scale type.
				String tag = (String)imageView.getTag(); 
				if(tag == null || tag.length() <= 0)
				{
					// 중심으로 이동
					imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
				}
			}
		}
		
		//------------- 기능키 색상 지정 ---------------
		count = imageViewFunc.size();
		
		// 일반기능키
		if (count == this.FUN_SRC_L_NORMAL.length)
		{
			// Six function views: NORMAL backgrounds, descriptions and tags combined with the
			// landscape foregrounds.
			for (int i = 0; i < count; ++i)
			{
				ImageView imageView = imageViewFunc.get(i);
				
				// 전경 완전히 없앰(이전 것 제거)
				super.recycleBitmap(imageView);
				// 색상적용
				imageView.setBackgroundDrawable(this.FUN_BG_NORMAL[i]);
				imageView.setImageDrawable(this.FUN_SRC_L_NORMAL[i]);
				imageView.setContentDescription(this.FUNC_DESC_NORMAL[i]); // 설명
				
				imageView.setTag(this.FUN_TAG_NORMAL[i]);
				
				// 중심으로 이동
				imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			}
		}
		else if(count == this.FUN_SRC_L_FULL.length)
		{
			// Seven function views: FULL arrays with the landscape foregrounds, so index 0 becomes
			// the extra DONE key.
			for (int i = 0; i < count; ++i)
			{
				ImageView imageView = imageViewFunc.get(i);
				
				// 전경 완전히 없앰(이전 것 제거)
				super.recycleBitmap(imageView);
				// 색상적용
				imageView.setBackgroundDrawable(this.FUN_BG_FULL[i]);
				imageView.setImageDrawable(this.FUN_SRC_L_FULL[i]);
				imageView.setContentDescription(this.FUNC_DESC_FULL[i]); // 설명
				
				imageView.setTag(this.FUN_TAG_FULL[i]);
				
				// 중심으로 이동
				imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			}
		}
	}
	
	/**
	 * Hands each layout in the keyboard view's realign list, in list order, to the parent's
	 * reAlignment(LinearLayout); an empty list does nothing.
	 */
	@Override
	public void reAlignment()
	{
		// Reads m_oBaseKeyboardView, so this also relies on init having assigned it.
		ArrayList<LinearLayout> layoutArray = m_oBaseKeyboardView.getRealignList();
		
		int count = layoutArray.size();
		for (int i = 0; i < count; ++i)
		{
			LinearLayout layout = layoutArray.get(i);
			// The super prefix binds the call to the parent's one-argument implementation even if
			// a subclass overrides that overload.
			super.reAlignment(layout);
		}
	}

	/**
	 * Overrides the parent's start index with a fixed 74 that does not vary with orientation,
	 * layout or key count.
	 */
	@Override
	protected int getStartIndex()
	{
		return 74;
	}
}
