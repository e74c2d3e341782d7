package com.eldelor.coreshield.corelib.util.control;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.eldelor.coreshield.coremis.corelib.util.CToast;

import java.util.HashMap;
import java.util.List;

/**
 * App control: the apps that handle a blocked kind of intent (browser, app store, camera, voice
 * recorder) are watched for; when one comes to the front its message is shown and the home screen
 * is brought up over it, until stop.
 */
public class CAControl
{
	/** How often the front app is checked. */
	private final long WATCH_INTERVAL = 1000;

	private Context m_oContext;
	private Handler m_oHandler = new Handler(Looper.getMainLooper());
	/** Blocked package name → its message. */
	private HashMap<String, String> m_oBlocked = new HashMap<String, String>();

	private final Runnable m_oWatch = new Runnable()
	{
		@Override
		public void run()
		{
			checkForeground();
			m_oHandler.postDelayed(this, WATCH_INTERVAL);
		}
	};

	public CAControl(Context a_oContext)
	{
		m_oContext = a_oContext;
	}

	public boolean disableBrowser(String a_sMessage)
	{
		return disable(new Intent(Intent.ACTION_VIEW, Uri.parse("http://")), a_sMessage);
	}

	public boolean disableAppStore(String a_sMessage)
	{
		return disable(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details")), a_sMessage);
	}

	public boolean disableCamera(String a_sMessage)
	{
		return disable(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), a_sMessage);
	}

	public boolean disableVoiceRecord(String a_sMessage)
	{
		return disable(new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION), a_sMessage);
	}

	/** Ends the watch and lifts every block. */
	public void stop()
	{
		m_oHandler.removeCallbacks(m_oWatch);
		m_oBlocked.clear();
	}

	/**
	 * Blocks each app that handles a_oIntent.
	 * @return false when no app handles it
	 */
	private boolean disable(Intent a_oIntent, String a_sMessage)
	{
		List<ResolveInfo> arrApps = m_oContext.getPackageManager().queryIntentActivities(a_oIntent, 0);
		for(ResolveInfo oApp : arrApps)
		{
			m_oBlocked.put(oApp.activityInfo.packageName, a_sMessage);
		}

		m_oHandler.removeCallbacks(m_oWatch);
		m_oHandler.post(m_oWatch);
		return arrApps.size() > 0;
	}

	private void checkForeground()
	{
		ActivityManager oManager = (ActivityManager)m_oContext.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> arrProcesses = oManager.getRunningAppProcesses();
		if(arrProcesses == null)
		{
			return;
		}

		for(ActivityManager.RunningAppProcessInfo oProcess : arrProcesses)
		{
			if(oProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND || oProcess.pkgList == null)
			{
				continue;
			}

			for(String sPackage : oProcess.pkgList)
			{
				String sMessage = m_oBlocked.get(sPackage);
				if(sMessage != null)
				{
					CToast.getInstance(m_oContext).showToast(sMessage);
					m_oContext.startActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
					return;
				}
			}
		}
	}
}
