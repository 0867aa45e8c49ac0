// Stand-in for the Baidu map SDK 1.x (com.baidu.mapapi.MKWalkingRouteResult).
package com.baidu.mapapi;

import java.util.ArrayList;

public class MKWalkingRouteResult {
	final ArrayList<MKRoutePlan> plans = new ArrayList<MKRoutePlan>();

	public MKRoutePlan getPlan(int i) {
		return plans.get(i);
	}
}
