package com.evnemex.util.gis.county;

import com.evnemex.util.HttpUtils;

public class WebRequest
{
	/**
	 * Returns the response text; method 1 is a GET, the only one GisCounty uses. "" when the
	 * request fails.
	 */
	public String makeWebServiceCall(String url, int method)
	{
		return HttpUtils.getContents(url);
	}
}
