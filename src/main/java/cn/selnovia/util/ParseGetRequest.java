/*
 * Fetches tourism data (searches, scenic details, routes, map points, photos, comments and
 * user-account actions) from HTTP endpoints and hands each response to Gson, ParseJson or ParseXml
 * for decoding. Every request is built by getCode, which sets method and timeouts; the request
 * itself is sent when the response code is first read. Many read-only lookups go through getFile,
 * which keeps a disk copy named from the URL's MD5 and downloads again only once it is older than
 * a Config age limit. When offline, those lookups parse the cached copy if present; otherwise the
 * parser receives a null stream. Account-changing calls are never cached.
 */
package cn.selnovia.util;

import cn.calnevel.global.Config;
import cn.selnovia.domain.AreaInfo;
import cn.selnovia.domain.CodeInfo;
import cn.selnovia.domain.CommonRegData;
import cn.selnovia.domain.Data;
import cn.selnovia.domain.LPoint;
import cn.selnovia.domain.Line;
import cn.selnovia.domain.LocateSpot;
import cn.selnovia.domain.MPoint;
import cn.selnovia.domain.PhonePswData;
import cn.selnovia.domain.QuickRegData;
import cn.selnovia.domain.Root;
import cn.selnovia.domain.SPoint;
import cn.selnovia.domain.ScenicActive;
import cn.selnovia.domain.ScenicDetail;
import cn.selnovia.domain.ScenicItem;
import cn.selnovia.domain.ScenicList;
import cn.selnovia.domain.SmallPhoto;
import cn.selnovia.domain.Theme;
import cn.selnovia.domain.UserInfo;
import cn.selnovia.domain.Voice;
import cn.selnovia.domain.myreviewslist;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

public class ParseGetRequest {
	
	/**
	 * istype is 0 for voice searches and 1 otherwise, and pager becomes curpage with a fixed page
	 * size of 20. Any reply whose status is not "success" (compared ignoring case) is turned into
	 * null, so callers only need one null check.
	 */
	public static ScenicList getSearchResult(String key,boolean isVoice,int pager) throws Throwable{
		String path="http://api.scenictour.example/201304/json/Search.aspx?" +
				"&curpage="+pager+"&pageSize=20&istype="+(isVoice?0:1)+"&key="+URLEncoder.encode(key);
		Gson gson = new Gson();  
		ScenicList li= gson.fromJson(GetRequest.getPointString(path), ScenicList.class);
		if(li==null||!"success".equalsIgnoreCase(li.getStatus())){
			li=null;
		}
		return li;
	}
	/**
	 * A trailing 市 is removed before the city name is sent, e.g. "杭州市" becomes "杭州". The check
	 * needs length above 1, so a lone "市" is sent unchanged. Results come back only when status is
	 * "success"; otherwise the method returns null.
	 */
	public static List<ScenicItem> getResultByCityName(String key,boolean isVoice) throws Throwable{
		if (key != null && key.length() >1&&key.indexOf('市')==key.length()-1) {
			key=key.substring(0, key.length() - 1);
		}
		String path="http://api.scenictour.example/201304/json/Search.aspx?" +
				"&curpage=0&pageSize=20&istype="+(isVoice?0:1)+"&cname="+URLEncoder.encode(key);
		Gson gson = new Gson();  
		ScenicList li= gson.fromJson(GetRequest.getPointString(path), ScenicList.class);
		return (li!=null&&"success".equalsIgnoreCase(li.getStatus()))?li.getResult():null;
	}
	/**
	 * Suffixes are removed in order, 省 first and then 市, with at most one of each, e.g. "浙江省"
	 * becomes "浙江". The result is filtered by status just as in getResultByCityName.
	 */
	public static List<ScenicItem> getResultByPName(String key,boolean isVoice) throws Throwable{
		if (key != null && key.length() >1&&key.indexOf('省')==key.length()-1) {
			key=key.substring(0, key.length() - 1);
		}
		if (key != null && key.length() >1&&key.indexOf('市')==key.length()-1) {
			key=key.substring(0, key.length() - 1);
		}
		String path="http://api.scenictour.example/201304/json/Search.aspx?" +
				"&curpage=0&pageSize=20&istype="+(isVoice?0:1)+"&pname="+URLEncoder.encode(key);
		Gson gson = new Gson();  
		ScenicList li= gson.fromJson(GetRequest.getPointString(path), ScenicList.class);
		return (li!=null&&"success".equalsIgnoreCase(li.getStatus()))?li.getResult():null;
	}
	/**
	 * The cache file lives at SD_PATH/<first two MD5 hex chars>/<full MD5>.tmp, which spreads
	 * files over subfolders. When online, getFile may return a different File than the one built
	 * here, so the returned value is what gets opened. If no file exists, ParseXml receives null.
	 */
	public static List<ScenicItem> getScenicItems2(boolean hasNetConnection,String cityName) throws Exception{
		String path="http://api.scenictour.example/201304/json/CityScenic/"+cityName+".xml";
		InputStream ins=null;
		File f = new File(Config.SD_PATH
				+ "/" + MD5.getMD5(path).substring(0, 2) + "/"
				+ MD5.getMD5(path) + ".tmp");
		if (hasNetConnection) {
			f = getFile(path, f,Config.provinceListXml);
		}
		if (f!=null&&f.exists()) {
			ins = new FileInputStream(f);
		}
		return ParseXml.getScenicItems2Info(ins);
	}
	
