package m.client.android.library.core.common;

import android.content.Context;

import m.client.android.library.core.utils.CommonLibUtil;

/**
 * PMS 모듈 전체에서 사용 되여지느 Constsant 또는 String 값등을 관리하고자 사용하여지는 Class
 * 
 * 정보 Error code 관리용 class errstatus
 */
public final class LibDefinitions {

	public final static int LAYOUT_MAINVIEW_ID = 0xf000;
	public final static int LAYOUT_MAINVIEW_TOP_LAYOUT_ID = 0xf001;

	/**
	 * Error Handling시 Message 처리를 위한 정의 Library 내부에서 mobile_configuration값이
	 * 넘어오는 경우 각 property 에 대한 초기값 정보를 담을 클래스
	 */
	public static class messages {

		/**
		 * 네트워크가 연결되어 있지 않은 경우에 대한 Exception 처리 화면에 보여질 메세지
		 */
		public static String ERROR_MSG_CANT_FIND_NETWORK = "";

		/**
		 * 지정된 시간동안 처리 되지 않은 경우에 대한 Timeout 처리 화면에 보여질 메세지
		 */
		public static String ERROR_MSG_WAITING_TIMEOUT = "";

		/**
		 * 네트워크 여부의 C/L 단계에서 통신오류에 대한 처리 화면에 보여질 메세지
		 */
		public static String ERROR_MSG_TRANSFERING_NETWORK = "";

		/**
		 * 지정되여진 url 이 없거나 없는경우 처리 화면에 보여질 메세지
		 */
		public static String ERROR_MSG_URL_ERROR = "";

		/**
		 * 내부 Thread 수행에 중 exception
		 */
		public static String ERROR_MSG_INTERNAL_NETWORK = "";
	}

	/**
	 * Fills every messages field from string resources looked up by name. Until this runs the
	 * fields keep their empty initial values, so call it with a context before any error message
	 * is shown.
	 */
	public final static void setLibDefinitionsMessage(Context context) {
		LibDefinitions.messages.ERROR_MSG_CANT_FIND_NETWORK = CommonLibUtil.getResourceString(context, "mp_network_connection_error");
		LibDefinitions.messages.ERROR_MSG_WAITING_TIMEOUT = CommonLibUtil.getResourceString(context, "mp_network_timeout");
		LibDefinitions.messages.ERROR_MSG_TRANSFERING_NETWORK = CommonLibUtil.getResourceString(context, "mp_network_error");
		LibDefinitions.messages.ERROR_MSG_URL_ERROR = CommonLibUtil.getResourceString(context, "mp_network_url_error");
		LibDefinitions.messages.ERROR_MSG_INTERNAL_NETWORK = CommonLibUtil.getResourceString(context, "error_msg_internal_network1");
	}

	/**
	 * 각 결과 return 항목에 대한 오류 코드 정의
	 */
	public final static class errstatus {

		/**
		 * Statuses 9994 to 9998 are library codes, while ERROR_CANT_FIND_NETWORK uses 404.
		 */
		public final static int ERROR_CANCEL = 9995;

		/**
		 * Error code : 설정되여진 Web server URL이 잘못 되였거나 서버가 실행되지 않아 접속이 이루어 지지 않는
		 * 경우에 대한 오류
		 */
		public final static int ERROR_URL = 9994;

		/**
		 * Error code : 네트워크 오류에 대한 C/L단계에서의 오류
		 */
		public final static int ERROR_CONNECTION = 9996;

		/**
		 * Error code : 네트워크 오류에 대한 내부 단계에서의 오류
		 */
		public final static int ERROR_INTERNAL_NETWORK = 9997;

		/**
		 * Error code : 네트워크 오류에 대한 내부 단계에서의 오류
		 */
		public final static int ERROR_TRANSFERING_NETWORK = 9997;

		/**
		 * Error code : 네트워크에 접속할 수 없는 상태
		 */
		public final static int ERROR_CANT_FIND_NETWORK = 404;

