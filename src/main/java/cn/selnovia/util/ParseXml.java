/*
 * Turns UTF-8 XML responses into domain objects with Android's pull parser, using one static
 * method per response shape and no state shared between calls. Each method walks the event stream
 * once. A start tag with a container name creates a fresh object, a start tag with a leaf name
 * copies that element's text into the current object through nextText, and a matching end tag
 * appends the object to a list or attaches a child list. Most methods throw NetErrorException for
 * a null stream, but getUserInfo returns null and getCacheTimeInfo does nothing; getCacheTimeInfo
 * hands the values it reads to Config.PREFERENCESLOGIN instead of returning them.
 */
package cn.selnovia.util;

import android.util.Xml;

import cn.calnevel.global.Config;
import cn.selnovia.domain.AreaInfo;
import cn.selnovia.domain.CodeInfo;
import cn.selnovia.domain.Hot;
import cn.selnovia.domain.HotCity;
import cn.selnovia.domain.HotScenic;
import cn.selnovia.domain.LocateSpot;
import cn.selnovia.domain.ProvinceInfo;
import cn.selnovia.domain.Root;
import cn.selnovia.domain.ScenicActive;
import cn.selnovia.domain.ScenicItem;
import cn.selnovia.domain.UserInfo;
import cn.selnovia.domain.VoiceTopPicInfoList;
import cn.selnovia.exception.NetErrorException;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * 描述：解析xml解析类
 */
