// Stand-in for the Baidu map SDK 1.x (com.baidu.mapapi.MKTransitRouteResult).
package com.baidu.mapapi;

import java.util.ArrayList;

public class MKTransitRouteResult {
	final ArrayList<MKTransitRoutePlan> plans = new ArrayList<MKTransitRoutePlan>();

	public MKTransitRoutePlan getPlan(int i) {
		return plans.get(i);
	}
}
