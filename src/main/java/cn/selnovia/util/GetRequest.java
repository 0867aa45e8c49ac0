/*
 * Static HTTP GET helpers for the app's server calls. GetCode builds every connection, and the
 * typed methods call getResponseCode to send the request. On status 200 they pass the response
 * stream to the matching XmlUtil parser, and on any other status they return null or a default.
 * readFile drains a stream into bytes for the raw-text methods. getResultByGlobalHot differs: it
 * reads a cached file that ParseGetRequest.getFile supplies instead of reading the connection
 * directly.
 */
package cn.selnovia.util;

import cn.calnevel.global.Config;
import cn.selnovia.domain.AreaInfo;
import cn.selnovia.domain.AttractionsTicket;
import cn.selnovia.domain.CommentInfo;
import cn.selnovia.domain.JourneyInfo;
import cn.selnovia.domain.MyTicket;
import cn.selnovia.domain.Pntroduced;
import cn.selnovia.domain.RegistUserInfo;
import cn.selnovia.domain.Root;
import cn.selnovia.domain.ScenicItem;
import cn.selnovia.domain.TicketDataInfo;
import cn.selnovia.domain.TrackInfo;
import cn.selnovia.domain.UserInfo;
import cn.selnovia.domain.YeyInfo;
import cn.selnovia.domain.peripherylist;
import cn.selnovia.domain.tuijianitem;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

public class GetRequest {
	/**
	 * 	被调用网址的InputStream字节流。
	 * @param url
	 * @return
	 * @throws Throwable
	 */
    public static InputStream getInStream(String url) throws Throwable{
		HttpURLConnection conn = GetCode(url);
		// getResponseCode is what sends the request; the body stream is handed out only on 200, so
		// callers get null for any other status.
		return conn.getResponseCode() == 200 ? conn.getInputStream() : null;
    }

	public static String getTicketDatas(String url) throws Throwable{
		HttpURLConnection conn = GetCode(url);
		String result = null;
		// The body is closed unread; on 200 the method returns a fixed non-null marker string and
		// otherwise null, so only the status is reported.
		if (conn.getResponseCode() == 200) {
			conn.getInputStream().close();
			result="ss";
		}

		return result;
	}

