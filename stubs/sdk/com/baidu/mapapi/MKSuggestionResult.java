// Stand-in for the Baidu map SDK 1.x (com.baidu.mapapi.MKSuggestionResult); its members go unused.
package com.baidu.mapapi;

public class MKSuggestionResult {
}