		/**
		 * Error code : TIME OUT
		 */
		public final static int ERROR_WAITING_TIMEOUT = 9998;
		public final static int ERROR_RETUREND_SERVER_ERROR = 0x9999;
	}

	/**
	 * Activity 관리 순번
	 */
	public final static class libactivities {
		/** 라이브러리에서 사용되는 주요 Activity */

		public final static int ACTY_IMAGE_PICKER = 0xf004;
		public final static int ACTY_MOVIE_PICKER = 0xf005;
		public final static int ACTY_SUB = 0xf003;
		public final static int ACTY_LISTIMAGE1 = 0xf006;
		public final static int ACTY_LISTIMAGE2 = 0xf007;
		public final static int ACTY_TAKE_PHOTO = 0xf008;
		public final static int ACTY_TAKE_MOVIE = 0xf009;
		public final static int ACTY_TAKE_VOICE = 0xf00a;
		public final static int ACTY_VIDEO_VIEW = 0xf00b;
		public final static int ACTY_WEBBROWSER = 0xf00c;
		public final static int ACTY_SECU_KEYBOARD = 0xf00d;
		public final static int ACTY_VOICE_PICKER = 0xf00e;
		public final static int ACTY_TRANSPARENT = 0xf00f;
		public final static int ACTY_START_PAGE = 0xf010;
		public final static int ACTY_CROP_PHOTO = 0xf019;
		public final static int ACTY_AUDIO_PLAY = 0xf018;
		public final static int ACTY_ALL_PICKER = 0xf01a;

		/**
		 * 시스템 코드용 정의 전화걸기, 시장걸기등 단순히 외부로직을 호출하기 위한 Fake Activity를 구현하기
		 * 위함
		 */
		public final static int SYS_CALL = 0xf011;
		public final static int SYS_CALL_MARKET = 0xf012;
		public final static int SYS_ANOTHER_APP = 0xf013;
		public final static int SYS_CONNECT_MAP = 0xf014;
		public final static int SYS_SEND_MAIL = 0xf015;
		public final static int SYS_SEND_MSG = 0xf016;
		public final static int SYS_URL = 0xf017;
		public final static int ACTY_CROP_PICKER = 0xf01b;
		public final static int ACTY_CUSTOM_CROP = 0xf01c;
		public final static int ACTY_IMAGE_MULTI_PICKER = 0xf01d;

		/**
		 * Each value from 0xf001 to 0xf01d (61441 to 61469) is used exactly once, but they are
		 * declared out of order; the next unused one is 0xf01e. Plugin and custom codes sit apart
		 * at 0xff01 and 0xffff.
		 */
		public final static int ACTY_BASE = 0xf001;
		public final static int ACTY_MAIN = 0xf002;

		/** 라이브러리에서 사용되는 있는 플러그인 관련 액티비티 */

		/**
		 * 사용자 custom activity 정의
		 */
		public final static int ACTY_PLUGIN = 0xff01;
		public final static int ACTY_CUSTOM = 0xffff;
	}

	public final static class constants {
		/**
		 * 페이지 로드 관리 순번
		 */
		public final static int FIRST_LOAD = 0;
		public final static int ENDED_INITIALIZ = 2;

		/** transaction kind - 0 1 2 */
		public final static int TRANS_KIND_UPLOAD = 0;
		public final static int TRANS_KIND_DOWNLOAD = 1;
		public final static int TRANS_KIND_DOWNLOADLIST_INFO = 2;

		/** 랜딩페이지 Version Check */
		public final static int VERSION_CHECK = 1;

		/** TabActivity NewID */
		public final static int TAB_BACK_PAGE = 2;

		/*** Tab Background Process Page Start or End *****/
		public final static int TAB_INIT_ONINIT = 0;
		public final static int TAB_INIT_ONRESTORE = 1;