	/**
	 * 	读取被调用网址返回内容的第一行。
	 * @param url
	 * @return
	 * @throws Throwable
	 */
	public static String getstring(String url) throws Throwable{
		BufferedReader bufferedReader = null;
		String result=null;
		try
		{
			HttpURLConnection httpConnection=GetCode(url);
			InputStreamReader inputReader = new InputStreamReader(
					httpConnection.getInputStream());
			bufferedReader = new BufferedReader(inputReader);
			// Only the first line of the body is returned; any exception, including a connection
			// failure, is printed and yields null.
			result = bufferedReader.readLine();


		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return result;
	}
	/**
	 * 被调用网址的HttpURLConnection
	 * @param url
	 * @return
	 */
    public static HttpURLConnection GetCode(String url)
    {
    	HttpURLConnection conn=null;
    	try{
    		URL urll= new URL(url);
    		conn= (HttpURLConnection) urll.openConnection();
    		// Only the connect timeout is set (60,000 ms); no read timeout is configured, and the
    		// Charset value is sent as a plain request header.
    		conn.setRequestMethod("GET");
            conn.setRequestProperty("Charset", "utf-8");
            conn.setConnectTimeout(60 * 1000);
    	}
    	catch (Exception e){
    		e.printStackTrace();
    	}
    	// Returns null if building the URL or opening the connection throws, for example on a
    	// malformed address.
    	return conn;
    }
    
    /**
     * 访问客户端首页
     * @param url
     * @return
     * @throws Throwable
     */
    public static String getVisitClient(String url) throws Throwable{
		HttpURLConnection conn = GetCode(url);
		String result = "";
		// On 200 the whole body is read and decoded with the platform default charset; on any
		// other status the empty string is returned.
		if (conn.getResponseCode() == 200) {
			InputStream in = conn.getInputStream();
			byte[] data = readFile(in);
			result = new String(data);
		}
		
		return result;
    }
    
    public static void LoginStatus(String url) throws Throwable{
    	GetCode(url);
    	HttpURLConnection conn = GetCode(url);
		if (conn.getResponseCode() == 200) {
			InputStream in = conn.getInputStream();
			readFile(in);
		}
    }
    public static void sendClientExit(String url) throws Throwable{
    	GetCode(url);
    	HttpURLConnection conn = GetCode(url);
		if (conn.getResponseCode() == 200) {
			InputStream in = conn.getInputStream();
			readFile(in);
		}
    }
    public static void VistScenic(String url) throws Throwable{
    	GetCode(url);
    	HttpURLConnection conn = GetCode(url);
		if (conn.getResponseCode() == 200) {
			InputStream in = conn.getInputStream();
			readFile(in);
		}
    }
    /**
     * 用户登录
     * @param url
     * @return
     * @throws Throwable
     */
    public static UserInfo getUserInfoRequest(String url) throws Throwable{
    	UserInfo user = null;
		HttpURLConnection conn = GetCode(url);
		// Status 200 hands the stream to XmlUtil.getUserInfo; any other status leaves the null
		// default.
		if (conn.getResponseCode() == 200) {
			InputStream in = conn.getInputStream();
			 user = XmlUtil.getUserInfo(in);
		}
		
		return user;
    }
    /**
     * 添加轨迹
     * @param url
     * @return
     * @throws Throwable
     */
    public static String AddTrack(String url) throws Throwable{
    	// The default "false" string is returned when the status is not 200; on 200 the value
    	// comes from the parsed object's getResult.
    	String result="false";
    	HttpURLConnection conn = GetCode(url);
		if (conn.getResponseCode() == 200) {
			InputStream in = conn.getInputStream();
			result = XmlUtil.AddTrack(in).getResult();
		}
		return result;
    }
    
    /**
     * 查询轨迹
     * @param url
     * @return
     * @throws Throwable
     */
    public static List<TrackInfo> getTrackInfos(String url) throws Throwable{
    	List<TrackInfo> list = null;
		HttpURLConnection conn = GetCode(url);
		if (conn.getResponseCode() == 200) {
			InputStream in = conn.getInputStream();
			list = XmlUtil.getTrackInfos(in);
		}
		return list;
    	
    }
    
    /**
     * 周边
     * @param url
     * @return
     * @throws Throwable
     */
    public static List<peripherylist> getperipheryRequest(String url) throws Throwable{
    	List<peripherylist> list = null;
		HttpURLConnection conn = GetCode(url);
		if (conn.getResponseCode() == 200) {
			InputStream in = conn.getInputStream();
			list = XmlUtil.getperiphery(in);
		}
		return list;
    }
    
    /**
     * 客户端旅游历程
     * @param url
     * @return
     * @throws Throwable
     */
    public static List<JourneyInfo> getJourneyInfos(String url) throws Throwable{
    	List<JourneyInfo> list = null;
		HttpURLConnection conn = GetCode(url);
		if (conn.getResponseCode() == 200) {
			InputStream in = conn.getInputStream();
			list = XmlUtil.getJourneyInfos(in);
		}
		return list;
	}

	/**
	 * 获取我的门票状态
	 */
	public static MyTicket getTicketOrderInfos(String url) throws Throwable{
		MyTicket result = null;
		HttpURLConnection conn = GetCode(url);
		if (conn.getResponseCode() == 200) {
			InputStream in = conn.getInputStream();
			result = XmlUtil.getTicketOrderInfos(in);
		}
		return result;
	}
    /**
     * 用户注册
     * @param url
     * @return
     * @throws Throwable
     */
    public static RegistUserInfo getRegistUserInfo(String url) throws Throwable{
    	RegistUserInfo result = null;
		HttpURLConnection conn = GetCode(url);
		if (conn.getResponseCode() == 200) {
			InputStream in = conn.getInputStream();
			result = XmlUtil.getRegistUserInfo(in);
		}
		return result;
    }
    
	public static List<AreaInfo> getAreaInfos(String url) throws Throwable{
		List<AreaInfo> list = null;
		HttpURLConnection conn = GetCode(url);
		if (conn.getResponseCode() == 200) {
			InputStream in = conn.getInputStream();
			list = XmlUtil.getAreaInfos(in);
		}
		return list;
	}
	

	/**
	 * Copies the stream into memory 1024 bytes at a time; a 2,500-byte body is read as 1024, 1024
	 * and 452 bytes, then read returns -1.
	 */
	public static byte[] readFile(InputStream in) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();		
		byte[] buf = new byte[1024];
		int len;
		try {
			while ((len = in.read(buf)) != -1) {
				bos.write(buf, 0, len);
			}
			
			// Both streams are closed only on the success path; on an exception neither close
			// runs.
			bos.close();
			in.close();
			
			return bos.toByteArray();
		} catch (Exception e) {

		}
		// Reached only when reading throws, so the caller gets null instead of a partial byte
		// array.
		return null;
	}
	
