/*
 * Wraps two lists, of HotScenic and of HotCity items; both are null until their setters run.
 */
package cn.selnovia.domain;

import java.util.List;

public class Hot {
	private List<HotScenic> si;
	private List<HotCity> hc;
	public List<HotScenic> getSi() {
		return si;
	}
	
	public void setSi(List<HotScenic> si) {
		this.si = si;
	}
	
	public List<HotCity> getHc() {
		return hc;
	}
	
	public void setHc(List<HotCity> hc) {
		this.hc = hc;
	}
}
