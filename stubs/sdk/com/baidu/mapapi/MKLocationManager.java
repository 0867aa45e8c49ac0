// Stand-in for the Baidu map SDK 1.x (com.baidu.mapapi.MKLocationManager). It reports no fix until a test
// hands one in with the stand-in member setLocation; fixes reach the listeners on the main thread.
package com.baidu.mapapi;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class MKLocationManager {
	static Location location;
	static final List<LocationListener> listeners = new ArrayList<LocationListener>();

	/** Stand-in member: the current fix (null for none), reported to every listener. */
	public static void setLocation(Location l) {
		location = l;
		for (LocationListener listener : new ArrayList<LocationListener>(listeners)) {
			report(listener);
		}
	}

	private static void report(final LocationListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (location != null && listeners.contains(listener)) {
					listener.onLocationChanged(location);
				}
			}
		});
	}

	public void requestLocationUpdates(LocationListener listener) {
		listeners.add(listener);
		report(listener);
	}

	public void removeUpdates(LocationListener listener) {
		listeners.remove(listener);
	}
}
