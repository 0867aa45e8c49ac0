// Stand-in for the Baidu map SDK 1.x (com.baidu.mapapi.BMapManager).
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {
	private final MKLocationManager locationManager = new MKLocationManager();

	public BMapManager(Context context) {
	}

	/**
	 * The key and listener are ignored and true is returned. The SDK checks the key and reports
	 * problems to the listener.
	 */
	public boolean init(String key, MKGeneralListener listener) {
		return true;
	}

	public boolean start() {
		return true;
	}

	public boolean stop() {
		return true;
	}

	public MKLocationManager getLocationManager() {
		return locationManager;
	}
}
