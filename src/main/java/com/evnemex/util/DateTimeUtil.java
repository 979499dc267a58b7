/*
 * Static helpers that read the clock through Calendar.getInstance() in the default time zone and
 * compare Calendars against now. They also convert between Calendar, Date, int arrays and text.
 * Arrays and strings use a 1-based month (Calendar.MONTH plus one) and the 24-hour field, ordered
 * year, month, day, hour, minute, second. The three check methods add to the Calendar they
 * receive, so callers that reuse that object should pass a copy. strToDate returns null when
 * parsing fails, while both stringToCalendar overloads throw ParseException.
 */
package com.evnemex.util;

import java.text.DateFormat;
import java.text.Format;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateTimeUtil 
{
	public DateTimeUtil()
	{
		
	}
	
	/**
	 * Adds intNDay days to cSometime in place, then is true only if now is strictly later. For
	 * example, a Calendar for three days ago with intNDay 2 lands one day ago, which gives true. A
	 * negative intNDay shifts backward.
	 */
	public static boolean checkIsAfterNDay(Calendar cSometime, int intNDay)
	{
		cSometime.add(Calendar.DATE, intNDay);
		
		return (cSometime.compareTo(Calendar.getInstance()) < 0);	// now is later than cSometime plus N days
	}
	
	/**
	 * Same test counted in seconds, and it also changes cSometime in place.
	 */
	public static boolean checkIsAfterNSec(Calendar cSometime, int intNSec)
	{
		cSometime.add(Calendar.SECOND, intNSec);
		
		return (cSometime.compareTo(Calendar.getInstance()) < 0);	// now is later than cSometime plus N seconds
	}
	
	/**
	 * Reads now before shifting cTime by intHour hours in place, then returns true when now is
	 * strictly after the shifted time. A null intHour throws NullPointerException on unboxing.
	 */
	public static Boolean checkNowIsSometimeNHourAfter(Calendar cTime, Integer intHour) 
	{
		Calendar cLast = getNow();
		cTime.add(Calendar.HOUR, intHour);
		return cLast.after(cTime);
	}
	
	public static Calendar getNow()
	{
		return Calendar.getInstance();
	}
		         
    /**
     * Month is Calendar.MONTH plus one because Calendar counts months from 0, so March (2) becomes
     * 3.
     */
    public static int [] getDateArray(Calendar cNow)
    {
        int [] arrDate = new int[6];
        arrDate[0] = cNow.get(Calendar.YEAR);
        arrDate[1] = cNow.get(Calendar.MONTH) + 1;
        arrDate[2] = cNow.get(Calendar.DAY_OF_MONTH) ;
		arrDate[3] = cNow.get(Calendar.HOUR_OF_DAY) ;						// use Calendar.HOUR leads to PM
		arrDate[4] = cNow.get(Calendar.MINUTE);
		arrDate[5] = cNow.get(Calendar.SECOND);
        return arrDate;
    }
	
	/**
	 * Produces yyyy-MM-dd HH:mm:ss with every field but the year zero-padded to two digits. For
	 * example, month 3, day 7 at 9:05:00 ends in -03-07 09:05:00. A null Calendar yields null
	 * rather than throwing.
	 */
	public static String getCalendarString(Calendar calDateTime) 
	{
		int yy, dd, nn, hh, mm, ss;
		String strToday;
		
		if (calDateTime != null)
		{
			yy = calDateTime.get(Calendar.YEAR);
			nn = calDateTime.get(Calendar.MONTH) + 1;
			dd = calDateTime.get(Calendar.DATE);
			
			hh = calDateTime.get(Calendar.HOUR_OF_DAY);						// use Calendar.HOUR leads to PM
			mm = calDateTime.get(Calendar.MINUTE);
			ss = calDateTime.get(Calendar.SECOND);
	
			
			strToday = String.valueOf(yy) + "-"+ 
					String.format("%02d", nn ) +"-"+ 
					String.format("%02d", dd ) + " "+ 
					String.format("%02d", hh ) + ":"+
					String.format("%02d", mm ) + ":"+
					String.format("%02d", ss);
		}
		else
		{
			strToday = null;
		}
		
		return strToday;
	}
	
	/**
	 * Same layout as getCalendarString, but always for the current moment, so it never returns
	 * null.
	 */
	public static String getNowString() 
	{
		int yy, dd, nn, hh, mm, ss;
		String strToday;
		Calendar calDateTime = Calendar.getInstance();
		
		yy = calDateTime.get(Calendar.YEAR);
		nn = calDateTime.get(Calendar.MONTH) + 1;
		dd = calDateTime.get(Calendar.DATE);
		
		hh = calDateTime.get(Calendar.HOUR_OF_DAY);						// use Calendar.HOUR leads to PM
		mm = calDateTime.get(Calendar.MINUTE);
		ss = calDateTime.get(Calendar.SECOND);

		strToday = String.valueOf(yy) + "-"+ 
				String.format("%02d", nn ) +"-"+ 
				String.format("%02d", dd ) + " "+ 
				String.format("%02d", hh ) + ":"+
				String.format("%02d", mm ) + ":"+
				String.format("%02d", ss);
		
		return strToday;
	}
	
	/**
	 * Three elements: year, month from 1 to 12, and day of month.
	 */
	public static int [] getTodayArray()
    {
        int [] arrDate = new int[3];
        Calendar cNow = Calendar.getInstance();
        arrDate[0] = cNow.get(Calendar.YEAR);
        arrDate[1] = cNow.get(Calendar.MONTH) + 1;
        arrDate[2] = cNow.get(Calendar.DAY_OF_MONTH);
        return arrDate;
    }
	
	/**
	 * Same six-element layout as getDateArray, taken from the current moment.
	 */
	public static int [] getNowArray()
    {
        int [] arrDate = new int[6];
        Calendar cNow = Calendar.getInstance();
        arrDate[0] = cNow.get(Calendar.YEAR);
        arrDate[1] = cNow.get(Calendar.MONTH) + 1;
        arrDate[2] = cNow.get(Calendar.DAY_OF_MONTH) ;
		arrDate[3] = cNow.get(Calendar.HOUR_OF_DAY) ;						// use Calendar.HOUR leads to PM
		arrDate[4] = cNow.get(Calendar.MINUTE);
		arrDate[5] = cNow.get(Calendar.SECOND);
        return arrDate;
    }
	
	/**
	 * Subtracting hours also rolls the date, so three hours back from 01:00 gives 22:00 on the
	 * previous day. A negative argument moves forward.
	 */
	public static int [] getLastNHourArray(int intLastNHour)
    {
        int [] arrDate = new int[6];
        Calendar cNow = Calendar.getInstance();
        cNow.add(Calendar.HOUR, intLastNHour * -1);
        arrDate[0] = cNow.get(Calendar.YEAR);
        arrDate[1] = cNow.get(Calendar.MONTH) + 1;
        arrDate[2] = cNow.get(Calendar.DAY_OF_MONTH) ;
		arrDate[3] = cNow.get(Calendar.HOUR_OF_DAY) ;						// use Calendar.HOUR leads to PM
		arrDate[4] = cNow.get(Calendar.MINUTE);
		arrDate[5] = cNow.get(Calendar.SECOND);
        return arrDate;
    }
	
		
    /**
     * SimpleDateFormat uses the default locale and time zone, giving for example day 7 of March as
     * ...-03-07.
     */
    public static String getTodayString()
    {
		Calendar cNow = Calendar.getInstance();

        Format f = new SimpleDateFormat("yyyy-MM-dd");
        String strDateNow = f.format((cNow.getTime()));

        return strDateNow;
    }
    
    /**
     * Subtracting one DAY_OF_MONTH carries across month and year boundaries, so the first of a
     * month gives the last day of the previous one.
     */
    public static String getYesterdayString()
    {
		Calendar cNow = Calendar.getInstance();
		cNow.add(Calendar.DAY_OF_MONTH, -1);
		
        Format f = new SimpleDateFormat("yyyy-MM-dd");
        String strDateNow = f.format((cNow.getTime()));

        return strDateNow;
    }
    
    /**
     * True only when calDate is strictly later than now. An equal instant and a null Calendar both
     * give false.
     */
    public static boolean isCalendDateLargetThanNow(Calendar calDate)
    {
    	boolean isCalendDateLargetThanNow = false;
    	
    	if (calDate != null)
    	{
	    	int intCompare = calDate.compareTo(Calendar.getInstance());
			if (intCompare > 0) {
				isCalendDateLargetThanNow = true;
			}
    	}
		
		return isCalendDateLargetThanNow;
    }
    
    /**
     * Checks separately, in any order, that the year digits, the English three-letter month
     * abbreviation and the day number each appear somewhere in strData. For example, on the 7th of
     * March any text containing the year, "Mar" and a 7 passes. A null strData throws
     * NullPointerException, which the catch turns into false.
     */
    public static boolean checkIsStringContainToday(String strData)
	{
		Calendar cToday = Calendar.getInstance();
		int intYear = cToday.get(Calendar.YEAR);
		int intMonth = cToday.get(Calendar.MONTH) + 1;
		int intDay = cToday.get(Calendar.DAY_OF_MONTH);
		
		String strMonth = "";
		
		try 
		{
			if (!strData.contains(String.valueOf(intYear)))
			{
				// Each failed check throws an empty Exception so that the single catch returns
				// false.
				throw new Exception("");
			}
			
			switch (intMonth)
			{
				case 1:
					strMonth = "Jan";
					break;
				case 2:
					strMonth = "Feb";
					break;
				case 3:
					strMonth = "Mar";
					break;
				case 4:
					strMonth = "Apr";
					break;
				case 5:
					strMonth = "May";
					break;
				case 6:
					strMonth = "Jun";
					break;
				case 7:
					strMonth = "Jul";
					break;
				case 8:
					strMonth = "Aug";
					break;
				case 9:
					strMonth = "Sep";
					break;
				case 10:
					strMonth = "Oct";
					break;
				case 11:
					strMonth = "Nov";
					break;
				case 12:
					strMonth = "Dec";
					break;
				default:
					strMonth = "";
					break;
			}
			
			if (!strData.contains(strMonth))
			{
				throw new Exception("");
			}
				
			if (!strData.contains(String.valueOf(intDay)))
			{
				throw new Exception("");
			}		
			
			return true;
		}
		catch (Exception e)
		{
			return false;
		}
		
	}
    
    /**
     * Returns null and prints the stack trace when strSource does not match the pattern. An
     * invalid pattern string throws IllegalArgumentException from the SimpleDateFormat
     * constructor, and that is not caught.
     */
    public static Date strToDate(String strSource, String strSourceFormat)
    {
	     Date d;
	    
	     DateFormat df = new SimpleDateFormat(strSourceFormat, 
	         java.util.Locale.getDefault());
		
	     try 
	     {
	         d = df.parse(strSource);
	     }
	     catch (ParseException e)
	     {
	    	 d = null;
	         e.printStackTrace();
	     }
	     
	     return d;
    }
    
    /**
     * Expects the layout that getCalendarString and getNowString produce, so their output parses
     * back. A mismatch propagates ParseException.
     */
    public static Calendar stringToCalendar(String date) throws ParseException
    {
    	String strDPattern = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat dateFormat = new SimpleDateFormat(strDPattern, java.util.Locale.getDefault());

        // Create a calendar object that will convert the date and time value in milliseconds to date. 
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(dateFormat.parse(date));

        return calendar;
    }
    
    /**
     * Same conversion with a caller-given pattern in the default locale.
     */
    public static Calendar stringToCalendar(String date, String pattern) throws ParseException
    {
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, Locale.getDefault());

        // Create a calendar object that will convert the date and time value in milliseconds to date. 
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(dateFormat.parse(date));

        return calendar;
    }
    
    

}
