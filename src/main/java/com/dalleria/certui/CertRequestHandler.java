/*
 * Turns the request's message codes into UI changes on the activity. Every message is first logged
 * with the activity's current resultCode and resultMessage. Code 1 shows those values in a dialog
 * and a toast, 5 and 6 show fixed texts, and 7 shows only a toast. Code 33 shows progress and
 * locks the start button, 44 hides progress, and any other code, such as -1, is only logged.
 */
package com.dalleria.certui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.dalleria.crypto.KSSign;
import com.dalleria.ksw.RSKSWLog;

final class CertRequestHandler extends Handler
{
    final CertRequestActivity activity;

    public void handleMessage(Message message)
    {
        RSKSWLog.e("", StringTable.getString("") + message.what + KSSign.decode("") + activity.resultCode + StringTable.getString("") + activity.resultMessage);
        if(message.what == 1)
        {
            activity.progressBar.setVisibility(View.GONE);
            activity.showResult(activity.resultCode, activity.resultMessage);
            Toast.makeText(activity, activity.resultMessage.trim(), Toast.LENGTH_LONG).show();
        } else
        if(message.what == 5)
        {
            activity.progressBar.setVisibility(View.GONE);
            activity.showResult(KSSign.decode(""), StringTable.getString(""));
            Toast.makeText(activity, KSSign.decode(""), Toast.LENGTH_LONG).show();
        } else
        if(message.what == 6)
        {
            activity.progressBar.setVisibility(View.GONE);
            activity.showResult(StringTable.getString(""), KSSign.decode(""));
            Toast.makeText(activity, StringTable.getString(""), Toast.LENGTH_LONG).show();
        } else
        if(message.what == 7)
        {
            activity.progressBar.setVisibility(View.GONE);
            Toast.makeText(activity, KSSign.decode(""), Toast.LENGTH_LONG).show();
        } else
        if(message.what == 33)
        {
            activity.progressBar.setVisibility(View.VISIBLE);
            // The start button is disabled once a request begins, and nothing in this class
            // enables it again.
            activity.startButton.setEnabled(false);
        } else
        if(message.what == 44)
            activity.progressBar.setVisibility(View.GONE);
    }

    CertRequestHandler(CertRequestActivity activity)
    {
        super();
        this.activity = activity;
    }
}
