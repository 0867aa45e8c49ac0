package cn.selnovia.domain;

/**
 * Reply code and message; Gson and ParseJson fill the fields returnNo and msg.
 */
public class Data {
	/**
	 * Kept as a string, so compare reply codes with equals, not ==.
	 */
	private String returnNo;
	private String msg;
	public String getReturnNo() {
		return returnNo;
	}
	public void setReturnNo(String returnNo) {
		this.returnNo = returnNo;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
}
