/*
 * Carries six strings for an order result: OrderOK, Msg, OID, ProductName, Total and PayType. It
 * is built empty, leaving all of them null, or whole by the six-argument constructor.
 */
package cn.selnovia.domain;

public class TicketYuOrderInfo {
	/**
	 * OrderOK is text, not a boolean, so its value must be compared as a string.
	 */
	private String OrderOK;
	private String Msg;
	private String OID;
	private String ProductName;
	private String Total;
	private String PayType;
	/**
	 * Parameters follow field order; all are Strings, so swapped arguments still compile.
	 */
	public TicketYuOrderInfo(String orderOK, String msg, String oID,
			String productName, String total, String payType) {
		super();
		OrderOK = orderOK;
		Msg = msg;
		OID = oID;
		ProductName = productName;
		Total = total;
		PayType = payType;
	}
	public TicketYuOrderInfo() {
		super();
	}
	public String getOrderOK() {
		return OrderOK;
	}
	public void setOrderOK(String orderOK) {
		OrderOK = orderOK;
	}
	public String getMsg() {
		return Msg;
	}
	public void setMsg(String msg) {
		Msg = msg;
	}
	public String getOID() {
		return OID;
	}
	public void setOID(String oID) {
		OID = oID;
	}
	public String getProductName() {
		return ProductName;
	}
	public void setProductName(String productName) {
		ProductName = productName;
	}
	public String getTotal() {
		return Total;
	}
	public void setTotal(String total) {
		Total = total;
	}
	public String getPayType() {
		return PayType;
	}
	public void setPayType(String payType) {
		PayType = payType;
	}
	
}
