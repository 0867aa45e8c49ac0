/*
 * Mutable holder of three strings, id, name and neirong, each read and written through its own
 * getter and setter with no checks.
 */
package cn.selnovia.domain;

public class AttractionsTicketstwo {
	private String id;
	private String name;
	private String neirong;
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
	public String getNeirong() {
		return neirong;
	}
	public void setNeirong(String neirong) {
		this.neirong = neirong;
	}
}
