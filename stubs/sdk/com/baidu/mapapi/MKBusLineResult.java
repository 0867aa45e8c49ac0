// Stand-in for the Baidu map SDK 1.x (com.baidu.mapapi.MKBusLineResult); its members go unused.
package com.baidu.mapapi;

public class MKBusLineResult {
}
