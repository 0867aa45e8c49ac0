/*
 * Describes one scenic entry: descriptive strings plus a list of TicketProduct items. It can be
 * built empty, or through an eight-argument constructor that fills everything except Des and
 * ScenicId.
 */
package cn.selnovia.domain;

import java.util.List;

public class TicketDataInfo {
	private String Des;
	/**
	 * ScenicId has package access, unlike the other fields, so same-package code can set it
	 * directly.
	 */
	String ScenicId;
	private String SName;
	private String Leve;
	private String Pic;
	private String Locate;
	private String Type;
	private String RIMScenic;
	private String Season;
	public String getScenicId() {
		return ScenicId;
	}
	public void setScenicId(String scenicId) {
		ScenicId = scenicId;
	}
	public String getDes() {
		return Des;
	}
	public void setDes(String des) {
		Des = des;
	}
	public String getSName() {
		return SName;
	}
	public void setSName(String sName) {
		SName = sName;
	}
	public String getLeve() {
		return Leve;
	}
	public void setLeve(String leve) {
		Leve = leve;
	}
	public String getPic() {
		return Pic;
	}
	public void setPic(String pic) {
		Pic = pic;
	}
	public String getLocate() {
		return Locate;
	}
	public void setLocate(String locate) {
		Locate = locate;
	}
	public String getType() {
		return Type;
	}
	public void setType(String type) {
		Type = type;
	}
	public String getRIMScenic() {
		return RIMScenic;
	}
	public void setRIMScenic(String rIMScenic) {
		RIMScenic = rIMScenic;
	}
	public String getSeason() {
		return Season;
	}
	public void setSeason(String season) {
		Season = season;
	}
	/**
	 * Returns the stored list itself, which is null until set by the constructor or the setter.
	 */
	public List<TicketProduct> getTicketProducts() {
		return ticketProducts;
	}
	public void setTicketProducts(List<TicketProduct> ticketProducts) {
		this.ticketProducts = ticketProducts;
	}
	private List<TicketProduct> ticketProducts;
	
	/**
	 * Des and ScenicId are not parameters here and stay null; set them afterwards with setDes and
	 * setScenicId. The list is kept by reference, so later changes to the caller's list show up
	 * here.
	 */
	public TicketDataInfo(String sName, String leve,
			String pic, String locate, String type, String rIMScenic,
			String season, List<TicketProduct> ticketProducts) {
		super();
	
		SName = sName;
		Leve = leve;
		Pic = pic;
		Locate = locate;
		Type = type;
		RIMScenic = rIMScenic;
		Season = season;
		this.ticketProducts = ticketProducts;
	}
	public TicketDataInfo() {
		super();
	}
	
}
