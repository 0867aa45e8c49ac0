/*
 * Holds four strings, totalCount, id, name and url; totalCount sits on each instance as text, so a
 * caller must parse it to use it as a number.
 */
package cn.selnovia.domain;

public class SmallPhoto {
	private String totalCount;
	private String id;
	private String name;
	private String url;
	public String getTotalCount() {
		return totalCount;
	}
	public void setTotalCount(String totalCount) {
		this.totalCount = totalCount;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
}
