/*
 * Holds seven strings, result, name, dist, address, tel, lat and lon, each set and read through a
 * plain accessor.
 */
package cn.selnovia.domain;

public class YeyInfo {
	private String result;
	private String name;
	/**
	 * dist, lat and lon are text, so sorting by distance or placing a point needs parsing by the
	 * caller and handling of null or malformed values.
	 */
	private String dist;
	private String address;
	private String tel;
	private String lat;
	private String lon;
	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getDist() {
		return dist;
	}
	public void setDist(String dist) {
		this.dist = dist;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getTel() {
		return tel;
	}
	public void setTel(String tel) {
		this.tel = tel;
	}
	public String getLat() {
		return lat;
	}
	public void setLat(String lat) {
		this.lat = lat;
	}
	public String getLon() {
		return lon;
	}
	public void setLon(String lon) {
		this.lon = lon;
	}
}
