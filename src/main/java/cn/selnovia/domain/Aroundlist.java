/*
 * Wraps a list of AroundListresult; the list starts empty rather than null, though setResult can
 * replace it.
 */
package cn.selnovia.domain;

import java.util.ArrayList;
import java.util.List;

public class Aroundlist {
	private List<AroundListresult> result = new ArrayList<AroundListresult>();
	public List<AroundListresult> getResult() {
		return result;
	}
	public void setResult(List<AroundListresult> result) {
		this.result = result;
	}
}
