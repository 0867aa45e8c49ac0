/*
 * Carries a return code and a message as strings. Both stay null until their setters run, since no
 * constructor sets them.
 */
package cn.selnovia.domain;

public class reviewslistdelete {

	String returnNo;
	String msg;
	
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
