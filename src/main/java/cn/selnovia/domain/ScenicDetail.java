/*
 * Large mutable record with an int scId, nineteen strings covering names, place hierarchy, rating,
 * coordinates and counts, two boolean flags and a list of CommentItemData; every member is set and
 * read through its own accessor.
 */
package cn.selnovia.domain;

import java.util.List;

public class ScenicDetail {
	/**
	 * scId is a primitive int, so an object never given an id reads 0, which cannot be told apart
	 * from a real id of 0.
	 */
	private int scId;
	private String scName;
	private String picUrl;
	private String level;
	private String scType;
	private String season;
	private String scMes;
	/**
	 * Area, province, city and country are each stored as an id string plus a name string; the two
	 * halves of a pair are set separately and nothing keeps them consistent.
	 */
	private String areaId;
	private String area;
	private String provinceId;
	private String province;
	private String cityId;
	private String city;
	private String countryId;
	private String country;
	/**
	 * The average rating, the coordinates and the two count strings are text, so callers parse
	 * them and must cope with null.
	 */
	private String avgStarLeve;
	private String lon;
	private String lat;
	private String mCount;
	/**
	 * voice and piao are primitive booleans that default to false, so an unset flag reads the same
	 * as one explicitly set to false.
	 */
	private boolean voice;
	private boolean piao;
	private String lsCountStr;
	/**
	 * Stored as given and returned as the same reference, so adding to the returned list changes
	 * this object's comments; it is null until set.
	 */
	private List<CommentItemData> commentList;
	public int getScId() {
		return scId;
	}
	public void setScId(int scId) {
		this.scId = scId;
	}
	public String getScName() {
		return scName;
	}
	public void setScName(String scName) {
		this.scName = scName;
	}
	public String getPicUrl() {
		return picUrl;
	}
	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}
	public String getLevel() {
		return level;
	}
	public void setLevel(String level) {
		this.level = level;
	}
	public String getScType() {
		return scType;
	}
	public void setScType(String scType) {
		this.scType = scType;
	}
	public String getSeason() {
		return season;
	}
	public void setSeason(String season) {
		this.season = season;
	}
	public String getScMes() {
		return scMes;
	}
	public void setScMes(String scMes) {
		this.scMes = scMes;
	}
	public String getAreaId() {
		return areaId;
	}
	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}
	public String getArea() {
		return area;
	}
	public void setArea(String area) {
		this.area = area;
	}
	public String getProvinceId() {
		return provinceId;
	}
	public void setProvinceId(String provinceId) {
		this.provinceId = provinceId;
	}
	public String getProvince() {
		return province;
	}
	public void setProvince(String province) {
		this.province = province;
	}
	public String getCityId() {
		return cityId;
	}
	public void setCityId(String cityId) {
		this.cityId = cityId;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getCountryId() {
		return countryId;
	}
	public void setCountryId(String countryId) {
		this.countryId = countryId;
	}
	public String getCountry() {
		return country;
	}
	public void setCountry(String country) {
		this.country = country;
	}
	public String getAvgStarLeve() {
		return avgStarLeve;
	}
	public void setAvgStarLeve(String avgStarLeve) {
		this.avgStarLeve = avgStarLeve;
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
	public String getmCount() {
		return mCount;
	}
	public void setmCount(String mCount) {
		this.mCount = mCount;
	}
	public boolean isVoice() {
		return voice;
	}
	public void setVoice(boolean voice) {
		this.voice = voice;
	}
	public boolean isPiao() {
		return piao;
	}
	public void setPiao(boolean piao) {
		this.piao = piao;
	}
	public String getLsCountStr() {
		return lsCountStr;
	}
	public void setLsCountStr(String lsCountStr) {
		this.lsCountStr = lsCountStr;
	}
	public List<CommentItemData> getCommentList() {
		return commentList;
	}
	public void setCommentList(List<CommentItemData> commentList) {
		this.commentList = commentList;
	}
}
