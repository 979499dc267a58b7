/*
 * Converts between text and byte streams in UTF-8: StringToStream wraps a string's bytes for
 * reading, and StreamToString drains a stream back into a string for HttpUtils and FileHelper.
 */
package com.evnemex.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class StreamStringUtil
{
	public static InputStream StringToStream(String strSource)
	{
		return new ByteArrayInputStream(strSource.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * Reads the stream to its end as UTF-8 text; the caller closes it.
	 */
	public static String StreamToString(InputStream isSource) throws IOException
	{
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n = isSource.read(buffer); n > 0; n = isSource.read(buffer))
		{
			bos.write(buffer, 0, n);
		}
		// Decoding only after all chunks are gathered keeps whole any multi-byte character that
		// straddles two 8192-byte reads.
		return bos.toString("UTF-8");
	}
}
