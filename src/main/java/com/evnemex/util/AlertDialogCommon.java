/*
 * Builds and shows AlertDialogs on one Activity from the title, message and button labels given at
 * construction, and each public method differs in which buttons appear and what a choice does.
 * Some close the Activity, optionally setting RESULT_OK with a given Intent first, and one starts
 * another Activity. The JobNext variants and ShowOk(ListView) pass the choice on to
 * ProjObj_AlertDialog.AlertDialogOk together with the held Activity. Each call builds a fresh
 * dialog, so calls share nothing but the stored strings.
 */
package com.evnemex.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

/**
 * The string fields are assigned only in the constructor, so every dialog from one instance shows
 * the same title and message.
 */
public class AlertDialogCommon
{
	private Activity actSource;
	String strTitle;
	String strMsg;
	String strOk;
	String strNo;
	private static boolean boolAlertOutcome = false;
	
	/**
	 * All values are stored as given. The three close methods that return an Intent and the list
	 * variant of AlertDialog_JobNext do not use strOk and strNo, because they take system yes/no
	 * labels or a list instead.
	 */
	public AlertDialogCommon (final Activity actInput, String strTitleInput, String strMsgInput, String strOkInput, String strNoInput)
    {
		actSource = actInput;
		strTitle = strTitleInput;
		strMsg = strMsgInput;
		strOk = strOkInput;
		strNo = strNoInput;
    }
	
	/**
	 * Yes finishes the source Activity without setting a result. No has a null listener, so it
	 * only dismisses the dialog.
	 */
	public void AlertDialog_AppClose() 
	{
		new AlertDialog.Builder(actSource)
        .setTitle(strTitle)
        .setMessage(strMsg)
        .setPositiveButton(strOk, new DialogInterface.OnClickListener() 
        {
	        public void onClick(DialogInterface dialog, int whichButton) {
	            
	        	actSource.finish();
	        }

	    })
        .setNegativeButton(strNo, null)
        .show();
	}
	
