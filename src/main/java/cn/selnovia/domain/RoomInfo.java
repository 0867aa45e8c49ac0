/*
 * Groups a room's id, name and rateCount string with a list of Rate entries stored by reference.
 */
package cn.selnovia.domain;

import java.util.List;

public class RoomInfo {
	private String roomId;
	private String roomName;
	/**
	 * rateCount is text and nothing ties it to the size of rateList, so the two can disagree.
	 */
	private String rateCount;
	private List<Rate> rateList;
	public String getRoomId() {
		return roomId;
	}
	public void setRoomId(String roomId) {
		this.roomId = roomId;
	}
	public String getRoomName() {
		return roomName;
	}
	public void setRoomName(String roomName) {
		this.roomName = roomName;
	}
	public String getRateCount() {
		return rateCount;
	}
	public void setRateCount(String rateCount) {
		this.rateCount = rateCount;
	}
	public List<Rate> getRateList() {
		return rateList;
	}
	public void setRateList(List<Rate> rateList) {
		this.rateList = rateList;
	}
}
