/*
 * Turns JSON response bodies from the app's web requests into domain beans. Most methods read an
 * InputStream through ParseGetRequest.readFile and build a JSONObject. They then check a success
 * field whose key and expected value differ per endpoint, and copy named keys into new objects
 * through setters. The last two methods instead fetch a body by path with
 * GetRequest.getPointString and let Gson bind it to a class. All methods are static and share no
 * state. Several return null when the success value does not match, while a missing key makes
 * org.json throw JSONException and abandons the whole parse.
 */
package cn.selnovia.util;

import cn.selnovia.domain.CommentItemData;
import cn.selnovia.domain.CommonRegData;
import cn.selnovia.domain.Data;
import cn.selnovia.domain.HotScenic;
import cn.selnovia.domain.LPoint;
import cn.selnovia.domain.Line;
import cn.selnovia.domain.MPoint;
import cn.selnovia.domain.PhonePswData;
import cn.selnovia.domain.QuickRegData;
import cn.selnovia.domain.Rate;
import cn.selnovia.domain.RoomInfo;
import cn.selnovia.domain.Root;
import cn.selnovia.domain.SPoint;
import cn.selnovia.domain.ScenicActive;
import cn.selnovia.domain.ScenicDetail;
import cn.selnovia.domain.ScenicInfo;
import cn.selnovia.domain.SmallPhoto;
import cn.selnovia.domain.Theme;
import cn.selnovia.domain.ThemeListJsonData;
import cn.selnovia.domain.UserInfo;
import cn.selnovia.domain.Voice;
import cn.selnovia.domain.VoiceHontViewPoint;
import cn.selnovia.domain.VoiceHotViewPointList;
import cn.selnovia.domain.VoiceTopPicInfoList;
import cn.selnovia.domain.ticketis;

import com.google.gson.Gson;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求返回的JSON结果解析工具类
 */
public class ParseJson {
	/**
	 * 获取景点图片列表信息
	 * 
	 * @param ins
	 * @return
	 * @throws JSONException
	 */
	public static List<SmallPhoto> getPhotosInfo(InputStream ins)
			throws JSONException {
		// Every item receives the same top-level totalCount string, so the caller can read the
		// overall count from any element. No status is checked, and an empty result array gives an
		// empty list rather than null.
		List<SmallPhoto> ls = new ArrayList<SmallPhoto>();
		JSONObject jsonobj = new JSONObject(new String(ParseGetRequest
				.readFile(ins)));
		String totalCount = jsonobj.getString("totalCount");
		JSONArray jsonArray = jsonobj.getJSONArray("result");
		for (int i = 0; i < jsonArray.length(); i++) {
			// opt returns the raw element, so an array entry that is not an object makes this cast
			// throw ClassCastException rather than JSONException.
			JSONObject item = (JSONObject) jsonArray.opt(i);
			SmallPhoto sp = new SmallPhoto();
			sp.setTotalCount(totalCount);
			String id = item.getString("id");
			sp.setId(id);
			String name = item.getString("name");
			sp.setName(name);
			String url = item.getString("url");
			sp.setUrl(url);
			ls.add(sp);
		}
		return ls;
	}

	/**
	 * 获取景点信息
	 * 
	 * @param ins
	 * @return
	 * @throws JSONException
	 */
	public static ScenicInfo getScenicInfo(InputStream ins)
			throws JSONException {

		// Stays null unless result is exactly the string "true". The comparison is case-sensitive,
		// so a value of "True" also yields null.
		ScenicInfo si = null;
		JSONObject jsonobj = new JSONObject(new String(ParseGetRequest
				.readFile(ins)));
		String result = jsonobj.getString("result");
		if ("true".equals(result)) {
			si = new ScenicInfo();
			// getInt accepts a number or a numeric string such as "15"; any other value throws
			// JSONException.
			int id = jsonobj.getInt("id");
			si.setID(id);
			String name = jsonobj.getString("name");
			si.setName(name);
			String nearScenicId = jsonobj.getString("nearScenicId");
			si.setNearScenicId(nearScenicId);
			String nearScenicName = jsonobj.getString("nearScenicName");
			si.setNearScenicName(nearScenicName);
			String level = jsonobj.getString("level");
			si.setLevel(level);
			String scenicType = jsonobj.getString("scenicType");
			si.setScenicType(scenicType);
			String bestSeason = jsonobj.getString("bestSeason");
			si.setBestSeason(bestSeason);
			String image = jsonobj.getString("image");
			si.setImageUrl(image);
			String audioUrl = jsonobj.getString("audioUrl");
			si.setAudioUrl(audioUrl);
		}
		return si;
	}