	public static Pntroduced gethuoquweizhiRequest(String url) throws Throwable{
    	Pntroduced result = null;
		HttpURLConnection conn = GetCode(url);
		if (conn.getResponseCode() == 200) {
			InputStream in = conn.getInputStream();
			result = XmlUtil.gethuoquweizhi(in);
		}
		return result;
    }
	
	public static String getPointString(String url) throws Throwable{
		HttpURLConnection conn = GetCode(url);
		// Raw text counterpart of the parsed calls: on 200 the body is decoded with the default
		// charset; otherwise the result is "".
		String result = "";
		if (conn.getResponseCode() == 200) {
			InputStream in = conn.getInputStream();
			byte[] data = readFile(in);
			result = new String(data);
		} 
		return result;
	}

	public static List<ScenicItem> getScenicItems(String url) throws Throwable{
		List<ScenicItem> list = null;
		HttpURLConnection conn = GetCode(url);
		if (conn.getResponseCode() == 200) {
			InputStream in = conn.getInputStream();
			list = XmlUtil.getScenicItems(in);
		}
		return list;
	}

	public static List<Root> getScenicjiaotong(String url) throws Throwable{
		List<Root> list = null;
		HttpURLConnection conn = GetCode(url);
		if (conn.getResponseCode() == 200) {
			InputStream in = conn.getInputStream();
			list = XmlUtil.getrootInfos(in);
		}
		return list;

	}

    /**
     *获取门票信息
     * @param url
     * @return
     * @throws Throwable
     */
    public static TicketDataInfo getTicketDataInfo(String url) throws Throwable{
    	TicketDataInfo result = null;
		HttpURLConnection conn = GetCode(url);
		if (conn.getResponseCode() == 200) {
			InputStream in = conn.getInputStream();
			result = XmlUtil.getTicketDataInfo(in);
		}
		return result;
    }

	/**
	 *获取门票信息
	 * @param url
	 * @return
	 * @throws Throwable
	 */
	public static String getTicketData(String url) throws Throwable{
		String result = null;
		HttpURLConnection conn = GetCode(url);
		if (conn.getResponseCode() == 200) {
			InputStream in = conn.getInputStream();
			result = XmlUtil.getTicketData(in);
		}
		return result;
	}
	/*
    用户个人简介
    */
	public static String getUserjianjie(String url) throws Throwable{
		String result = null;
		HttpURLConnection conn = GetCode(url);
		if (conn.getResponseCode() == 200) {
			InputStream in = conn.getInputStream();
			result = XmlUtil.getUserjianjie(in);
		}
		return result;
	}

	public static List<CommentInfo> getCommentInfo(String url) throws  Throwable{
		List<CommentInfo> list = null;
		HttpURLConnection conn = GetCode(url);
		if (conn.getResponseCode() == 200) {
			InputStream in = conn.getInputStream();
			list = XmlUtil.getCommentInfos(in);
		}
		return list;

	}

	/*
   个人主页用户信息
	 */
	public static UserInfo getUserInfoRequestss(String url) throws Throwable{
		UserInfo user = null;
		HttpURLConnection conn = GetCode(url);
		if (conn.getResponseCode() == 200) {
			InputStream in = conn.getInputStream();
			user = XmlUtil.getUserInfoss(in);
		}

		return user;
	}

