/*
 * Holds an int ID and eight strings, name, nearScenicId, nearScenicName, level, scenicType,
 * bestSeason, imageUrl and audioUrl, each with plain accessors.
 */
package cn.selnovia.domain;

public class ScenicInfo {
	/**
	 * ID is a primitive int, so an unset value reads as 0, while the string fields read as null
	 * until set.
	 */
	private int ID;
	private String name;
	/**
	 * nearScenicId is a string while ID is an int, so matching one object's nearScenicId against
	 * another's ID needs a conversion such as String.valueOf(ID).
	 */
	private String nearScenicId;
	private String nearScenicName;
	private String level;
	private String scenicType;
	private String bestSeason;
	private String imageUrl;
	private String audioUrl;
	public int getID() {
		return ID;
	}
	public void setID(int ID) {
		this.ID = ID;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getNearScenicId() {
		return nearScenicId;
	}
	public void setNearScenicId(String nearScenicId) {
		this.nearScenicId = nearScenicId;
	}
	public String getNearScenicName() {
		return nearScenicName;
	}
	public void setNearScenicName(String nearScenicName) {
		this.nearScenicName = nearScenicName;
	}
	public String getLevel() {
		return level;
	}
	public void setLevel(String level) {
		this.level = level;
	}
	public String getScenicType() {
		return scenicType;
	}
	public void setScenicType(String scenicType) {
		this.scenicType = scenicType;
	}
	public String getBestSeason() {
		return bestSeason;
	}
	public void setBestSeason(String bestSeason) {
		this.bestSeason = bestSeason;
	}
	public String getImageUrl() {
		return imageUrl;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public String getAudioUrl() {
		return audioUrl;
	}
	public void setAudioUrl(String audioUrl) {
		this.audioUrl = audioUrl;
	}
}
