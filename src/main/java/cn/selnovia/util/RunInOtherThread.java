/*
 * start() must run before getHandler(), since HandlerThread.getLooper() returns null for a thread
 * that is not alive; the synchronized getter creates the Handler once and then reuses it.
 */
package cn.selnovia.util;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * 带Looper的后台线程，getHandler()等到Looper就绪后返回
 */
public class RunInOtherThread {
	private HandlerThread thread = new HandlerThread("RunInOtherThread");
	private Handler handler;

	public void start() {
		thread.start();
	}

	public synchronized Handler getHandler() {
		if (handler == null) {
			handler = new Handler(thread.getLooper());
		}
		return handler;
	}
}
