/*
 * Flat record of eleven strings: room id and name, a rate plan's id, name, status, price and time
 * span, plus isGuaranted, amount and reachTime; RoomTwo holds a list of these.
 */
package cn.selnovia.domain;

public class RoomThree {
	private String roomId;
	private String roomName;
	/**
	 * roomPrice and amount are strings, so arithmetic needs parsing by the caller, and any field
	 * not yet set reads as null.
	 */
	private String roomPrice;
	private String ratePlanId;
	private String ratePlanName;
	private String rateStatus;
	private String startTime;
	/**
	 * Spelled endTime here while Rate uses endtTime, so code moving data between Rate and
	 * RoomThree must map this field by hand.
	 */
	private String endTime;
	/**
	 * isGuaranted is a string, not a boolean, so callers compare its text rather than test a flag.
	 */
	private String isGuaranted;
	private String amount;
	private String reachTime;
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
	public String getRoomPrice() {
		return roomPrice;
	}
	public void setRoomPrice(String roomPrice) {
		this.roomPrice = roomPrice;
	}
	public String getRatePlanId() {
		return ratePlanId;
	}
	public void setRatePlanId(String ratePlanId) {
		this.ratePlanId = ratePlanId;
	}
	public String getRatePlanName() {
		return ratePlanName;
	}
	public void setRatePlanName(String ratePlanName) {
		this.ratePlanName = ratePlanName;
	}
	public String getRateStatus() {
		return rateStatus;
	}
	public void setRateStatus(String rateStatus) {
		this.rateStatus = rateStatus;
	}
	public String getStartTime() {
		return startTime;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	public String getEndTime() {
		return endTime;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public String getIsGuaranted() {
		return isGuaranted;
	}
	public void setIsGuaranted(String isGuaranted) {
		this.isGuaranted = isGuaranted;
	}
	public String getAmount() {
		return amount;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public String getReachTime() {
		return reachTime;
	}
	public void setReachTime(String reachTime) {
		this.reachTime = reachTime;
	}
}
