/*
 * Plain String fields with matching getters and setters that describe one nearby place, such as a
 * hotel: its name, image, distance, address, position and contact details. Nothing is validated or
 * converted here, so every value is kept exactly as set.
 */
package cn.selnovia.domain;

public class AroundListresult {
	private String imgUrl;
	private String name;
	/**
	 * dist is stored as text with no unit or numeric conversion applied here.
	 */
	private String dist;
	private String address;
	private String cityCode;
	/**
	 * The Google coordinates are stored as strings, so callers must parse them before placing the
	 * point on a map, and a missing value stays null.
	 */
	private String googleLat;
	private String googleLon;
	private String hotelId;
	private String introEditor;
	private String phone;
	public String getImgUrl() {
		return imgUrl;
	}
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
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
	public String getCityCode() {
		return cityCode;
	}
	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}
	public String getGoogleLat() {
		return googleLat;
	}
	public void setGoogleLat(String googleLat) {
		this.googleLat = googleLat;
	}
	public String getGoogleLon() {
		return googleLon;
	}
	public void setGoogleLon(String googleLon) {
		this.googleLon = googleLon;
	}
	public String getHotelId() {
		return hotelId;
	}
	public void setHotelId(String hotelId) {
		this.hotelId = hotelId;
	}
	public String getIntroEditor() {
		return introEditor;
	}
	public void setIntroEditor(String introEditor) {
		this.introEditor = introEditor;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
}
