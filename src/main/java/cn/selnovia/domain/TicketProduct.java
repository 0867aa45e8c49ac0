/*
 * Holds twelve strings for one product: Name, OutPrice, SalePrice, BasePrice, Bonus, ProductID,
 * PayMent, TakeTicketAddress, ExChangeName, StartTime, EndTime and TicketCount. With no
 * constructor declared, Java supplies a no-argument one and every field starts null.
 */
package cn.selnovia.domain;

public class TicketProduct {
	private String Name;
	/**
	 * The three prices are kept as text; compare or sum them only after parsing, and expect null
	 * for any that was never set.
	 */
	private String OutPrice;
	private String SalePrice;
	private String BasePrice;
	private String Bonus;
	private String ProductID;
	private String PayMent;
	private String TakeTicketAddress;
    private String ExChangeName;
    /**
     * StartTime, EndTime and TicketCount lack private, so same-package code can touch them without
     * the accessors.
     */
    String StartTime;
	String EndTime;
	/**
	 * A count stored as text; an empty or null value is not turned into zero here.
	 */
	String TicketCount;
	public String getTicketCount() {
		return TicketCount;
	}
	public void setTicketCount(String ticketCount) {
		TicketCount = ticketCount;
	}
	public String getStartTime() {
		return StartTime;
	}
	public void setStartTime(String startTime) {
		StartTime = startTime;
	}
	public String getEndTime() {
		return EndTime;
	}
	public void setEndTime(String endTime) {
		EndTime = endTime;
	}
	public String getPayMent() {
		return PayMent;
	}
	public void setPayMent(String payMent) {
		PayMent = payMent;
	}
	public String getTakeTicketAddress() {
		return TakeTicketAddress;
	}
	public void setTakeTicketAddress(String takeTicketAddress) {
		TakeTicketAddress = takeTicketAddress;
	}
	public String getExChangeName() {
		return ExChangeName;
	}
	public void setExChangeName(String exChangeName) {
		ExChangeName = exChangeName;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public String getOutPrice() {
		return OutPrice;
	}
	public void setOutPrice(String outPrice) {
		OutPrice = outPrice;
	}
	public String getSalePrice() {
		return SalePrice;
	}
	public void setSalePrice(String salePrice) {
		SalePrice = salePrice;
	}
	public String getBasePrice() {
		return BasePrice;
	}
	public void setBasePrice(String basePrice) {
		BasePrice = basePrice;
	}
	public String getBonus() {
		return Bonus;
	}
	public void setBonus(String bonus) {
		Bonus = bonus;
	}
	public String getProductID() {
		return ProductID;
	}
	public void setProductID(String productID) {
		ProductID = productID;
	}
	
}
