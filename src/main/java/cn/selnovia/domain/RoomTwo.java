/*
 * Middle level of a three-level nesting: Roomone holds RoomTwo entries, and each RoomTwo holds a
 * room id and name with a list of RoomThree rows.
 */
package cn.selnovia.domain;

import java.util.List;

public class RoomTwo {
	private String roomId;
	private String roomName;
	private List<RoomThree> rateList;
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
	public List<RoomThree> getRateList() {
		return rateList;
	}
	public void setRateList(List<RoomThree> rateList) {
		this.rateList = rateList;
	}
}
