/*
 * Top level of the room nesting, pairing a status string with a list of RoomTwo entries whose
 * reference is stored as given.
 */
package cn.selnovia.domain;

import java.util.List;

public class Roomone {
	private String status;
	private List<RoomTwo> result;
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public List<RoomTwo> getResult() {
		return result;
	}
	public void setResult(List<RoomTwo> result) {
		this.result = result;
	}
}
