/*
 * Holds two strings, live and traffic, with plain accessors; both are null until set.
 */
package cn.selnovia.domain;

public class Root {
	private String live;
	private String traffic;
	public String getLive() {
		return live;
	}
	public void setLive(String live) {
		this.live = live;
	}
	public String getTraffic() {
		return traffic;
	}
	public void setTraffic(String traffic) {
		this.traffic = traffic;
	}
}
