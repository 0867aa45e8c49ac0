/*
 * Carries one located spot: ids and names of the scenic area and spot, a result text, an isContent
 * value and a trueUrl.
 */
package cn.selnovia.domain;

public class LocateSpot {
	/**
	 * isContent is a String, not a boolean, and like every field here it is null until its setter
	 * runs.
	 */
	private String  isContent;
	private String 	scenicId;
	private String 	spotId;
	private String 	result;
	private String 	scenicName;
	private String 	spotName;
	private String trueUrl;
	public String getIsContent() {
		return isContent;
	}
	public void setIsContent(String isContent) {
		this.isContent = isContent;
	}
	public String getScenicId() {
		return scenicId;
	}
	public void setScenicId(String scenicId) {
		this.scenicId = scenicId;
	}
	public String getSpotId() {
		return spotId;
	}
	public void setSpotId(String spotId) {
		this.spotId = spotId;
	}
	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
	public String getScenicName() {
		return scenicName;
	}
	public void setScenicName(String scenicName) {
		this.scenicName = scenicName;
	}
	public String getSpotName() {
		return spotName;
	}
	public void setSpotName(String spotName) {
		this.spotName = spotName;
	}
	public String getTrueUrl() {
		return trueUrl;
	}
	public void setTrueUrl(String trueUrl) {
		this.trueUrl = trueUrl;
	}
	
}
