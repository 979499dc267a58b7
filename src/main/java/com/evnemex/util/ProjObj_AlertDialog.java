package com.evnemex.util;

import android.app.Activity;
import android.widget.ListView;

/**
 * 個別專案用-AlertDialog物件: the project's hooks for AlertDialogCommon's Ok buttons. No dialog
 * of this project uses them, so they do nothing.
 */
public class ProjObj_AlertDialog
{
	public static void AlertDialogOk(Activity actSource, String strPara)
	{
	}

	public static void AlertDialogOk(Activity actSource, String strPara, int intWhich)
	{
	}

	public static void AlertDialogOk(Activity actSource, int intJobNumber, String strPara)
	{
	}

	public static void AlertDialogOk(Activity actSource, int intJobNumber, String strPara, int intPara)
	{
	}

	public static void AlertDialogOk(Activity actSource, String[] arrPara)
	{
	}

	public static void AlertDialogOk(Activity actSource, ListView lvList)
	{
	}
}
