/*
 * Plain holder of four strings, result, spotId, spotName and picUrl, set and read through
 * accessors; nothing is validated, so any field not yet set reads as null.
 */
package cn.selnovia.domain;

public class CodeInfo {
	private String result;
	private String spotId;
	private String spotName;
	private String picUrl;
	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
	public String getSpotId() {
		return spotId;
	}
	public void setSpotId(String spotId) {
		this.spotId = spotId;
	}
	public String getSpotName() {
		return spotName;
	}
	public void setSpotName(String spotName) {
		this.spotName = spotName;
	}
	public String getPicUrl() {
		return picUrl;
	}
	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}
}
