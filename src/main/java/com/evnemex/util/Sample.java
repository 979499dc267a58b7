/*
 * Holds a PrfUsg built from either an Activity or a Service, with intClassType recording which
 * constructor ran: 1 for Activity, 2 for Service. sampleCatch runs mainProcess and returns true
 * only if that call completes without throwing an Exception.
 */
package com.evnemex.util;

import android.app.Activity;
import android.app.Service;

import com.evnemex.ntprf.PrfUsg;

public class Sample
{
	public Sample(Activity actSourceInput, String strPresNameInput)
	{
		pu = new PrfUsg(actSourceInput);
		actSource = actSourceInput;
		PRES_NAME = strPresNameInput;
		intClassType = 1;
	}
	
	public Sample(Service srvSourceInput, String strPresNameInput)
	{
		pu = new PrfUsg(srvSourceInput);
		srvSource = srvSourceInput;
		PRES_NAME = strPresNameInput;
		intClassType = 2;
	}
	
	public String TAG_SAMPLE = "TagSample";

	public String strGlobalVar;
	public int intGlobalVar;
	Activity actSource;
	Service srvSource;
	
	/**
	 * Field initializers run before each constructor body, so this 0 is replaced by 1 or 2 in both
	 * constructors shown.
	 */
	public int intClassType = 0;
	
	DateTimeUtil dtu = new DateTimeUtil();
	
	String PRES_NAME = "";
	PrfUsg pu;
	
	public Boolean sampleCatch()
	{
		Boolean isSuccess = false;
		
		try
		{
			mainProcess();
			isSuccess = true;
		}
		catch (Exception e)
		{
			
		}
		
		return isSuccess;
	}
	
	private void mainProcess()
	{
		
	}
}
