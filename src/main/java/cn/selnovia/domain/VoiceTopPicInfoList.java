/*
 * Extends Data with one list of HotScenic entries, which is null until setPicInfoList stores a
 * list.
 */
package cn.selnovia.domain;

import java.util.List;

public class VoiceTopPicInfoList extends Data {
	private List<HotScenic> picInfoList;

	public List<HotScenic> getPicInfoList() {
		return picInfoList;
	}

	public void setPicInfoList(List<HotScenic> picInfoList) {
		this.picInfoList = picInfoList;
	}
}
