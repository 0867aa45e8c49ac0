// Stand-in for the Baidu map SDK 1.x (com.baidu.mapapi.TransitOverlay).
package com.baidu.mapapi;

import android.app.Activity;

public class TransitOverlay extends Overlay {
	public TransitOverlay(Activity activity, MapView mapView) {
	}

	/**
	 * Nothing is drawn in this stub, while the SDK draws the transit plan.
	 */
	public void setData(MKTransitRoutePlan plan) {
	}
}