		/** Activity Launch Mode 값 */
		public final static int ACTY_NORMAL = 0;
		public final static int ACTY_SINGLE_TOP = 1;
		public final static int ACTY_NEW_TASK = 2;
		public final static int ACTY_NO_HISTORY = 3;
		public final static int ACTY_REORDER_TO_FRONT = 4;
		public final static int ACTY_CLEAR_TOP = 5;

		public final static int PAGE_LOAD_STAUTS_INIT = 0;
		public final static int PAGE_LOAD_STAUTS_NORMAL = 1;
		public final static int PAGE_LOAD_STAUTS_TAB = 2;
		public final static int PAGE_LOAD_STAUTS_REPLACE = 3;

	}

	/**
	 * light sdk library internal use
	 */
	public final static class strings {

		/**
		 * library 내부에서 사용되는 사용자 임의의 Key String
		 */
		public final static String ANDROID_ASSET = "android_asset";

		/**
		 * library 내부에서 사용되는 문자 정보
		 */
		public final static String NATIVE = "NATIVE";
		public final static String ALL = "ALL";
		public final static String COMMON = "COMMON";
		public final static String VIDEO = "VIDEO";
		public final static String UI_THREAD = "UI_THREAD";
		public final static String PHOTO = "PHOTO";
		public final static String MOVIE = "MOVIE";
		public final static String VOICE = "VOICE";
		public final static String WEB = "WEB";

		public final static String CIPHER_EXT_NAME = ".enc";

		/**
		 * 사용자 Manifest.xml manifest.xml 읽기 위한 상대 경로
		 */
		public final static String MANIFEST_PATH = "res/www/Manifest.xml";
		public final static String MANIFEST_MULTIPATH = "res/Manifest.xml";
		public final static String APP_MANIFEST_PATH = "res/www/AppManifest.xml";
		public final static String APP_MANIFEST_MULTIPATH = "res/AppManifest.xml";

		/**
		 * 사용자 Manifest.xml 읽기 위한 상대 경로
		 */
		public final static String[] MANIFEST_FILES = { "res/www/Manifest.xml", "res/Manifest.xml", "res/www/AppManifest.xml", "res/AppManifest.xml" };

		/**
		 * 라이센스 파일 경로
		 */
		public final static String[] APP_LICENSE_PATH = { "res/mcore.mobile.lic", "res/morpheus.mobile.lic", "res/able.mobile.lic" };
		public final static String APP_LICENSE_MCORE_PATH = "res/mcore.mobile.lic";
		public final static String APP_LICENSE_MORPHEUS_PATH = "res/morpheus.mobile.lic";
		public final static String APP_LICENSE_ABLE_PATH = "res/able.mobile.lic";

		public final static String APP_WNINTERFACE_PATH = "wni/wnInterface.js";
		public final static String APP_ROOTING_CHECK_PATH = "native/checkrooting.plist";
		public final static String SHOULD_REMOVE_ACTS = "SHOULD_REMOVE_ACTS";

		/**
		 * Multipart Exception Status 200 already cookies error
		 */
		public static final String KEY_EXCEPTION_STATUS_200 = "KEY_EXCEPTION_STATUS_200";

		public static final String KEY_IGNORE_CROS = "KEY_IGNORE_CROS";

		public static final String KEY_IS_FOR_KIDS = "KEY_IS_FOR_KIDS";

		/*
		 * 퍼미션을 무시하는 옵션 (파일이 아카이브에 있는지 확인하는 루틴)
		 */
		public static final String KEY_IGNORE_PERMISSION_ZIP = "KEY_IGNORE_PERMISSION_ZIP";

		/*
		 * 퍼미션을 무시하는 옵션 (소스 파일, 다운로드, 업로드 관련 내부 읽기/쓰기 권한 여부)
		 */
		public static final String KEY_IGNORE_PERMISSION_DEVICE = "KEY_IGNORE_PERMISSION_DEVICE";

