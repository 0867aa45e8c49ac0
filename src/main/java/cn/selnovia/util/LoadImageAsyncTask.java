/*
 * Downloads one image from a URL on a background thread and decodes it into a Bitmap. It reports
 * to a LoadImageCallback twice: before the work starts and after it ends, with the result. A null
 * Bitmap reaches the callback when the URL is empty or the download or decoding fails.
 */
package cn.selnovia.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import cn.selnovia.interfaces.LoadImageCallback;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

// 异步加载网络图片
public class LoadImageAsyncTask extends AsyncTask<String, Void, Bitmap> {

	/**
	 * Must be non-null, since both UI-thread hooks call it without a check.
	 */
	private LoadImageCallback loadImageCallback;
	
	public LoadImageAsyncTask(LoadImageCallback loadImageCallback) {
		this.loadImageCallback = loadImageCallback;
	}
	
	@Override
	protected Bitmap doInBackground(String... params) {
		Bitmap bmp = null;
		try {
			// Only the first execute argument is used; null or "" skips the network call and
			// leaves the result null.
			String imageUrl = params[0];
			if (imageUrl != null && !"".equals(imageUrl)) {
				URL url = new URL(imageUrl);
				URLConnection conn = url.openConnection();

				InputStream is = conn.getInputStream();
				// decodeStream returns null for data it cannot decode, and any thrown exception is
				// printed, so both failures reach the callback as null.
				bmp = BitmapFactory.decodeStream(is);
				is.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return bmp;
	}
	
	@Override
	protected void onPreExecute() {
		// Runs on the UI thread before doInBackground starts, so the callback can show a loading
		// state.
		loadImageCallback.beforeImageLoaded();
		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		super.onPostExecute(result);
		// Delivered on the UI thread after doInBackground finishes; the Bitmap may be null.
		loadImageCallback.onImageLoaded(result);
	}
}