	/**
	 * Parses spot points and keeps only those that have coordinates. No status flag is checked and
	 * the list is never null. Dropped points make the list shorter than the array, so list
	 * positions do not match array indexes.
	 */
	public static List<LPoint> getLBSLInfo(InputStream ins)
			throws JSONException {
		JSONArray jsonArray = new JSONObject(new String(
				ParseGetRequest.readFile(ins))).getJSONArray("result");
		List<LPoint> ls = new ArrayList<LPoint>();
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject item = (JSONObject) jsonArray.opt(i);
			LPoint pl = new LPoint();
			String SpotId = item.getString("spId");
			pl.setSpId(SpotId);
			String SpotName = item.getString("spName");
			pl.setSpName(SpotName);
			String path = item.getString("path");
			pl.setImageUrl(path);
			String asc = item.getString("asc");
			pl.setSumb(asc);
			String XCoordStr = item.getString("XCoord");
			String YCoordStr = item.getString("YCoord");
			// 只保留带有坐标的点
			if (XCoordStr != null && !"".equals(XCoordStr) && YCoordStr != null
					&& !"".equals(YCoordStr)) {
				// Float.valueOf throws NumberFormatException for text such as "abc". That
				// exception is unchecked and leaves the method despite its JSONException
				// signature. For XCoord "116.39" the point gets xCoord 116.39f.
				float XCoord = Float.valueOf(XCoordStr);
				pl.setxCoord(XCoord);
				float YCoord = Float.valueOf(YCoordStr);
				pl.setyCoord(YCoord);
				ls.add(pl);
			}
		}
		return ls;
	}

	/**
	 * 获取房型及价格列表
	 * 
	 * @param ins
	 * @return
	 * @throws JSONException
	 */
	public static List<RoomInfo> getMyRoomList(InputStream ins)
			throws JSONException {
		// Only a msg equal to "成功" produces a list; any other message returns null. A successful
		// response with an empty result array gives an empty list, and each room carries its own
		// nested list of rates.
		List<RoomInfo> ls = null;
		JSONObject jsonobj = new JSONObject(new String(ParseGetRequest
				.readFile(ins)));
		jsonobj.getString("status");
		String msg = jsonobj.getString("msg");
		if ("成功".equals(msg)) {
			JSONArray jsonArray = jsonobj.getJSONArray("result");
			ls = new ArrayList<RoomInfo>();
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject item = (JSONObject) jsonArray.opt(i);
				RoomInfo roomInfo = new RoomInfo();
				String roomId = item.getString("roomId");
				roomInfo.setRoomId(roomId);
				String roomName = item.getString("roomName");
				roomInfo.setRoomName(roomName);
				String RateCount = item.getString("RateCount");
				roomInfo.setRateCount(RateCount);

				// Every room must carry a rateList array. A room without one throws, and the rooms
				// parsed so far are discarded.
				JSONArray rateArray = item.getJSONArray("rateList");
				List<Rate> rateList = new ArrayList<Rate>();
				for (int j = 0; j < rateArray.length(); j++) {
					JSONObject rateItem = (JSONObject) rateArray.opt(j);
					Rate rate = new Rate();
					String roomPrice = rateItem.getString("roomPrice");
					rate.setRoomPrice(roomPrice);
					String ratePlanId = rateItem.getString("ratePlanId");
					rate.setRatePlanId(ratePlanId);
					String ratePlanName = rateItem.getString("ratePlanName");
					rate.setRatePlanName(ratePlanName);
					String rateStatus = rateItem.getString("rateStatus");
					rate.setRateStatus(rateStatus);
					String startTime = rateItem.getString("startTime");
					rate.setStartTime(startTime);
					String endTime = rateItem.getString("endTime");
					rate.setEndtTime(endTime);
					rateList.add(rate);
				}
				roomInfo.setRateList(rateList);
				ls.add(roomInfo);
			}
			return ls;
		} else {
			return ls;
		}
	}

	/**
	 * 获取标注景点信息
	 * 
	 * @param ins
	 * @return
	 * @throws JSONException
	 */
	public static List<SPoint> getLBSSInfo(InputStream ins)
			throws JSONException {
		// Success here is returnData equal to "True" with a capital T, unlike getScenicInfo, which
		// expects "true". The match is exact, so "true" returns null.
		List<SPoint> ls = null;
		JSONObject jsonobj = new JSONObject(new String(ParseGetRequest
				.readFile(ins)));
		String result = jsonobj.getString("returnData");
		if ("True".equals(result)) {
			JSONArray jsonArray = jsonobj.getJSONArray("result");
			ls = new ArrayList<SPoint>();
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject item = (JSONObject) jsonArray.opt(i);
				SPoint sp = new SPoint();
				String SpotId = item.getString("spId");
				sp.setSpId(SpotId);
				String SpotName = item.getString("spName");
				sp.setSpName(SpotName);
				String path = item.getString("imageUrl");
				sp.setImageUrl(path);
				String Title = item.getString("Title");
				sp.setTitle(Title);
				String Address = item.getString("Address");
				sp.setAddress(Address);
				String Tel = item.getString("Tel");
				sp.setTel(Tel);
				String CId = item.getString("CId");
				sp.setCategoryId(CId);
				// Longitude and latitude stay as strings and are not filtered. Points without them
				// are still returned, unlike in getLBSInfo and getLBSLInfo.
				String lon = item.getString("lon");
				sp.setLon(lon);
				String lat = item.getString("lat");
				sp.setLat(lat);
				ls.add(sp);
			}
			return ls;
		} else {
			return ls;
		}
	}

	/**
	 * 获取标注景点信息
	 * 
	 * @param ins
	 * @return
	 * @throws JSONException
	 */
	public static List<MPoint> getLBSInfo(InputStream ins) throws JSONException {
		// Uses the same status rule as getLBSSInfo. Items here also carry MCId and plane
		// coordinates, and they are filtered on those coordinates.
		List<MPoint> ls = null;
		JSONObject jsonobj = new JSONObject(new String(ParseGetRequest
				.readFile(ins)));
		String result = jsonobj.getString("returnData");
		if ("True".equals(result)) {
			JSONArray jsonArray = jsonobj.getJSONArray("result");
			ls = new ArrayList<MPoint>();
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject item = (JSONObject) jsonArray.opt(i);
				MPoint xp = new MPoint();
				String MCId = item.getString("MCId");
				xp.setMoreContentId(MCId);
				String SpotId = item.getString("spId");
				xp.setSpId(SpotId);
				String SpotName = item.getString("spName");
				xp.setSpName(SpotName);
				String path = item.getString("imageUrl");
				xp.setImageUrl(path);
				String Title = item.getString("Title");
				xp.setTitle(Title);
				// Both coordinate keys must exist even for points that will be dropped, because
				// getString throws on a missing key.
				String XCoordStr = item.getString("XCoord");
				String YCoordStr = item.getString("YCoord");
				String CId = item.getString("CId");
				xp.setCategoryId(CId);
				// Only points with both coordinates are kept, as in getLBSLInfo.
				if (!"".equals(XCoordStr) && !"".equals(YCoordStr)) {
					float XCoord = Float.valueOf(XCoordStr);
					xp.setxCoord(XCoord);
					float YCoord = Float.valueOf(YCoordStr);
					xp.setyCoord(YCoord);
					ls.add(xp);
				}
			}
			return ls;
		} else {
			return ls;
		}
	}

	/**
	 * 获取路线信息
	 * 
	 * @param ins
	 * @return
	 * @throws JSONException
	 */
	public static List<Line> getLineInfo(InputStream ins) throws JSONException {
		JSONArray jsonArray = new JSONObject(new String(
				ParseGetRequest.readFile(ins))).getJSONArray("result");
		List<Line> ls = new ArrayList<Line>();
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject item = (JSONObject) jsonArray.opt(i);
			Line line = new Line();
			// Line id and name come from the TLId and TouristLine keys. No status is checked, and
			// an empty array yields an empty list.
			String lineId = item.getString("TLId");
			line.setLineId(lineId);
			String lineName = item.getString("TouristLine");
			line.setLineName(lineName);
			ls.add(line);
		}
		return ls;
	}

	/**
	 * A bean comes back whenever returnNo is present, and msg is read and set only when returnNo
	 * is "0". For any other code msg is not set, so callers must test the return number to tell
	 * success from failure.
	 */
	public static PhonePswData getPhonePsw(InputStream ins)
			throws JSONException {
		PhonePswData phonePswData = null;
		JSONObject jsonobj = new JSONObject(new String(ParseGetRequest
				.readFile(ins)));
		String result = jsonobj.getString("returnNo");
		if (result != null) {
			phonePswData = new PhonePswData();
			phonePswData.setReturnNo(result);
			// Diagnostic output goes to standard output, and the second print reads msg from the
			// JSON a second time.
			System.out.println("result--------------" + result);
			if ("0".equals(result)) {
				phonePswData.setMsg(jsonobj.getString("msg"));
				System.out.println("--------------" + jsonobj.getString("msg"));
			}
		}
		return phonePswData;
	}

	/**
	 * Follows the same flow as getPhonePsw without the logging: returnNo is always copied, and msg
	 * is read only for "0".
	 */
	public static QuickRegData quickReg(InputStream ins) throws JSONException {
		QuickRegData data = null;
		JSONObject jsonobj = new JSONObject(new String(ParseGetRequest
				.readFile(ins)));
		String result = jsonobj.getString("returnNo");
		if (result != null) {
			data = new QuickRegData();
			data.setReturnNo(result);
			if ("0".equals(result)) {
				data.setMsg(jsonobj.getString("msg"));
			}
		}
		return data;
	}

	/**
	 * Identical to quickReg except for the bean type it fills.
	 */
	public static CommonRegData commonReg(InputStream ins) throws JSONException {
		CommonRegData data = null;
		JSONObject jsonobj = new JSONObject(new String(ParseGetRequest
				.readFile(ins)));
		String result = jsonobj.getString("returnNo");
		if (result != null) {
			data = new CommonRegData();
			data.setReturnNo(result);
			if ("0".equals(result)) {
				data.setMsg(jsonobj.getString("msg"));
			}
		}
		return data;
	}

	/**
	 * 获取用户详细信息
	 * 
	 * @param ins
	 * @return
	 * @throws JSONException
	 */
	public static UserInfo getUserInfo(InputStream ins) throws JSONException {
		// Unlike the registration parsers, this reads msg before testing the code, so the msg key
		// must be present even on failure responses. On returnNo "0" every profile key below is
		// also mandatory. One missing key throws JSONException for the whole parse instead of
		// leaving that one field unset.
		UserInfo userinfo = null;
		JSONObject jsonobj = new JSONObject(new String(ParseGetRequest
				.readFile(ins)));
		String result = jsonobj.getString("returnNo");
		if (result != null) {
			userinfo = new UserInfo();
			userinfo.setReturnNo(result);
			userinfo.setMsg(jsonobj.getString("msg"));
			if ("0".equals(result)) {
				String uid = jsonobj.getString("uid");
				if (uid != null) {
					userinfo.setUid(uid);
				}
				String username = jsonobj.getString("username");
				if (username != null) {
					userinfo.setUsername(username);
				}
				String email = jsonobj.getString("email");
				if (email != null) {
					userinfo.setEmail(email);
				}
				String userface = jsonobj.getString("userface");
				if (userface != null) {
					userinfo.setUserface(userface);
				}
				String lastlogintime = jsonobj.getString("lastlogintime");
				if (lastlogintime != null) {
					userinfo.setLastlogintime(lastlogintime);
				}
				String UserToken = jsonobj.getString("UserToken");
				if (UserToken != null) {
					userinfo.setUserToken(UserToken);
				}
				String usersex = jsonobj.getString("usersex");
				if (usersex != null) {
					userinfo.setUsersex(usersex);
				}
				String usernick = jsonobj.getString("usernick");
				if (usernick != null) {
					userinfo.setUsernick(usernick);
				}

				String userphone = jsonobj.getString("userphone");
				if (userphone != null) {
					userinfo.setUserphone(userphone);
				}
				String trueName = jsonobj.getString("trueName");
				if (trueName != null) {
					userinfo.setTrueName(trueName);
				}
				String IDNumber = jsonobj.getString("IDNumber");
				if (IDNumber != null) {
					userinfo.setIDNumber(IDNumber);
				}
				// The JSON key is AgeGroup with a capital A, although the local variable starts in
				// lower case.
				String ageGroup = jsonobj.getString("AgeGroup");
				if (ageGroup != null) {
					userinfo.setAgeGroup(ageGroup);
				}
				String isCheckPhone = jsonobj.getString("isCheckPhone");
				if (isCheckPhone != null) {
					userinfo.setIsCheckPhone(isCheckPhone);
				}
				String isCheckEmail = jsonobj.getString("isCheckEmail");
				if (isCheckEmail != null) {
					userinfo.setIsCheckEmail(isCheckEmail);
				}
			}
		}
		return userinfo;
	}

	/**
	 * A generic status parser that copies returnNo and msg and nothing else. Both keys are
	 * required whatever the code is.
	 */
	public static Data parseCommonData(InputStream ins) throws JSONException {
		Data data = null;
		JSONObject jsonobj = new JSONObject(new String(ParseGetRequest
				.readFile(ins)));
		String result = jsonobj.getString("returnNo");
		if (result != null) {
			data = new Data();
			data.setReturnNo(result);
			data.setMsg(jsonobj.getString("msg"));
		}
		return data;
	}

	public static VoiceHotViewPointList getVoiceHotViewPointList(
			InputStream ins) throws JSONException {
		// The wrapper is always returned, but its list is null rather than empty when result is an
		// empty array. Callers must therefore null-check the list, not the wrapper.
		VoiceHotViewPointList ht = new VoiceHotViewPointList();
		List<VoiceHontViewPoint> lsi = null;
		JSONArray jsonArray = new JSONObject(new String(
				ParseGetRequest.readFile(ins))).getJSONArray("result");
		if (jsonArray != null && jsonArray.length() > 0) {
			lsi = new ArrayList<VoiceHontViewPoint>();
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject item = (JSONObject) jsonArray.opt(i);
				VoiceHontViewPoint hs = new VoiceHontViewPoint();
				String id = item.getString("scId");
				hs.setScenicId(id);
				String name = item.getString("scName");
				hs.setScenicName(name);
				lsi.add(hs);
			}
		}
		ht.setHotViewPointList(lsi);
		return ht;
	}

	public static VoiceTopPicInfoList getVoiceTopPicInfoList(InputStream ins)
			throws JSONException {
		// Same pattern as getVoiceHotViewPointList with a pic URL added to each item. An empty
		// result sets a null list on a non-null wrapper.
		VoiceTopPicInfoList ht = new VoiceTopPicInfoList();
		List<HotScenic> lsi = null;
		JSONArray jsonArray = new JSONObject(new String(
				ParseGetRequest.readFile(ins))).getJSONArray("result");
		if (jsonArray != null && jsonArray.length() > 0) {
			lsi = new ArrayList<HotScenic>();
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject item = (JSONObject) jsonArray.opt(i);
				HotScenic hs = new HotScenic();
				String id = item.getString("scId");
				hs.setScenicId(id);
				String name = item.getString("scName");
				hs.setScenicName(name);
				String url = item.getString("pic");
				hs.setImageUrl(url);
				lsi.add(hs);
			}
		}
		ht.setPicInfoList(lsi);
		return ht;
	}

	public static ScenicDetail getScenicDetail(InputStream ins)
			throws JSONException {
		// Returns null unless status is exactly "success". On success every top-level key read
		// below is mandatory, and scCList must exist as an array even when there are no comments.
		ScenicDetail si = null;
		JSONObject jsonobj = new JSONObject(new String(ParseGetRequest
				.readFile(ins)));
		String result = jsonobj.getString("status");
		if ("success".equals(result)) {
			si = new ScenicDetail();
			int id = jsonobj.getInt("scId");
			si.setScId(id);
			String name = jsonobj.getString("scName");
			si.setScName(name);
			String picUrl = jsonobj.getString("picUrl");
			si.setPicUrl(picUrl);
			String level = jsonobj.getString("level");
			si.setLevel(level);
			String scType = jsonobj.getString("scType");
			si.setScType(scType);
			String season = jsonobj.getString("season");
			si.setSeason(season);
			String scMes = jsonobj.getString("scMes");
			si.setScMes(scMes);
			String AreaId = jsonobj.getString("AreaId");
			si.setAreaId(AreaId);
			String Area = jsonobj.getString("Area");
			si.setArea(Area);
			String provinceId = jsonobj.getString("ProvinceId");
			si.setProvinceId(provinceId);
			String Province = jsonobj.getString("Province");
			si.setProvince(Province);
			String cityId = jsonobj.getString("CityId");
			si.setCityId(cityId);
			String city = jsonobj.getString("City");
			si.setCity(city);
			String countryId = jsonobj.getString("CountryId");
			si.setCountryId(countryId);
			String country = jsonobj.getString("Country");
			si.setCountry(country);
			String avgStarLeve = jsonobj.getString("avgStarLeve");
			si.setAvgStarLeve(avgStarLeve);
			String lon = jsonobj.getString("lon");
			si.setLon(lon);
			String lat = jsonobj.getString("lat");
			si.setLat(lat);
			String mCount = jsonobj.getString("mCount");
			si.setmCount(mCount);
			// The flag is compared ignoring case, so "true", "True" and "TRUE" give true. Values
			// such as "1", "yes" or an empty string give false; the same rule applies to IsPiao.
			String isVoice = jsonobj.getString("IsVoice");
			if ("true".equalsIgnoreCase(isVoice)) {
				si.setVoice(true);
			} else {
				si.setVoice(false);
			}
			String IsPiao = jsonobj.getString("IsPiao");
			if ("true".equalsIgnoreCase(IsPiao)) {
				si.setPiao(true);
			} else {
				si.setPiao(false);
			}
			String lsCountStr = jsonobj.getString("lsCountStr");
			si.setLsCountStr(lsCountStr);
			// When scCList is empty, setCommentList is not called at all, so no comment list is
			// attached to the bean.
			JSONArray jsonArray = jsonobj.getJSONArray("scCList");
			if (jsonArray != null && jsonArray.length() > 0) {
				List<CommentItemData> commList = new ArrayList<CommentItemData>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject item = (JSONObject) jsonArray.opt(i);
					CommentItemData hs = new CommentItemData();

					String uid = item.getString("uid");
					hs.setUid(uid);
					String userName = item.getString("userName");
					hs.setUserName(userName);
					String time = item.getString("time");
					hs.setTime(time);

					// This key is StarLeve with a capital S, unlike the top-level avgStarLeve.
					String starLeve = item.getString("StarLeve");
					hs.setStarLeve(starLeve);

					String content = item.getString("content");
					hs.setContent(content);

					String userPic = item.getString("userPic");
					hs.setUserPic(userPic);
					commList.add(hs);
				}
				si.setCommentList(commList);
			}
			return si;
		}
		return si;
	}

	/**
	 * 获取景区活动信息
	 * 
	 * @param ins
	 * @return json消息解析后的List
	 */
	public static List<ScenicActive> getScenicActiveInfo(InputStream ins)
			throws JSONException {
		// Null is returned both when returnNo is not "0" and when the result array is empty.
		// ReadCount and pageNum are single top-level values copied onto every item.
		List<ScenicActive> titleInfos = null;
		JSONObject jsonobj = new JSONObject(new String(ParseGetRequest
				.readFile(ins)));
		String returnNo = jsonobj.getString("returnNo");
		if ("0".equals(returnNo)) {
			String ReadCount = jsonobj.getString("ReadCount");
			JSONArray jsonArray = jsonobj.getJSONArray("result");
			if (jsonArray != null && jsonArray.length() > 0) {
				titleInfos = new ArrayList<ScenicActive>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject item = (JSONObject) jsonArray.opt(i);
					ScenicActive titleInfo = new ScenicActive();
					String id = item.getString("id");
					titleInfo.setId(id);
					String name = item.getString("name");
					titleInfo.setName(name);
					String time = item.getString("time");
					titleInfo.setTime(time);
					String image = item.getString("image");
					titleInfo.setImage(image);
					titleInfo.setReadCount(ReadCount);
					// pageNum is the total page count, read at the top level like ReadCount.
					titleInfo.setPageNum(jsonobj.getString("pageNum"));
					// The detail link is a fixed address with the item id appended as nid; for
					// example, id 42 gives a link ending in nid=42.
					titleInfo
							.setLink("http://android.scenic-guide.example/201304/json/getNewsNid.aspx?nid="
									+ id);
					titleInfos.add(titleInfo);
				}
			}
		}
		return titleInfos;
	}

	public static List<Root> getRootInfo(InputStream ins) throws JSONException {
		// Wraps the single result string as the traffic value of one Root. A successful call
		// therefore always yields a one-element list, and any other returnNo yields null.
		List<Root> datas = null;
		JSONObject jsonobj = new JSONObject(new String(ParseGetRequest
				.readFile(ins)));
		String returnNo = jsonobj.getString("returnNo");
		if ("0".equals(returnNo)) {
			datas = new ArrayList<Root>();
			Root data = new Root();
			String result = jsonobj.getString("result");
			data.setTraffic(result);
			datas.add(data);
		}
		return datas;
	}

	public static List<Voice> getVoicesInfo(InputStream ins)
			throws JSONException {
		// No status is checked. An empty result array gives null, otherwise a list of spots whose
		// image URL comes from the path key.
		List<Voice> vs = null;
		JSONArray jsonArray = new JSONObject(new String(
				ParseGetRequest.readFile(ins))).getJSONArray("result");
		if (jsonArray != null && jsonArray.length() > 0) {
			vs = new ArrayList<Voice>();
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject item = (JSONObject) jsonArray.opt(i);
				Voice v = new Voice();
				String id = item.getString("spId");
				v.setSpotId(id);
				String spname = item.getString("spName");
				v.setSpotName(spname);
				String path = item.getString("path");
				v.setImageUrl(path);
				vs.add(v);
			}
			return vs;
		}
		return vs;
	}

	/**
	 * Reads result.addressComponent.city when status equals "ok" ignoring case, so "OK" also
	 * passes; any other status returns null. After a passing status, a missing result or
	 * addressComponent object throws JSONException.
	 */
	public static String getCityName(InputStream ins) throws JSONException {
		JSONObject jsonobj = new JSONObject(new String(ParseGetRequest
				.readFile(ins)));
		String status = jsonobj.getString("status");
		String city = null;
		if ("ok".equalsIgnoreCase(status)) {
			city = jsonobj.getJSONObject("result")
					.getJSONObject("addressComponent").getString("city");
		}
		return city;
	}

	/**
	 * Performs the same lookup as getCityName, returning the province component instead.
	 */
	public static String getProvinceName(InputStream ins) throws JSONException {
		JSONObject jsonobj = new JSONObject(new String(ParseGetRequest
				.readFile(ins)));
		String status = jsonobj.getString("status");
		String province = null;
		if ("ok".equalsIgnoreCase(status)) {
			province = jsonobj.getJSONObject("result")
					.getJSONObject("addressComponent").getString("province");
		}
		return province;
	}

	public static List<Theme> getThemeList(String path) throws Exception,
			Throwable {
		// Gson binds the body to ThemeListJsonData by field name; keys with no matching field are
		// ignored and absent fields stay null. The result list is returned only when status is "0"
		// ignoring case, otherwise null.
		Gson gson = new Gson();
		ThemeListJsonData li = gson.fromJson(GetRequest.getPointString(path),
				ThemeListJsonData.class);
		if (li != null && "0".equalsIgnoreCase(li.getStatus())) {
			return li.getResult();
		}
		return null;
	}
	
	public static ticketis getticketis(String path) throws Exception,
	Throwable {
      // Same pattern as getThemeList, but it returns the whole ticketis object when its status is
      // "0". Any other status, or a null result from Gson, gives null.
      Gson gson = new Gson();
      ticketis li = gson.fromJson(GetRequest.getPointString(path),
          ticketis.class);
      if (li != null && "0".equalsIgnoreCase(li.getStatus())) {
          return li;
      }
      return null;
	}
}