	/**
	 * Copies the response body to f in 1 KB chunks and replaces any earlier content. Streams are
	 * closed only on the normal path.
	 */
	private static void writeFile(HttpURLConnection conn, File f)
			throws FileNotFoundException, IOException {
		FileOutputStream fileOutputStream = new FileOutputStream(f);
		InputStream in = conn.getInputStream();
		byte[] buf = new byte[1024];
		int len = 0;
		while ((len = in.read(buf)) != -1) {
			fileOutputStream.write(buf, 0, len);
		}
		fileOutputStream.close();
		in.close();
	}
	/**
	 * Unlike the search methods, this page number is read from shared Config.pager rather than
	 * taken as an argument, so callers must set it first. Here isMood=true maps to istype 1. No
	 * disk cache is used, and the whole body is read into memory before Gson parses it.
	 */
	public static ScenicList getScenicItems(boolean hasNetConnection,String pid,boolean isMood) throws Exception{
		String path="http://api.scenictour.example/201304/json/Search.aspx?" +
				"&curpage="+Config.pager+"&pageSize=20&istype="+(isMood?1:0)+"&pid="+pid;
		InputStream ins=getInputStream(hasNetConnection, path);
		Gson gson = new Gson();  
		ScenicList li= gson.fromJson(new String(readFile(ins)), ScenicList.class);
		if(li==null||!"success".equalsIgnoreCase(li.getStatus())){
			li=null;
		}
		return li;
	}
	/**
	 * There is no caching: ParseXml gets the live stream only on HTTP 200, and null when offline
	 * or on any other status.
	 */
	public static List<LocateSpot> getLocateSpot(boolean hasNetConnection,double longitude,double latitude) throws Exception{
		String path="http://api.scenictour.example/201304/json/GetUnCheckSpotPlayer.aspx?longitude="+longitude+"&latitude="+latitude;
		InputStream ins=null;
		if (hasNetConnection) {
			HttpURLConnection conn = getCode(path);
			if (conn != null&&conn.getResponseCode()==200) {
				ins = conn.getInputStream();
			}
		}
		return ParseXml.getLocateSpotInfo(ins);
	}
	/**
	 * Reads the stream to its end into memory and closes it. Any exception is printed and the
	 * result becomes null, so callers get null instead of a thrown error.
	 */
	public static byte[] readFile(InputStream in) {
		byte[] bs = null;
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int len = 0;
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
			out.close();
			in.close();
			bs = out.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bs;
	}

