// Stand-in for the legacy AMap SDK (com.amap.mapapi.map.MapActivity).
package com.amap.mapapi.map;

import android.app.Activity;

public abstract class MapActivity extends Activity {
	public static final int MAP_MODE_VECTOR = 2;

	public void setMapMode(int mode) {
	}

	protected abstract boolean isRouteDisplayed();
}
