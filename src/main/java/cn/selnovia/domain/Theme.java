/*
 * Holds five strings, spotId, scenicName, webUrl, spotName and spotImg, used as the element type
 * of ThemeListJsonData's result list.
 */
package cn.selnovia.domain;

public class Theme {
	private String spotId;
	private String scenicName;
	/**
	 * webUrl and spotImg are stored exactly as set; nothing here checks that they are well formed,
	 * and both are null until assigned.
	 */
	private String webUrl;
	private String spotName;
	private String spotImg;
	public String getSpotId() {
		return spotId;
	}
	public void setSpotId(String spotId) {
		this.spotId = spotId;
	}
	public String getScenicName() {
		return scenicName;
	}
	public void setScenicName(String scenicName) {
		this.scenicName = scenicName;
	}
	public String getWebUrl() {
		return webUrl;
	}
	public void setWebUrl(String webUrl) {
		this.webUrl = webUrl;
	}
	public String getSpotName() {
		return spotName;
	}
	public void setSpotName(String spotName) {
		this.spotName = spotName;
	}
	public String getSpotImg() {
		return spotImg;
	}
	public void setSpotImg(String spotImg) {
		this.spotImg = spotImg;
	}
}
