/*
 * Builds result Intents that a child Activity returns to make its parent finish or relaunch the
 * app's launch Activity, and acts on them in the parent. The child returns a getFinishAllIntent
 * result, and the parent passes that Intent and its request code to checkIsFinishAll. That method
 * acts only when the request code equals one of the two constants and the matching marker extra is
 * present. A parent must therefore start the child with TAG_ACTIVITY_CHILD_NUMBER or
 * TAG_ACTIVITY_CHILD_NUMBER_RESTART for anything to happen.
 */
package com.evnemex.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class IntentForResult 
{
	/**
	 * Request codes that checkIsFinishAll switches on, as case labels, which is why they are final
	 * constants.
	 */
	public final static int TAG_ACTIVITY_CHILD_NUMBER = 1;
	public final static int TAG_ACTIVITY_CHILD_NUMBER_RESTART = 11;
	
	// if finish all
	public static String TAG_IS_FINISH_ALL = "IsFinishAll";
	public static String TAG_IS_FINISH_ALL_TRUE = "IsFinishAllTrue";
	public static String TAG_IS_FINISH_ALL_RESTART = "IsFinishAllRestart";
	/**
	 * This marker holds the same text as TAG_IS_FINISH_ALL_TRUE, so the two cases are told apart
	 * by the extra's key, not its value.
	 */
	public static String TAG_IS_FINISH_ALL_RESTART_TRUE = "IsFinishAllTrue";
	
	/**
	 * Carries only the finish marker and names no component, so it serves as result data for
	 * setResult.
	 */
	public static Intent getFinishAllIntent()
	{
		Intent iReturn = new Intent();
		
		Bundle extras = new Bundle();
		extras.putString(TAG_IS_FINISH_ALL, TAG_IS_FINISH_ALL_TRUE);
		
		iReturn.putExtras(extras);
		
		return iReturn;
	}
	
	/**
	 * When isRestart is false, this matches the no-argument version. When true, the app's launch
	 * Intent gets FLAG_ACTIVITY_CLEAR_TOP and the restart marker. A null isRestart throws on
	 * unboxing, and getLaunchIntentForPackage returns null for a package with no launch entry,
	 * which makes addFlags throw.
	 */
	public static Intent getFinishAllIntent(Activity act, Boolean isRestart)
	{
		Intent iReturn = new Intent();
		Bundle extras = new Bundle();
		
		if (!isRestart)
		{
			extras.putString(TAG_IS_FINISH_ALL, TAG_IS_FINISH_ALL_TRUE);
		}
		else
		{
			iReturn = act.getBaseContext().getPackageManager().getLaunchIntentForPackage(act.getBaseContext().getPackageName());
			iReturn.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			extras.putString(TAG_IS_FINISH_ALL_RESTART, TAG_IS_FINISH_ALL_RESTART_TRUE);
		}
		
		iReturn.putExtras(extras);
		
		return iReturn;
	}
	
	/**
	 * Same body as the Activity overload, for AppCompatActivity callers.
	 */
	public static Intent getFinishAllIntent(AppCompatActivity aca, Boolean isRestart)
	{
		Intent iReturn = new Intent();
		Bundle extras = new Bundle();
		
		if (!isRestart)
		{
			extras.putString(TAG_IS_FINISH_ALL, TAG_IS_FINISH_ALL_TRUE);
		}
		else
		{
			iReturn = aca.getBaseContext().getPackageManager().getLaunchIntentForPackage(aca.getBaseContext().getPackageName());
			iReturn.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			extras.putString(TAG_IS_FINISH_ALL_RESTART, TAG_IS_FINISH_ALL_RESTART_TRUE);
		}
		
		iReturn.putExtras(extras);
		
		return iReturn;
	}
	
	/**
	 * A null data, or one without extras, does nothing. Other request codes are ignored. A missing
	 * extra defaults to "", so it never matches.
	 */
	public static void checkIsFinishAll(Activity act, Intent data, int requestCode)
	{
		if (data != null && data.getExtras() != null)
		{
			switch (requestCode)
			{
				case TAG_ACTIVITY_CHILD_NUMBER:
					if (data.getExtras().getString(IntentForResult.TAG_IS_FINISH_ALL, "").equals(IntentForResult.TAG_IS_FINISH_ALL_TRUE))
					{
						act.finish();
					}
					break;
				// Starts the launch Intent from act with FLAG_ACTIVITY_CLEAR_TOP and does not
				// finish act itself.
				case TAG_ACTIVITY_CHILD_NUMBER_RESTART:
					if (data.getExtras().getString(IntentForResult.TAG_IS_FINISH_ALL_RESTART, "").equals(IntentForResult.TAG_IS_FINISH_ALL_RESTART_TRUE))
					{
						Intent intent = act.getPackageManager().getLaunchIntentForPackage(act.getBaseContext().getPackageName());
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						act.startActivity(intent);
					}
					break;
			}
		}
	}
	
	/**
	 * Same steps as the Activity overload, applied to an AppCompatActivity.
	 */
	public static void checkIsFinishAll(AppCompatActivity aca, Intent data, int requestCode)
	{
		if (data != null && data.getExtras() != null)
		{
			switch (requestCode)
			{
				case TAG_ACTIVITY_CHILD_NUMBER:
					if (data.getExtras().getString(IntentForResult.TAG_IS_FINISH_ALL, "").equals(IntentForResult.TAG_IS_FINISH_ALL_TRUE))
					{
						aca.finish();
					}
					break;
				case TAG_ACTIVITY_CHILD_NUMBER_RESTART:
					if (data.getExtras().getString(IntentForResult.TAG_IS_FINISH_ALL_RESTART, "").equals(IntentForResult.TAG_IS_FINISH_ALL_RESTART_TRUE))
					{
						Intent intent = aca.getPackageManager().getLaunchIntentForPackage(aca.getBaseContext().getPackageName());
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						aca.startActivity(intent);
					}
					break;
			}
		}
	}
}
