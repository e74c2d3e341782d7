/*
 * Wraps PackageManager and ActivityManager to query installed packages, running tasks and
 * services, and to launch, install or uninstall apps through intents. Most lookups swallow errors
 * and return null, false or a default. killBackgroundProcesses relies on isInstalledApplication
 * and isUpHomeApp, which in turn uses getHomeScreen, and goHomeScreen starts whatever
 * getHomeScreen resolves. Methods taking a Context add FLAG_ACTIVITY_NEW_TASK when it is not an
 * Activity, and use startActivityForResult only for an Activity with a request code above
 * NOT_REQUESTCODE.
 */
package com.eldelor.coreshield.coremis.corelib.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RecentTaskInfo;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CApp {
	/**
	 * Install and uninstall intents are limited to this package, so they only resolve to
	 * activities it provides; when none matches, startActivity throws and applicationInstall
	 * returns false.
	 */
	private final String INSTALL_PKG_NAME = "com.android.packageinstaller";
	/**
	 * Sentinel for a plain startActivity; any request code of 0 or more selects
	 * startActivityForResult.
	 */
	public static final int NOT_REQUESTCODE = -1;

	private Context m_oContext;
	private PackageManager m_oPKManager;
	private ActivityManager m_oATManager;

	public CApp(Context context) {
		// The application context is kept rather than the caller's; since it is not an Activity,
		// goHomeScreen adds FLAG_ACTIVITY_NEW_TASK when starting from it.
		m_oContext = context.getApplicationContext();
		m_oPKManager = context.getPackageManager();
		m_oATManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
	}

	public PackageInfo getPackageInfo(String sPKName) {
		PackageInfo oPackageInfo = null;

		try {
			// GET_ACTIVITIES fills the activities array; an unknown package yields null instead of
			// an exception.
			oPackageInfo = m_oPKManager.getPackageInfo(sPKName, PackageManager.GET_ACTIVITIES);
		} catch (NameNotFoundException e) {
		}

		return oPackageInfo;
	}

	public ApplicationInfo getApplicationInfo(String sPKName) {
		ApplicationInfo oApplicationInfo = null;

		try {
			oApplicationInfo = m_oPKManager.getApplicationInfo(sPKName, 0);
		} catch (NameNotFoundException e) {
		}

		return oApplicationInfo;
	}

	public String getApplicationName(String sPKName) {
		String sAppName = null;

		try {
			ApplicationInfo oApplicationInfo = m_oPKManager.getApplicationInfo(sPKName, 0);
			// Any exception here, such as an unknown package or a label that is not a String,
			// leaves the name null so the package name is returned below.
			sAppName = (String) m_oPKManager.getApplicationLabel(oApplicationInfo);
		} catch (Exception e) {
		}

		if (sAppName == null || sAppName.length() == 0) {
			sAppName = sPKName;
		}

		return sAppName;
	}

	/*
	 * 현재 Device 에 설치되어 있는 App 인지 Check 한다.
	 * 
	 * @param sPKName : 어플리케이션 패키지명.
	 * 
	 * @return boolean
	 */
	public boolean isInstalledApplication(String sPKName) {

		try {
			// Only whether NameNotFoundException is thrown matters; the returned info is
			// discarded.
			m_oPKManager.getApplicationInfo(sPKName, PackageManager.GET_META_DATA);

			return true;
		} catch (PackageManager.NameNotFoundException ex) {
			return false;
		}
	}

	public String getInstallApkPath(String sPKName) {
		String sPath = null;

		ApplicationInfo oApplicationInfo = getApplicationInfo(sPKName);

		if (oApplicationInfo != null) {
			// publicSourceDir is the publicly readable APK path; the result stays null for an
			// unknown package.
			sPath = oApplicationInfo.publicSourceDir;
		}

		return sPath;
	}

	public boolean killBackgroundProcesses(String sPKName) {

		try {

			if (isInstalledApplication(sPKName) == false) {
				return false;
			}
			// When the target sits above the home app in the task list, the home screen is brought
			// forward first and, after a 300 ms pause, the kill is issued, since
			// killBackgroundProcesses only affects processes in the background.
			if (isUpHomeApp(sPKName)) {
				goHomeScreen();
			}
			Thread.sleep(300);
			m_oATManager.killBackgroundProcesses(sPKName);
			return true;

		} catch (Exception e) {
		}

		// Any exception, including an interrupted sleep, returns false.
		return false;
	}

	public boolean isUpHomeApp(String sTargetPackageName) {
		boolean bResult = false;

		try {
			ActivityManager oActivityManager = (ActivityManager) m_oContext
					.getSystemService(Context.ACTIVITY_SERVICE);
			// getRunningTasks lists the most recent task first, and only the first 30 are checked.
			List<RunningTaskInfo> listRunningTask = oActivityManager.getRunningTasks(30);

			int iTaskSize = listRunningTask.size();
			int iTopTaskIndex = -1;
			int iHomeTopIndex = -1;
			String sPackageName = getHomeScreen().getPackageName();

			// Each index is overwritten by later matches until both have been set, then the scan
			// stops.
			for (int idx = 0; idx < iTaskSize; idx++) {
				String sRunningPackageName = listRunningTask.get(idx).topActivity.getPackageName();

				if (sTargetPackageName.equals(sRunningPackageName)) {
					iTopTaskIndex = idx;
				}

				if (sPackageName.equals(sRunningPackageName)) {
					iHomeTopIndex = idx;
				}

				if (iTopTaskIndex != -1 && iHomeTopIndex != -1) {
					break;
				}
			}

			// True only when the target was found and comes before the home app, e.g. target at
			// index 0 and home at 2; if the home app is not among the tasks its index stays -1 and
			// the result is false.
			if (iTopTaskIndex != -1 && iTopTaskIndex != iHomeTopIndex && iTopTaskIndex < iHomeTopIndex) {
				bResult = true;
			}
		} catch (Exception e) {
		}

		return bResult;
	}

	/**
	 * Resolves the home activity in three steps: first a home app that has any preferred activity
	 * registered, else a home app whose package tops one of the 30 most recent running tasks, else
	 * the first resolved home activity. Returns null only when no home activity resolves.
	 */
	public ComponentName getHomeScreen() {
		Intent oIntent = new Intent();
		oIntent.setAction(Intent.ACTION_MAIN);
		oIntent.addCategory(Intent.CATEGORY_HOME);
		oIntent.addCategory(Intent.CATEGORY_DEFAULT);

		List<ResolveInfo> listResolveInfo = m_oPKManager.queryIntentActivities(oIntent, 0);
		ComponentName oComponentName = null;

		if (listResolveInfo != null && listResolveInfo.size() > 0) {
			for (ResolveInfo oResolveInfo : listResolveInfo) {
				if (oResolveInfo.activityInfo == null) {
					continue;
				}

				List<ComponentName> arrayList = new ArrayList<ComponentName>();
				List<IntentFilter> list = new ArrayList<IntentFilter>();
				// Fills arrayList with the preferred activities registered for this package; a
				// non-empty result makes this home app the choice.
				m_oPKManager.getPreferredActivities(list, arrayList, oResolveInfo.activityInfo.packageName);

				if (arrayList.size() > 0) {
					oComponentName = new ComponentName(oResolveInfo.activityInfo.packageName,
							oResolveInfo.activityInfo.name);

					break;
				}
			}

			if (oComponentName == null) {
				ActivityManager am = (ActivityManager) m_oContext.getSystemService(Context.ACTIVITY_SERVICE);
				//
				// GET 30 TASK
				//
				List<RunningTaskInfo> listRunningTasks = am.getRunningTasks(30);

				// Tasks are walked most recent first, so the home app with the most recent task
				// wins; the check at the top ends the outer loop once the inner loop has matched.
				for (RunningTaskInfo oRunningTaskInfo : listRunningTasks) {
					if (oComponentName != null) // OK. Find.
					{
						break;
					}

					String sPackageName = oRunningTaskInfo.topActivity.getPackageName();

					for (ResolveInfo oResolveInfo : listResolveInfo) {
						if (sPackageName.equals(oResolveInfo.activityInfo.packageName)) {
							oComponentName = new ComponentName(oResolveInfo.activityInfo.packageName,
									oResolveInfo.activityInfo.name);
							break;
						}
					}
				}
			}

			if (oComponentName == null) // Still Can't Find.
			{
				// Last fallback; the list cannot be empty here because of the size check above.
				ResolveInfo oResolveInfo = listResolveInfo.get(0);
				oComponentName = new ComponentName(oResolveInfo.activityInfo.packageName,
						oResolveInfo.activityInfo.name);
			}

		}

		return oComponentName;
	}

	public void goHomeScreen() {
		Intent oIntent = new Intent();
		oIntent.setComponent(getHomeScreen());
		// FLAG_ACTIVITY_NEW_TASK is needed because m_oContext is the application context, not an
		// Activity.
		oIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		m_oContext.startActivity(oIntent);
	}

	public String[] getPackagePermission(String sPKName) {
		String[] permissions = null;

		try {
			// The requested permissions array, null when the package is unknown or declares none.
			PackageInfo pkginfo = m_oPKManager.getPackageInfo(sPKName, PackageManager.GET_PERMISSIONS);

			permissions = pkginfo.requestedPermissions;
		} catch (NameNotFoundException e) {
		}

		return permissions;
	}

	public String getPackageVersionName(String sPKName) {
		String sVersion = null;

		try {
			sVersion = m_oPKManager.getPackageInfo(sPKName, 0).versionName;
		} catch (Exception e) {
		}

		// An empty or missing versionName, or an unknown package, yields "1.0".
		if (sVersion == null || sVersion.length() <= 0) {
			sVersion = "1.0";
		}

		return sVersion;
	}

	public String getPackageVersionCode(String sPKName) {
		String sVersion = "0";

		// Stays "0" for an unknown package; otherwise the integer code becomes text, e.g. 12 gives
		// "12".
		try {
			sVersion = "" + m_oPKManager.getPackageInfo(sPKName, 0).versionCode;
		} catch (Exception e) {
		}

		return sVersion;
	}

	public boolean isRunningTask(String sPKName) {
		boolean bOK = false;

		try {
			// A package counts as running when any of up to 30 recent tasks has it as the base
			// intent's component and a positive task id; every entry is checked, and an exception
			// ends the scan with whatever was found so far.
			List<RecentTaskInfo> list = m_oATManager.getRecentTasks(30, 0x10000000);

			for (RecentTaskInfo recentInfo : list) {
				if (sPKName.equals(recentInfo.baseIntent.getComponent().getPackageName())) {
					if (recentInfo.id > 0) {
						bOK = true;
					}
				}
			}

		} catch (Exception e) {
		}

		return bOK;
	}

	public boolean isServiceRunning(final Class<?> sServiceName) {
		// Only the fully qualified class name is compared, not the package of the app that runs
		// the service.
		final List<ActivityManager.RunningServiceInfo> services = m_oATManager
				.getRunningServices(Integer.MAX_VALUE);

		for (ActivityManager.RunningServiceInfo runningServiceInfo : services) {
			if (runningServiceInfo.service.getClassName().equals(sServiceName.getName())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns false when the installer could not be started.
	 */
	public boolean applicationInstall(Context context, String sApkPath) {
		return applicationInstall(context, sApkPath, NOT_REQUESTCODE);
	}

	public boolean applicationInstall(Context context, String sApkPath, int requestCode) {
		File file = new File(sApkPath);

		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setPackage(INSTALL_PKG_NAME);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");

		try {

			if (context instanceof Activity) {
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

				if (requestCode > NOT_REQUESTCODE) {
					((Activity) context).startActivityForResult(intent, requestCode);
				} else {
					context.startActivity(intent);
				}

			} else {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP
						| Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

				context.startActivity(intent);
			}
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	public void applicationUnInstall(Context context, String sPkgName) {
		applicationUnInstall(context, sPkgName, NOT_REQUESTCODE);
	}

	public void applicationUnInstall(Context context, String sPkgName, int requestCode) {
		// Builds the package-scheme URI naming sPkgName that ACTION_DELETE expects.
		Uri uri = Uri.fromParts("package", sPkgName, null);
		Intent intent = new Intent(Intent.ACTION_DELETE, uri);
		
		intent.setPackage(INSTALL_PKG_NAME);

		try {
			if (context instanceof Activity) {
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

				if (requestCode > NOT_REQUESTCODE) {
					((Activity) context).startActivityForResult(intent, requestCode);
				} else {
					context.startActivity(intent);
				}
			} else {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP
						| Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

				context.startActivity(intent);
			}
		} catch (Exception e) {
		}

	}

	/**
	 * 실행 중인 Task 정보를 반환한다.
	 */
	public List getRunningList(int iMax) {
		// Returns the raw RunningTaskInfo list, at most iMax entries.
		return m_oATManager.getRunningTasks(iMax);
	}

	/**
	 * 실행 중인 Service 정보를 반환한다.
	 */
	public List getRunningServiceInfo(int iMax) {
		return m_oATManager.getRunningServices(iMax);
	}

	/**
	 * 설치된 App 정보들을 반환한다.
	 */
	public List getInstallList() {
		return m_oPKManager.getInstalledApplications(0);
	}

	/**
	 * 설치된 Browser App 정보들을 반환한다.
	 */
	public List getBrowserPackage() {

		Intent oIntent = new Intent();
		oIntent.setAction(Intent.ACTION_VIEW);
		oIntent.addCategory(Intent.CATEGORY_BROWSABLE);
		// The fixed web URL only serves to match activities that handle browsable http links;
		// nothing is contacted.
		oIntent.setData(Uri.parse("http://www.google.com"));
		List list = m_oPKManager.queryIntentActivities(oIntent, 0);

		return list;
	}

	public boolean isSystemApp(String sPKName) {
		boolean bResult = false;
		try {
			int iFlag = m_oPKManager.getApplicationInfo(sPKName, 0).flags;
			// FLAG_SYSTEM is the lowest bit, so the mask is 1 exactly for system apps; an unknown
			// package returns false.
			if ((iFlag & ApplicationInfo.FLAG_SYSTEM) == 1) {
				bResult = true;
			}

		} catch (NameNotFoundException e) {
		}

		return bResult;
	}

	public boolean startApp(Context context, String sPKName) {
		return startApp(context, sPKName, NOT_REQUESTCODE);
	}

	public boolean startApp(Context context, String sPKName, int requestCode) {
		boolean bResult = false;
		// Null when the package is unknown or has no launcher activity, in which case nothing
		// starts and false is returned.
		Intent oIntent = m_oPKManager.getLaunchIntentForPackage(sPKName);

		if (oIntent != null) {
			if (context instanceof Activity) {
				if (requestCode > NOT_REQUESTCODE) {
					((Activity) context).startActivityForResult(oIntent, requestCode);
				} else {
					context.startActivity(oIntent);
				}
			} else {
				// setFlags replaces any flags on the launch intent with FLAG_ACTIVITY_NEW_TASK
				// alone.
				oIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(oIntent);
			}

			bResult = true;
		}

		return bResult;
	}

	/**
	 * App 실행 가능 여부를 체크한다.(Home App 등)
	 */
	public boolean isRunImpossibleApp(Context oContext,String sPKName) {

		// A null or empty name counts as not runnable; otherwise the same launch-intent lookup as
		// startApp decides, through the given context's PackageManager rather than the cached one.
		if (sPKName == null || sPKName.length() <= 0) {
			return true;
		}

		return (oContext.getPackageManager().getLaunchIntentForPackage(sPKName) == null);
	}
}
