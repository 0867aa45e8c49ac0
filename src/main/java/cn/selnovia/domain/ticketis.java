/*
 * Holds three strings, status, picUrl and priceNotes, with plain accessors; each is null until set
 * and returned exactly as stored.
 */
package cn.selnovia.domain;

public class ticketis {
	private String status;
	private String picUrl;
	private String priceNotes;
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getPicUrl() {
		return picUrl;
	}
	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}
	public String getPriceNotes() {
		return priceNotes;
	}
	public void setPriceNotes(String priceNotes) {
		this.priceNotes = priceNotes;
	}
}
