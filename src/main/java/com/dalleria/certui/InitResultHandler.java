/*
 * Ends the start screen's initialisation: any message dismisses the progress dialog; state 1 gets
 * one toast, and any other state gets a toast carrying its number.
 */
package com.dalleria.certui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dalleria.crypto.KSSha1;

final class InitResultHandler extends Handler
{
    final MainActivity2 activity;

    public void handleMessage(Message message)
    {
        activity.progressDialog.dismiss();
        if(message.what == 1)
        {
            Toast.makeText(activity, StringTable2.getString(""), Toast.LENGTH_SHORT).show();
            return;
        } else
        {
            Toast.makeText(activity, KSSha1.decode("") + message.what + StringTable2.getString(""), Toast.LENGTH_SHORT).show();
            return;
        }
    }

    InitResultHandler(MainActivity2 activity)
    {
        // super() binds the handler to the looper of the thread that constructs it.
        super();
        this.activity = activity;
    }
}
