/*
 * Holds one comment entry as six strings, uid, userName, time, starLeve, content and userPic, each
 * exposed through unchecked accessors.
 */
package cn.selnovia.domain;

public class CommentItemData {
	private String uid;
	private String userName;
	private String time;
	/**
	 * starLeve is stored as a string, not a number, so a caller that needs a rating value must
	 * parse it and cope with null.
	 */
	private String starLeve;
	private String content;
	private String userPic;
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getStarLeve() {
		return starLeve;
	}
	public void setStarLeve(String starLeve) {
		this.starLeve = starLeve;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getUserPic() {
		return userPic;
	}
	public void setUserPic(String userPic) {
		this.userPic = userPic;
	}
}