		/*
		 * 팝업 라이브러리의 테마
		 */
		public static final String KEY_POPUP_THEME = "KEY_THEME";

		/**
		 * 로컬 서버 사용시 서버 Singin 을 구현할 서비스 접근하기 위함
		 */
		public static final String KEY_USE_LOCAL_SERVER = "KEY_USE_LOCAL_SERVER";

		/** 디버깅 전용 UI Indicator */
		public static final String KEY_USE_DEBUG_LOGGER = "KEY_USE_DEBUG_LOGGER";

		public static final String KEY_USE_FILE_PROGRESS = "KEY_USE_FILE_PROGRESS";

		public static final String RESOURCE_REMOVE_DELAY_TIME = "RESOURCE_REMOVE_DELAY_TIME";
		public static final String KEY_RESOURCE_UPDATE_CACHE_CLEAR = "KEY_RESOURCE_UPDATE_CACHE_CLEAR";

		public static final String FILE_UPLOAD_PROGRESS_CANCELABLE = "FILE_UPLOAD_PROGRESS_CANCELABLE";
		public static final String CACHE_ENABLE = "CACHE_ENABLE";

	}

	/**
	 * 화면 Orientation 정의
	 */
	public final static class orientation {
		/**
		 * Library codes, not ActivityInfo screen orientation values: there landscape is 0, while
		 * here LAND is 2 and 0 means DEFAULT.
		 */
		public final static int DEFAULT = 0;
		public final static int PORT = 1;
		public final static int LAND = 2;
		public final static int ALL = 3;
		public final static int LAND_REVERSE = 4;
		public final static int PORT_REVERSE = 5;
	}

	public final static class LAYER {
		public final static String SOFTWARE = "software";
		public final static String HARDWARE = "hardware";
	}

	/*** String Animations **/
	public final static class string_ani {
		/**
		 * These match the animations codes by name, not by position: FADE is listed third here but
		 * is 8 in animations.
		 */
		public final static String ANI_NONE = "NONE";
		public final static String ANI_DEFAULT = "DEFAULT";
		public final static String ANI_FADE = "FADE";
		public final static String ANI_SLIDE_LEFT = "SLIDE_LEFT";
		public final static String ANI_SLIDE_RIGHT = "SLIDE_RIGHT";
		public final static String ANI_SLIDE_TOP = "SLIDE_TOP";
		public final static String ANI_SLIDE_BOTTOM = "SLIDE_BOTTOM";
		public final static String ANI_ZOOM_IN = "ZOOM_IN";
		public final static String ANI_ZOOM_OUT = "ZOOM_OUT";
		public final static String ANI_MODAL_UP = "MODAL_UP";
		public final static String ANI_MODAL_DOWN = "MODAL_DOWN";
		public final static String ANI_MODAL_LEFT = "MODAL_LEFT";
		public final static String ANI_MODAL_RIGHT = "MODAL_RIGHT";

	}

	/*** Animations ***/
	public final static class animations {
		/**
		 * 애니메이션 정리 0 : 없음 1 : 디폴트 2 : 좌-> 우 3: 우 -> 좌 4: 상 -> 하 5: 하 -> 상 6: zoom In
		 * 7: zoom out 8 : fade 9 : modal 상 10 : modal 하 11 : modal 좌 12 : modal 우
		 */
		public final static int ANI_NONE = 0;
		public final static int ANI_DEFAULT = 1;
		public final static int ANI_SLIDE_LEFT = 2;
		public final static int ANI_SLIDE_RIGHT = 3;
		public final static int ANI_SLIDE_TOP = 4;
		public final static int ANI_SLIDE_BOTTOM = 5;
		public final static int ANI_ZOOM_IN = 6;
		public final static int ANI_ZOOM_OUT = 7;
		public final static int ANI_FADE = 8;
		public final static int ANI_MODAL_UP = 9;
		public final static int ANI_MODAL_DOWN = 10;
		public final static int ANI_MODAL_LEFT = 11;
		public final static int ANI_MODAL_RIGHT = 12;

	}

