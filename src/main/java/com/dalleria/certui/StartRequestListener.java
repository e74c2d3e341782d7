/*
 * On tap, posts 33 so the handler shows progress and disables the start button. It then runs a
 * RequestWorker on a new thread, which keeps the work off the thread that owns the views.
 */
package com.dalleria.certui;

import android.view.View;

final class StartRequestListener
    implements android.view.View.OnClickListener
{
    final CertRequestActivity activity;

    public void onClick(View view)
    {
        activity.handler.sendMessage(activity.handler.obtainMessage(33));
        (new Thread(new RequestWorker(activity))).start();
    }

    StartRequestListener(CertRequestActivity activity)
    {
        this.activity = activity;
    }
}