public class ParseXml {
	/**
	 * 描述：解析所有景点基本信息
	 * 
	 * @param inputStream
	 * @return
	 * @throws Exception
	 */
	public static List<ScenicItem> getScenicItemsInfo(InputStream inputStream)
			throws Exception {
		// A null stream ends the call with NetErrorException; an empty list comes back only from a
		// parsed document that has no item elements.
		if (inputStream == null) {
			throw new NetErrorException();
		}
		List<ScenicItem> ls = new ArrayList<ScenicItem>();
		// Stays null until the first item tag, so leaf tags that appear before any item are
		// skipped by the null check below.
		ScenicItem si = null;
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(inputStream, "UTF-8");
		// The parser starts at START_DOCUMENT; the loop acts only on START_TAG and END_TAG and
		// advances with next() until END_DOCUMENT.
		int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_TAG:
				String nodeName = parser.getName();
				// An item start tag only creates the object. Item matches none of the field names
				// below, so nextText is never called on it, which matters because nextText fails
				// on elements that contain child elements.
				if ("item".equals(nodeName)) {
					si = new ScenicItem();
				}
				if (si != null) {
					if ("ScenicId".equals(nodeName)) {
						// nextText returns the element's text and leaves the parser on that
						// element's end tag, so the following next() moves past it and the END_TAG
						// case never sees leaf end tags.
						si.setId(parser.nextText());
					}
					if ("ScenicName".equals(nodeName)) {
						si.setName(parser.nextText());
					}
					if ("ScenicFirstLetter".equals(nodeName)) {
						si.setFirstLetter(parser.nextText());
					}
					if ("spotcount".equals(nodeName)) {
						si.setCount(parser.nextText());
					}
					if ("ScenicPic".equals(nodeName)) {
						si.setPicPath(parser.nextText());
					}
					if ("Level".equals(nodeName)) {
						si.setGrade(parser.nextText());
					}
					if ("ScMes".equals(nodeName)) {
						// Only the description text is trimmed; the other fields keep any
						// surrounding whitespace as sent.
						si.setInfo(parser.nextText().trim());
					}
					if ("scenicType".equals(nodeName)) {
						si.setType(parser.nextText());
					}
				}
				break;
			case XmlPullParser.END_TAG:
				if ("item".equals(parser.getName())) {
					// The item is appended when its end tag arrives, so a document with three item
					// elements yields three entries in document order, even if an item had no
					// recognised fields.
					ls.add(si);
				}
				break;
			}
			eventType = parser.next();
		}
		// Reached only when parsing completes; a parser exception leaves the method before this
		// close.
		inputStream.close();
		return ls;
	}
	/**
	 * 描述：解析景点列表
	 * @param inputStream
	 * @return
	 * @throws Exception
	 */
	public static List<ScenicItem> getScenicItems2Info(InputStream inputStream)
			throws Exception {
		if (inputStream == null) {
			throw new NetErrorException();
		}
		List<ScenicItem> ls = new ArrayList<ScenicItem>();
		ScenicItem si = null;
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(inputStream, "UTF-8");
		int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_TAG:
				String nodeName = parser.getName();
				// Follows the same scheme as getScenicItemsInfo, but entries are delimited by
				// Scenic elements and only five fields are read, so first letter, count and type
				// stay unset.
				if ("Scenic".equals(nodeName)) {
					si = new ScenicItem();
				}
				if (si != null) {
					if ("ScenicId".equals(nodeName)) {
						si.setId(parser.nextText());
					}
					if ("ScenicName".equals(nodeName)) {
						si.setName(parser.nextText());
					}
					if ("ScenicPic".equals(nodeName)) {
						si.setPicPath(parser.nextText());
					}
					if ("Level".equals(nodeName)) {
						si.setGrade(parser.nextText());
					}
					if ("ScMes".equals(nodeName)) {
						si.setInfo(parser.nextText().trim());
					}
				}
				break;
			case XmlPullParser.END_TAG:
				if ("Scenic".equals(parser.getName())) {
					ls.add(si);
				}
				break;
			}
			eventType = parser.next();
		}
		inputStream.close();
		return ls;
	}

	/**
	 * 描述：获取定位
	 * 
	 * @param inputStream
	 * @return
	 * @throws Exception
	 */
	public static List<LocateSpot> getLocateSpotInfo(InputStream inputStream)
			throws Exception {
		if (inputStream == null) {
			throw new NetErrorException();
		}
		List<LocateSpot> huoqu = null;
		LocateSpot weizhi = null;
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(inputStream, "UTF-8");
		int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				// getEventType returns START_DOCUMENT before any tag, so the list exists before
				// the first item end tag needs it.
				huoqu = new ArrayList<LocateSpot>();
				break;
			case XmlPullParser.START_TAG:
				String nodeName = parser.getName();
				if ("item".equals(nodeName)) {
					weizhi = new LocateSpot();
				}
				if (weizhi != null) {
					// Tag matching is case-sensitive: scenicId and scenicName here start
					// lowercase, unlike the ScenicId and ScenicName tags in the scenic list
					// parsers.
					if ("result".equals(nodeName)) {
						weizhi.setResult(parser.nextText());
					}
					if ("scenicId".equals(nodeName)) {
						weizhi.setScenicId(parser.nextText());
					}
					if ("spotId".equals(nodeName)) {
						weizhi.setSpotId(parser.nextText());
					}
					if ("scenicName".equals(nodeName)) {
						weizhi.setScenicName(parser.nextText());
					}
					if ("spotName".equals(nodeName)) {
						weizhi.setSpotName(parser.nextText());
					}
					if ("IsContent".equals(nodeName)) {
						weizhi.setIsContent(parser.nextText());
					}
					if ("trueUrl".equals(nodeName)) {
						weizhi.setTrueUrl(parser.nextText());
					}
				}
				break;
			case XmlPullParser.END_TAG:
				if ("item".equals(parser.getName())) {
					huoqu.add(weizhi);
				}
				break;
			}
			eventType = parser.next();

		}
		inputStream.close();
		return huoqu;
	}

	/**
	 * 描述：获取用户信息
	 * 
	 * @param inputStream
	 * @return
	 * @throws Exception
	 */
	public static UserInfo getUserInfo(InputStream inputStream)
			throws Exception {
		// Unlike the other parsers, a null stream yields null instead of NetErrorException, so
		// callers must check the result.
		if (inputStream != null) {
			UserInfo info = null;
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(inputStream, "UTF-8");
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					// The single UserInfo is created at document start, so every recognised tag
					// anywhere in the document fills it and no wrapping element is required; a tag
					// repeated later overwrites the earlier value.
					info = new UserInfo();
					break;
				case XmlPullParser.START_TAG:
					String nodeName = parser.getName();
					// There is no END_TAG case; the object is returned whole after END_DOCUMENT.
					if ("result".equals(nodeName)) {
						info.setResult(parser.nextText());
					}
					if ("uid".equals(nodeName)) {
						info.setUid(parser.nextText());
					}
					if ("username".equals(nodeName)) {
						String username = parser.nextText();
						info.setUsername(username);
					}
					if ("email".equals(nodeName)) {
						info.setEmail(parser.nextText());
					}
					if ("userface".equals(nodeName)) {
						info.setUserface(parser.nextText());
					}
					if ("lastlogintime".equals(nodeName)) {
						info.setLastlogintime(parser.nextText());
					}
					if ("UserToken".equals(nodeName)) {
						info.setUserToken(parser.nextText());
					}
					if ("usersex".equals(nodeName)) {
						info.setUsersex(parser.nextText());
					}
					if ("usernick".equals(nodeName)) {
						info.setUsernick(parser.nextText());
					}
					if ("userphone".equals(nodeName)) {
						String userphone = parser.nextText();
						info.setUserphone(userphone);
					}

					if ("trueName".equals(nodeName)) {
						info.setTrueName(parser.nextText());
					}
					if ("IDNumber".equals(nodeName)) {
						String Num = parser.nextText();
						info.setIDNumber(Num);
					}
					if ("AgeGroup".equals(nodeName)) {
						String age = parser.nextText();
						info.setAgeGroup(age);
					}
					break;
				}
				eventType = parser.next();
			}
			inputStream.close();
			return info;
		} else {
			return null;
		}
	}

	/**
	 * 描述：解析住宿与交通信息
	 * 
	 * @param inputStream
	 * @return
	 * @throws Exception
	 */
	public static List<Root> getRootInfo(InputStream inputStream)
			throws Exception {
		if (inputStream == null) {
			throw new NetErrorException();
		}
		List<Root> rts = null;
		Root root = null;
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(inputStream, "UTF-8");
		int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				rts = new ArrayList<Root>();
				break;
			case XmlPullParser.START_TAG:
				String nodeName = parser.getName();
				// A Root is started by the scspid tag, whose own text is not read, and is appended
				// only at the end of a root element. If one root holds several scspid tags, only
				// the last Root is appended.
				if ("scspid".equals(nodeName)) {
					root = new Root();
				}
				if (root != null) {
					if ("live".equals(nodeName)) {
						root.setLive(parser.nextText());
					}
					if ("traffic".equals(nodeName)) {
						root.setTraffic(parser.nextText());
					}
				}
				break;
			case XmlPullParser.END_TAG:
				if ("root".equals(parser.getName())) {
					rts.add(root);

				}
				break;
			}
			eventType = parser.next();
		}
		inputStream.close();
		return rts;
	}

	
	/**
	 * 描述：获取区域及省份
	 * 
	 * @param inputStream
	 * @return
	 * @throws Exception
	 */
	public static List<AreaInfo> getAreaInfo(InputStream inputStream)
			throws Exception {
		if (inputStream == null) {
			throw new NetErrorException();
		}
		List<AreaInfo> areaInfos = null;
		AreaInfo areaInfo = null;
		List<ProvinceInfo> provinceInfos = null;
		ProvinceInfo provinceInfo = null;
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(inputStream, "UTF-8");
		int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				areaInfos = new ArrayList<AreaInfo>();
				break;
			case XmlPullParser.START_TAG:
				String nodeName = parser.getName();
				// Each Area gets a fresh province list, so provinces from one area never end up in
				// another area's list.
				if ("Area".equals(nodeName)) {
					areaInfo = new AreaInfo();
					provinceInfos = new ArrayList<ProvinceInfo>();
				}
				if (areaInfo != null) {
					if ("AID".equals(nodeName)) {
						areaInfo.setAID(parser.nextText());
					}
					if ("AName".equals(nodeName)) {
						areaInfo.setAName(parser.nextText());
					}
					// Province is checked only inside an open area. Its PID, PName and SCount
					// leaves fill the current ProvinceInfo, with SCount stored through setPCount.
					if ("Province".equals(nodeName)) {
						provinceInfo = new ProvinceInfo();
					}
					if (provinceInfo != null) {
						if ("PID".equals(nodeName)) {
							provinceInfo.setPID(parser.nextText());
						}
						if ("PName".equals(nodeName)) {
							provinceInfo.setPName(parser.nextText());
						}
						if ("SCount".equals(nodeName)) {
							provinceInfo.setPCount(parser.nextText());
						}
					}
				}
				break;
			case XmlPullParser.END_TAG:
				String nodeNameEnd = parser.getName();
				// The order of end tags matters. Each Province end adds to the current area's
				// list, and the Area end then attaches that list and appends the area; for
				// example, an Area with two Province elements yields one AreaInfo holding two
				// entries.
				if ("Province".equals(nodeNameEnd)) {
					provinceInfos.add(provinceInfo);
				}
				if ("Area".equals(nodeNameEnd)) {
					areaInfo.setProvinces(provinceInfos);
					areaInfos.add(areaInfo);
				}
				break;
			}
			eventType = parser.next();
		}
		inputStream.close();
		return areaInfos;
	}

	/**
	 * 描述：解析热门景点
	 * 
	 * @param inputStream
	 * @return
	 * @throws Exception
	 */
	public static Hot getHotInfo(InputStream inputStream) throws Exception {
		if (inputStream == null) {
			throw new NetErrorException();
		}
		Hot ht = null;
		// Both lists exist from the start but reach the Hot object only when the scenics and citys
		// end tags arrive; without those wrappers the result has no lists set.
		List<HotScenic> lsi = new ArrayList<HotScenic>();
		List<HotCity> lhc = new ArrayList<HotCity>();
		List<HotScenic> cityScenics = null;
		HotScenic si = null;
		HotScenic cityScenic = null;
		HotCity hc = null;
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(inputStream, "UTF-8");
		int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_TAG:
				String nodeName = parser.getName();
				// Nothing is collected before a root start tag, and if none appears the method
				// returns null.
				if ("root".equals(nodeName)) {
					ht = new Hot();
				}
				if (ht != null) {
					if ("item".equals(nodeName)) {
						si = new HotScenic();
					}
					// si is non-null only between an item start tag and its end tag, because the
					// END_TAG case resets it, so id or name tags elsewhere are not written into a
					// scenic.
					if (si != null) {
						if ("id".equals(nodeName)) {
							si.setScenicId(parser.nextText());
						}
						if ("name".equals(nodeName)) {
							si.setScenicName(parser.nextText());
						}
						if ("address".equals(nodeName)) {
							si.setProvinceCity(parser.nextText());
						}
						if ("pic".equals(nodeName)) {
							si.setImageUrl(parser.nextText());
						}
					}
					if ("city".equals(nodeName)) {
						hc = new HotCity();
					}
					if (hc != null) {
						if ("cityId".equals(nodeName)) {
							hc.setId(parser.nextText());
						}
						if ("cityName".equals(nodeName)) {
							hc.setName(parser.nextText());
						}
						// City entries are nested as city, then CityItems, then CityItem; scenicId
						// and scenicName are read only while both a CityItems list and a CityItem
						// are open.
						if ("CityItems".equals(nodeName)) {
							cityScenics = new ArrayList<HotScenic>();
						}
						if (cityScenics != null) {
							if ("CityItem".equals(nodeName)) {
								cityScenic = new HotScenic();
							}
							if (cityScenic != null) {
								if ("scenicId".equals(nodeName)) {
									cityScenic.setScenicId(parser.nextText());
								}
								if ("scenicName".equals(nodeName)) {
									cityScenic.setScenicName(parser.nextText());
								}
							}
						}
					}
				}
				break;
			case XmlPullParser.END_TAG:
				// Each reset to null after an element closes keeps later leaf tags from being
				// written into an object that has already been stored.
				if ("CityItems".equals(parser.getName())) {
					hc.setLhc(cityScenics);
					cityScenics = null;
				}
				if ("CityItem".equals(parser.getName())) {
					cityScenics.add(cityScenic);
					cityScenic = null;
				}
				if ("item".equals(parser.getName())) {
					lsi.add(si);
					si = null;
				}
				if ("city".equals(parser.getName())) {
					lhc.add(hc);
					hc = null;
				}
				if ("scenics".equals(parser.getName())) {
					ht.setSi(lsi);
				}
				if ("citys".equals(parser.getName())) {
					ht.setHc(lhc);
				}
				break;
			}
			eventType = parser.next();
		}
		inputStream.close();
		return ht;
	}

	/**
	 * 描述：解析景区活动
	 * 
	 * @param inputStream
	 * @return
	 * @throws Exception
	 */
	public static List<ScenicActive> getScenicActiveInfo(InputStream inputStream)
			throws Exception {
		if (inputStream == null) {
			throw new NetErrorException();
		}
		List<ScenicActive> titleInfos = null;
		ScenicActive titleInfo = null;
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(inputStream, "UTF-8");
		int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			String nodeName = null;
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				titleInfos = new ArrayList<ScenicActive>();
				// A ScenicActive exists from the start, and a fresh one replaces it after each
				// item end. Fields that come before the first item therefore go into the first
				// entry, and fields after the last item go into an object that is never returned.
				titleInfo = new ScenicActive();
				break;
			case XmlPullParser.START_TAG:
				nodeName = parser.getName();
				if (titleInfo != null) {
					if ("ReadCount".equals(nodeName)) {
						titleInfo.setReadCount(parser.nextText());
					}
					if ("pageNum".equals(nodeName)) {
						titleInfo.setPageNum(parser.nextText());
					}
					if ("link".equals(nodeName)) {
						titleInfo.setLink(parser.nextText());
					}
					if ("id".equals(nodeName)) {
						titleInfo.setId(parser.nextText());
					}
					if ("name".equals(nodeName)) {
						titleInfo.setName(parser.nextText());
					}
					if ("image".equals(nodeName)) {
						titleInfo.setImage(parser.nextText());
					}
					if ("time".equals(nodeName)) {
						titleInfo.setTime(parser.nextText());
					}
				}
				break;
			case XmlPullParser.END_TAG:
				nodeName = parser.getName();
				if ("item".equals(nodeName)) {
					// For example, two item elements yield two entries, each holding the fields
					// read since the previous item end.
					titleInfos.add(titleInfo);
					titleInfo = new ScenicActive();
				}
				break;
			}
			eventType = parser.next();
		}
		inputStream.close();
		return titleInfos;
	}

	/**
	 * 描述：数据缓存时间
	 * 
	 * @param inputStream
	 * @throws Exception
	 */
	public static void getCacheTimeInfo(InputStream inputStream)
			throws Exception {
		// Returns nothing: each recognised cache entry is persisted as a side effect, and a null
		// stream is ignored without closing anything.
		if (inputStream != null) {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(inputStream, "utf-8");
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					// Each known tag's text is saved under a key identical to the tag name; the
					// else-if chain stops at the first match, and unknown tags are skipped.
					if ("listScenicXML".equals(parser.getName())) {
						Config.PREFERENCESLOGIN.save("listScenicXML",
								parser.nextText());

					} else if ("listScenicPic".equals(parser.getName())) {
						Config.PREFERENCESLOGIN.save("listScenicPic",
								parser.nextText());

					} else if ("provinceListXml".equals(parser.getName())) {
						Config.PREFERENCESLOGIN.save("provinceListXml",
								parser.nextText());
					} else if ("scenicXml".equals(parser.getName())) {
						Config.PREFERENCESLOGIN.save("scenicXml",
								parser.nextText());
					} else if ("scenicPic".equals(parser.getName())) {
						Config.PREFERENCESLOGIN.save("scenicPic",
								parser.nextText());
					} else if ("scenicMap".equals(parser.getName())) {
						Config.PREFERENCESLOGIN.save("scenicMap",
								parser.nextText());
					} else if ("scenicMapXml".equals(parser.getName())) {
						Config.PREFERENCESLOGIN.save("scenicMapXml",
								parser.nextText());
					} else if ("scenicRoundLBSXML".equals(parser.getName())) {
						Config.PREFERENCESLOGIN.save("scenicRoundLBSXML",
								parser.nextText());
					} else if ("scenicLineXML".equals(parser.getName())) {
						Config.PREFERENCESLOGIN.save("scenicLineXML",
								parser.nextText());
					} else if ("piaoXML".equals(parser.getName())) {
						Config.PREFERENCESLOGIN.save("piaoXML",
								parser.nextText());
					} else if ("piaoPic".equals(parser.getName())) {
						Config.PREFERENCESLOGIN.save("piaoPic",
								parser.nextText());
					} else if ("provinceListXML".equals(parser.getName())) {
						// equals is case-sensitive, so provinceListXML and provinceListXml above
						// are separate keys saved independently.
						Config.PREFERENCESLOGIN.save("provinceListXML",
								parser.nextText());
					} else if ("provincePiaoXml".equals(parser.getName())) {
						Config.PREFERENCESLOGIN.save("provincePiaoXml",
								parser.nextText());
					} else if ("provincePiaoPic".equals(parser.getName())) {
						Config.PREFERENCESLOGIN.save("provincePiaoPic",
								parser.nextText());
					} else if ("scenicPiaoListXML".equals(parser.getName())) {
						Config.PREFERENCESLOGIN.save("scenicPiaoListXML",
								parser.nextText());
					} else if ("trackXml".equals(parser.getName())) {
						Config.PREFERENCESLOGIN.save("trackXml",
								parser.nextText());
					} else if ("trackPic".equals(parser.getName())) {
						Config.PREFERENCESLOGIN.save("trackPic",
								parser.nextText());
					} else if ("myTrackXml".equals(parser.getName())) {
						Config.PREFERENCESLOGIN.save("myTrackXml",
								parser.nextText());
					} else if ("myTrackPic".equals(parser.getName())) {
						Config.PREFERENCESLOGIN.save("myTrackPic",
								parser.nextText());
					} else if ("endTrackXML".equals(parser.getName())) {
						Config.PREFERENCESLOGIN.save("endTrackXML",
								parser.nextText());
					} else if ("endTrackPic".equals(parser.getName())) {
						Config.PREFERENCESLOGIN.save("endTrackPic",
								parser.nextText());
					} else if ("curentEndTrackXML".equals(parser.getName())) {
						Config.PREFERENCESLOGIN.save("curentEndTrackXML",
								parser.nextText());
					} else if ("roundMes".equals(parser.getName())) {
						Config.PREFERENCESLOGIN.save("roundMes",
								parser.nextText());
					}
					break;

				}
				eventType = parser.next();
			}

			inputStream.close();

		}
	}

	/**
	 * 描述：解析二维码数据
	 * 
	 * @param ins
	 * @return
	 * @throws Exception
	 */
	public static CodeInfo getCodeInfo(InputStream ins) throws Exception {
		if (ins == null) {
			throw new NetErrorException();
		}
		// Stays null unless a root start tag appears, and that null is returned as is.
		CodeInfo ci = null;
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(ins, "UTF-8");
		int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_TAG:
				String nodeName = parser.getName();
				if ("root".equals(nodeName)) {
					ci = new CodeInfo();
				}
				if (ci != null) {
					// Each tag sets at most one field, hence the else-if chain; with no END_TAG
					// handling, a leaf repeated inside root overwrites the earlier value.
					if ("result".equals(nodeName)) {
						ci.setResult(parser.nextText());
					} else if ("spotId".equals(nodeName)) {
						ci.setSpotId(parser.nextText());
					} else if ("spotName".equals(nodeName)) {
						ci.setSpotName(parser.nextText());
					} else if ("picUrl".equals(nodeName)) {
						ci.setPicUrl(parser.nextText());
					}
				}
				break;
			}
			eventType = parser.next();
		}
		ins.close();
		return ci;
	}
	
	/**
	 * 描述：景点页面logo列表
	 * 
	 * @param inputStream
	 * @return
	 * @throws Exception
	 */
	public static VoiceTopPicInfoList getVoiceTopPicInfoList(InputStream inputStream)
			throws Exception {
		if (inputStream == null) {
			throw new NetErrorException();
		}
		VoiceTopPicInfoList ht = null;
		List<HotScenic> lsi = new ArrayList<HotScenic>();
		HotScenic si = null;
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(inputStream, "UTF-8");
		int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_TAG:
				String nodeName = parser.getName();
				if ("root".equals(nodeName)) {
					ht = new VoiceTopPicInfoList();
					// The list is passed to the result when root opens, before any item is
					// appended, and is not set again afterwards, unlike getHotInfo, which sets its
					// lists at their closing tags.
					ht.setPicInfoList(lsi);
				}
				if (ht != null) {
					if ("item".equals(nodeName)) {
						si = new HotScenic();
					}
					if (si != null) {
						// The leaf names here are scId, scName and pic; there is no address field,
						// so setProvinceCity is never called.
						if ("scId".equals(nodeName)) {
							si.setScenicId(parser.nextText());
						}
						if ("scName".equals(nodeName)) {
							si.setScenicName(parser.nextText());
						}
						if ("pic".equals(nodeName)) {
							si.setImageUrl(parser.nextText());
						}
					}
				}
				
				break;
			case XmlPullParser.END_TAG:
				// Appending on the item end and then resetting si keeps scId, scName and pic
				// inside the item that encloses them.
				if ("item".equals(parser.getName())) {
					lsi.add(si);
					si = null;
				}
				
				break;
			}
			eventType = parser.next();
		}
		inputStream.close();
		return ht;
	}
	

}
