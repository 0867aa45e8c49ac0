/*
 * Wraps one string, spelled reslut in the field and accessors, settable by constructor or setter.
 */
package cn.selnovia.domain;

public class ResuInfo {
	private String reslut;

	public ResuInfo(String reslut) {
		super();
		this.reslut = reslut;
	}

	public ResuInfo() {
		super();
	}

	public String getReslut() {
		return reslut;
	}

	public void setReslut(String reslut) {
		this.reslut = reslut;
	}
	
	
}
