/*
 * Holds one package-access result string that is null until set.
 */
package cn.selnovia.domain;

public class ResultInfo {
	String result;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}
	
}
