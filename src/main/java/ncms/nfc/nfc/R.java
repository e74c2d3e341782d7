package ncms.nfc.nfc;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int c_000000 = 2131034157;
        public static final int c_0000cc = 2131034158;
        public static final int c_036475 = 2131034159;
        public static final int c_057564 = 2131034160;
        public static final int c_0960b7 = 2131034161;
        public static final int c_0e539d = 2131034162;
        public static final int c_0f66bc = 2131034163;
        public static final int c_111111 = 2131034164;
        public static final int c_193249 = 2131034165;
        public static final int c_1970ca = 2131034166;
        public static final int c_198acb = 2131034167;
        public static final int c_1b1b1b = 2131034168;
        public static final int c_2284c7 = 2131034169;
        public static final int c_2464b5 = 2131034170;
        public static final int c_2464b6 = 2131034171;
        public static final int c_28467c = 2131034172;
        public static final int c_3281d3 = 2131034173;
        public static final int c_333333 = 2131034174;
        public static final int c_34a9f1 = 2131034175;
        public static final int c_447dbd = 2131034176;
        public static final int c_493287 = 2131034177;
        public static final int c_4e83e3 = 2131034178;
        public static final int c_4f697c = 2131034179;
        public static final int c_555555 = 2131034180;
        public static final int c_5d2819 = 2131034181;
        public static final int c_60d4f6 = 2131034182;
        public static final int c_666666 = 2131034183;
        public static final int c_6b91c9 = 2131034184;
        public static final int c_6b9eda = 2131034185;
        public static final int c_72d9ff = 2131034186;
        public static final int c_7b6646 = 2131034187;
        public static final int c_888888 = 2131034188;
        public static final int c_96c5f1 = 2131034189;
        public static final int c_999999 = 2131034190;
        public static final int c_aaaaaa = 2131034191;
        public static final int c_ad5555 = 2131034192;
        public static final int c_b2c3d4 = 2131034193;
        public static final int c_cfcfcf = 2131034194;
        public static final int c_d1d6db = 2131034195;
        public static final int c_d4d4d4 = 2131034196;
        public static final int c_dee4eb = 2131034197;
        public static final int c_dee5ec = 2131034198;
        public static final int c_e1dfdf = 2131034199;
        public static final int c_e2edf8 = 2131034200;
        public static final int c_e6eff8 = 2131034201;
        public static final int c_e9ebec = 2131034202;
        public static final int c_ea5593 = 2131034203;
        public static final int c_ea5993 = 2131034204;
        public static final int c_ec5797 = 2131034205;
        public static final int c_ed5565 = 2131034206;
        public static final int c_eeeeee = 2131034207;
        public static final int c_f5f5f5 = 2131034208;
        public static final int c_f6f6f6 = 2131034209;
        public static final int c_febbe3 = 2131034210;
        public static final int c_ff9ad1 = 2131034211;
        public static final int c_ffffff = 2131034212;

        private color() {
        }
    }

    public static final class dimen {
        public static final int circular_list_image_size = 2131099731;
        public static final int circular_main_border_image_size = 2131099732;
        public static final int circular_main_image_size = 2131099733;
        public static final int circular_mypage_border_image_size = 2131099734;
        public static final int circular_mypage_image_size = 2131099735;
        public static final int circular_mypage_layout_vertical_size = 2131099736;
        public static final int circular_sns_border_image_size = 2131099737;
        public static final int circular_sns_image_size = 2131099738;
        public static final int dp_size_180 = 2131099748;
        public static final int dp_size_360 = 2131099749;
        public static final int dp_size_480 = 2131099750;
        public static final int mypage_sns_auth_profile_image_size = 2131099758;
        public static final int px00 = 2131099774;
        public static final int px01 = 2131099775;
        public static final int px02 = 2131099776;
        public static final int px03 = 2131099777;
        public static final int px04 = 2131099778;
        public static final int px05 = 2131099779;
        public static final int px06 = 2131099780;
        public static final int px07 = 2131099781;
        public static final int px08 = 2131099782;
        public static final int px09 = 2131099783;
        public static final int px10 = 2131099784;
        public static final int px100 = 2131099785;
        public static final int px101 = 2131099786;
        public static final int px102 = 2131099787;
        public static final int px103 = 2131099788;
        public static final int px105 = 2131099789;
        public static final int px108 = 2131099790;
        public static final int px11 = 2131099791;
        public static final int px111 = 2131099792;
        public static final int px112 = 2131099793;
        public static final int px114 = 2131099794;
        public static final int px117 = 2131099795;
        public static final int px119 = 2131099796;
        public static final int px12 = 2131099797;
        public static final int px120 = 2131099798;
        public static final int px1200 = 2131099799;
        public static final int px123 = 2131099800;
        public static final int px126 = 2131099801;
        public static final int px129 = 2131099802;
        public static final int px130 = 2131099803;
        public static final int px135 = 2131099804;
        public static final int px138 = 2131099805;
        public static final int px141 = 2131099806;
        public static final int px144 = 2131099807;
        public static final int px147 = 2131099808;
        public static final int px15 = 2131099809;
        public static final int px150 = 2131099810;
        public static final int px156 = 2131099811;
        public static final int px159 = 2131099812;
        public static final int px162 = 2131099813;
        public static final int px165 = 2131099814;
        public static final int px168 = 2131099815;
        public static final int px17 = 2131099816;
        public static final int px171 = 2131099817;
        public static final int px18 = 2131099818;
        public static final int px180 = 2131099819;
        public static final int px189 = 2131099820;
        public static final int px18m = 2131099821;
        public static final int px192 = 2131099822;
        public static final int px198 = 2131099823;
        public static final int px19m = 2131099824;
        public static final int px20 = 2131099825;
        public static final int px200 = 2131099826;
        public static final int px202 = 2131099827;
        public static final int px21 = 2131099828;
        public static final int px210 = 2131099829;
        public static final int px213 = 2131099830;
        public static final int px227 = 2131099831;
        public static final int px24 = 2131099832;
        public static final int px248 = 2131099833;
        public static final int px252 = 2131099834;
        public static final int px255 = 2131099835;
        public static final int px261 = 2131099836;
        public static final int px264 = 2131099837;
        public static final int px27 = 2131099838;
        public static final int px270 = 2131099839;
        public static final int px28 = 2131099840;
        public static final int px282 = 2131099841;
        public static final int px30 = 2131099842;
        public static final int px300 = 2131099843;
        public static final int px32 = 2131099844;
        public static final int px33 = 2131099845;
        public static final int px330 = 2131099846;
        public static final int px36 = 2131099847;
        public static final int px360 = 2131099848;
        public static final int px366 = 2131099849;
        public static final int px39 = 2131099850;
        public static final int px399 = 2131099851;
        public static final int px40 = 2131099852;
        public static final int px400 = 2131099853;
        public static final int px42 = 2131099854;
        public static final int px420 = 2131099855;
        public static final int px44 = 2131099856;
        public static final int px45 = 2131099857;
        public static final int px450 = 2131099858;
        public static final int px46 = 2131099859;
        public static final int px47 = 2131099860;
        public static final int px48 = 2131099861;
        public static final int px480 = 2131099862;
        public static final int px489 = 2131099863;
        public static final int px492 = 2131099864;
        public static final int px50 = 2131099865;
        public static final int px500 = 2131099866;
        public static final int px508 = 2131099867;
        public static final int px51 = 2131099868;
        public static final int px525 = 2131099869;
        public static final int px54 = 2131099870;
        public static final int px56 = 2131099871;
        public static final int px57 = 2131099872;
        public static final int px588 = 2131099873;
        public static final int px597 = 2131099874;
        public static final int px60 = 2131099875;
        public static final int px600 = 2131099876;
        public static final int px620 = 2131099877;
        public static final int px621 = 2131099878;
        public static final int px63 = 2131099879;
        public static final int px65 = 2131099880;
        public static final int px66 = 2131099881;
        public static final int px68 = 2131099882;
        public static final int px69 = 2131099883;
        public static final int px700 = 2131099884;
        public static final int px72 = 2131099885;
        public static final int px735 = 2131099886;
        public static final int px75 = 2131099887;
        public static final int px768 = 2131099888;
        public static final int px78 = 2131099889;
        public static final int px80 = 2131099890;
        public static final int px81 = 2131099891;
        public static final int px824 = 2131099892;
        public static final int px84 = 2131099893;
        public static final int px87 = 2131099894;
        public static final int px90 = 2131099895;
        public static final int px92 = 2131099896;
        public static final int px93 = 2131099897;
        public static final int px96 = 2131099898;
        public static final int px98 = 2131099899;
        public static final int px99 = 2131099900;
        public static final int px9m = 2131099901;
        public static final int select_photo_icon_img_width_height = 2131099902;
        public static final int sns_like_profile_image_size = 2131099903;
        public static final int sns_list_profile_image_size = 2131099904;
        public static final int sns_search_image_size = 2131099905;
        public static final int top_layout_height = 2131099918;
        public static final int webview_font_size = 2131099919;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int and_icon_loading = 2131165305;
        public static final int info_top_arrow = 2131165343;
        public static final int info_top_arrow_on = 2131165344;
        public static final int info_top_arrow_x = 2131165345;
        public static final int my_btn_box01 = 2131165372;
        public static final int my_btn_box01_on = 2131165373;
        public static final int my_btn_box01_x = 2131165374;
        public static final int my_btn_box02 = 2131165375;
        public static final int my_btn_box02_on = 2131165376;
        public static final int my_btn_box02_x = 2131165377;
        public static final int popup_bg_btm = 2131165393;
        public static final int popup_bg_top = 2131165394;
        public static final int popup_btn_delete = 2131165395;
        public static final int popup_btn_delete_on = 2131165396;
        public static final int popup_btn_delete_x = 2131165397;

        private drawable() {
        }
    }

    public static final class id {
        public static final int img_progress_rotate;
        public static final int popup_bottom_linear = 2131230987;
        public static final int popup_btn_left_margin;
        public static final int popup_btn_right_margin;
        public static final int popup_contents;
        public static final int popup_left_btn;
        public static final int popup_right_btn;
        public static final int popup_title;
        public static final int top_back_btn;
        public static final int top_title_txt;

        static {
            img_progress_rotate = 2131230899;
            popup_btn_left_margin = 2131230988;
            popup_btn_right_margin = 2131230989;
            popup_contents = 2131230990;
            popup_left_btn = 2131230991;
            popup_right_btn = 2131230992;
            popup_title = 2131230993;
            top_back_btn = 2131231127;
            top_title_txt = 2131231128;
        }

        private id() {
        }
    }

    public static final class layout {
        public static final int common_alert_dialog_view;
        public static final int common_loadingbar;
        public static final int common_top_layout_back_none = 2131427372;
        public static final int common_top_layout_close = 2131427373;

        static {
            common_alert_dialog_view = 2131427370;
            common_loadingbar = 2131427371;
        }

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131492864;
        public static final int ic_launcher_round = 2131492865;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int app_name = 2131623965;
        public static final int confirm_text = 2131623989;
        public static final int inquiry_error = 2131624003;
        public static final int intro_information = 2131624004;
        public static final int my_confirm_error = 2131624123;
        public static final int nfc_timeout = 2131624129;
        public static final int notice_text = 2131624133;
        public static final int soldier_nfc_active_first = 2131624151;
        public static final int soldier_nfc_active_two = 2131624152;
        public static final int tagging_error = 2131624155;
        public static final int toolbar_title = 2131624156;

        private string() {
        }
    }

    public static final class style {
        public static final int layout_default = 2131689867;

        private style() {
        }
    }
}
