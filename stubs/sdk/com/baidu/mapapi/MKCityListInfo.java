// Stand-in for the Baidu map SDK 1.x (com.baidu.mapapi.MKCityListInfo).
package com.baidu.mapapi;

public class MKCityListInfo {
	public String city;
}
