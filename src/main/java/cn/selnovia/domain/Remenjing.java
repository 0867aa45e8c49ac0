/*
 * Holds two lists of Remengjingcontent, remengjingdian and remengchengshi, sharing one element
 * type; both start empty and the getters return the stored list itself.
 */
package cn.selnovia.domain;

import java.util.ArrayList;
import java.util.List;

public class Remenjing {
	List<Remengjingcontent> remengjingdian = new ArrayList<Remengjingcontent>();
	List<Remengjingcontent> remengchengshi = new ArrayList<Remengjingcontent>();

	public List<Remengjingcontent> getRemengjingdian() {
		return remengjingdian;
	}

	/**
	 * Replaces the list reference; a null argument makes the getter return null.
	 */
	public void setRemengjingdian(List<Remengjingcontent> remengjingdian) {
		this.remengjingdian = remengjingdian;
	}

	public List<Remengjingcontent> getRemengchengshi() {
		return remengchengshi;
	}

	public void setRemengchengshi(List<Remengjingcontent> remengchengshi) {
		this.remengchengshi = remengchengshi;
	}

}
