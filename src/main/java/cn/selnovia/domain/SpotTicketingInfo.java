/*
 * Carries seven strings: GetTicketTypeId, CanBeOrdered, Msg, DateStart, DateEnd, Price and
 * MustPrice, with no parsing or validation.
 */
package cn.selnovia.domain;

public class SpotTicketingInfo {
	private String GetTicketTypeId;
	/**
	 * CanBeOrdered is text, not a boolean.
	 */
	private String CanBeOrdered;
	private String Msg;
	private String DateStart;
	private String DateEnd;
	private String Price;
	private String MustPrice;
	
	/**
	 * The getter is named getGetTicketTypeId because the field itself starts with Get.
	 */
	public String getGetTicketTypeId() {
		return GetTicketTypeId;
	}
	public void setGetTicketTypeId(String getTicketTypeId) {
		GetTicketTypeId = getTicketTypeId;
	}
	public String getCanBeOrdered() {
		return CanBeOrdered;
	}
	public void setCanBeOrdered(String canBeOrdered) {
		CanBeOrdered = canBeOrdered;
	}
	public String getMsg() {
		return Msg;
	}
	public void setMsg(String msg) {
		Msg = msg;
	}
	public String getDateStart() {
		return DateStart;
	}
	public void setDateStart(String dateStart) {
		DateStart = dateStart;
	}
	public String getDateEnd() {
		return DateEnd;
	}
	public void setDateEnd(String dateEnd) {
		DateEnd = dateEnd;
	}
	public String getPrice() {
		return Price;
	}
	public void setPrice(String price) {
		Price = price;
	}
	public String getMustPrice() {
		return MustPrice;
	}
	public void setMustPrice(String mustPrice) {
		MustPrice = mustPrice;
	}
	/**
	 * The six-argument constructor sets every field except GetTicketTypeId, which stays null until
	 * setGetTicketTypeId is called; its String parameters must be given in the order shown, as
	 * swapped arguments still compile.
	 */
	public SpotTicketingInfo(String canBeOrdered, String msg,
			String dateStart, String dateEnd, String price, String mustPrice) {
		super();
	
		CanBeOrdered = canBeOrdered;
		Msg = msg;
		DateStart = dateStart;
		DateEnd = dateEnd;
		Price = price;
		MustPrice = mustPrice;
	}
	public SpotTicketingInfo() {
		super();
	}
	
	
}
