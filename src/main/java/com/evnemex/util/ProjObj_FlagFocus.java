/*
 * Sets a TextView to a page label chosen by the static flagFocus, which all instances share and
 * which starts as TAG_FOCUS_HOME when the class loads.
 */
package com.evnemex.util;

import android.widget.TextView;

public class ProjObj_FlagFocus 
{
	TextView tvMsg;
	public static String flagFocus;
	
	static
	{
		flagFocus = ProjObj_KeyUtil.TAG_FOCUS_HOME;
	}
	
	public ProjObj_FlagFocus(TextView tvSource)
	{
		tvMsg = tvSource;
	}

	/**
	 * Tags other than home and other, such as TAG_FOCUS_PM2P5II, leave the text unchanged, and a
	 * null flagFocus throws NullPointerException in the switch.
	 */
	public void focusPageChange()
	{
		switch (flagFocus)
		{
			case ProjObj_KeyUtil.TAG_FOCUS_HOME:
				tvMsg.setText("Home Page");
				break;			
			case ProjObj_KeyUtil.TAG_FOCUS_OTHER:
				tvMsg.setText("Other Page");
				break;			
		}
	}
	
}