	/**
	 * Only configures the connection (GET, the "Charset" header, and timeouts from Config) and
	 * does not send it. The first getResponseCode or getInputStream call by the caller triggers
	 * the request. Returns null if creating the URL or opening the connection fails.
	 */
	public static HttpURLConnection getCode(String path) {
		HttpURLConnection conn = null;
		try {
			URL url = new URL(path);
			conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod("GET");
			conn.setRequestProperty("Charset", "UTF-8");
			conn.setConnectTimeout(Config.CONN_TIMEOUT);
			conn.setReadTimeout(Config.READ_TIMEOUT);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return conn;
	}
	//获取地区信息
	public static List<AreaInfo> getArea(boolean hasNetConnection)
			throws Exception {
		// Province and area list; cached under listScenicXML as its age limit.
		String path="http://api.scenictour.example/ScenicMappth/ScenicPrivinfo.xml";
		InputStream ins=null;
		File f = new File(Config.SD_PATH
				+ "/" + MD5.getMD5(path).substring(0, 2) + "/"
				+ MD5.getMD5(path) + ".tmp");
		if (hasNetConnection) {
			f = getFile(path, f,Config.listScenicXML);
		}
		if (f!=null&&f.exists()) {
			ins = new FileInputStream(f);
		}
		
		return ParseXml.getAreaInfo(ins);
	}
	/**
	 * Shared helper that returns the body stream only for HTTP 200 while online. Every other case,
	 * offline included, yields null.
	 */
	public static InputStream getInputStream(boolean hasNetConnection,String path) throws IOException{
		InputStream ins=null;
		if (hasNetConnection) {
			HttpURLConnection conn = getCode(path);
			if (conn != null&&conn.getResponseCode()==200) {
				ins = conn.getInputStream();
			}
		}
		return ins;
	}
	public static List<Root> getRoot(boolean hasNetConnection,String scenicId)
			throws Exception {
		InputStream ins=null;
		// A 404 returns null straight to the caller without parsing; other non-200 codes and being
		// offline still call the parser, with a null stream.
		if (hasNetConnection) {
			String path="http://api.scenictour.example/201304/json/GetScenicUCorePara.aspx?UCParaID=2&scenicId="+scenicId;
			HttpURLConnection conn = getCode(path);
			if (conn != null&&conn.getResponseCode()==200) {
				ins = conn.getInputStream();
			}else if (conn != null&&conn.getResponseCode()==404) {
				return null;
			}
		}
		return ParseJson.getRootInfo(ins);
	}
	public static List<ScenicActive> getScenicActive(boolean hasNetConnection,String scenicId,int cateId,int pager) throws Exception{
		InputStream ins=null;
		if (hasNetConnection) {
			// News list URL on the voice host; cateId becomes SordsID and pager becomes page.
			String catePath = "http://voice.scenictour.example/voice/getNewsList.aspx?SordsID="
					+ cateId
					+ "&scenicId="
					+ scenicId
					+ "&page=" + pager;
			HttpURLConnection conn = getCode(catePath);
			if (conn != null&&conn.getResponseCode()==200) {
				ins = conn.getInputStream();
			}else if (conn != null&&conn.getResponseCode()==404) {
				return null;
			}
		}
		return ParseJson.getScenicActiveInfo(ins);
	}
	/**
	 * Returns the raw response text, decoded with the platform default charset, or null when there
	 * is no wifi or the status is not 200.
	 */
	public static String getSpot(boolean hasWifi, String id2send)
			throws IOException {
		if (hasWifi) {
			String path="";
			// A Config.spotId of "0" requests the whole scenic area's message, keyed by
			// Config.scenicId; any other value requests the message for id2send.
			if("0".equals(Config.spotId))
				path="http://api.scenictour.example/am/getScenicMessage.aspx?scenicId="+Config.scenicId;
			else
				path="http://api.scenictour.example/am/getSpotMessage.aspx?spotId="+id2send;
			HttpURLConnection conn = getCode(path);
			if (conn!=null&&conn.getResponseCode() == 200) {
				InputStream inputStream = conn.getInputStream();
				byte[] buf = readFile(inputStream);
				return new String(buf);
			}
		}
		return null;
	}

	/**
	 * Refreshes the cached CacheTime.xml under the CACHE_TIME age limit, then parses it. The
	 * parser's return value is discarded, so any effect happens inside ParseXml.
	 */
	public static void getCacheTime(boolean hasNetConnection) throws Exception {
		File f = new File(
				Config.SD_PATH
						+ "/"
						+ MD5.getMD5("http://api.scenictour.example/CacheTime.xml").substring(0,
								2)
						+ "/"
						+ MD5.getMD5("http://api.scenictour.example/CacheTime.xml")
						+ ".tmp");
		InputStream ins = null;
		if (hasNetConnection) {
			f = getFile("http://api.scenictour.example/CacheTime.xml", f,
					Config.CACHE_TIME);
		}
		if (f != null && f.exists()){
			ins = new FileInputStream(f);
		}
		ParseXml.getCacheTimeInfo(ins);
	}
	/**
	 * 如果缓存文件存在且未过期，返回缓存
	 * 否则下载并缓存新文件；服务器异常时返回原缓存文件
	 * @param path
	 * @param f
	 * @param timeLen
	 * @return
	 * @throws IOException
	 */
	public static File getFile(String path,File f,long timeLen) throws IOException { 
		if (f.exists()) {
			long now = System.currentTimeMillis();
			long lastModified = f.lastModified();
			if ((now - lastModified) <= timeLen) {
				return f;
			}
		} 
		HttpURLConnection conn = getCode(path);
		// On any non-200 status the original f is returned untouched, so callers fall back to a
		// stale copy or to a path that does not exist.
		if (conn.getResponseCode() == 200) {
			try {
				// Reaching here with an existing file means the early return did not fire, so the
				// file is already stale and is overwritten.
				if (f.exists()) {
					long now = System.currentTimeMillis();
					long lastModified = f.lastModified();
					if ((now - lastModified) > timeLen) {
						writeFile(conn, f);
					}
				} else {
					// Without SD storage the cache moves to mobilePath/temp with the same MD5
					// layout. The method then returns that new File, not the one passed in.
					if (Config.SDFLAG) {
						f.getParentFile().mkdirs();
						writeFile(conn, f);
					} else {
						f = new File(
								Config.mobilePath
										+ "/temp/"
										+ MD5.getMD5(path).substring(0, 2)
										+ "/"
										+ MD5.getMD5(path) + ".tmp");
						if (!f.exists() || (System.currentTimeMillis() - f.lastModified()) > timeLen) {
							f.getParentFile().mkdirs();
							writeFile(conn, f);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				// A failed write removes the partly written file, so a later exists() check will
				// not open a truncated cache.
				f.delete();
			}
		}

		return f;
	}
	/**
	 * Same cache rules as getFile, except that a 404 returns null. getPhotos uses that null to
	 * tell "no photos on the server" apart from a failed download.
	 */
	public static File getPhotoFile(String path,File f,long timeLen) throws IOException { 
		if (f.exists()) {
			long now = System.currentTimeMillis();
			long lastModified = f.lastModified();
			if ((now - lastModified) <= timeLen) {
				return f;
			}
		} 
		HttpURLConnection conn = getCode(path);
		if (conn.getResponseCode() == 200) {
			try {
				if (f.exists()) {
					long now = System.currentTimeMillis();
					long lastModified = f.lastModified();
					if ((now - lastModified) > timeLen) {
						writeFile(conn, f);
					}
				} else {
					if (Config.SDFLAG) {
						f.getParentFile().mkdirs();
						writeFile(conn, f);
					} else {
						f = new File(
								Config.mobilePath
										+ "/temp/"
										+ MD5.getMD5(path).substring(0, 2)
										+ "/"
										+ MD5.getMD5(path) + ".tmp");
						if (!f.exists() || (System.currentTimeMillis() - f.lastModified()) > timeLen) {
							f.getParentFile().mkdirs();
							writeFile(conn, f);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				f.delete();
			}
		}else if(conn.getResponseCode() == 404){
			return null;
		}

		return f;
	}

	/**
	 * Tourist routes for one scenic area; cached using the scenicLineXML age limit.
	 */
	public static List<Line> getLines(boolean hasNetConnection,String scenicId)
			throws Exception {
		String path = "http://api.scenictour.example/201303/json/GetTouristLineSpots.aspx?scenicId="
				+ scenicId + "";
		InputStream ins = null;
		File f = new File(Config.SD_PATH
				+ "/" + MD5.getMD5(path).substring(0, 2) + "/"
				+ MD5.getMD5(path) + ".tmp");
		if (hasNetConnection) {
			f = getFile(path, f,Config.scenicLineXML);
		}
		if (f!=null&&f.exists()) {
			ins = new FileInputStream(f);
		}
		return ParseJson.getLineInfo(ins);
	}
	public static ScenicDetail getScenicDetail(boolean hasNetConnection,String scenicId,boolean isSmall)
			throws Exception {
		// isSmall=true sends istype=0 and false sends 1, so the two variants get separate cache
		// files.
		String path = "http://api.scenictour.example/201304/json/getScenic.aspx?scId="
				+ scenicId + "&istype="+(isSmall?"0":"1");
		InputStream ins = null;
		File f = new File(Config.SD_PATH
				+ "/" + MD5.getMD5(path).substring(0, 2) + "/"
				+ MD5.getMD5(path) + ".tmp");
		if (hasNetConnection) {
			f = getFile(path, f,Config.scenicLineXML);
		}
		if (f!=null&&f.exists()) {
			ins = new FileInputStream(f);
		}
		return ParseJson.getScenicDetail(ins);
	}
	/**
	 * startPage, count and type all go into the URL, so each page gets its own cache file. A null
	 * from getPhotoFile (server 404) ends the method with null before parsing.
	 */
	public static List<SmallPhoto> getPhotos(boolean hasNetConnection,int startPage,int count,String sid,int type)
			throws Exception {
		String path = "http://api.scenictour.example/201303/json/GetPicList.aspx?p="+startPage+"&pc="+count+"&sid="+sid+"&t="+type;
		InputStream ins = null;
		File f = new File(Config.SD_PATH
				+ "/" + MD5.getMD5(path).substring(0, 2) + "/"
				+ MD5.getMD5(path) + ".tmp");
		if (hasNetConnection) {
			f = getPhotoFile(path, f,Config.scenicMap);
		}
		if (f!=null&&f.exists()) {
			ins = new FileInputStream(f);
		}else if(f==null){
			return null;
		}
		return ParseJson.getPhotosInfo(ins);
	}
	public static List<LPoint> getLBSXMLL(boolean hasNetConnection,String scenicId,String touristlineId)
			throws Exception {
		String path = "http://api.scenictour.example/201303/json/GetTouristSpots.aspx?scenicId="
				+ scenicId + "&touristLineId=" + touristlineId;
		InputStream ins = null;
		File f = new File(Config.SD_PATH
				+ "/" + MD5.getMD5(path).substring(0, 2) + "/"
				+ MD5.getMD5(path) + ".tmp");
		if (hasNetConnection) {
			f = getFile(path, f,Config.scenicLineXML);
		}
		if (f!=null&&f.exists()) {
			ins = new FileInputStream(f);
		}
		return ParseJson.getLBSLInfo(ins);
	}

	/**
	 * The cache file sits under SD_PATH/LBS and is named from the scenic id through SimpleCrypto
	 * and hex encoding, not from the URL's MD5. Online and offline lookups for the same scenic id
	 * therefore share one name.
	 */
	public static List<MPoint> getLBSXML(boolean hasNetConnection,String scenicId)
			throws Exception {
		String key="0";
		String enStr=SimpleCrypto.parseByte2HexStr(SimpleCrypto.encrypt(scenicId, key));
		File f = new File(Config.SD_PATH+"/LBS/" +enStr);
		InputStream ins=null;
		if(hasNetConnection){
			String path="http://api.scenictour.example/201303/json/GetLBSMes.aspx?scId=" + scenicId + "&CategoryId=0&type=IOS";
			f=getFile(path, f, Config.scenicMapXml);
		}
		if(f!=null&&f.exists()){
			ins=new FileInputStream(f);
		}
		return ParseJson.getLBSInfo(ins);
	}

	public static List<SPoint> getLBSXMLS(boolean hasNetConnection,String scenicId,String lineId)
			throws Exception {
		// Cache age comes from Config.scenicRoundLBSXML. The URL holds only scenicId.
		String path = "http://api.scenictour.example/201303/json/GetLBSMesMoon.aspx?scId=" + scenicId + "&CategoryId=0&type=IOS";
		InputStream ins = null;
		File f = new File(Config.SD_PATH
				+ "/" + MD5.getMD5(path).substring(0, 2) + "/"
				+ MD5.getMD5(path) + ".tmp");
		if (hasNetConnection) {
			f = getFile(path, f,Config.scenicRoundLBSXML);
		}
		if (f!=null&&f.exists()) {
			ins = new FileInputStream(f);
		}
		return ParseJson.getLBSSInfo(ins);
	}
	/**
	 * Account calls like this one never use the disk cache, and every query value is URL-encoded.
	 * doNetLoadData yields null for any status other than 200, and that null is passed on to the
	 * parser.
	 */
	public static PhonePswData getPhonePsw(String userId,String phoneNumber) throws Exception{
		String url="http://voice.scenictour.example/voice/sendUserCode.aspx?uid="+URLEncoder.encode(userId)+"&phone="+URLEncoder.encode(phoneNumber);
		return ParseJson.getPhonePsw(doNetLoadData(url));
	}
	public static QuickRegData quickReg(String phoneNumber,String psw)throws Exception{
		String url="http://voice.scenictour.example/voice/userRegion.aspx?action=1&phone="+URLEncoder.encode(phoneNumber)+"&pwd="+URLEncoder.encode(psw);
		return ParseJson.quickReg(doNetLoadData(url));
	}
	public static CommonRegData commonReg(String email,String psw) throws Exception{
		String url="http://api.scenictour.example/201304/json/userRegion.aspx?action=0&email="+URLEncoder.encode(email)+"&pwd="+URLEncoder.encode(psw);
		return ParseJson.commonReg(doNetLoadData(url));
	}
	/**
	 * Makes no connectivity check, unlike getInputStream. The request is sent when the response
	 * code is read here.
	 */
	public static InputStream doNetLoadData(String url) throws Exception{
		InputStream ins = null;
		HttpURLConnection conn = getCode(url);
		if (conn != null&&conn.getResponseCode()==200) {
			ins = conn.getInputStream();
		}
		return ins;
	}
	public static CodeInfo getCodeRequest(boolean hasNetConnection, String path)
			throws Exception {
		InputStream ins = null;
		if (hasNetConnection) {
			HttpURLConnection conn = getCode(path);
			if (conn != null&&conn.getResponseCode()==200) {
				ins = conn.getInputStream();
			}
		}
		return ParseXml.getCodeInfo(ins);
	}
	
	/**
	 * When offline the parser is skipped and null is returned. When online with a non-200 status,
	 * the parser is called with a null stream.
	 */
	public static UserInfo getUserByJson(boolean hasNetConnection, String path)
			throws Exception {
		InputStream ins = null;
		UserInfo userInfo=null;
		if (hasNetConnection) {
			HttpURLConnection conn = getCode(path);
			if (conn != null&&conn.getResponseCode()==200) {
				ins = conn.getInputStream();
			}
			userInfo= ParseJson.getUserInfo(ins);
		}
		return userInfo;
	}
	public static Data updateAge(String uid,String age) throws Exception{
		String url="http://api.scenictour.example/201304/json/updateAge.aspx?uid="+URLEncoder.encode(uid)+"&age="+URLEncoder.encode(age);
		return ParseJson.parseCommonData(doNetLoadData(url));
	}
	public static Data updateSex(String uid,String sex) throws Exception{
		String url="http://api.scenictour.example/201304/json/updateSex.aspx?uid="+URLEncoder.encode(uid)+"&sex="+URLEncoder.encode(sex);
		return ParseJson.parseCommonData(doNetLoadData(url));
	}
	public static Data updateNick(String uid,String nick) throws Exception{
		String url="http://api.scenictour.example/201304/json/updateNiceName.aspx?uid="+URLEncoder.encode(uid)+"&name="+URLEncoder.encode(nick);
		return ParseJson.parseCommonData(doNetLoadData(url));
	}
	public static Data verifyEmail(String uid,String mail,String safeWd)throws Exception{
		// The safeWd argument is sent as the "name" query parameter.
		String url="http://api.scenictour.example/201304/json/checkEmail.aspx?email="+URLEncoder.encode(mail)+"&name="+URLEncoder.encode(safeWd)+"&uid="+URLEncoder.encode(uid);
		return ParseJson.parseCommonData(doNetLoadData(url));
	}
	public static Data cancelBindPhone(String uid)throws Exception{
		String url="http://api.scenictour.example/201304/json/removePhone.aspx?uid="+URLEncoder.encode(uid);
		return ParseJson.parseCommonData(doNetLoadData(url));
	}
	public static Data bindPhone(String uid,String phone,String code)throws Exception{
		String url="http://api.scenictour.example/201304/json/updatePhone.aspx?uid="+URLEncoder.encode(uid)+"&phone="+URLEncoder.encode(phone)+"&code="+URLEncoder.encode(code);
		return ParseJson.parseCommonData(doNetLoadData(url));
	}
	/**
	 * The Gson result is returned without the status check the search methods apply, so callers
	 * must inspect it themselves.
	 */
	public static myreviewslist getScenicCommentList(boolean hasNetConnection,String scId,int curPage,int pageSize) throws Throwable{   
		String path="http://api.scenictour.example/201304/json/getScenicCommon.aspx?scId="+scId+"&curpage="+curPage+"&pagesize="+pageSize;
		Gson gson = new Gson();  
		return gson.fromJson(GetRequest.getPointString(path), myreviewslist.class);
	}
	public static List<Voice> getVoices(boolean hasNetConnection,String sid) throws Exception {
		// Fixes TouristLineId to 0. The parameter's spelling differs from getLBSXMLL's, so the two
		// URLs hash to different cache files even for the same scenic id.
		String path = "http://api.scenictour.example/201303/json/GetTouristSpots.aspx?scenicId="+ sid + "&TouristLineId=0";
		InputStream ins =  null;
		File f = new File(Config.SD_PATH+"/" + MD5.getMD5(path).substring(0, 2) + "/"+ MD5.getMD5(path) + ".tmp");
		if(hasNetConnection){
			f = getFile(path, f,Config.listScenicXML);
		}
		if(f!=null&&f.exists()){
			ins = new FileInputStream(f);
		}
		return ParseJson.getVoicesInfo(ins);
	}
	/**
	 * Queries a public reverse-geocoding service with latitude first, then longitude, joined by a
	 * comma. The values are written with Double's toString.
	 */
	public static String getCityNameByBaiduApi(Double latitude,Double longitude) throws Exception{
		String url="http://api.map.baidu.com/geocoder?output=json&location="+latitude+","+longitude+"&key=YOUR_BAIDU_MAP_KEY";
		return ParseJson.getCityName(doNetLoadData(url));
	}
	public static String getProvinceNameByBaiduApi(Double latitude,Double longitude) throws Exception{
		String url="http://api.map.baidu.com/geocoder?output=json&location="+latitude+","+longitude+"&key=YOUR_BAIDU_MAP_KEY";
		return ParseJson.getProvinceName(doNetLoadData(url));
	}
	/**
	 * Only the URL is passed on; ParseJson.getThemeList does the fetching itself.
	 */
	public static List<Theme> getThemeList(String ctId) throws Throwable{
		String url = "http://voice.scenictour.example/voice/ThreamList.aspx?ctId=" + ctId;
		return ParseJson.getThemeList(url);
	}
}
