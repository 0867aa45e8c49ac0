/*
 * Mutable record of seven string fields, among them result, count, uid, content and time, each
 * with a plain getter and setter and null until assigned.
 */
package cn.selnovia.domain;

public class CommentInfo {
	private String result;
	/**
	 * count is kept as text, so any arithmetic or comparison needs the caller to parse it and
	 * handle a null or non-numeric value.
	 */
	private String count;
	private String uid;
	private String name;
	private String userface;
	private String content;
	private String time;
	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
	public String getCount() {
		return count;
	}
	public void setCount(String count) {
		this.count = count;
	}
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getUserface() {
		return userface;
	}
	public void setUserface(String userface) {
		this.userface = userface;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
}
