/*
 * Point record of nine strings, including spId, spName, address, tel, categoryId and a lon and lat
 * pair, all set and read through unchecked accessors.
 */
package cn.selnovia.domain;

public class SPoint {
	private String spId;
	private String spName;
	private String imageUrl;
	private String title;
	private String address;
	private String tel;
	private String categoryId;
	/**
	 * Unlike MPoint's float coordinates, lon and lat are strings here, so map or distance code
	 * must parse them first and handle null or malformed text.
	 */
	private String lon;
	private String lat;
	public String getSpId() {
		return spId;
	}
	public void setSpId(String spId) {
		this.spId = spId;
	}
	public String getSpName() {
		return spName;
	}
	public void setSpName(String spName) {
		this.spName = spName;
	}
	public String getImageUrl() {
		return imageUrl;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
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
	public String getCategoryId() {
		return categoryId;
	}
	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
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
