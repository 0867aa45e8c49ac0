/*
 * Keeps four separate lists of TicketOrderInfo, named all, quxiao, paysucce and daifukuan, each
 * created empty.
 */
package cn.selnovia.domain;

import java.util.ArrayList;
import java.util.List;

public class MyTicket {
	/**
	 * Nothing here links the lists: adding an order to all does not place it in any other list, so
	 * each one must be filled on its own.
	 */
	List<TicketOrderInfo> all=new ArrayList<TicketOrderInfo>();
	List<TicketOrderInfo> quxiao=new ArrayList<TicketOrderInfo>();
	List<TicketOrderInfo> paysucce=new ArrayList<TicketOrderInfo>();
	List<TicketOrderInfo> daifukuan=new ArrayList<TicketOrderInfo>();
	public List<TicketOrderInfo> getAll() {
		return all;
	}
	public void setAll(List<TicketOrderInfo> all) {
		this.all = all;
	}
	public List<TicketOrderInfo> getQuxiao() {
		return quxiao;
	}
	public void setQuxiao(List<TicketOrderInfo> quxiao) {
		this.quxiao = quxiao;
	}
	public List<TicketOrderInfo> getPaysucce() {
		return paysucce;
	}
	public void setPaysucce(List<TicketOrderInfo> paysucce) {
		this.paysucce = paysucce;
	}
	public List<TicketOrderInfo> getDaifukuan() {
		return daifukuan;
	}
	public void setDaifukuan(List<TicketOrderInfo> daifukuan) {
		this.daifukuan = daifukuan;
	}
	
}
