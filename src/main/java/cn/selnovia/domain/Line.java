/*
 * Minimal pair of strings, lineId and lineName, with plain accessors; both read as null until
 * assigned.
 */
package cn.selnovia.domain;

public class Line {
	private String lineId;
	private String lineName;
	public String getLineId() {
		return lineId;
	}
	public void setLineId(String lineId) {
		this.lineId = lineId;
	}
	public String getLineName() {
		return lineName;
	}
	public void setLineName(String lineName) {
		this.lineName = lineName;
	}
}