	/** 컬러 스타일 규격 */
	public final static class colors {
		/** 컬러 재정의 */
		public final static int COLOR_TRANSPARENT = 0x00edeeed;
		/**
		 * These colour values all have a 00 top byte, so used as Android ARGB they are fully
		 * transparent. For example, 0x00ffffff needs 0xff000000 OR-ed in to become opaque white
		 * 0xffffffff.
		 */
		public final static int COLOR_FORE = 0x003f3c3b;
		public final static int COLOR_INLINE = 0x00bab7a3;
		public final static int COLOR_BACK = 0x00ffffff;
		public final static int COLOR_OUTLINE = 0x00373eff;
		public final static int COLOR_DISABLE_FORE = 0x00848284;
		public final static int COLOR_DISABLE_BACK = 0x00d6d3ce;
		public final static int COLOR_FOCUS_FORE = 0x00bb0000;
		public final static int COLOR_FOCUS_BACK = 0x00ff7801;
		public final static int COLOR_DISABLE_LINE = 0x00848284;
		public final static int COLOR_FOCUS_LINE = 0x00fe741c;
		public final static int COLOR_EGRD_BACK = 0x00ff7801;
		public final static int COLOR_SGRD_BACK = 0x00ea002c;
	}

	/** 데이트피커 포맷 규격 */
	public final static class picker {
		public final static int DEFALUT = 0;
		public final static int HM12 = 1;
		public final static int HM24 = 2;
		public final static int YMD = 3;
		public final static int YM = 4;
		public final static int MMYYYY = 5;
		public final static int YYYY = 6;
		public final static int MM = 7;
		public final static int DD = 8;
		public final static int DMY = 9;
	}

	public final static class pickerFocus {
		public final static int NONE = 0;
		public final static int FOCUS = 1;
		public final static int LONGPRESS = 2;
	}

	/** 네트워크 타입 규격 */
	public final static class network {
		public final static int DEFAULT = -1; // 설정값이 없을때 기본값
		/**
		 * MOBILE 0 and WIFI 1 equal ConnectivityManager's TYPE_MOBILE and TYPE_WIFI, but WIBRO 2
		 * and BLUETOOTH 3 are library codes, not platform network types.
		 */
		public final static int MOBILE = 0;
		public final static int WIFI = 1;
		public final static int WIBRO = 2;
		public final static int BLUETOOTH = 3;
		/**
		 * Standard servlet session cookie name, kept apart from the KEY_SESSIONID option key.
		 */
		public static final String JSESSIONID = "JSESSIONID";
		public static final String KEY_SESSIONID = "KEY_SESSIONID";
		public static final String KEY_MULTIPART_CONNECT_TIMEOUT = "KEY_MULTIPART_CONNECT_TIMEOUT";
		public static final String KEY_USE_MULTIPART_FIXEDLENGTH = "KEY_USE_MULTIPART_FIXEDLENGTH";
		public static final String KEY_IS_SSL_EXCEPTION = "KEY_IS_SSL_EXCEPTION";
	}

	/** 보안 관련 */
	public final static class str_certificatioin {
		/**
		 * Option keys naming the certificate path and password entries, not the values themselves.
		 */
		public static final String PATH = "CERT_PATH";
		public static final String PASSWORD = "CERT_PASSWORD";
	}

	/** Media 관련 */
	public final static class str_media {
		public static final String TARGET_STORAGE = "TARGET_STORAGE";
		public static final String INTERNAL = "INTERNAL";
		public static final String EXTERNAL = "EXTERNAL";
	}

	/** Locale 관련 */
	public final static class str_locale {
		public final static String LOCALE_SYSTEM_COUNTRY = "LOCALE_SYSTEM_COUNTRY";
		public final static String LOCALE_SYSTEM_LANG = "LOCALE_SYSTEM_LANG";
	}
}
