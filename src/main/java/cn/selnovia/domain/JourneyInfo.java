/*
 * Plain bean describing one track: an open flag plus eight string fields, with no constructor, so
 * a new instance has IsOpen false and every string null.
 */
package cn.selnovia.domain;

public class JourneyInfo {
	private boolean IsOpen;
	/**
	 * Counts and times such as TrackNum, TrackTime and TrackDays are kept as text; nothing here
	 * parses or checks them.
	 */
	private String TrackNum;
	private String TrackId;
	private String TrackName;
	private String TrackPic;
	private String TrackMes;
	private String TrackTime;
	private String TrackDays;
	/**
	 * All cities are held in one string; nothing in this class splits it.
	 */
	private String cityList;
	/**
	 * The boolean getter adds the is prefix to the field name IsOpen, giving isIsOpen; rename both
	 * together if the field changes.
	 */
	public boolean isIsOpen() {
		return IsOpen;
	}
	public void setIsOpen(boolean isOpen) {
		IsOpen = isOpen;
	}
	
	public String getTrackNum() {
		return TrackNum;
	}
	public void setTrackNum(String trackNum) {
		TrackNum = trackNum;
	}
	public String getTrackId() {
		return TrackId;
	}
	public void setTrackId(String trackId) {
		TrackId = trackId;
	}
	public String getTrackName() {
		return TrackName;
	}
	public void setTrackName(String trackName) {
		TrackName = trackName;
	}
	public String getTrackPic() {
		return TrackPic;
	}
	public void setTrackPic(String trackPic) {
		TrackPic = trackPic;
	}
	public String getTrackMes() {
		return TrackMes;
	}
	public void setTrackMes(String trackMes) {
		TrackMes = trackMes;
	}
	public String getTrackTime() {
		return TrackTime;
	}
	public void setTrackTime(String trackTime) {
		TrackTime = trackTime;
	}
	public String getTrackDays() {
		return TrackDays;
	}
	public void setTrackDays(String trackDays) {
		TrackDays = trackDays;
	}
	public String getCityList() {
		return cityList;
	}
	public void setCityList(String cityList) {
		this.cityList = cityList;
	}
	
	
}
