/*
 * Reads the size from the context's resource display metrics and returns a new array on each call.
 */
package cn.selnovia.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class DeviceTools {
	/**
	 * 屏幕宽高（像素）：{宽, 高}
	 */
	public static int[] getDeviceInfo(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return new int[] { dm.widthPixels, dm.heightPixels };
	}
}
