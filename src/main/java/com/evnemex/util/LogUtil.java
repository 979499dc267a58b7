/*
 * Static helpers that write log events through DatabaseAccessBo and fill a ListView from it.
 * LogInit inserts the start entry only when readSingleBoolVar on TAG_IS_FIRST_LOG_ONCREATE returns
 * true, and afterwards passes false to writeSingleBoolVar for that key. Every method builds a new
 * DatabaseAccessBo, so no state is kept between calls.
 */
package com.evnemex.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.widget.ListView;

import com.evnemex.ntprf.PrfUsg;
import com.evnemex.util.db.DatabaseAccessBo;

import evnemex.uv.R;

public class LogUtil 
{
	public static String TAG_IS_FIRST_LOG_ONCREATE = "IsFirstLogOnCreate";
	
	/**
	 * The insert runs before the flag write, so if insertLogEvent throws, the flag is left
	 * unchanged and the next call tries again.
	 */
	public static void LogInit(Activity actSource, PrfUsg pu)
	{
		DatabaseAccessBo bo = new DatabaseAccessBo(actSource);
		Resources res = actSource.getResources();

		if (pu.readSingleBoolVar(TAG_IS_FIRST_LOG_ONCREATE, true))
		{
			bo.insertLogEvent(res.getString(R.string.TAG_LOG_TYPE_SYS), res.getString(R.string.TAG_LOG_SYS_CNT_START));
			pu.writeSingleBoolVar(TAG_IS_FIRST_LOG_ONCREATE, false);
		}
	}
	
	/**
	 * The DatabaseAccessBo is built with lvLog so that its updateListView call fills that list.
	 */
	public static void updateListView(Activity actSource, ListView lvLog)
	{
		DatabaseAccessBo bo = new DatabaseAccessBo(actSource, lvLog);
		bo.updateListView();
	}
	
	public static void writeLogEvent(Activity actSource, String strType, String strContent)
	{
		DatabaseAccessBo bo = new DatabaseAccessBo(actSource);
		bo.insertLogEvent(strType, strContent);
	}
	
	/**
	 * Context overload, so code without an Activity, such as a service, can log the same way.
	 */
	public static void writeLogEvent(Context ctx, String strType, String strContent)
	{
		DatabaseAccessBo bo = new DatabaseAccessBo(ctx);
		bo.insertLogEvent(strType, strContent);
	}	
}
