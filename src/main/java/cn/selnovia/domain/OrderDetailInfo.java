/*
 * Bean with four strings: mobile, tureName, productNumber and phones; built either empty, leaving
 * all of them null, or with all four at once.
 */
package cn.selnovia.domain;

public class OrderDetailInfo {
	private String mobile;
	private String tureName;
	private String productNumber;
	private String phones;
	
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getTureName() {
		return tureName;
	}
	public void setTureName(String tureName) {
		this.tureName = tureName;
	}
	public String getProductNumber() {
		return productNumber;
	}
	public void setProductNumber(String productNumber) {
		this.productNumber = productNumber;
	}
	public String getPhones() {
		return phones;
	}
	public void setPhones(String phones) {
		this.phones = phones;
	}
	/**
	 * All four parameters are Strings, so passing them out of order compiles; the order is mobile,
	 * tureName, productNumber, phones.
	 */
	public OrderDetailInfo(String mobile, String tureName,
			String productNumber, String phones) {
		super();
		this.mobile = mobile;
		this.tureName = tureName;
		this.productNumber = productNumber;
		this.phones = phones;
	}
	public OrderDetailInfo() {
		super();
	}
	
	
}
