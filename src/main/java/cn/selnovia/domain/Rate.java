/*
 * One rate plan entry of six strings, roomPrice, ratePlanId, ratePlanName, rateStatus and a start
 * and end time, used as RoomInfo's list element.
 */
package cn.selnovia.domain;

public class Rate {
	private String roomPrice;
	private String ratePlanId;
	private String ratePlanName;
	private String rateStatus;
	private String startTime;
	/**
	 * The end-time field and its accessors are spelled endtTime, unlike RoomThree's endTime, so
	 * copying between the two types needs explicit mapping.
	 */
	private String endtTime;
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
	public String getEndtTime() {
		return endtTime;
	}
	public void setEndtTime(String endtTime) {
		this.endtTime = endtTime;
	}
}
