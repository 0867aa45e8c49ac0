/*
 * Holds seven strings, keyword, name, dist, address, tel, lon and lat; it matches YeyInfo's fields
 * except that keyword takes the place of result.
 */
package cn.selnovia.domain;

public class peripherylist {
	private String keyword;
	private String name;
	/**
	 * dist and the coordinates are text, so distance sorting or map placement must parse them
	 * first and handle null.
	 */
	private String dist;
	private String address;
	private String tel;
	private String lon;
	private String lat;
	public String getKeyword() {
		return keyword;
	}
	public void setKeyword(String keyword) {
		this.keyword = keyword;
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
	public String getLon() {
		return lon;
	}
	public void setLon(String lon) {
		this.lon = lon;
	}
	public String getLat() {
		return lat;
	}
	public void setLat(String lat) {
		this.lat = lat;
	}
}
