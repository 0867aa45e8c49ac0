/*
 * Plain holder for one attraction ticket entry: id, name, URL and the fields dizhi and jiaqian,
 * all Strings with getters and setters and no validation.
 */
package cn.selnovia.domain;

public class AttractionsTickets {
	private String id;
	private String dizhi;
	private String jiaqian;
	private String url;
	private String name;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getDizhi() {
		return dizhi;
	}
	public void setDizhi(String dizhi) {
		this.dizhi = dizhi;
	}
	public String getJiaqian() {
		return jiaqian;
	}
	public void setJiaqian(String jiaqian) {
		this.jiaqian = jiaqian;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
}
