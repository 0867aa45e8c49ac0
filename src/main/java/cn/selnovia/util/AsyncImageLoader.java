/*
 * Loads Drawables by URL and keeps them in a soft-reference memory cache. If the cache holds a
 * live drawable, it is returned at once. Otherwise the method returns null, and a background
 * thread downloads the image, caches it and posts it through a Handler. The ImageCallback then
 * runs on the thread that called loadDrawable, so callers must handle the null return and wait for
 * the callback.
 */
package cn.selnovia.util;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import cn.selnovia.interfaces.ImageCallback;

import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class AsyncImageLoader {
	/**
	 * The map is synchronized because worker threads write to it while the calling thread reads
	 * it. An entry whose drawable was collected stays as a key and only causes a fresh download.
	 */
	private Map<String, SoftReference<Drawable>> imageCache = Collections.synchronizedMap(new HashMap<String, SoftReference<Drawable>>()); // 将下载好的图片存入缓存

	public Drawable loadDrawable(final String imageUrl, final ImageView imageView, final ImageCallback imageCallback) {

		if (imageCache.containsKey(imageUrl)) { // 如果缓存中已有图片，直接从缓存中得到图片
			SoftReference<Drawable> softReference = imageCache.get(imageUrl);
			Drawable drawable = softReference.get();
			if (drawable != null) {
				return drawable;
			}
		}

		// The Handler is created here so it binds to the caller's Looper. Calling from a thread
		// that has no Looper throws.
		final Handler handler = new Handler() { // 在UI线程中画图 将前面新开线程下载的图片放到
												// handler的队列中
			public void handleMessage(Message message) {
				imageCallback.loadDrawable((Drawable) message.obj, imageView, imageUrl);
			}
		};

		new Thread(new Runnable() {
			@Override
			public void run() {
				// For a null or empty URL nothing is downloaded and no callback ever fires.
				if (imageUrl == null || "".equals(imageUrl)) {
					return;
				} else {
					Drawable drawable = loadImageFromUrl(imageUrl); // 开始下载这张图片
					imageCache.put(imageUrl, new SoftReference<Drawable>(drawable)); // 将下载好的图片放到缓存中
					Message message = handler.obtainMessage(0, drawable);
					handler.sendMessage(message); // 把图片发给handler，放到消息队列中排队
				}
			}
		}).start();
		return null;
	}

	protected Drawable loadImageFromUrl(String imageUrl) {
		InputStream in = null;
		try {
			URL url = new URL(imageUrl);
			in = (InputStream) url.getContent();
		} catch (Exception e) {
			// The exception is only printed, so a failed open passes a null stream on to
			// createFromStream.
			e.printStackTrace();
		}
		return Drawable.createFromStream(in, "src"); // 到这里已经可以在Drawable中得到这张图片
	}
}
