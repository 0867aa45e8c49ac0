/*
 * Holds four strings, uid, value, msg and token, with plain getters and setters; each stays null
 * until set and nothing is checked.
 */
package cn.selnovia.domain;

public class RegistUserInfo {
	private String uid;
	private String value;
	private String msg;
	private String token;
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
}
