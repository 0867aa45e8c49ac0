/*
 * Data holder for an area: its id, name and the list of provinces within it, with plain getters
 * and setters.
 */
package cn.selnovia.domain;

import java.util.List;

public class AreaInfo {
	private String AID;
	private String AName;
	private List<ProvinceInfo> provinces;
	public String getAID() {
		return AID;
	}
	public void setAID(String AID) {
		this.AID = AID;
	}
	public String getAName() {
		return AName;
	}
	public void setAName(String AName) {
		this.AName = AName;
	}
	public List<ProvinceInfo> getProvinces() {
		return provinces;
	}
	public void setProvinces(List<ProvinceInfo> provinces) {
		this.provinces = provinces;
	}
}
