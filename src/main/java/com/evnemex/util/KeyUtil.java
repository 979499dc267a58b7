/*
 * Handles the back key for an Activity by setting an empty RESULT_OK result and showing a close
 * confirmation built from app string resources. Yes finishes the Activity, and No only dismisses
 * the dialog.
 */
package com.evnemex.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;

import evnemex.uv.R;

public class KeyUtil 
{
	Activity actSource;
	
	public KeyUtil(Activity actSourceInput)
	{
		actSource = actSourceInput;
	}
	
	/**
	 * Returns false for every key, back included, so the event is never reported as consumed. The
	 * result is set before the dialog so that it is already in place if Yes finishes the Activity.
	 */
	public boolean onKeyDown_SimpleDialog(int key, KeyEvent event)
	{
		if (key == KeyEvent.KEYCODE_BACK) 
		{
			Intent iReturn = new Intent();
			actSource.setResult(Activity.RESULT_OK, iReturn);

		    new AlertDialog.Builder(actSource)
		        .setTitle(R.string.action_close)
		        .setMessage(R.string.confirm_close)
		        .setIcon(android.R.drawable.ic_dialog_alert)
		        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() 
		        {
		        	public void onClick(DialogInterface dialog, int whichButton) 
		        	{
		        		actSource.finish();
		        	}
		        })
		        .setNegativeButton(android.R.string.no, null).show();
		    return (false);
		}
		
		return false;
	}
}
