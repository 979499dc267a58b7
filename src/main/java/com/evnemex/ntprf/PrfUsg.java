package com.evnemex.ntprf;

import android.content.Context;
import android.content.SharedPreferences;

import com.evnemex.util.DateTimeUtil;

import java.util.Calendar;

/**
 * The app's own preference store: the SharedPreferences file "PreUV".
 */
public class PrfUsg
{
	private static final String PRES_NAME = "PreUV";
	SharedPreferences sp;

	public PrfUsg(Context ctx)
	{
		sp = ctx.getSharedPreferences(PRES_NAME, Context.MODE_PRIVATE);
	}

	public boolean readSingleBoolVar(String strTag, boolean boolDefault)
	{
		return sp.getBoolean(strTag, boolDefault);
	}

	/**
	 * "" when nothing is stored under strTag.
	 */
	public String readSingleStrVar(String strTag)
	{
		return readSingleStrVar(strTag, "");
	}

	public String readSingleStrVar(String strTag, String strDefault)
	{
		return sp.getString(strTag, strDefault);
	}

	public int readSingleIntVar(String strTag)
	{
		return sp.getInt(strTag, 0);
	}

	/**
	 * Reads the "yyyy-MM-dd HH:mm:ss" text that DateTimeUtil.getCalendarString makes. null when
	 * nothing is stored or the text does not parse (such as "null").
	 */
	public Calendar readCalendarVar(String strTag)
	{
		try
		{
			return DateTimeUtil.stringToCalendar(readSingleStrVar(strTag));
		}
		catch (java.text.ParseException e)
		{
			return null;
		}
	}

	public void writeSingleBoolVar(String strTag, boolean boolValue)
	{
		sp.edit().putBoolean(strTag, boolValue).commit();
	}

	public void writeSingleStringVar(String strTag, String strValue)
	{
		sp.edit().putString(strTag, strValue).commit();
	}

	public void writeSingleIntVar(String strTag, int intValue)
	{
		sp.edit().putInt(strTag, intValue).commit();
	}
}
