package com.evnemex.util;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class HttpUtils
{
	/**
	 * The response body as UTF-8 text; "" when the request fails.
	 */
	public static String getContents(String strUrl)
	{
		try (InputStream is = new URL(strUrl).openConnection().getInputStream())
		{
			return StreamStringUtil.StreamToString(is);
		}
		catch (IOException e)
		{
			Log.w("LOG_HU", "getContents failed:" + strUrl, e);
			return "";
		}
	}
}
