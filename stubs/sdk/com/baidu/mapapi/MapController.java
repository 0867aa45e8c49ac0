// Stand-in for the Baidu map SDK 1.x (com.baidu.mapapi.MapController): moves the centre and zoom at once.
package com.baidu.mapapi;

public class MapController {
	private final MapView mapView;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	public void setCenter(GeoPoint point) {
		mapView.center = point;
		mapView.invalidate();
	}

	/**
	 * The centre jumps at once here, while the SDK animates the move.
	 */
	public void animateTo(GeoPoint point) {
		setCenter(point);
	}

	public int setZoom(int zoom) {
		mapView.zoom = zoom;
		mapView.invalidate();
		return zoom;
	}
}
