package cn.calrevia.view;

import android.content.Context;

import com.amap.mapapi.map.MapView;
import com.amap.mapapi.map.MyLocationOverlay;

/**
 * The "my location" layer of the AMap satellite map: runOnFirstFix and getMyLocation come from
 * MyLocationOverlay.
 */
public class MyLocationOverlayProxy extends MyLocationOverlay {

	/**
	 * Map view is handed to the base overlay; this class adds nothing to it.
	 */
	public MyLocationOverlayProxy(Context context, MapView mapView) {
		super(context, mapView);
	}
}
