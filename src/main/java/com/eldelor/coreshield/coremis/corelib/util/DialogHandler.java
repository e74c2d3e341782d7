/*
 * Applies dialog operations to the owning CDialog's shared mAlertDialog on the given looper's
 * thread, choosing the operation by msg.what: 1 builds a dialog from a DialogConfig, 2 shows it, 3
 * dismisses it and 4 sets cancelable from a Boolean. Callers must send 1 before 2, 3 or 4, since
 * those do nothing while no dialog exists. Any exception inside handleMessage is swallowed, so a
 * failed step leaves the dialog as it was.
 */
package com.eldelor.coreshield.coremis.corelib.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

// Class to handle what actions are performed on the dialog
class DialogHandler extends Handler
{
	final CDialog dialog;
	
    private Context context;

    public DialogHandler( CDialog dialog, Looper looper, Context context )
    {
        super(looper);
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void handleMessage (Message msg)
    {
        try
        {
            switch (msg.what)
            {
                // create dialog
                case 1:
                    // A create message is ignored while the current dialog is on screen; a dialog
                    // that exists but is hidden is dropped and replaced.
                    if (dialog.mAlertDialog != null)
                    {
                        if (dialog.mAlertDialog.isShowing())
                            return;

                        dialog.mAlertDialog = null;
                    }

                    DialogConfig config = (DialogConfig) msg.obj;
                    if (config == null)
                        break;

                    // Non-progress configs need a non-null builder; with a null builder, create
                    // throws, the catch swallows it and mAlertDialog stays null.
                    if (config.progress == false)
                    {
                    	dialog.mAlertDialog = config.builder.create();
                    }
                    else
                    {
                        // The progress branch builds its dialog from the context, message and
                        // style alone and never reads the builder.
                        ProgressDialog progressDialog = new ProgressDialog(context);
                        progressDialog.setMessage(config.message);
                        progressDialog.setProgressStyle(config.progressStyle);
                        dialog.mAlertDialog = progressDialog;
                    }
                    break;
                    
                // show dialog
                case 2:
                    if (dialog.mAlertDialog == null)
                        break;

                    if (dialog.mAlertDialog.isShowing())
                        break;

                    // Showing a dialog over an Activity that is finishing is skipped.
                    if (context instanceof Activity)
                    {
                        if (((Activity)context).isFinishing())
                            break;

                    }

                    // Every show forces cancelable to false, so a case 4 message takes effect only
                    // if it is sent after the show.
                    dialog.mAlertDialog.setCancelable(false);
					dialog.mAlertDialog.show();
					break;
					
                // hide dialog
                case 3:
                    if (dialog.mAlertDialog == null)
                        break;

                    if (dialog.mAlertDialog.isShowing())
                        dialog.mAlertDialog.dismiss();

                    break;

                // set cancelable
                case 4:
                    if (dialog.mAlertDialog == null)
                        break;

                    // msg.obj must be a Boolean; null or another type throws here and is
                    // swallowed.
                    boolean isCancelable = (Boolean)msg.obj;
                    dialog.mAlertDialog.setCancelable(isCancelable);
                    break;
            }
        }
        catch (Exception e)
        {
        }
    }
}