	/**
	 * Yes sets RESULT_OK with iReturn before finish(), so the caller's onActivityResult receives
	 * that Intent.
	 */
	public void AlertDialog_AppCloseWithIntent(final Intent iReturn)
	{
		new AlertDialog.Builder(actSource)
	        .setTitle(strTitle)
	        .setMessage(strMsg)
	        .setIcon(android.R.drawable.ic_dialog_alert)
	        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() 
	        {
	        	public void onClick(DialogInterface dialog, int whichButton) 
	        	{
	        		actSource.setResult(Activity.RESULT_OK, iReturn);
	        		actSource.finish();
	        	}
	        })
	        .setNegativeButton(android.R.string.no, null).show();
	}
	
	/**
	 * Only a positive button is added, so the one button choice returns iYes and finishes.
	 * Cancelability is left at the builder default.
	 */
	public void AlertDialog_AppCloseWithIntentOnlyOk(final Intent iYes)
	{
		new AlertDialog.Builder(actSource)
		.setTitle(strTitle)
		.setMessage(strMsg)
		.setIcon(android.R.drawable.ic_dialog_alert)
		.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int whichButton)
			{
				actSource.setResult(Activity.RESULT_OK, iYes);
				actSource.finish();
			}
		}).show();
	}
	
	/**
	 * Both answers report RESULT_OK and finish. The caller tells them apart only by which Intent,
	 * iYes or iNo, arrives.
	 */
	public void AlertDialog_AppCloseWithYesNoIntent(final Intent iYes, final Intent iNo)
	{
		new AlertDialog.Builder(actSource)
	        .setTitle(strTitle)
	        .setMessage(strMsg)
	        .setIcon(android.R.drawable.ic_dialog_alert)
	        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() 
	        {
	        	public void onClick(DialogInterface dialog, int whichButton) 
	        	{
	        		actSource.setResult(Activity.RESULT_OK, iYes);
	        		actSource.finish();
	        	}
	        })
	        .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() 
	        {
	        	public void onClick(DialogInterface dialog, int whichButton) 
	        	{
	        		actSource.setResult(Activity.RESULT_OK, iNo);
	        		actSource.finish();
	        	}
	        })
	        .show();
	}
	
	/**
	 * Yes starts intentOpen on top of the source Activity, which stays open. No only dismisses.
	 */
	public void AlertDialog_AskOpenIntent(final Intent intentOpen) 
	{
		new AlertDialog.Builder(actSource)
        .setTitle(strTitle)
        .setMessage(strMsg)
        .setPositiveButton(strOk, new DialogInterface.OnClickListener() 
        {
	        public void onClick(DialogInterface dialog, int whichButton) {
	            
	        	actSource.startActivity(intentOpen);
	        }

	    })
        .setNegativeButton(strNo, null)
        .show();
	}		
	
	/**
	 * Yes passes the Activity and strPara to ProjObj_AlertDialog.AlertDialogOk. The overloads
	 * below differ only in the arguments they pass.
	 */
	public void AlertDialog_JobNext(final String strPara) 
	{
		new AlertDialog.Builder(actSource)
        .setTitle(strTitle)
        .setMessage(strMsg)
        .setPositiveButton(strOk, new DialogInterface.OnClickListener() 
        {
	        public void onClick(DialogInterface dialog, int whichButton) {
	            
	        	ProjObj_AlertDialog.AlertDialogOk(actSource, strPara);
	        }
	    })
        .setNegativeButton(strNo, null)
        .show();
	}	
	
	/**
	 * Shows arrOptions as a tappable list instead of a message and buttons, so strMsg, strOk and
	 * strNo are unused. A tap passes the zero-based index with strPara, for example 1 for the
	 * second option.
	 */
	public void AlertDialog_JobNext(final String strPara, final String [] arrOptions) {

		AlertDialog.Builder builder = new AlertDialog.Builder(actSource);
		builder.setTitle(strTitle);
		builder.setItems(arrOptions, new DialogInterface.OnClickListener() {

		    @Override
		    public void onClick(DialogInterface dialog, int which) {

		    	ProjObj_AlertDialog.AlertDialogOk(actSource, strPara, which);
		    }
		});

		builder.show();
	}	
	
	/**
	 * Yes passes intJobNumber and strPara on with the Activity.
	 */
	public void AlertDialog_JobNext(final int intJobNumber, final String strPara) 
	{
		new AlertDialog.Builder(actSource)
        .setTitle(strTitle)
        .setMessage(strMsg)
        .setPositiveButton(strOk, new DialogInterface.OnClickListener() 
        {
	        public void onClick(DialogInterface dialog, int whichButton) {
	            
	        	ProjObj_AlertDialog.AlertDialogOk(actSource, intJobNumber, strPara);
	        }

	    })
        .setNegativeButton(strNo, null)
        .show();
	}
	
	/**
	 * Like the overload above, with intPara also passed on.
	 */
	public void AlertDialog_JobNext(final int intJobNumber, final String strPara, final int intPara) 
	{
		new AlertDialog.Builder(actSource)
        .setTitle(strTitle)
        .setMessage(strMsg)
        .setPositiveButton(strOk, new DialogInterface.OnClickListener() 
        {
	        public void onClick(DialogInterface dialog, int whichButton) {
	            
	        	ProjObj_AlertDialog.AlertDialogOk(actSource, intJobNumber, strPara, intPara);
	        }

	    })
        .setNegativeButton(strNo, null)
        .show();
	}		
	
	
	/**
	 * Yes passes the whole arrPara array on with the Activity.
	 */
	public void AlertDialog_JobNext(final String [] arrPara) 
	{
		new AlertDialog.Builder(actSource)
        .setTitle(strTitle)
        .setMessage(strMsg)
        .setPositiveButton(strOk, new DialogInterface.OnClickListener() 
        {
	        public void onClick(DialogInterface dialog, int whichButton) {
	            
	        	ProjObj_AlertDialog.AlertDialogOk(actSource, arrPara);
	        }

	    })
        .setNegativeButton(strNo, null)
        .show();
	}
	
	/**
	 * The positive listener is empty, so Ok only closes the dialog and nothing else runs.
	 */
	public void AlertDialog_ShowOk() 
	{
		new AlertDialog.Builder(actSource)
        .setTitle(strTitle)
        .setMessage(strMsg)
        .setPositiveButton(strOk, new DialogInterface.OnClickListener() 
        {
	        public void onClick(DialogInterface dialog, int whichButton) {
	        	
	        }
	    })
        .show();
	}	
	
	/**
	 * Ok hands lvList and the Activity to ProjObj_AlertDialog.AlertDialogOk. There is no negative
	 * button.
	 */
	public void AlertDialog_ShowOk(final ListView lvList) 
	{
		new AlertDialog.Builder(actSource)
        .setTitle(strTitle)
        .setMessage(strMsg)
        .setPositiveButton(strOk, new DialogInterface.OnClickListener() 
        {
	        public void onClick(DialogInterface dialog, int whichButton) 
	        {
	        	
	        	ProjObj_AlertDialog.AlertDialogOk(actSource, lvList);
	        }
	    })
        .show();
	}	
}
