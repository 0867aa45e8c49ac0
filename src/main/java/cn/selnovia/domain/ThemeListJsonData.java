/*
 * Pairs a status string with a list of Theme entries, holding the list reference as given.
 */
package cn.selnovia.domain;

import java.util.List;

public class ThemeListJsonData {
	private String status;
	private List<Theme> result;
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public List<Theme> getResult() {
		return result;
	}
	public void setResult(List<Theme> result) {
		this.result = result;
	}
}
