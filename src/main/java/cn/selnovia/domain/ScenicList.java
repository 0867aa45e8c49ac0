/*
 * Pairs a status string with a list of ScenicItem entries; setResult stores the list reference and
 * getResult returns it unchanged.
 */
package cn.selnovia.domain;

import java.util.List;

public class ScenicList {
	private String status;
	private List<ScenicItem> result;
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public List<ScenicItem> getResult() {
		return result;
	}
	public void setResult(List<ScenicItem> result) {
		this.result = result;
	}
}
