/*
 * Static helpers for the app: string emptiness checks, parsing with fallback defaults, process and
 * package queries, soft-keyboard control, dip-to-pixel conversion and date-pattern conversion. The
 * remaining methods handle a per-day user data file. getNRFileName derives a name from today's
 * date, and getSdcardUserData and removeUserData both resolve that name under
 * Define.USER_DATA_PATH. The reader and the remover therefore only see the file for the current
 * day.
 */
package ncms.nfc.util;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.util.DisplayMetrics;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import ncms.nfc.define.Define;

public class Util {

	public static boolean isNotEmptyStr(String value) {
		return value != null && value.length() > 0;
	}

	public static boolean isEmptyStr(String value) {
		return value == null || value.length() == 0;
	}
	
	/**
	 * Also treats the literal text "null" as empty, as produced when a null value has been turned
	 * into a string.
	 */
	public static boolean isEmptyNullStr(String value) {
		return value == null || value.length() == 0 || value.equals("null");
	}

	/**
	 * A null or unparsable value, such as "abc", makes Double.valueOf throw. The catch then leaves
	 * defaultValue in place.
	 */
	public static double parseDouble(String value, double defaultValue) {
		double toReturn = defaultValue;

		try {
			toReturn = Double.valueOf(value);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return toReturn;
	}

	/**
	 * Empty or null input skips parsing, and input such as "12a" throws and falls back. Both cases
	 * return defaultValue.
	 */
	public static int parseInt(String value, int defaultValue) {
		if (Util.isNotEmptyStr(value)) {
			try {
				return Integer.parseInt(value);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return defaultValue;
	}

	/**
	 * Boolean.parseBoolean does not throw, so defaultValue is returned only for null or empty
	 * input. Any other text except case-insensitive "true", for example "yes", gives false.
	 */
	public static boolean parseBoolean(String value, boolean defaultValue) {
		if (Util.isNotEmptyStr(value)) {
			try {
				return Boolean.parseBoolean(value);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return defaultValue;
	}

	/**
	 * Matches processes by exact process name, so the search stops at the first entry whose name
	 * equals packageName. A null process list counts as not running.
	 */
	public static boolean isRunningApplication(Context context, String packageName) {
		if ( context == null ) {
			return false;
		}

		boolean isRun = false;
		ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);	 
		List<RunningAppProcessInfo> procInfos = am.getRunningAppProcesses();
		if ( procInfos != null ) {
			int size= procInfos.size();
			for ( int i=0; i<size; ++i ) {
				RunningAppProcessInfo info = procInfos.get(i);
				if ( info.processName.equals(packageName) ) {
					isRun = true;
					break;
				}
			}
		}
		return isRun;
	}
	
	/**
	 * getPackageInfo throws NameNotFoundException when the package is unknown to the package
	 * manager, and that is the only case reported as not installed.
	 */
	public static boolean isPackageInstalled(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        
        try {
        	pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
        } catch ( NameNotFoundException e ) {
        	return false;
        }
        
        return true;
    }
	
	public static void hideSoftKeyBoard(Context context, EditText editText) {
		if ( editText != null ) {
			// Focus is cleared before the keyboard is hidden through the field's window token. A
			// null field does nothing.
			editText.clearFocus();
			InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
		}
	}
	
	public static void showSoftKeyBoard(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }
	
	/**
	 * When density is not 1, the value is rounded half up. Example: dip 3 at density 1.5 gives 4.5
	 * + 0.5 = 5.0, so 5 px.
	 */
	public static int getPixelOfDip(Context context, int dip ) {
		float density = getDisplayMetricsDensity(context);
		int pixcel = dip;
		if ( density != 1.0f ) {
			pixcel = (int)((dip * density) + 0.5);
		}
		return pixcel;
	}
	
	public static float getDisplayMetricsDensity(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return metrics.density;
	}
	
	/**
	 * Returns null for empty or "null" input. If inputDateStr does not match inputPattern, the
	 * original string is returned unchanged. Otherwise it is reformatted, for example from
	 * "yyyyMMdd" to "yyyy-MM-dd".
	 */
	public static String convertDatePattern(String inputDateStr, String inputPattern, String outputPattern) {
	    String outputStr = null;
	    if(Util.isEmptyNullStr(inputDateStr)) {
        	return outputStr;
        }
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        
        Date inputDate = null;
        try {
            inputDate = inputFormat.parse(inputDateStr);
            SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);
            outputStr = outputFormat.format(inputDate);
        } catch (ParseException pe) {
        	pe.printStackTrace();
        	return inputDateStr;
        }
        
        return outputStr;
    }
	
	/**
	 * The name is "NR" plus the current day as yyyyMMdd in the device's default time zone, plus
	 * ".txt". It changes at each local midnight.
	 */
	public static String getNRFileName() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		
		Calendar c = Calendar.getInstance();
		Date date = c.getTime();
		String currentDate = sdf.format(date);
		
		return "NR" + currentDate + ".txt";
	}
	
	/**
	 * Lines are concatenated without separators. A missing file gives an empty string, and a read
	 * error keeps whatever was appended before it.
	 */
	public static String getSdcardUserData() {
		File file = new File(Define.USER_DATA_PATH, getNRFileName());
		StringBuilder text = new StringBuilder();
		if (file.exists()) {
			FileReader fileReader = null;
			BufferedReader bufReader = null;
			try {
				fileReader = new FileReader(file);
				bufReader = new BufferedReader(fileReader);
				String line = null;

				while ((line = bufReader.readLine()) != null) {
					text.append(line);
				}
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					if (fileReader != null) {
						fileReader.close();
					}

					if (bufReader != null) {
						bufReader.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return text.toString();
	}
	
	/**
	 * Only today's file is removed. Files named for earlier days are left in place.
	 */
	public static void removeUserData() {
		File file = new File(Define.USER_DATA_PATH, getNRFileName());
		if (file.exists()) {
			file.delete();
		}
	}
}
