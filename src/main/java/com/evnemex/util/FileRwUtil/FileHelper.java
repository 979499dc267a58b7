package com.evnemex.util.FileRwUtil;

import android.content.Context;

import com.evnemex.util.StreamStringUtil;

import java.io.IOException;
import java.io.InputStream;

public class FileHelper
{
	/**
	 * The text of the raw resource intResId; "" when it cannot be read.
	 */
	public static String ReadResourceFile(Context ctx, int intResId)
	{
		try (InputStream is = ctx.getResources().openRawResource(intResId))
		{
			return StreamStringUtil.StreamToString(is);
		}
		catch (IOException e)
		{
			return "";
		}
	}
}
