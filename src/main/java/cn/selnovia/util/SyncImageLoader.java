/*
 * Fetches Drawables on a background handler and delivers them through listener callbacks on the
 * thread that created the loader. Each request posted to runInOtherThread first checks an
 * in-memory SoftReference cache keyed by URL, then calls loadImageFromUrl. When Config.SDFLAG is
 * set, that method also keeps the downloaded bytes in an MD5-named file. lock, unlock and restore
 * gate the work. While mAllowLoad is false, pending tasks wait on the lock object until notifyAll.
 * firstLoad and the start/stop index window decide which indexed requests still load afterwards.
 */
package cn.selnovia.util;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.widget.ImageView;

import cn.calnevel.global.Config;
import cn.calrevia.view.MyImageView;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.HashMap;

/**
 * 异步线程加在图片
 */
public class SyncImageLoader {
	private Object lock = new Object();

	/**
	 * While this is false, queued tasks block, and results that are already posted are not
	 * delivered.
	 */
	private boolean mAllowLoad = true;

	/**
	 * While this is true, every request loads, whatever the index window.
	 */
	private boolean firstLoad = true;

	/**
	 * Together with mStopLoadLimit this sets an inclusive index range that may load once firstLoad
	 * is off.
	 */
	private int mStartLoadLimit = 0;

	private int mStopLoadLimit = 0;

	/**
	 * A Handler built with no Looper binds to the creating thread's Looper. So the loader must be
	 * created on a looper thread, and every callback runs there.
	 */
	final Handler handler = new Handler();

	/**
	 * Soft references can be cleared under memory pressure. The image is then loaded again from
	 * disk or network.
	 */
	private HashMap<String, SoftReference<Drawable>> imageCache = new HashMap<String, SoftReference<Drawable>>();
	RunInOtherThread runInOtherThread = new RunInOtherThread();

	public SyncImageLoader() {
		runInOtherThread.start();
	}

	public interface OnImageLoadListener {
		public void onImageLoad(Integer t, Drawable drawable);
		public void onImageLoad(ImageView imageView, Drawable drawable);
	}

	/**
	 * An inverted range such as (10, 5) is ignored and the previous window stays.
	 */
	public void setLoadLimit(int startLoadLimit, int stopLoadLimit) {
		if (startLoadLimit > stopLoadLimit) {
			return;
		}
		mStartLoadLimit = startLoadLimit;
		mStopLoadLimit = stopLoadLimit;
	}

	/**
	 * Turns loading and first-load mode back on and wakes every task waiting on the lock.
	 */
	public void restore() {
		mAllowLoad = true;
		firstLoad = true;
		synchronized (lock) {
			lock.notifyAll();
		}
	}

	/**
	 * Pauses loading and ends first-load mode, so after unlock only indices inside the window
	 * load.
	 */
	public void lock() {
		mAllowLoad = false;
		firstLoad = false;
	}

	public void unlock() {
		mAllowLoad = true;
		synchronized (lock) {
			lock.notifyAll();
		}
	}

