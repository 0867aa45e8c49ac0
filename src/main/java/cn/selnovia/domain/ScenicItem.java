/*
 * Describes one scenic item with fifteen string fields, each initialised so that none starts null:
 * count starts at "0" and all the others at "". Several accessors use names unlike their fields,
 * so the bean-style property seen through them differs from the stored field name.
 */
package cn.selnovia.domain;

public class ScenicItem {

	private String ScenicId="";
	private String ScenicPic="";
	/**
	 * count is the only field with a non-empty default, "0", so it can be shown or parsed before
	 * any setter runs.
	 */
	private String count="0";
	private String ScenicName="";
	private String Level="";
	private String ScMes="";
	private String firstLetter="";
	private String scenicType="";
	private String isVoice="";
	private String isPiao="";
	private String lon="";
	private String lat="";
	private String lsCount="";
	private String ticketCount="";
	private String recommend="";
	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	/**
	 * Reads scenicType; the accessor pair is getType and setType.
	 */
	public String getType() {
		return scenicType;
	}

	public void setType(String type) {
		this.scenicType = type;
	}

	public String getFirstLetter() {
		return firstLetter;
	}

	public void setFirstLetter(String firstLetter) {
		this.firstLetter = firstLetter;
	}

	/**
	 * The id, picPath, name, grade and info accessors map to ScenicId, ScenicPic, ScenicName,
	 * Level and ScMes respectively; search by accessor name, not field name, when tracing uses.
	 */
	public String getId() {
		return ScenicId;
	}

	public void setId(String id) {
		this.ScenicId = id;
	}

	public String getPicPath() {
		return ScenicPic;
	}

	public void setPicPath(String picPath) {
		ScenicPic = picPath;
	}

	public String getName() {
		return ScenicName;
	}

	public void setName(String name) {
		ScenicName = name;
	}

	public String getGrade() {
		return Level;
	}

	public void setGrade(String grade) {
		Level = grade;
	}

	public String getInfo() {
		return ScMes;
	}

	public void setInfo(String info) {
		this.ScMes = info;
	}

	public String getIsVoice() {
		return isVoice;
	}

	public void setIsVoice(String isVoice) {
		this.isVoice = isVoice;
	}

	public String getIsPiao() {
		return isPiao;
	}

	public void setIsPiao(String isPiao) {
		this.isPiao = isPiao;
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

	public String getLsCount() {
		return lsCount;
	}

	public void setLsCount(String lsCount) {
		this.lsCount = lsCount;
	}

	public String getTicketCount() {
		return ticketCount;
	}

	public void setTicketCount(String ticketCount) {
		this.ticketCount = ticketCount;
	}

	public String getRecommend() {
		return recommend;
	}

	public void setRecommend(String recommend) {
		this.recommend = recommend;
	}

}
