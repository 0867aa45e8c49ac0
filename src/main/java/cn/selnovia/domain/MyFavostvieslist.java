/*
 * Holds six strings per entry: scId, dtId, ctId, title, PicUrl and time.
 */
package cn.selnovia.domain;

public class MyFavostvieslist {
	/**
	 * These fields have package access, so classes in cn.selnovia.domain can read or write them
	 * without the accessors.
	 */
	String scId;
	String dtId;
	String title;
	String PicUrl;
	String ctId;
	/**
	 * time is stored as text and is never parsed here.
	 */
	String time;
	public String getScId() {
		return scId;
	}
	public void setScId(String scId) {
		this.scId = scId;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getPicUrl() {
		return PicUrl;
	}
	public void setPicUrl(String picUrl) {
		PicUrl = picUrl;
	}
	public String getCtId() {
		return ctId;
	}
	public void setCtId(String ctId) {
		this.ctId = ctId;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getDtId() {
		return dtId;
	}
	public void setDtId(String dtId) {
		this.dtId = dtId;
	}
	

}
