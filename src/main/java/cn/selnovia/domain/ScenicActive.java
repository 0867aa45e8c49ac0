/*
 * Holds seven strings, id, name, time, image, readCount, pageNum and link, each read and written
 * without checks.
 */
package cn.selnovia.domain;

public class ScenicActive {
	private String id;
	private String name;
	private String time;
	private String image;
	/**
	 * readCount and pageNum are text, so paging or counting logic must parse them and decide what
	 * to do when one is null or not a number.
	 */
	private String readCount;
	private String pageNum;
	private String link;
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
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getImage() {
		return image;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public String getReadCount() {
		return readCount;
	}
	public void setReadCount(String readCount) {
		this.readCount = readCount;
	}
	public String getPageNum() {
		return pageNum;
	}
	public void setPageNum(String pageNum) {
		this.pageNum = pageNum;
	}
	public String getLink() {
		return link;
	}
	public void setLink(String link) {
		this.link = link;
	}
}
