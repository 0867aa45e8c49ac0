/*
 * Turns XML responses, read from an InputStream, into the app's domain objects, with one static
 * method per response shape. Every method drives its own Android XmlPullParser through the same
 * loop: act on the current event, then call next() until END_DOCUMENT. Single-object methods
 * create their result at START_DOCUMENT and fill it from matching tag names wherever those tags
 * sit in the tree. List methods create a fresh object when a marker element opens, fill it while
 * that object is set, and append it when the marker element closes. The methods share no state,
 * and all but getScenicjiaotong close the stream before returning normally.
 */
package cn.selnovia.util;

import android.util.Xml;

import cn.selnovia.domain.AreaInfo;
import cn.selnovia.domain.AttractionsTicket;
import cn.selnovia.domain.AttractionsTickets;
import cn.selnovia.domain.AttractionsTicketstwo;
import cn.selnovia.domain.CommentInfo;
import cn.selnovia.domain.JourneyInfo;
import cn.selnovia.domain.MyTicket;
import cn.selnovia.domain.Pntroduced;
import cn.selnovia.domain.ProvinceInfo;
import cn.selnovia.domain.RegistUserInfo;
import cn.selnovia.domain.ResultInfo;
import cn.selnovia.domain.Root;
import cn.selnovia.domain.ScenicItem;
import cn.selnovia.domain.TicketDataInfo;
import cn.selnovia.domain.TicketOrderInfo;
import cn.selnovia.domain.TicketProduct;
import cn.selnovia.domain.TrackInfo;
import cn.selnovia.domain.UserInfo;
import cn.selnovia.domain.YeyInfo;
import cn.selnovia.domain.peripherylist;
import cn.selnovia.domain.tuijianitem;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class XmlUtil {

	/**
	 * Builds one UserInfo from a flat response. The object is created on START_DOCUMENT, before
	 * any tag arrives, so every matching tag below writes into the same instance. A tag that
	 * appears twice keeps its last value, and a tag that is missing simply leaves its setter
	 * uncalled.
	 */
	public static UserInfo getUserInfo(InputStream inputStream) throws Throwable {
		UserInfo userinfo = null;

		XmlPullParser parser = Xml.newPullParser();
		// The encoding is passed explicitly as UTF-8, so the stream is decoded that way. The same
		// holds in every method here.
		parser.setInput(inputStream, "UTF-8");
		int eventType = parser.getEventType();

		// Loop shape shared by every method: handle the current event, then advance with next()
		// until END_DOCUMENT is reached.
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				userinfo = new UserInfo();
				break;
			case XmlPullParser.START_TAG:
				String startNodeName = parser.getName();
				// nextText() reads the element's text and leaves the parser on that element's
				// END_TAG. The next() at the bottom of the loop then moves past it, so the closing
				// tag of a text field never reaches the switch. Each if compares the same saved
				// name, and the names differ, so at most one branch matches per tag.
				if ("result".equals(startNodeName)) {
					userinfo.setResult(parser.nextText());
				}
				if ("uid".equals(startNodeName)) {
					userinfo.setUid(parser.nextText());
				}
				if ("username".equals(startNodeName)) {
					String username=parser.nextText();
					userinfo.setUsername(username);
				}
				if ("email".equals(startNodeName)) {
					userinfo.setEmail(parser.nextText());
				}
				if ("userface".equals(startNodeName)) {
					userinfo.setUserface(parser.nextText());
				}
				if ("lastlogintime".equals(startNodeName)) {
					userinfo.setLastlogintime(parser.nextText());
				}
				if ("UserToken".equals(startNodeName)) {
					userinfo.setUserToken(parser.nextText());
				}
				if ("usersex".equals(startNodeName)) {
					userinfo.setUsersex(parser.nextText());
				}
				if ("usernick".equals(startNodeName)) {
					userinfo.setUsernick(parser.nextText());
				}
				if ("userphone".equals(startNodeName)) {
					String userphone=parser.nextText();
					userinfo.setUserphone(userphone);
				}
				//认证信息
				if ("trueName".equals(startNodeName)) {
					userinfo.setTrueName(parser.nextText());
				}
				if ("IDNumber".equals(startNodeName)) {
					String Num=parser.nextText();
					userinfo.setIDNumber(Num);
				}
				break;
			default:
				break;
			}
			eventType = parser.next();
		}
		// Reached only when parsing finishes normally; an exception thrown by the parser
		// propagates before this close.
		inputStream.close();
		return userinfo;
	}

	/**
	 * Reads only the text of result elements into a ResultInfo created at START_DOCUMENT. With
	 * several result elements the last one wins. With none, the ResultInfo is returned with
	 * setResult never called.
	 */
	public static ResultInfo AddTrack(InputStream inputStream) throws Throwable {
		ResultInfo resultinfo = null;

		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(inputStream, "UTF-8");
		int eventType = parser.getEventType();

		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				resultinfo = new ResultInfo();
				break;
			case XmlPullParser.START_TAG:
				String startNodeName = parser.getName();
				if ("result".equals(startNodeName)) {
					resultinfo.setResult(parser.nextText());
				}
				break;
			default:
				break;
			}
			eventType = parser.next();
		}
		inputStream.close();
		return resultinfo;
	}
	/**
	 * @param inputStream
	 * @return
	 * 我的足迹
	 */
	public static List<TrackInfo> getTrackInfos(InputStream inputStream) throws Throwable {
		// Collects one TrackInfo per item element. The list exists from the start, so a document
		// without items yields an empty list rather than null.
		List<TrackInfo> trackInfos = new ArrayList<TrackInfo>();
		// Null until the first item opens, so field tags that come before any item fall through
		// the null check below. It is not reset when an item closes, so the next item's start tag
		// is what replaces it.
		TrackInfo trackInfo = null;

		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(inputStream, "UTF-8");
		int eventType = parser.getEventType();

		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_TAG:
				String startNodeName = parser.getName();
				if ("item".equals(startNodeName)) {
					trackInfo = new TrackInfo();
				}
				if (trackInfo != null) {
					if ("result".equals(startNodeName)) {
						String result=parser.nextText();
						// Boolean.valueOf yields true only for the text "true" in any letter case.
						// So "1", "yes" or an empty element all give false.
						trackInfo.setResult(Boolean.valueOf(result));
					}
					if ("TrackId".equals(startNodeName)) {
						trackInfo.setTrackId(parser.nextText());
					}
					if ("TrackName".equals(startNodeName)) {
						trackInfo.setTrackName(parser.nextText());
					}
					if ("AreaTrackId".equals(startNodeName)) {
						trackInfo.setAreaTrackId(parser.nextText());
					}
					if ("AreaTrackName".equals(startNodeName)) {
						trackInfo.setAreaTrackName(parser.nextText());
					}
					if ("Longitude".equals(startNodeName)) {
						trackInfo.setLongitude(parser.nextText());
					}
					if ("Latitude".equals(startNodeName)) {
						trackInfo.setLatitude(parser.nextText());
					}
					if ("Mes".equals(startNodeName)) {
						trackInfo.setMes(parser.nextText());
					}
					if ("Pic".equals(startNodeName)) {
						trackInfo.setPic(parser.nextText());
					}
					if ("num".equals(startNodeName)) {
						trackInfo.setNum(parser.nextText());
					}
					if ("LastNum".equals(startNodeName)) {
						trackInfo.setLastNum(parser.nextText());
					}
					// The TrackTime element feeds setTime, not a setter with its own name.
					if ("TrackTime".equals(startNodeName)) {
						trackInfo.setTime(parser.nextText());
					}
				}
				break;
			case XmlPullParser.END_TAG:
				// Appending on the closing tag adds the object only after all of its children have
				// been read. The list holds the same reference that was filled.
				if ("item".equals(parser.getName())) {
					trackInfos.add(trackInfo);
				}
				break;
			default:
				break;
			}
			eventType = parser.next();
		}
		inputStream.close();
		return trackInfos;
	}
	

	/**
	 * @param inputStream
	 * @return
	 * 我的行程
	 */
	public static List<JourneyInfo> getJourneyInfos(InputStream inputStream) throws Throwable {
		// Uses the same item-driven pattern as the track list, producing JourneyInfo objects. An
		// empty list comes back when there are no item elements.
		List<JourneyInfo> journeyInfos = new ArrayList<JourneyInfo>();
		JourneyInfo journeyInfo = null;

		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(inputStream, "UTF-8");
		int eventType = parser.getEventType();

		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_TAG:
				String startNodeName = parser.getName();
				if ("item".equals(startNodeName)) {
					journeyInfo = new JourneyInfo();
				}
				if (journeyInfo != null) {
					if ("TrackNum".equals(startNodeName)) {
						journeyInfo.setTrackNum(parser.nextText());
					}
					if ("TrackId".equals(startNodeName)) {
						journeyInfo.setTrackId(parser.nextText());
					}
					if ("TrackName".equals(startNodeName)) {
						journeyInfo.setTrackName(parser.nextText());
					}
					if ("TrackPic".equals(startNodeName)) {
						journeyInfo.setTrackPic(parser.nextText());
					}
					if ("TrackMes".equals(startNodeName)) {
						journeyInfo.setTrackMes(parser.nextText());
					}
					if ("TrackTime".equals(startNodeName)) {
						journeyInfo.setTrackTime(parser.nextText());
					}
					if ("TrackDays".equals(startNodeName)) {
						journeyInfo.setTrackDays(parser.nextText());
					}
					// cityList is stored as the element's raw text; it is not split or parsed
					// here.
					if ("cityList".equals(startNodeName)) {
						journeyInfo.setCityList(parser.nextText());
					}
					if ("IsOpen".equals(startNodeName)) {
						// Boolean.parseBoolean gives true only for "true" ignoring case. So "True"
						// counts, but "1" or an empty element give false.
						journeyInfo.setIsOpen(Boolean.parseBoolean(parser.nextText()));
					}
				}
				break;
			case XmlPullParser.END_TAG:
				if ("item".equals(parser.getName())) {
					journeyInfos.add(journeyInfo);
				}
				break;
			default:
				break;
			}
			eventType = parser.next();
		}
		inputStream.close();
		return journeyInfos;
	}
	


	/**
	 * Fills one RegistUserInfo from uid, value, msg and token tags found anywhere in the document.
	 * The object is created at START_DOCUMENT, so it already exists when the first tag arrives.
	 */
	public static RegistUserInfo getRegistUserInfo(InputStream inputStream) throws Throwable {
		RegistUserInfo userinfo = null;

		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(inputStream, "UTF-8");
		int eventType = parser.getEventType();

		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				userinfo = new RegistUserInfo();
				break;
			case XmlPullParser.START_TAG:
				String startNodeName = parser.getName();
				if ("uid".equals(startNodeName)) {
					userinfo.setUid(parser.nextText());
				}
				if ("value".equals(startNodeName)) {
					userinfo.setValue(parser.nextText());
				}
				if ("msg".equals(startNodeName)) {
					userinfo.setMsg(parser.nextText());
				}
				if ("token".equals(startNodeName)) {
					userinfo.setToken(parser.nextText());
				}
				break;
			default:
				break;
			}
			eventType = parser.next();
		}
		inputStream.close();
		return userinfo;
	}

	/**
	 * @param inStream
	 * @return
	 * @throws Throwable
	 */
	public static Pntroduced gethuoquweizhi(InputStream inStream) throws Throwable {
		// Keeps only the result text, in a Pntroduced created at START_DOCUMENT. The switch has no
		// default branch, so every event other than these two is passed over.
		Pntroduced weizhi = null;
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(inStream, "UTF-8");
		int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				weizhi = new Pntroduced();
				break;
			case XmlPullParser.START_TAG:
				String nodenames = parser.getName();
				 if ("result".equals(nodenames)) {
					weizhi.setResult(parser.nextText());
				}
				break;
			}
			eventType = parser.next();
		}
		inStream.close();
		return weizhi;
	}
	
	
	 
	/**
	 * Builds a two-level tree. Each Area element becomes an AreaInfo, and its province list is
	 * gathered from its Province children and attached when the Area closes. The outer list is
	 * created at START_DOCUMENT, so it is empty rather than null when there are no areas.
	 */
	public static List<AreaInfo> getAreaInfos(InputStream inputStream) throws Throwable {
		List<AreaInfo> arealist = null;
		AreaInfo areaInfo = null;
		List<ProvinceInfo> provincelist = null;
		ProvinceInfo provinceInfo = null;
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(inputStream,"UTF-8");
		int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				arealist = new ArrayList<AreaInfo>(); //创建对象
				break;
			case XmlPullParser.START_TAG:
				String startNodeName = parser.getName();
				if("Area".equals(startNodeName)){
					areaInfo = new AreaInfo();
					// A fresh province list for each Area keeps the provinces of one area out of
					// the next area's list.
					provincelist = new ArrayList<ProvinceInfo>();
				}
				if(areaInfo != null){
					if ("AID".equals(startNodeName)) {
						areaInfo.setAID(parser.nextText());
					}
					if ("AName".equals(startNodeName)) {
						areaInfo.setAName(parser.nextText());
					}
					// The Province checks sit inside the areaInfo check, so Province data is read
					// only after some Area has opened.
					if("Province".equals(startNodeName)){
						provinceInfo = new ProvinceInfo();
					}
					if(provinceInfo != null){
						if ("PID".equals(startNodeName)) {
							provinceInfo.setPID(parser.nextText());
						}
						if ("PName".equals(startNodeName)) {
							provinceInfo.setPName(parser.nextText());
						}
						if ("SCount".equals(startNodeName)) {
							// The SCount element is stored through setPCount.
							provinceInfo.setPCount(parser.nextText());
						}
					}
				}
				break;
			case XmlPullParser.END_TAG:
				String nodeNameEnd = parser.getName();
				// A province is added when its own tag closes, and the area receives its list when
				// the Area tag closes, after all its provinces are in. Example:
				// <Area><AID>1</AID><Province><PID>11</PID></Province><Province><PID>12</PID></Province></Area>
				// yields one AreaInfo with AID 1 and two provinces, with PID 11 and 12.
				if("Province".equals(nodeNameEnd)){
					provincelist.add(provinceInfo);
				}
				if("Area".equals(nodeNameEnd)){
					areaInfo.setProvinces(provincelist);
					arealist.add(areaInfo);
				}
				break;
			default:
				break;
			}
			eventType = parser.next();
		}
		inputStream.close();
		return arealist;
	}

	/**
	 * 根据地区id时,获取景点信息
	 */
	public static List<ScenicItem> getScenicItems(InputStream inputStream) throws Throwable {
		// Creates one ScenicItem per DataInfo element and adds it when DataInfo closes. The
		// returned list is never null.
		List<ScenicItem> ls = new ArrayList<ScenicItem>();
		ScenicItem si = null;
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(inputStream,"UTF-8");
		int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_TAG:
				String startNodeName = parser.getName();
				if("DataInfo".equals(startNodeName)){
					si = new ScenicItem();
				}
				if(si != null){
					// Response tag names map to differently named setters: SID to setId, Leve to
					// setGrade, SIntro to setInfo, Pic to setPicPath and spotcount to setCount.
					if ("SID".equals(startNodeName)) {
						si.setId(parser.nextText());
					}
					if ("SName".equals(startNodeName)) {
						si.setName(parser.nextText());
					}
					if ("ScenicFirstLetter".equals(startNodeName)) {
						si.setFirstLetter(parser.nextText());
					}
					if ("spotcount".equals(startNodeName)) {
						si.setCount(parser.nextText());
					}
					if ("Pic".equals(startNodeName)) {
						si.setPicPath(parser.nextText());
					}
					if ("Leve".equals(startNodeName)) {
						si.setGrade(parser.nextText());
					}
					if ("SIntro".equals(startNodeName)) {
						si.setInfo(parser.nextText());
					}
					if ("Type".equals(startNodeName)) {
						si.setType(parser.nextText());
					}
					
				}
				break;
			case XmlPullParser.END_TAG:
				if("DataInfo".equals(parser.getName())){
					ls.add(si);
				}
				break;
			default:
				break;
			}
			eventType = parser.next();
		}
		inputStream.close();
		return ls;
	}
	/**
	 * 景点交通
	 * @param inputStream
	 * @return
	 * @throws Throwable
	 */
	public static String getScenicjiaotong(InputStream inputStream) throws Throwable {
		// Returns the text of the last traffic element, or null if there is none. The stream is
		// left open here, so closing it stays with the caller.
		String jiaotong = null;
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(inputStream, "UTF-8");
		int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_TAG:
				String startNodeName = parser.getName();
				if ("traffic".equals(startNodeName)) {
					jiaotong=parser.nextText();
				}
				break;
			default:
				break;
			}
			eventType = parser.next();
		}
		return jiaotong;
	}


	/**
	 * 景区住宿、交通
	 * 
	 * @param inputStream
	 * @return
	 * 
	 * @throws Throwable
	 */
	public static List<Root> getrootInfos(InputStream inputStream) throws Throwable {
		// A Root is started at each scspid element but appended only when a root element closes.
		// The live and traffic tags fill whichever Root was started last.
		List<Root> roots = null;
		Root root = null;
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(inputStream, "UTF-8");
		int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				roots = new ArrayList<Root>();
				break;
			case XmlPullParser.START_TAG:
				String startNodeName = parser.getName();
				if ("scspid".equals(startNodeName)) {
					root = new Root();
				}
				if (root != null) {
					if ("live".equals(startNodeName)) {
						root.setLive(parser.nextText());
					}
					if ("traffic".equals(startNodeName)) {
						root.setTraffic(parser.nextText());
					}

				}
				break;
			case XmlPullParser.END_TAG:
				// The number of entries equals the number of closing root tags. Each entry is the
				// Root most recently started before that tag closes.
				if ("root".equals(parser.getName())) {
					roots.add(root);
				}
				break;
			default:
				break;
			}
			eventType = parser.next();
		}
		inputStream.close();
		return roots;
	}

	/**
	 * 购票
	 * 
	 * @param inputStream
	 * @return
	 * @throws Throwable
	 */
	public static TicketDataInfo getTicketDataInfo(InputStream inputStream) throws Throwable {
		// Parses one scenic spot together with its ticket products. Top-level fields go straight
		// onto the TicketDataInfo. Each ProductList element becomes a TicketProduct, collected
		// into a list that is attached when DataInfo closes.
		TicketDataInfo ticketDataInfo = null;
		List<TicketProduct> ticketProducts = null;
		TicketProduct ticketProduct = null;
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(inputStream, "UTF-8");
		int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				ticketDataInfo = new TicketDataInfo();
				ticketProducts = new ArrayList<TicketProduct>();
				break;
			case XmlPullParser.START_TAG:
				String startNodeName = parser.getName();
				// No product tag name appears among these scenic-level names, so each tag feeds at
				// most one of the two objects.
				if ("SName".equals(startNodeName)) {
					ticketDataInfo.setSName(parser.nextText());
				}if ("Leve".equals(startNodeName)) {
					ticketDataInfo.setLeve(parser.nextText());
				}if ("ScenicId".equals(startNodeName)) {
					ticketDataInfo.setScenicId(parser.nextText());
				}if ("Locate".equals(startNodeName)) {
					ticketDataInfo.setLocate(parser.nextText());
				}if ("Pic".equals(startNodeName)) {
					ticketDataInfo.setPic(parser.nextText());
				}if ("Des".equals(startNodeName)) {
					ticketDataInfo.setDes(parser.nextText());
				}if ("Type".equals(startNodeName)) {
					ticketDataInfo.setType(parser.nextText());
				}if ("RIMScenic".equals(startNodeName)) {
					ticketDataInfo.setRIMScenic(parser.nextText());
				}if ("Season".equals(startNodeName)) {
					ticketDataInfo.setSeason(parser.nextText());
				}
				// Product fields are read only once a ProductList has opened. Before that,
				// ticketProduct is null and these tags are dropped.
				if ("ProductList".equals(startNodeName)) {
					ticketProduct = new TicketProduct();
				}if(ticketProduct != null){
					if ("Name".equals(startNodeName)) {
						ticketProduct.setName(parser.nextText());
					}if ("OutPrice".equals(startNodeName)) {
						ticketProduct.setOutPrice(parser.nextText());
					}if ("SalePrice".equals(startNodeName)) {
						ticketProduct.setSalePrice(parser.nextText());
					}if ("BasePrice".equals(startNodeName)) {
						ticketProduct.setBasePrice(parser.nextText());
					}if ("Bonus".equals(startNodeName)) {
						ticketProduct.setBonus(parser.nextText());
					}if ("ProductID".equals(startNodeName)) {
						ticketProduct.setProductID(parser.nextText());
					}if ("PayMent".equals(startNodeName)) {
						ticketProduct.setPayMent(parser.nextText());
					}if ("TakeTicketAddress".equals(startNodeName)) {
						ticketProduct.setTakeTicketAddress(parser.nextText());
					}if ("ExChangeName".equals(startNodeName)) {
						ticketProduct.setExChangeName(parser.nextText());
					}if ("StartTime".equals(startNodeName)) {
						ticketProduct.setStartTime(parser.nextText());
					}if ("EndTime".equals(startNodeName)) {
						ticketProduct.setEndTime(parser.nextText());
					}if ("TicketCount".equals(startNodeName)) {
						ticketProduct.setTicketCount(parser.nextText());
					}
				}
				break;
			case XmlPullParser.END_TAG:
				if ("ProductList".equals(parser.getName())) {
					ticketProducts.add(ticketProduct);
				}
				// If no DataInfo element closes, setTicketProducts is never called and the
				// collected products are not attached.
				if ("DataInfo".equals(parser.getName())) {
					ticketDataInfo.setTicketProducts(ticketProducts);
				}
				break;
			default:
				break;
			}
			eventType = parser.next();
		}
		inputStream.close();
		return ticketDataInfo;
	}

	/**
	 * Returns the text of the last result element, or null if the document has none.
	 */
	public static String getTicketData(InputStream inputStream) throws Throwable {
		String result = null;
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(inputStream, "UTF-8");
		int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_TAG:
				String startNodeName = parser.getName();
				if ("result".equals(startNodeName)) {
					result=parser.nextText();
				}
				break;
			default:
				break;
			}
			eventType = parser.next();
		}
		inputStream.close();
		return result;
	}

	/**
	 * 我的景票
	 * 
	 * @param inputStream
	 * @return
	 * 
	 * @throws Throwable
	 */
	public static MyTicket getTicketOrderInfos(InputStream inputStream)
			throws Throwable {
		// Builds a MyTicket that holds every order in its all-list, plus status-based sublists.
		// The pageSize and readCount values are copied into each order.
		MyTicket ticketOrderInfos = null;
		TicketOrderInfo ticketOrderInfo = null;
		// The paging values are kept outside any order so they can be stamped onto each order as
		// its tags are read.
		String pageSize = null;
		String readCount = null;

		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(inputStream, "UTF-8");
		int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				ticketOrderInfos = new MyTicket();
				break;
			case XmlPullParser.START_TAG:
				String startNodeName = parser.getName();
				if ("list".equals(startNodeName)) {
					ticketOrderInfo = new TicketOrderInfo();
				}
				if ("pageSize".equals(startNodeName)) {
					pageSize = parser.nextText();
				}
				if ("readCount".equals(startNodeName)) {
					readCount = parser.nextText();
				}
				// On every start tag while an order is set, the current pageSize and readCount are
				// copied again. So an order ends up with the latest values seen before its last
				// child tag. Example: a pageSize of 10 that appears before the first list element
				// is copied into every order.
				if (ticketOrderInfo != null) {
					ticketOrderInfo.setPageSize(pageSize);
					ticketOrderInfo.setReadCount(readCount);
					if ("orderID".equals(startNodeName)) {
						ticketOrderInfo.setOrderID(parser.nextText());
					}
					if ("orderSateName".equals(startNodeName)) {
						ticketOrderInfo.setOrderSateName(parser.nextText());
					}
					if ("prdouctName".equals(startNodeName)) {
						ticketOrderInfo
								.setPrdouctName(parser.nextText());
					}
					if ("productID".equals(startNodeName)) {
						ticketOrderInfo.setProductID(parser.nextText());
					}
					if ("productNum".equals(startNodeName)) {
						ticketOrderInfo.setProductNum(parser.nextText());
					}
					// The Doing element holds the status text and is stored through setZhuangtai.
					// That value drives the sublist split below.
					if ("Doing".equals(startNodeName)) {
						ticketOrderInfo.setZhuangtai(parser.nextText());
					}
					if ("price".equals(startNodeName)) {
						ticketOrderInfo.setPrice(parser.nextText());
					}
					if ("TourDateTime".equals(startNodeName)) {
						ticketOrderInfo.setTime(parser.nextText());
					}
					if ("total".equals(startNodeName)) {
						ticketOrderInfo.setTotal(parser.nextText());
					}
					if ("paymentID".equals(startNodeName)) {
						ticketOrderInfo.setPaymentID(parser.nextText());
					}
					if ("paymentName".equals(startNodeName)) {
						ticketOrderInfo.setPaymentName(parser.nextText());
					}
					if ("orderCode".equals(startNodeName)) {
						ticketOrderInfo.setOrderCode(parser.nextText());
					}
					
				}
				break;
			case XmlPullParser.END_TAG:
				if ("list".equals(parser.getName())) {
					// Every order goes into getAll(). It is also placed into getDaifukuan(),
					// getPaysucce() or getQuxiao() when its status exactly equals "进行中", "已结束" or
					// "取消" respectively. Any other status lands in none of the sublists.
					ticketOrderInfos.getAll().add(ticketOrderInfo);
					if(ticketOrderInfo.getZhuangtai().equals("进行中")){
						ticketOrderInfos.getDaifukuan().add(ticketOrderInfo);
					}
					if(ticketOrderInfo.getZhuangtai().equals("已结束")){
						ticketOrderInfos.getPaysucce().add(ticketOrderInfo);
					}
					if(ticketOrderInfo.getZhuangtai().equals("取消")){
						ticketOrderInfos.getQuxiao().add(ticketOrderInfo);
					}
				}
				break;
			default:
				break;
			}
			eventType = parser.next();
		}
		inputStream.close();
		return ticketOrderInfos;
	}

	/**
	 * Returns the last result text, or null when the document has no result element.
	 */
	public static String getUserjianjie(InputStream inputStream)
			throws Throwable {
		String result = null;

		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(inputStream, "UTF-8");
		int eventType = parser.getEventType();

		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_TAG:
				String startNodeName = parser.getName();
				if ("result".equals(startNodeName)) {
					result = parser.nextText();
				}
				break;
			default:
				break;
			}
			eventType = parser.next();
		}
		inputStream.close();
		return result;
	}

	/**
	 * 点评
	 * 
	 * @param inputStream
	 * @return
	 * @throws Throwable
	 */
	public static List<CommentInfo> getCommentInfos(InputStream inputStream)
			throws Throwable {
		// Creates one CommentInfo per item element. The list is created at START_DOCUMENT, so
		// input without items yields an empty list.
		List<CommentInfo> commentInfos = null;
		CommentInfo commentInfo = null;

		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(inputStream, "UTF-8");
		int eventType = parser.getEventType();

		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				commentInfos = new ArrayList<CommentInfo>();
				break;
			case XmlPullParser.START_TAG:
				String startNodeName = parser.getName();
				if ("item".equals(startNodeName)) {
					commentInfo = new CommentInfo();
				}
				if (commentInfo != null) {
					if ("result".equals(startNodeName)) {
						commentInfo.setResult(parser.nextText());
					}
					if ("count".equals(startNodeName)) {
						commentInfo.setCount(parser.nextText());
					}
					if ("uid".equals(startNodeName)) {
						commentInfo.setUid(parser.nextText());
					}
					if ("name".equals(startNodeName)) {
						commentInfo.setName(parser.nextText());
					}
					if ("userface".equals(startNodeName)) {
						commentInfo.setUserface(parser.nextText());
					}
					if ("content".equals(startNodeName)) {
						commentInfo.setContent(parser.nextText());
					}
					// The raw time text is passed through TimeService.timeFromTo, and the string
					// it returns is what gets stored.
					if ("time".equals(startNodeName)) {
						String time = parser.nextText();
						time = TimeService.timeFromTo(time);
						commentInfo.setTime(time);
					}
				}
				break;
			case XmlPullParser.END_TAG:
				if ("item".equals(parser.getName())) {
					commentInfos.add(commentInfo);
				}
				break;
			default:
				break;
			}
			eventType = parser.next();
		}
		inputStream.close();
		return commentInfos;
	}
	
	
	/**
	 * Applies the same tag-to-field mapping as getUserInfo, returning a UserInfo filled from
	 * whichever of those tags the response holds.
	 */
	public static UserInfo getUserInfoss(InputStream inputStream) throws Throwable {
		UserInfo userinfo = null;

		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(inputStream, "UTF-8");
		int eventType = parser.getEventType();

		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				userinfo = new UserInfo();
				break;
			case XmlPullParser.START_TAG:
				String startNodeName = parser.getName();
				if ("result".equals(startNodeName)) {
					userinfo.setResult(parser.nextText());
				}
				if ("uid".equals(startNodeName)) {
					userinfo.setUid(parser.nextText());
				}
				if ("username".equals(startNodeName)) {
					String username=parser.nextText();
					userinfo.setUsername(username);
				}
				if ("email".equals(startNodeName)) {
					userinfo.setEmail(parser.nextText());
				}
				if ("userface".equals(startNodeName)) {
					userinfo.setUserface(parser.nextText());
				}
				if ("lastlogintime".equals(startNodeName)) {
					userinfo.setLastlogintime(parser.nextText());
				}
				if ("UserToken".equals(startNodeName)) {
					userinfo.setUserToken(parser.nextText());
				}
				if ("usersex".equals(startNodeName)) {
					userinfo.setUsersex(parser.nextText());
				}
				if ("usernick".equals(startNodeName)) {
					userinfo.setUsernick(parser.nextText());
				}
				if ("userphone".equals(startNodeName)) {
					String userphone=parser.nextText();
					userinfo.setUserphone(userphone);
				}
				//认证信息
				if ("trueName".equals(startNodeName)) {
					userinfo.setTrueName(parser.nextText());
				}
				if ("IDNumber".equals(startNodeName)) {
					String Num=parser.nextText();
					userinfo.setIDNumber(Num);
				}
				break;
			default:
				break;
			}
			eventType = parser.next();
		}
		inputStream.close();
		return userinfo;
	}
	
	/**
	 * 获取xml信息，并解析
	 * 周边酒店地址等
	 * @param inputStream
	 * @return
	 */
	public static YeyInfo getYeyInfo(InputStream inputStream) throws Throwable {
		// Fills one YeyInfo from the listed tags. The null check always passes, because the object
		// exists from START_DOCUMENT onward. If the response lists several places, each tag
		// overwrites the one before, so the last place's values remain.
		YeyInfo yeyInfo = null;
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(inputStream,"UTF-8");
		int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:  
				yeyInfo = new YeyInfo();
				break;
			case XmlPullParser.START_TAG:
				String nodes = parser.getName();
				if(yeyInfo != null){
					if("result".equals(nodes)){
						yeyInfo.setResult(parser.nextText());
					}
					if("name".equals(nodes)){
						yeyInfo.setName(parser.nextText());
					}
					if("dist".equals(nodes)){
						yeyInfo.setDist(parser.nextText());
					}
					if("address".equals(nodes)){
						yeyInfo.setAddress(parser.nextText());
					}
					if("tel".equals(nodes)){
						yeyInfo.setTel(parser.nextText());
					}
					if("lat".equals(nodes)){
						yeyInfo.setLat(parser.nextText());
					}
					if("lon".equals(nodes)){
						yeyInfo.setLon(parser.nextText());
					}
				}
				break;
			}
			eventType = parser.next();
		}
		inputStream.close();
		return yeyInfo;
	}
	
	
	/**
	 * 周边
	 * @param inStream
	 * @return
	 * @throws Throwable
	 */
	public static   List<peripherylist> getperiphery(InputStream inStream) throws Throwable {
		// Collects peripherylist entries, one per item element. The result list is created when a
		// type element opens, so with no type element the method returns null. With several type
		// elements, each one opens a new list, and only the items after the last one are returned.
		List<peripherylist> peripheries = null;
		peripherylist   periphery = null;
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(inStream, "UTF-8");
		int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_TAG:
				String nodeNames = parser.getName(); 
				if ("type".equals(nodeNames)) {
					peripheries = new ArrayList<peripherylist>();
				}
				if ("item".equals(nodeNames)) {
					periphery = new peripherylist();
				}
				// periphery stays set after an item closes and is replaced only by the next item's
				// start tag.
				if(periphery != null){
				if ("keyword".equals(nodeNames)) {
					periphery.setKeyword(parser.nextText());
				   }
				if ("name".equals(nodeNames)) {
					periphery.setName(parser.nextText());
				   }
				if ("dist".equals(nodeNames)) {
					periphery.setDist(parser.nextText());
				   }
				if ("address".equals(nodeNames)) {
					periphery.setAddress(parser.nextText());
				   }
				if ("tel".equals(nodeNames)) {
					periphery.setTel(parser.nextText());
				   }
				if ("lon".equals(nodeNames)) {
					periphery.setLon(parser.nextText());
				   }
				if ("lat".equals(nodeNames)) {
					periphery.setLat(parser.nextText());
				   }
				}
				break;
			case XmlPullParser.END_TAG:
				if ("item".equals(parser.getName())) {
					peripheries.add(periphery);
				}
				break;
			default:
				break;
			}
			eventType = parser.next();
		}
		inStream.close();
		return peripheries;
    }
	
	/**
	 * 商城首页热门搜索，推荐城市
	 * @param inputStream
	 * @return
	 */
	public static AttractionsTicket getScenicremeng(InputStream inputStream) throws Throwable{
		// The container exists before parsing starts, so its sublists are reached through its
		// getters. Scenic entries come from temp elements and hot cities from hotCity elements.
		AttractionsTicket remen=new AttractionsTicket();
		AttractionsTickets  scenic = null;
		AttractionsTicketstwo  hotCity=null;
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(inputStream, "UTF-8");
		int eventType = parser.getEventType();
	while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_TAG:
				String nodeNames = parser.getName();
				if ("temp".equals(nodeNames)) {
					scenic=new AttractionsTickets();
				}
				if ("hotCity".equals(nodeNames)) {
					hotCity=new AttractionsTicketstwo();
				}
				// Once created, both current objects stay set, and their tag names differ, so a
				// tag fills at most one of them. leve is stored by setDizhi and locate by
				// setJiaqian.
				if(scenic!=null){
				  if ("scenicId".equals(nodeNames)) {
					scenic.setId(parser.nextText());
				  }
				  if ("leve".equals(nodeNames)) {
					scenic.setDizhi(parser.nextText());
				  }
				  if ("locate".equals(nodeNames)) {
					scenic.setJiaqian(parser.nextText());
				  }
				  if ("pic".equals(nodeNames)) {
					scenic.setUrl(parser.nextText());
				  }
				  if ("scenicName".equals(nodeNames)) {
					scenic.setName(parser.nextText());
				  }
				}
				if(hotCity!=null){
				  if ("hotScenic".equals(nodeNames)) {
					hotCity.setNeirong(parser.nextText());
				  }
				  if ("cityName".equals(nodeNames)) {
					hotCity.setName(parser.nextText());
				  }
				  if ("cityId".equals(nodeNames)) {
					hotCity.setId(parser.nextText());
				   
				  }
				}
				break;
			case XmlPullParser.END_TAG:
				// Each entry is appended when its own element closes, into the list returned by
				// the matching getter.
				if ("temp".equals(parser.getName())) {
				    remen.getAttractionsTickets().add(scenic);
				}
				if ("hotCity".equals(parser.getName())) {
				    remen.getAttractionsTicketstwo().add(hotCity);
				}
				break;
			default:
				break;
			}
			eventType = parser.next();
		}
		inputStream.close();
		return remen;
		
	}

	
	/**
	 * @param inStream
	 * @return
	 * @throws Throwable
	 */
	public static String getmymodifypassword(InputStream inStream) throws Throwable {
		// Returns the text of the last Msg element, or null if there is none. The match is
		// case-sensitive, so a lowercase msg tag is not picked up.
		String  msg = null;
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(inStream, "UTF-8");
		int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_TAG:
				String nodeNames = parser.getName();
				 if ("Msg".equals(nodeNames)) {
					msg=parser.nextText();
				}
				break;
			case XmlPullParser.END_TAG:
				boolean tag=("item").equals(parser.getName());
				break;
			default:
				break;
			}
			eventType = parser.next();
		}
		inStream.close();
		return msg;
	}

	/**
	 * 语音、全国热门景点数据
	 * @param inputStream
	 * @return
	 * @throws Throwable
	 */
	public static List<ScenicItem> getVoiceGlobalHotList(InputStream inputStream) throws Throwable {
		// Creates one ScenicItem per item element. The list is empty, not null, when there are no
		// items.
		List<ScenicItem> scenicInfos = new ArrayList<ScenicItem>();
		ScenicItem scenicInfo = null;
		
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(inputStream, "UTF-8");
		int eventType = parser.getEventType();
		
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_TAG:
				String startNodeName = parser.getName();
				if ("item".equals(startNodeName)) {
					scenicInfo = new ScenicItem();
				}
				if (scenicInfo != null) {
					// Tag names here differ from getScenicItems: scId, scName, level, mes and url
					// map to setId, setName, setGrade, setInfo and setPicPath.
					if ("scId".equals(startNodeName)) {
						String scId=parser.nextText();
						scenicInfo.setId(scId);
					}
					if ("scName".equals(startNodeName)) {
						scenicInfo.setName(parser.nextText());
					}
					if ("level".equals(startNodeName)) {
						scenicInfo.setGrade(parser.nextText());
					}
					if ("isVoice".equals(startNodeName)) {
						scenicInfo.setIsVoice(parser.nextText());
					}
					if ("isPiao".equals(startNodeName)) {
						scenicInfo.setIsPiao(parser.nextText());
					}
					if ("lon".equals(startNodeName)) {
						scenicInfo.setLon(parser.nextText());
					}
					if ("lat".equals(startNodeName)) {
						scenicInfo.setLat(parser.nextText());
					}
					if ("mes".equals(startNodeName)) {
						scenicInfo.setInfo(parser.nextText());
					}
					if ("url".equals(startNodeName)) {
						scenicInfo.setPicPath(parser.nextText());
					}
					if ("lsCount".equals(startNodeName)) {
						scenicInfo.setLsCount(parser.nextText());
					}
					if ("ticketCount".equals(startNodeName)) {
						scenicInfo.setTicketCount(parser.nextText());
					}
					if ("recommend".equals(startNodeName)) {
						scenicInfo.setRecommend(parser.nextText());
					}
				}
				break;
			case XmlPullParser.END_TAG:
				if ("item".equals(parser.getName())) {
					scenicInfos.add(scenicInfo);
				}
				break;
			default:
				break;
			}
			eventType = parser.next();
		}
		inputStream.close();
		return scenicInfos;
	}
	//用户更新签名
	public static String updateSign(InputStream inStream) throws Exception{
		  // Declared to throw Exception rather than Throwable. Returns the last result text, or
		  // null if there is none.
		  XmlPullParser parser = Xml.newPullParser();
	      parser.setInput(inStream, "UTF-8");
	      String result = null;
	      int eventType = parser.getEventType();
			
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					String startNodeName = parser.getName();
					if ("result".equals(startNodeName)) {
						result = parser.nextText();
					}
					break;
				default:
					break;
				}
				eventType = parser.next();
			}
			inStream.close();
		return result;
    }

	/**
	 * Builds tuijianitem entries from item elements and appends each one when its item closes,
	 * into a list created at START_DOCUMENT. The field tags have no null guard, so NID, Title, Url
	 * and content must appear only inside an item.
	 */
	public static List<tuijianitem> getTuijianItems(InputStream inputStream) throws Throwable {
		List<tuijianitem> items = null;
		tuijianitem item = null;
		
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(inputStream, "UTF-8");
		int eventType = parser.getEventType();
		
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				items = new ArrayList<tuijianitem>();
				break;
			case XmlPullParser.START_TAG:
				String startNodeName = parser.getName();
				if ("item".equals(startNodeName)) {
					item = new tuijianitem();
				}
				if ("NID".equals(startNodeName)) {
					item.setNID(parser.nextText());
				}
					if ("Title".equals(startNodeName)) {
						item.setTitle(parser.nextText());
				}
					if ("Url".equals(startNodeName)) {
						item.setUrl(parser.nextText());
				}
					if ("content".equals(startNodeName)) {
						item.setContent(parser.nextText());
				}
				
				
				break;
			case XmlPullParser.END_TAG:
				String endNodeName = parser.getName();
				if ("item".equals(endNodeName)) {
					items.add(item);
				}
				break;
			default:
				break;
			}
			eventType = parser.next();
		}
		inputStream.close();
		return items;
	}
}