	/**
	 * After any wait, a request loads if firstLoad is set or its index lies in [start, stop]. For
	 * example, after lock and unlock with a window of (3, 8), index 5 loads and index 12 is
	 * dropped.
	 */
	public void loadImage(final Integer t, final String imageUrl, final OnImageLoadListener listener) {
		runInOtherThread.getHandler().post(new Runnable() {
			public void run() {
				// The wait blocks this background thread until unlock or restore calls notifyAll.
				if (!mAllowLoad) {
					synchronized (lock) {
						try {
							lock.wait();
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
				if (mAllowLoad && firstLoad) {
					loadImage(imageUrl, t, listener);
				}
				if (mAllowLoad && t <= mStopLoadLimit && t >= mStartLoadLimit) {
					loadImage(imageUrl, t, listener);
				}
			}
		});

	}

	private void loadImage(final String mImageUrl, final Integer mt,
			final OnImageLoadListener mListener) {
		// A hit whose reference is still live is delivered at once. A cleared reference falls
		// through and the image is fetched again.
		if (imageCache.containsKey(mImageUrl)) {
			SoftReference<Drawable> softReference = imageCache.get(mImageUrl);
			final Drawable d = softReference.get();
			if (d != null) {
				handler.post(new Runnable() {
					public void run() {
						// mAllowLoad is checked again on the creator's thread, so results that
						// arrive after lock() are dropped.
						if (mAllowLoad) {
							mListener.onImageLoad(mt, d);
						}
					}
				});
				return;
			}
		}
		try {
			final Drawable d = loadImageFromUrl(mImageUrl);
			if (d != null) {
				// A null drawable is not cached but is still passed to the listener.
				imageCache.put(mImageUrl, new SoftReference<Drawable>(d));
			}
			handler.post(new Runnable() {
				public void run() {
					if (mAllowLoad) {
						mListener.onImageLoad(mt, d);
					}
				}
			});
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * With the SD flag set, the file path is SD_PATH, then the first two hex characters of the
	 * URL's MD5, then the full hash plus ".tmp". A hash starting "ab" lands under SD_PATH/ab/.
	 */
	public static Drawable loadImageFromUrl(String url) throws IOException {
		if (Config.SDFLAG) {
			File f = new File(Config.SD_PATH + "/"
					+ MD5.getMD5(url).substring(0, 2) + "/"
					+ MD5.getMD5(url) + ".tmp");
			f.getParentFile().mkdirs();// 如果父文件夹不存在则创建
			// The image is downloaded to the file and the method calls itself, so decoding always
			// goes through the existing-file branch below. On a read error the partial file is
			// deleted, so a later call downloads it again.
			if (!f.exists()) {
				URL m = new URL(url);
				InputStream i = (InputStream) m.getContent();
				DataInputStream in = new DataInputStream(i);
				FileOutputStream out = new FileOutputStream(f);
				byte[] buffer = new byte[1024];
				int byteread = 0;
				try {
					while ((byteread = in.read(buffer)) != -1) {
						out.write(buffer, 0, byteread);
					}
				} catch (IOException e) {
					in.close();
					out.close();
					f.delete();
					throw e;
				}
				in.close();
				out.close();
				return loadImageFromUrl(url);
			} else {
				InputStream i = new FileInputStream(f);
				Drawable d = null;
				try {
					// A stream that cannot be decoded returns null instead of throwing.
					d = Drawable.createFromStream(i, "src");
				} catch (Exception e) {
				}
				i.close();
				return d;
			}
		} else {
			// Without the SD flag the image is decoded straight from the network and nothing is
			// written to disk.
			URL m = new URL(url);
			InputStream i = (InputStream) m.getContent();
			Drawable d = Drawable.createFromStream(i, "src");
			return d;
		}
	}


/**
 * This view-based variant ignores the index window and loads only while firstLoad is set.
 */
public void loadImage(final MyImageView image, final String imageUrl, final OnImageLoadListener listener) {
	runInOtherThread.getHandler().post(new Runnable() {
		public void run() {
			if (!mAllowLoad) {
				synchronized (lock) {
					try {
						lock.wait();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
			if (mAllowLoad && firstLoad) {
				loadImage(imageUrl,image, listener);
			}
		}
	});

}

/**
 * Works like the indexed loader but passes the view to the other listener overload. An IOException
 * here produces no callback at all.
 */
private void loadImage(final String mImageUrl, final MyImageView im, final OnImageLoadListener mListener) {
	if (imageCache.containsKey(mImageUrl)) {
		SoftReference<Drawable> softReference = imageCache.get(mImageUrl);
		final Drawable d = softReference.get();
		if (d != null) {
			handler.post(new Runnable() {
				public void run() {
					if (mAllowLoad) {
						mListener.onImageLoad(im, d);
					}
				}
			});
			return;
		}
	}
	try {
		final Drawable d = loadImageFromUrl(mImageUrl);
		if (d != null) {
			imageCache.put(mImageUrl, new SoftReference<Drawable>(d));
		}
		handler.post(new Runnable() {
			public void run() {
				if (mAllowLoad) {
					mListener.onImageLoad(im, d);
				}
			}
		});
	} catch (IOException e) {

	}
}
}
