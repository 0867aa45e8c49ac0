/*
 * Wraps a list of VoiceHontViewPoint entries on top of Data. The list is null until
 * setHotViewPointList stores the given reference.
 */
package cn.selnovia.domain;

import java.util.List;

/**
 * 讲解景点实体
 */
public class VoiceHotViewPointList extends Data {
	private List<VoiceHontViewPoint> hotViewPointList;

	public List<VoiceHontViewPoint> getHotViewPointList() {
		return hotViewPointList;
	}

	public void setHotViewPointList(List<VoiceHontViewPoint> hotViewPointList) {
		this.hotViewPointList = hotViewPointList;
	}
}
