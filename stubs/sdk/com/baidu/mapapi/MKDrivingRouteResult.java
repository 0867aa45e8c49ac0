// Stand-in for the Baidu map SDK 1.x (com.baidu.mapapi.MKDrivingRouteResult).
package com.baidu.mapapi;

import java.util.ArrayList;

public class MKDrivingRouteResult {
	final ArrayList<MKRoutePlan> plans = new ArrayList<MKRoutePlan>();

	public MKRoutePlan getPlan(int i) {
		return plans.get(i);
	}
}
