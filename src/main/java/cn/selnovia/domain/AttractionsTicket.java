/*
 * Pairs two lists, of AttractionsTickets and AttractionsTicketstwo entries, both created empty so
 * they are non-null until a setter passes null.
 */
package cn.selnovia.domain;

import java.util.ArrayList;
import java.util.List;

public class AttractionsTicket {
	List<AttractionsTickets> AttractionsTickets=new ArrayList<AttractionsTickets>();
	List<AttractionsTicketstwo> AttractionsTicketstwo=new ArrayList<AttractionsTicketstwo>();
	/**
	 * Returns the live list, not a copy, so callers may fill it in place.
	 */
	public List<AttractionsTickets> getAttractionsTickets() {
		return AttractionsTickets;
	}
	public void setAttractionsTickets(List<AttractionsTickets> attractionsTickets) {
		AttractionsTickets = attractionsTickets;
	}
	public List<AttractionsTicketstwo> getAttractionsTicketstwo() {
		return AttractionsTicketstwo;
	}
	public void setAttractionsTicketstwo(
			List<AttractionsTicketstwo> attractionsTicketstwo) {
		AttractionsTicketstwo = attractionsTicketstwo;
	}
	
	
}
