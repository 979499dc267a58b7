/*
 * String constants naming focus pages. ProjObj_FlagFocus uses them as switch case labels, so they
 * must remain compile-time constants.
 */
package com.evnemex.util;

public class ProjObj_KeyUtil 
{
	public static final String FLAG_FOCUS_PAGE = "FlagFocusPage" ;
	
	public static final String TAG_FOCUS_HOME = "TagFocusHome" ;
	public static final String TAG_FOCUS_PM2P5II = "TagFocusPm2p5II" ;
	public static final String TAG_FOCUS_OTHER = "TagFocusOther" ;
	
	public ProjObj_KeyUtil()
	{
		
	}
	
}
