/*
 * Holds process-wide mutable state as static fields: default screen size, network timeouts, server
 * URL roots, cache lifetimes, the chosen scenic area and spot, shared media and map objects, and
 * login preferences. Other classes read and write these fields directly; LineMapView, for example,
 * reads the screen size and scenic fields and writes the spot fields. SDFLAG and SD_PATH are
 * computed once, when the class loads. The two methods keep USERPHOTO and its stored preference in
 * step, and they need PREFERENCESLOGIN to be assigned first.
 */
package cn.calnevel.global;

import android.app.Activity;
import android.app.ProgressDialog;
import android.media.MediaPlayer;
import android.os.Environment;
import android.widget.PopupWindow;

import cn.selnovia.domain.AroundListresult;
import cn.selnovia.domain.Voice;
import cn.selnovia.util.SharedPreferencesUtil;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MapView;

import java.util.ArrayList;
import java.util.List;

public class Config {
	/** 检测SD卡是否存在 */
	public static boolean SDFLAG = Environment.getExternalStorageState()
			.equals(android.os.Environment.MEDIA_MOUNTED);
	public static int[] deviceWidthHeight = new int[2];
	/**
	 * The defaults of 480 by 800 pixels stay in use until other code stores the real size.
	 * LineMapView derives the map's fitted height and its horizontal centre from these two fields.
	 */
	public static int deviceWidth = 480;
	public static int deviceHeight = 800;
	public static String mobilePath;
	public static String USERID;
	public static final int CHAR_WRITABLE = 120;
	public static final int READ_TIMEOUT = 8000;
	public static final int CONN_TIMEOUT = 8000;
	/**
	 * This is 30 days in milliseconds. 30*24*60*60 gives 2,592,000 as an int, and the long literal
	 * then makes the final product 2,592,000,000, which would overflow an int (maximum
	 * 2,147,483,647) without the l suffix.
	 */
	public static final long DEFAULT_TIME = 30 * 24 * 60 * 60 * 1000l;
	/**
	 * This is 7 days in milliseconds, 604,800,000.
	 */
	public static final long CACHE_TIME = 7 * 24 * 60 * 60 * 1000l;

	public static final int gridRow = 4;
	public static final int pageCount = 12;

	public static final String HOT_SCENIC_CITY = "/new/hostScenicCity.xml";

	public static final String URL_NEW_BASE = "http://android.voiceguide.example";
	/**
	 * Each URL root below is built by appending a path to URL_NEW_BASE, so changing the host there
	 * moves all of them.
	 */
	public static final String URL_NEW_BASE_XML = URL_NEW_BASE + "/201304/xml";
	public static final String URL_NEW_BASE03 = URL_NEW_BASE + "/201303/json";
	public static final String URL_NEW_BASE04 = URL_NEW_BASE + "/201304/json";
	/**
	 * LineMapView appends the player page and the scenicId, spotId and voiceTypeId query
	 * parameters to this root to form Config.spotAudioUrl.
	 */
	public static final String URL_NEW_BASEAM = URL_NEW_BASE + "/am";

	public static String ClientMac;
	public static final String URL_CACHE_PAHT = URL_NEW_BASE
			+ "/CacheTime.xml";
	public static final String LATEST_APK_INFO = "http://single.voiceguide.example/update/zhangjiajie.txt";
	public static final String APK_NAME = "ScenicVoice.apk";
	/* 设置自然风景图片的头文件地址 */
	public static final String MIDDLE_IMAGE_URL = "http://images.voiceguide.example/MiddleImage/";
	
	public static final String IS_AOTU_LOGIN_REF = "IS_AOTU_LOGIN_REF";
	
	/**
	 * This is read at class load. LineMapView looks for downloaded spot audio under its Audio
	 * subfolder before it falls back to the network URL.
	 */
	public static final String SD_PATH = Environment
			.getExternalStorageDirectory().getPath() + "/SingleScience";
	public static boolean voiceLoadDone = false;
	public static final String AREA_PATH = "/ScenicMappth/ScenicPrivinfo.xml";
	public static final String URL_PIAO_BASE = "http://piao.voiceguide.example";

	public static boolean OpenSchedul = true;
	public static boolean JINGQUYUDING = true;
	public static boolean BENWANGYUDING = true;

	/* 景点静态数据 */
	public static long scenicGlobalXml = DEFAULT_TIME;
	/* 景点静态List数据 */
	public static long listScenicXML = DEFAULT_TIME;
	/* 景点图片 */
	public static long listScenicPic = DEFAULT_TIME;

	/**
	 * Like the other cache lifetime fields in this block, this starts at DEFAULT_TIME (30 days)
	 * and is not final, so it can be overwritten at runtime.
	 */
	public static long provinceListXml = DEFAULT_TIME;
	/* 景区详情静态数据 */
	public static long scenicXml = DEFAULT_TIME;
	/* 景区详情图片数据 */
	public static long scenicPic = DEFAULT_TIME;
	/* 景区地图数据 */
	public static long scenicMap = DEFAULT_TIME;
	public static long scenicMapXml = DEFAULT_TIME;
	/* 景区轨迹XML+缓存路线 */
	public static long scenicRoundLBSXML = DEFAULT_TIME;
	public static long scenicLineXML = DEFAULT_TIME;

