// Stand-in for the Baidu map SDK 1.x (com.baidu.mapapi.MKRoute): a straight route from start to end.
package com.baidu.mapapi;

public class MKRoute {
	private final GeoPoint start;
	private final GeoPoint end;

	MKRoute(GeoPoint start, GeoPoint end) {
		this.start = start;
		this.end = end;
	}

	public GeoPoint getStart() {
		return start;
	}

	public GeoPoint getEnd() {
		return end;
	}
}
