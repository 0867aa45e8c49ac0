/*
 * Four-string holder for scenicId, scenicName, provinceCity and imageUrl, used as the element type
 * of HotCity's list.
 */
package cn.selnovia.domain;

public class HotScenic {
	private String scenicId;
	private String scenicName;
	private String provinceCity;
	/**
	 * imageUrl is kept exactly as it was set; nothing here checks or resolves it, and it stays
	 * null until assigned.
	 */
	private String imageUrl;
	public String getScenicId() {
		return scenicId;
	}
	public void setScenicId(String scenicId) {
		this.scenicId = scenicId;
	}
	public String getScenicName() {
		return scenicName;
	}
	public void setScenicName(String scenicName) {
		this.scenicName = scenicName;
	}
	public String getProvinceCity() {
		return provinceCity;
	}
	public void setProvinceCity(String provinceCity) {
		this.provinceCity = provinceCity;
	}
	public String getImageUrl() {
		return imageUrl;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
}
