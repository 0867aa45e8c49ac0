/*
 * getActiveNetworkInfo returns null when there is no active network, so the null check runs first
 * and short-circuits before isConnected is called.
 */
package cn.selnovia.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class GetNetworkInfo {
	/**
	 * 是否有可用的网络连接
	 */
	public static boolean getNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
