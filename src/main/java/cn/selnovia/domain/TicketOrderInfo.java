/*
 * Flat order record of fourteen strings: paging values, order and product identifiers and names,
 * quantity, money amounts, time, payment details, orderCode and zhuangtai; each is set and read
 * through a plain accessor.
 */
package cn.selnovia.domain;

public class TicketOrderInfo {
	/**
	 * pageSize and readCount sit on every order instance rather than on a list wrapper, so each
	 * row carries its own copy of these values.
	 */
	private String pageSize;
	private String readCount;
	private String orderID;
	/**
	 * Field and accessor names keep the spellings orderSateName and prdouctName, so code reading
	 * them must call getOrderSateName and getPrdouctName.
	 */
	private String orderSateName;
	private String prdouctName;
	private String productID;
	private String productNum;
	private String zhuangtai;
	/**
	 * price and total are strings, so any check that total equals price times productNum needs the
	 * caller to parse all three and handle null.
	 */
	private String price;
	private String time;
	private String total;
	private String paymentID;
	private String paymentName;
	private String orderCode;
	public String getPageSize() {
		return pageSize;
	}
	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}
	public String getReadCount() {
		return readCount;
	}
	public void setReadCount(String readCount) {
		this.readCount = readCount;
	}
	public String getOrderID() {
		return orderID;
	}
	public void setOrderID(String orderID) {
		this.orderID = orderID;
	}
	public String getOrderSateName() {
		return orderSateName;
	}
	public void setOrderSateName(String orderSateName) {
		this.orderSateName = orderSateName;
	}
	public String getPrdouctName() {
		return prdouctName;
	}
	public void setPrdouctName(String prdouctName) {
		this.prdouctName = prdouctName;
	}
	public String getProductID() {
		return productID;
	}
	public void setProductID(String productID) {
		this.productID = productID;
	}
	public String getProductNum() {
		return productNum;
	}
	public void setProductNum(String productNum) {
		this.productNum = productNum;
	}
	public String getZhuangtai() {
		return zhuangtai;
	}
	public void setZhuangtai(String zhuangtai) {
		this.zhuangtai = zhuangtai;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getTotal() {
		return total;
	}
	public void setTotal(String total) {
		this.total = total;
	}
	public String getPaymentID() {
		return paymentID;
	}
	public void setPaymentID(String paymentID) {
		this.paymentID = paymentID;
	}
	public String getPaymentName() {
		return paymentName;
	}
	public void setPaymentName(String paymentName) {
		this.paymentName = paymentName;
	}
	public String getOrderCode() {
		return orderCode;
	}
	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}
}
