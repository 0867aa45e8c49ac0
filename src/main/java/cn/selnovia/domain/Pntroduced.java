/*
 * Holds a single package-access result string, null until set.
 */
package cn.selnovia.domain;

public class Pntroduced {
	String result;
	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
}
