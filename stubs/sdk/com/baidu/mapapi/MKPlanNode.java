// Stand-in for the Baidu map SDK 1.x (com.baidu.mapapi.MKPlanNode).
package com.baidu.mapapi;

public class MKPlanNode {
	public GeoPoint pt;
}
