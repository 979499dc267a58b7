package com.evnemex.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Downloads the image at strUrl and sets it on the view. When it can't be had, the view is hidden
 * if isHideOnFail, otherwise left as it is.
 */
public class ImageLoadTask extends AsyncTask<Void, Void, Bitmap>
{
	private final String strUrl;
	private final ImageView imageView;
	private final boolean isHideOnFail;

	public ImageLoadTask(String strUrl, ImageView imageView, boolean isHideOnFail)
	{
		this.strUrl = strUrl;
		this.imageView = imageView;
		this.isHideOnFail = isHideOnFail;
	}

	@Override
	protected Bitmap doInBackground(Void... params)
	{
		try (InputStream is = new URL(strUrl).openConnection().getInputStream())
		{
			return BitmapFactory.decodeStream(is);
		}
		catch (IOException e)
		{
			Log.w("LOG_IL", "image load failed:" + strUrl, e);
			return null;
		}
	}

	@Override
	protected void onPostExecute(Bitmap bitmap)
	{
		if (bitmap != null)
		{
			imageView.setImageBitmap(bitmap);
		}
		else if (isHideOnFail)
		{
			imageView.setVisibility(View.GONE);
		}
	}
}