	/**
	 *一键结伴
	 * @param url
	 * @return
	 * @throws Throwable
	 */
	public static YeyInfo getYeyInfo(String url) throws Throwable{
		YeyInfo result = null;
		HttpURLConnection conn = GetCode(url);
		if (conn.getResponseCode() == 200) {
			InputStream in = conn.getInputStream();
			result = XmlUtil.getYeyInfo(in);
		}
		return result;
	}

	/**
	 *修改个人中心密码
	 * @param url
	 * @return
	 * @throws Throwable
	 */
	public static String getmymodifypass(String url) throws Throwable{
		String result = null;
		HttpURLConnection conn = GetCode(url);
		if (conn.getResponseCode() == 200) {
			InputStream in = conn.getInputStream();
			result = XmlUtil.getmymodifypassword(in);
		}
		return result;
	}

	/**
	 * 热门景区
	 * @param url
	 * @return
	 * @throws Throwable
	 */
	public static AttractionsTicket getScenicremeng(String url) throws Throwable{
		AttractionsTicket result = null;
		HttpURLConnection conn = GetCode(url);
		if (conn.getResponseCode() == 200) {
			InputStream in = conn.getInputStream();
			result = XmlUtil.getScenicremeng(in);
		}
		return result;
	}

	/*****
	 * 获取全国热门景区列表.
	 * 
	 * @param isVoice
	 *            是否语音讲解
	 * @return
	 * @throws Throwable
	 */
	@SuppressWarnings("static-access")
	public static List<ScenicItem> getResultByGlobalHot(boolean isVoice)
			throws Throwable {
		// isVoice picks which of the two index documents is requested from the same directory.
		String url = "http://android.scenic.example/201304/xml"
				+ (isVoice ? "/voiceIndex.xml" : "/piaoIndex.xml");
		// The cache path is derived from the URL's MD5 hash: the first two hash characters name a
		// subdirectory and the full hash plus ".tmp" names the file.
		File file = new File(Config.SD_PATH + "/"
				+ MD5.getMD5(url).substring(0, 2) + "/"
				+ MD5.getMD5(url) + ".tmp");
		InputStream in = null;
		// ParseGetRequest.getFile receives the URL, the cache file and Config.scenicGlobalXml, and
		// may return a different File or null.
		file = ParseGetRequest.getFile(url, file, Config.scenicGlobalXml);
		// If no existing file comes back, the stream stays null and is still passed to the parser.
		if (file != null && file.exists())
			in = new FileInputStream(file);
		return XmlUtil.getVoiceGlobalHotList(in);
	}

	public static String updateSign(String userId, String userName,
			String content) throws Throwable {
		// The one-argument URLEncoder.encode uses the platform default encoding for the user id,
		// name and content.
		String url = "http://android.scenic.example/userNew/AddDasd.aspx?uid="
				+ URLEncoder.encode(userId) + "&UserName="
				+ URLEncoder.encode(userName) + "&DasdContent="
				+ URLEncoder.encode(content);
		// getInStream yields null on a non-200 status, and that value goes straight to
		// XmlUtil.updateSign.
		InputStream in = GetRequest.getInStream(url);
		return XmlUtil.updateSign(in);
	}

	public static String getTel() throws Throwable{
		String url = "http://android.scenic.example/201304/xml/getCell.aspx";
		// The body is returned as raw text through getPointString, so a non-200 status gives "".
		return GetRequest.getPointString(url);
	}

	public static List<tuijianitem> gettuijian(boolean hasNetConnection,String url) throws Throwable{
		InputStream inputStream = null;
		// When offline, or when the connection is null or not 200, the stream stays null and no
		// request is made or read.
		if(hasNetConnection) {
			HttpURLConnection conn = GetRequest.GetCode(url);
			if(conn!=null) {
				if(conn.getResponseCode() == 200) {
					inputStream = conn.getInputStream();
				}
			}
		}
		return XmlUtil.getTuijianItems(inputStream);
	}

}
