// Stand-in for the Baidu map SDK 1.x (com.baidu.mapapi.RouteOverlay): draws its route as a line.
package com.baidu.mapapi;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;

public class RouteOverlay extends Overlay {
	private MKRoute route;

	public RouteOverlay(Activity activity, MapView mapView) {
	}

	public void setData(MKRoute route) {
		this.route = route;
	}

	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		if (route == null) {
			return;
		}
		// Only a straight line joins the route's two ends. The SDK draws the route's actual path.
		Point a = mapView.getProjection().toPixels(route.getStart(), null);
		Point b = mapView.getProjection().toPixels(route.getEnd(), null);
		Paint paint = new Paint();
		paint.setColor(Color.BLUE);
		paint.setStrokeWidth(4);
		canvas.drawLine(a.x, a.y, b.x, b.y, paint);
	}
}