	public static long CategoryId = DEFAULT_TIME;
	/* 景区票务静态数据 */
	public static long piaoXML = DEFAULT_TIME;
	/* 景区票务图片 */
	public static long piaoPic = DEFAULT_TIME;
	public static long provinceListXML = DEFAULT_TIME;
	public static long provincePiaoXml = DEFAULT_TIME;
	public static long provincePiaoPic = DEFAULT_TIME;
	/* 旅游服务景区列表 */
	public static long scenicPiaoListXML = DEFAULT_TIME;
	/* 个人名片历史路线静态数据 */
	public static long trackXml = DEFAULT_TIME;
	/* 个人名片历史路线图片 */
	public static long trackPic = DEFAULT_TIME;

	/* 点开某条路线的图片缓存静态 */
	public static long myTrackPic = DEFAULT_TIME;
	/* 点开某条路线得XML上的实录语音 */
	public static long myTrackXml = DEFAULT_TIME;
	/* 点开某条路线缓存XML */
	public static long endTrackXML = DEFAULT_TIME;
	/* 点开某条路线缓存图片 */
	public static long endTrackPic = DEFAULT_TIME;
	/* 点开当前路线上的实录语音XML */
	public static long curentEndTrackXML = DEFAULT_TIME;

	/**
	 * 我的名片首页数据缓存时间长短
	 */
	public static long roundMes = DEFAULT_TIME;

	/*
	 * 最热静态list顶部图片
	 */
	public static long listVoiceTopPicXml = DEFAULT_TIME;
	/*
	 * 最热话题
	 */
	public static long listVoiceHotViewPointXml = DEFAULT_TIME;
	//图片更换列表
	public static long scenicCommUserPic = DEFAULT_TIME;
	
	
	// 经度
	public static Double lng = 116.39573;
	// 纬度
	public static Double lat = 39.91876;

	public static String scenicticketname;
	public static String scenicticket;
	public static String clickIconMid;
	public static String clickIconSpotId;
	public static String ticket_piao_id;
	public static boolean isComplete = false;
	public static List<Voice> vs;

	public static GeoPoint mypoint;// 用于记录位置
	public static boolean isPause = false;
	public static boolean isStart = false;
	public static boolean isStop = false;
	/**
	 * LineMapView reads scenicId and scenicName when it builds the audio URL and the local file
	 * path, so both must be set before a marker is tapped. The spot fields below are written by
	 * that view on each tap.
	 */
	public static String scenicId;
	public static String scenicName;
	public static String scenicImage;
	public static String spotName;
	public static String spotAudioUrl;
	public static String spotImageUrl;
	public static String spotId;
	public static boolean addMsgOrImageString = false;

	public static boolean isPauseDIY = false;
	public static int num = 0;
	public static int pager;
	public static ProgressDialog downloadDialog;
	public static MapView mMapView;

	/** 是否从票务跳转过来 */
	public static boolean isPiao = false;
	public static final int GPS_TIME_LIMIT = 1000;// GPS刷新消息的时间间隔（毫秒）
	public static String guesslike_sidlist;

	public static boolean FootStart = false;

	public static MediaPlayer player;

	public static int SharePage = 0;
	public static PopupWindow popupWindow;
	/* 判断加载基础信息是否成功 */
	public static boolean LOADINFSUSSES = false;
	public static int YEYCLASS = 3;

	public static SharedPreferencesUtil PREFERENCESLOGIN;
	public static SharedPreferencesUtil perferncestime;
	public static SharedPreferencesUtil GUESSLIKEUTIL;

	public static String gpsSpot;

	/**
	 * The list lives for the whole process, so every Activity added to it stays referenced until
	 * it is removed.
	 */
	public static ArrayList<Activity> ACTS = new ArrayList<Activity>();

	public static AroundListresult AROUNDLISTRESULT;

	public static String MYNAME = null;
	public static String MYPASS = null;

	public static int successNum;

	/**
	 * 保存用户头像到SharedPreferences
	 * 
	 * @param photoUrl
	 *            用户头像地址
	 */
	public static void saveUserPhotoImg(String photoUrl) {
		// The field is updated first and then persisted under the userPhotoImg key.
		// PREFERENCESLOGIN must already be non-null, or this call throws.
		USERPHOTO = photoUrl;
		PREFERENCESLOGIN.save("userPhotoImg", USERPHOTO);

	}

	/**
	 * 清除SharedPreferences中保存的用户头像
	 */
	public static void clearUserPhotoImg() {
		USERPHOTO = null;
		// This passes null for the same key that saveUserPhotoImg writes.
		PREFERENCESLOGIN.save("userPhotoImg", null);
	}

	public static String USERPHOTO = null;

	public static float MAX = 2;

	public static boolean downloadMark = true;

	public static String customerTel;
	public static String orderTel;

}
