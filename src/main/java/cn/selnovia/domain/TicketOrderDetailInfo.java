/*
 * Holds fourteen strings for one order: Num, Total, TourTime, ValDate, Bonus, a Name/Phone/IDCard
 * set, a second TName/TPhone/TIDCard set, PayType, TakeAs and Exchange. It is built empty, leaving
 * every field null, or whole through the fourteen-argument constructor.
 */
package cn.selnovia.domain;

public class TicketOrderDetailInfo {
	
	/**
	 * Amounts such as Num, Total and Bonus are kept as text; nothing here parses them, so any
	 * arithmetic needs a conversion first.
	 */
	private String Num;
	private String Total;
	private String TourTime;
	private String ValDate;
	private String Bonus;
	private String Name;
	private String IDCard;
	private String Phone;
	/**
	 * The T-prefixed fields are stored independently of Name, Phone and IDCard; setting one set
	 * never changes the other.
	 */
	private String TName;
	private String TPhone;
	private String TIDCard;
	private String PayType;
	private String TakeAs;
	private String Exchange;
	
	/**
	 * Every parameter is a String, so a misplaced argument compiles silently; keep the order num,
	 * total, tourTime, valDate, bonus, name, iDCard, phone, tName, tPhone, tIDCard, payType,
	 * takeAs, exchange.
	 */
	public TicketOrderDetailInfo(String num, String total, String tourTime,
			String valDate, String bonus, String name, String iDCard,
			String phone, String tName, String tPhone, String tIDCard,
			String payType, String takeAs, String exchange) {
		super();
		Num = num;
		Total = total;
		TourTime = tourTime;
		ValDate = valDate;
		Bonus = bonus;
		Name = name;
		IDCard = iDCard;
		Phone = phone;
		TName = tName;
		TPhone = tPhone;
		TIDCard = tIDCard;
		PayType = payType;
		TakeAs = takeAs;
		Exchange = exchange;
	}
	/**
	 * Leaves all fourteen fields null.
	 */
	public TicketOrderDetailInfo() {
		super();
	}
	public String getNum() {
		return Num;
	}
	public void setNum(String num) {
		Num = num;
	}
	public String getTotal() {
		return Total;
	}
	public void setTotal(String total) {
		Total = total;
	}
	public String getTourTime() {
		return TourTime;
	}
	public void setTourTime(String tourTime) {
		TourTime = tourTime;
	}
	public String getValDate() {
		return ValDate;
	}
	public void setValDate(String valDate) {
		ValDate = valDate;
	}
	public String getBonus() {
		return Bonus;
	}
	public void setBonus(String bonus) {
		Bonus = bonus;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public String getIDCard() {
		return IDCard;
	}
	public void setIDCard(String iDCard) {
		IDCard = iDCard;
	}
	public String getPhone() {
		return Phone;
	}
	public void setPhone(String phone) {
		Phone = phone;
	}
	public String getTName() {
		return TName;
	}
	public void setTName(String tName) {
		TName = tName;
	}
	public String getTPhone() {
		return TPhone;
	}
	public void setTPhone(String tPhone) {
		TPhone = tPhone;
	}
	public String getTIDCard() {
		return TIDCard;
	}
	public void setTIDCard(String tIDCard) {
		TIDCard = tIDCard;
	}
	public String getPayType() {
		return PayType;
	}
	public void setPayType(String payType) {
		PayType = payType;
	}
	public String getTakeAs() {
		return TakeAs;
	}
	public void setTakeAs(String takeAs) {
		TakeAs = takeAs;
	}
	public String getExchange() {
		return Exchange;
	}
	public void setExchange(String exchange) {
		Exchange = exchange;
	}
	
	
}
