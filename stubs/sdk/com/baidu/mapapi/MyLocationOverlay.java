// Stand-in for the Baidu map SDK 1.x (com.baidu.mapapi.MyLocationOverlay): draws a dot at the location
// manager's fix while enabled.
package com.baidu.mapapi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.location.Location;

public class MyLocationOverlay extends Overlay {
	private boolean enabled;

	public MyLocationOverlay(Context context, MapView mapView) {
	}

	public boolean enableMyLocation() {
		enabled = true;
		return true;
	}

	public void disableMyLocation() {
		enabled = false;
	}

	/**
	 * This only returns true, so no compass is started or drawn. The SDK's overlay shows a compass
	 * once it is enabled.
	 */
	public boolean enableCompass() {
		return true;
	}

	public void disableCompass() {
	}

	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		Location l = MKLocationManager.location;
		if (!enabled || l == null) {
			return;
		}
		Point p = mapView.getProjection().toPixels(
				new GeoPoint((int) (l.getLatitude() * 1e6), (int) (l.getLongitude() * 1e6)), null);
		Paint paint = new Paint();
		paint.setColor(Color.BLUE);
		canvas.drawCircle(p.x, p.y, 8, paint);
	}
}
