/*
 * Holds three strings, PID, PName and PCount; PCount is text, so callers must parse it before
 * counting or sorting.
 */
package cn.selnovia.domain;

public class ProvinceInfo {
	private String PID;
	private String PName;
	private String PCount;
	public String getPID() {
		return PID;
	}
	public void setPID(String PID) {
		this.PID = PID;
	}
	public String getPName() {
		return PName;
	}
	public void setPName(String PName) {
		this.PName = PName;
	}
	public String getPCount() {
		return PCount;
	}
	public void setPCount(String PCount) {
		this.PCount = PCount;
	}
}
