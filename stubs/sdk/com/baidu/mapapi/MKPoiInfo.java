// Stand-in for the Baidu map SDK 1.x (com.baidu.mapapi.MKPoiInfo).
package com.baidu.mapapi;

public class MKPoiInfo {
	public GeoPoint pt;
}
