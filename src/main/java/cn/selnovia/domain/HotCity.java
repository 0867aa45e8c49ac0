/*
 * Pairs an id and a name with a list of HotScenic entries; the setter stores the given list
 * reference, so later changes to that list show through getLhc.
 */
package cn.selnovia.domain;

import java.util.List;

public class HotCity {
	private String id;
	private String name;
	private List<HotScenic> lhc;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public List<HotScenic> getLhc() {
		return lhc;
	}
	public void setLhc(List<HotScenic> lhc) {
		this.lhc = lhc;
	}
}
