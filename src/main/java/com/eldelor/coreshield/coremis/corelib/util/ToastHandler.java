/*
 * Shows a Toast for each message whose obj is a Bundle holding EXTRA_MESSAGE and
 * EXTRA_DURATIONTYPE. lastMessage and lastTime carry over between messages, so the same text is
 * dropped if it repeats within 1000 ms of the last shown toast.
 */
package com.eldelor.coreshield.coremis.corelib.util;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

class ToastHandler extends Handler
{
	final CToast toast;
	
	private Context context = null;
	private String lastMessage = "";
	private long lastTime = System.currentTimeMillis();
	
	public ToastHandler(CToast toast, Looper looper, Context context)
	{
		super(looper);
		this.toast = toast;
		this.context = context;
	}
	
	@Override
	public void handleMessage (Message msg)
	{
		try
		{
			Bundle data = (Bundle)msg.obj;
			String message = data.getString("EXTRA_MESSAGE");
			int duration = data.getInt("EXTRA_DURATIONTYPE");
			
			// Example: "A" at t=0 is shown, "A" at t=600 is dropped, and "A" at t=1000 is shown. A
			// dropped repeat does not move lastTime.
			long currentTime = System.currentTimeMillis();
			
			// skip the same message repeated within one second
			if( message.equals( lastMessage ) == false || (currentTime - lastTime) >= 1000 )
			{
				Toast.makeText(context, message, duration).show();
				lastMessage = message;
				lastTime = currentTime;
			}
		}
		catch(Exception e)
		{
		}
	}
}
