// Stand-in for the Baidu map SDK 1.x (com.baidu.mapapi.MKRoutePlan).
package com.baidu.mapapi;

import java.util.ArrayList;

public class MKRoutePlan {
	final ArrayList<MKRoute> routes = new ArrayList<MKRoute>();

	public MKRoute getRoute(int i) {
		return routes.get(i);
	}
}
