// Stand-in for the legacy AMap SDK (com.amap.mapapi.map.MyLocationOverlay). It knows no location until a
// test hands one in with the stand-in member setLocation, which also runs the runnables waiting for
// the first fix; it draws a dot at the fix.
package com.amap.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.location.Location;

import com.amap.mapapi.core.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class MyLocationOverlay extends Overlay {
	static Location fix;
	static final List<Runnable> firstFix = new ArrayList<Runnable>();

	/** Stand-in member: the current fix (null for none). */
	public static void setLocation(Location location) {
		fix = location;
		if (location != null) {
			List<Runnable> waiting = new ArrayList<Runnable>(firstFix);
			firstFix.clear();
			for (Runnable r : waiting) {
				r.run();
			}
		}
	}

	public MyLocationOverlay(Context context, MapView mapView) {
	}

	public boolean runOnFirstFix(Runnable runnable) {
		if (fix != null) {
			runnable.run();
			return true;
		}
		firstFix.add(runnable);
		return false;
	}

	public GeoPoint getMyLocation() {
		return fix == null ? null : new GeoPoint((int) (fix.getLatitude() * 1e6), (int) (fix.getLongitude() * 1e6));
	}

	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		GeoPoint p = getMyLocation();
		if (p == null) {
			return;
		}
		Point pt = mapView.getProjection().toPixels(p, null);
		Paint paint = new Paint();
		paint.setColor(Color.BLUE);
		canvas.drawCircle(pt.x, pt.y, 8, paint);
	}
}
