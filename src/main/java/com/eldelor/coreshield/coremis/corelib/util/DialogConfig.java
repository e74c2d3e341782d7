package com.eldelor.coreshield.coremis.corelib.util;

import android.app.AlertDialog;

// Class to hold user options for the dialog
class DialogConfig
{
	final CDialog owner;
	
    public boolean progress;
    public AlertDialog.Builder builder;
    public String message;
    public int progressStyle;

    /**
     * Constructor
     *
     * @param dialog	CDialog object
     */
    DialogConfig( CDialog dialog )
    {
        this.owner = dialog;
        progress = false;
        builder = null;
        message = null;
    }
}
