package com.eldelor.coreshield.corelib.test;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.Button;

import com.eldelor.coreshield.coremis.corelib.util.CDialog;
import com.eldelor.coreshield.coremis.corelib.util.CLog;

import kr.go.pridevel.android.ByongMu.R;

/**
 * Test screen that builds a new CDialog for each button press. onKey consumes Back presses for any
 * dialog it is attached to as a key listener.
 */
public class CDialogTestActivity extends Activity implements View.OnClickListener, DialogInterface.OnKeyListener
{
	/** Context. */
	private Context m_oContext;
	
	/** (non-Javadoc). @see android.app.Activity#onCreate(android.os.Bundle) */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The layout must be set before the findViewById calls below, or they return null.
		setContentView(R.layout.activity_dialog_test);

		// Set Context
		m_oContext = this;

		// Get CDialogTest View
		Button btnNoButtonDialog = (Button)findViewById(R.id.btnNoButtonDialog);
		btnNoButtonDialog.setOnClickListener(this);
		Button btnOneButtonDialog = (Button)findViewById(R.id.btnOneButtonDialog);
		btnOneButtonDialog.setOnClickListener(this);
		Button btnTwoButtonDialog = (Button)findViewById(R.id.btnTwoButtonDialog);
		btnTwoButtonDialog.setOnClickListener(this);
		Button btnThreeButtonDialog = (Button)findViewById(R.id.btnThreeButtonDialog);
		btnThreeButtonDialog.setOnClickListener(this);
		Button btnListViewDialog = (Button)findViewById(R.id.btnListViewDialog);
		btnListViewDialog.setOnClickListener(this);
		Button btnProgressDialog = (Button)findViewById(R.id.btnProgressDialog);
		btnProgressDialog.setOnClickListener(this);
	}

	/** (non-Javadoc). @see android.app.Activity#onCreateOptionsMenu(android.view.Menu) */
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_about, menu);
        return true;
	}

	/** (non-Javadoc). @see android.view.View.OnClickListener#onClick(android.view.View) */
	@Override
	public void onClick(View v)
	{
		// Starts as null, so an unknown id (the default branch) shows nothing. Only a branch that
		// created a dialog reaches showDialog.
		CDialog oDialog = null;
		
		switch(v.getId())
		{
		case R.id.btnNoButtonDialog:
			// Passes this, while the other branches pass m_oContext. Both refer to this activity.
			oDialog = new CDialog(this);
			oDialog.createNoButtonDialog("NoButtonDialog", "NoButtonDialog Message");
			break;
			
		case R.id.btnOneButtonDialog:
			oDialog = new CDialog(m_oContext);
			oDialog.createOneButtonDialog("OneButtonDialog", "OneButtonDialog Message", "OneButtonDialog", new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					CLog.i("which = " + which);
				}
			});
			break;
			
		case R.id.btnTwoButtonDialog:
			oDialog = new CDialog(m_oContext);
			oDialog.createTwoButtonDialog("TwoButtonDialog", "TwoButtonDialog Message", "TwoButtonDialog1", "TwoButtonDialog2", new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					// getButton exists only on AlertDialog, so the check keeps the cast from
					// throwing for other DialogInterface types. For buttons, which holds a
					// DialogInterface.BUTTON_* constant such as -1, not a zero-based index.
					if(dialog instanceof AlertDialog)
					{
						CLog.i("which = " + ((AlertDialog)dialog).getButton(which).getText());
					}
					
					CLog.i("which = " + which);
				}
			}, new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					CLog.i("which = " + which);
				}
			});
			break;
			
		case R.id.btnThreeButtonDialog:
			oDialog = new CDialog(m_oContext);
			// The titles and labels reuse the TwoButtonDialog text. A separate listener is passed
			// for each of the three labels.
			oDialog.createThreeButtonDialog("TwoButtonDialog", "TwoButtonDialog Message", "TwoButtonDialog1", "TwoButtonDialog2", "TwoButtonDialog3", new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					if(dialog instanceof AlertDialog)
					{
						CLog.i("which = " + ((AlertDialog)dialog).getButton(which).getText());
					}
					
					CLog.i("which = " + which);
				}
			}, new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					CLog.i("which = " + which);
				}
			}, new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					CLog.i("which = " + which);
				}
			});
			break;
			
		case R.id.btnListViewDialog:
			// Four entries. The listener only logs which for the picked entry.
			String[] arrItems1 = new String[] { "ListViewDialog", "ListViewDialog1", "ListViewDialog2", "ListViewDialog3" };
			oDialog = new CDialog(m_oContext);
			oDialog.createListViewDialog("ListViewDialog", arrItems1, new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					CLog.i("which = " + which);
				}
			});
			break;

		case R.id.btnProgressDialog:
			oDialog = new CDialog(m_oContext);
			oDialog.createProgressDialog("ProgressDialog", ProgressDialog.STYLE_SPINNER);
			break;
			
		default:
			break;
		}

		// Guards the default branch, where no dialog was built.
		if(oDialog != null)
		{
			oDialog.showDialog();
		}
	}

	/** (non-Javadoc). @see android.content.DialogInterface.OnKeyListener#onKey(android.content.DialogInterface, int, android.view.KeyEvent) */
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
	{
		CLog.i("keyCode = " + keyCode);
		CLog.i("event = " + event);
		// Only key-down counts. Returning true on Back consumes it, so Back does not close the
		// dialog. Back key-up and every other key return false and get the default handling.
		if(event.getAction() == KeyEvent.ACTION_DOWN)
		{
			if(keyCode == KeyEvent.KEYCODE_BACK)
			{
				return true;
			}
		}
		return false;
	}
}
