/*
 * Shows the points of one scenic area on an AMap MapView as bitmap markers, with each point
 * category switched on or off by flag strings read from stored preferences. onCreate sets up the
 * map, the location layer and two hidden popups, decodes the marker bitmaps into static ConfigM
 * fields, and starts getData. getData loads the points on a worker thread, keeps those with usable
 * coordinates in locatedPoints, and reports back through handler messages that do all UI work on
 * the main thread. onResume re-reads the flags and rebuilds every marker through initView. Tapping
 * a marker opens either a plain title bubble or a voice bubble; the voice bubble stores the spot
 * in Config statics and opens VoiceActivity when tapped.
 */
package cn.selnovia.act.voice;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.calnevel.global.Config;
import cn.calnevel.global.ConfigM;
import cn.calrevia.view.MyLocationOverlayProxy;
import cn.selnovia.R;
import cn.selnovia.domain.SPoint;
import cn.selnovia.util.GetNetworkInfo;
import cn.selnovia.util.ParseGetRequest;
import cn.selnovia.util.SimpleCrypto;
import cn.selnovia.util.StrUtil;

import com.amap.mapapi.core.GeoPoint;
import com.amap.mapapi.map.MapActivity;
import com.amap.mapapi.map.MapController;
import com.amap.mapapi.map.MapView;
import com.amap.mapapi.map.Overlay;
import com.amap.mapapi.map.Projection;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements View.OnClickListener so that the my-location image wired up in onCreate is handled by
 * onClick.
 */
public class StarMapActivity extends MapActivity implements View.OnClickListener{
	private MapView mMapView=null;
	private MapController mapController;
	private Intent intent;
	/**
	 * This is the MapView's own overlay list, taken in onCreate. Adding to it or clearing it
	 * changes what the map draws directly.
	 */
	public List<Overlay> mapOverlays;
	private Handler handler;
	/**
	 * loadedPoints holds the raw parse result. locatedPoints keeps only the points whose lon and
	 * lat are not "0", and it is the list that both marker loops iterate.
	 */
	private List<SPoint> loadedPoints,locatedPoints;
	/**
	 * Written by the getData worker and passed to getLBSXMLS so the parser knows whether the
	 * network is available.
	 */
	private boolean hasNetConnection;
	private boolean locflag;
	private Dialog dialog;
	/**
	 * The ic* fields hold the raw flag strings from readFlag. ci holds the category id of the
	 * point being placed and is overwritten on each loop pass. userloginreport, username, password
	 * and dialog are read only by handler messages 6, 7 and 8.
	 */
	private String userloginreport,username,password,ci,
	icrepast,icsnack,icfastfood,iccoffee,icrepastother,
	icstay,icfarmhouse,icstayother,ictemple,ictraffic,
	icpark,icoil,icscenic,icinfodesk,icpolice,
	icclinic,icwc,icserviceother,icspa,icplayother,ictheater;
	
    //我的位置处理类
    private MyLocationOverlayProxy mLocationOverlay;

	// 用来呈现POP气泡
	private View mPopView;
    // 用来呈现POP气泡 点击语音
    private View mPopViewVoice;
    // 普通气泡标题
    private TextView titleViewTv;
    // 语音气泡中显示景点名称
    private TextView spotNameViewTv;

	
	/**
	 * Builds the handler on the calling thread, which is the UI thread in onCreate, so every
	 * message runs on the main looper. It must run before getData and runOnFirstFix, because both
	 * post to it. Codes: 0 means loading failed, 1 means no located points, 2 means points are
	 * ready, 1002 means a first location fix; 6 to 8 report login results.
	 */
	private void getHandler(){
		handler=new Handler(){

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
								
				case 0:
					// getData sends this when loadedPoints is null and finishes the activity right
					// afterwards, so this toast is the last thing the user sees.
					Toast.makeText(StarMapActivity.this, R.string.neterror, Toast.LENGTH_SHORT).show();
					break;
				case 1:
					Toast.makeText(StarMapActivity.this, "该景区目前还没有相关景点的GPS数据", Toast.LENGTH_SHORT).show();
					break;			
				case 2:
					// Runs on the main thread after getData's worker has filled locatedPoints, so the
					// overlay list is only changed from the UI thread. The marker chain matches
					// initView's chain and must be kept the same, or the first draw and later
					// redraws will show different markers.
					for (SPoint s : locatedPoints) {
						ci=s.getCategoryId();
						GeoPoint point = new GeoPoint((int) (Double.valueOf(s.getLat()).doubleValue()* 1E6),(int) (Double.valueOf(s.getLon()).doubleValue() * 1E6));
						// The spot whose id equals Config.gpsSpot always gets the posloc icon and
						// a voice popup, whatever the flags say. continue skips the category chain
						// so that it is never drawn twice.
						if(s.getSpId().equals(Config.gpsSpot))
						{						
							MyOverlayItem overlayItemloc = new MyOverlayItem(ConfigM.posloc,StarMapActivity.this,MyOverlayItem.POP_TYPE_VOICE,s);
							mapOverlays.add(overlayItemloc);
							continue;
						}
						{
							// Each category id appears in exactly one branch, so the first match
							// is the only match. A point whose id is in no list, or whose flag is
							// anything but "true" (including null), gets no marker. Example: ci
							// "25" with ictraffic "true" falls through to the traffic branch and
							// gets pos24_25_28_29 with a plain popup.
							if ("true".equals(icrepast) && ("13".equals(ci)||"14".equals(ci)) ) {
								MyOverlayItem overlayItem13_14 = new MyOverlayItem(ConfigM.pos13_14,StarMapActivity.this,MyOverlayItem.POP_TYPE_OTHER,s);
								mapOverlays.add(overlayItem13_14);
							}else
								if ("true".equals(icsnack) && "15".equals(ci)) {
									MyOverlayItem overlayItem15 = new MyOverlayItem(ConfigM.pos15,StarMapActivity.this,MyOverlayItem.POP_TYPE_OTHER,s);
									mapOverlays.add(overlayItem15);
								}else
									if ("true".equals(icfastfood) && "16".equals(ci)) {
										MyOverlayItem overlayItem16 = new MyOverlayItem(ConfigM.pos16,StarMapActivity.this,MyOverlayItem.POP_TYPE_OTHER,s);
										mapOverlays.add(overlayItem16);
									}else
										if ("true".equals(iccoffee) && "17".equals(ci)) {
											MyOverlayItem overlayItem17 = new MyOverlayItem(ConfigM.pos17,StarMapActivity.this,MyOverlayItem.POP_TYPE_OTHER,s);
											mapOverlays.add(overlayItem17);
										}else
											if ("true".equals(icrepastother) && ("18".equals(ci)||"59".equals(ci))) {
												MyOverlayItem overlayItem18_59 = new MyOverlayItem(ConfigM.pos18_59,StarMapActivity.this,MyOverlayItem.POP_TYPE_OTHER,s);
												mapOverlays.add(overlayItem18_59);
											}else
												if ("true".equals(icstay) && ("19".equals(ci)||"20".equals(ci))) {
													MyOverlayItem overlayItem19_20 = new MyOverlayItem(ConfigM.pos19_20,StarMapActivity.this,MyOverlayItem.POP_TYPE_OTHER,s);
													mapOverlays.add(overlayItem19_20);
												}else
													if ("true".equals(icfarmhouse) && "21".equals(ci)) {
														MyOverlayItem overlayItem21 = new MyOverlayItem(ConfigM.pos21,StarMapActivity.this,MyOverlayItem.POP_TYPE_OTHER,s);
														mapOverlays.add(overlayItem21);
													}else
														if ("true".equals(icstayother) && ("22".equals(ci)||"60".equals(ci))) {
															MyOverlayItem overlayItem22_60 = new MyOverlayItem(ConfigM.pos22_60,StarMapActivity.this,MyOverlayItem.POP_TYPE_OTHER,s);
															mapOverlays.add(overlayItem22_60);
														}else
															if ("true".equals(ictemple) && "23".equals(ci)) {
																MyOverlayItem overlayItem23 = new MyOverlayItem(ConfigM.pos23,StarMapActivity.this,MyOverlayItem.POP_TYPE_OTHER,s);
																mapOverlays.add(overlayItem23);
															}else
																if ("true".equals(ictraffic) && ("24".equals(ci)||"25".equals(ci)||"28".equals(ci)||"29".equals(ci))) {
																	MyOverlayItem overlayItem24_25_28_29 = new MyOverlayItem(ConfigM.pos24_25_28_29,StarMapActivity.this,MyOverlayItem.POP_TYPE_OTHER,s);
																	mapOverlays.add(overlayItem24_25_28_29);
																}else
																	if ("true".equals(icpark) && "26".equals(ci)) {
																		MyOverlayItem overlayItem26 = new MyOverlayItem(ConfigM.pos26,StarMapActivity.this,MyOverlayItem.POP_TYPE_OTHER,s);
																		mapOverlays.add(overlayItem26);
																	}else
																		if ("true".equals(icoil) && "27".equals(ci)) {
																			MyOverlayItem overlayItem27 = new MyOverlayItem(ConfigM.pos27,StarMapActivity.this,MyOverlayItem.POP_TYPE_OTHER,s);
																			mapOverlays.add(overlayItem27);
																		}else
																			if ("true".equals(icinfodesk) && "31".equals(ci)) {
																				MyOverlayItem overlayItem31 = new MyOverlayItem(ConfigM.pos31,StarMapActivity.this,MyOverlayItem.POP_TYPE_OTHER,s);
																				mapOverlays.add(overlayItem31);
																			}else
																				if ("true".equals(icpolice) && "32".equals(ci)) {
																					MyOverlayItem overlayItem32 = new MyOverlayItem(ConfigM.pos32,StarMapActivity.this,MyOverlayItem.POP_TYPE_OTHER,s);
																					mapOverlays.add(overlayItem32);
																				}else
																					if ("true".equals(icclinic) && "33".equals(ci)) {
																						MyOverlayItem overlayItem33 = new MyOverlayItem(ConfigM.pos33,StarMapActivity.this,MyOverlayItem.POP_TYPE_OTHER,s);
																						mapOverlays.add(overlayItem33);
																					}else
																						if ("true".equals(icwc) && "38".equals(ci)) {
																							MyOverlayItem overlayItem38 = new MyOverlayItem(ConfigM.pos38,StarMapActivity.this,MyOverlayItem.POP_TYPE_OTHER,s);
																							mapOverlays.add(overlayItem38);
																						}else
																							if ("true".equals(icserviceother) && ("30".equals(ci)||"39".equals(ci)||"58".equals(ci))) {
																								MyOverlayItem overlayItem30_39_58 = new MyOverlayItem(ConfigM.pos30_39_58,StarMapActivity.this,MyOverlayItem.POP_TYPE_OTHER,s);
																								mapOverlays.add(overlayItem30_39_58);
																							}else
																								if ("true".equals(icspa) && "40".equals(ci)) {
																									MyOverlayItem overlayItem40 = new MyOverlayItem(ConfigM.pos40,StarMapActivity.this,MyOverlayItem.POP_TYPE_OTHER,s);
																									mapOverlays.add(overlayItem40);
																								}else
																									if ("true".equals(icplayother) && ("37".equals(ci)||"41".equals(ci)||"62".equals(ci))) {
																										MyOverlayItem overlayItem37_41_62 = new MyOverlayItem(ConfigM.pos37_41_62,StarMapActivity.this,MyOverlayItem.POP_TYPE_OTHER,s);
																										mapOverlays.add(overlayItem37_41_62);
																									}else
																										if ("true".equals(ictheater) && "42".equals(ci)) {
																											MyOverlayItem overlayItem42 = new MyOverlayItem(ConfigM.pos42,StarMapActivity.this,MyOverlayItem.POP_TYPE_OTHER,s);
																											mapOverlays.add(overlayItem42);
																										}else
																											if ("true".equals(icscenic) && ("43".equals(ci)||"57".equals(ci))) {
																												// Apart from the gpsSpot case, this 43/57 branch is
																												// the only one that uses POP_TYPE_VOICE, so only
																												// these points open the audio bubble.
																												MyOverlayItem overlayItem43_57 = new MyOverlayItem(ConfigM.pos43_57,StarMapActivity.this,MyOverlayItem.POP_TYPE_VOICE,s);
																												mapOverlays.add(overlayItem43_57);
																											}
						}
					}
					// Centers on the first kept point, not on a bounding box. locatedPoints is non-empty
					// here because message 2 is only sent when locatedPoints.size() > 0. The GeoPoint takes
					// latitude first, so lat and lon go in that order; both are degrees
					// times 1E6, e.g. 30.123456 becomes 30123456.
					int lon = (int) (Double.valueOf(locatedPoints.get(0).getLon()) * 1E6);
					int lat = (int) (Double.valueOf(locatedPoints.get(0).getLat()) * 1E6);
					mapController.setCenter(new GeoPoint(lat, lon));
					break;
				case 6:
					// Shows the text after the first "|" in the login report. For example,
					// "1|text" shows "text". A report with no "|" has no index 1 and throws
					// ArrayIndexOutOfBoundsException.
					Toast.makeText(StarMapActivity.this, userloginreport.split("\\|")[1], Toast.LENGTH_SHORT).show();
					break;
				case 7:
					// Shows a toast only when a field equals the empty string. A null username or
					// password shows nothing, because "".equals(null) is false.
					if("".equals(username)||"".equals(password)){
						Toast.makeText(StarMapActivity.this, "请输入用户名和密码", Toast.LENGTH_SHORT).show();
					}
					break;
				case 8:
					Toast.makeText(StarMapActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
					// Needs dialog to be set before message 8 arrives, or dismiss throws a
					// NullPointerException.
					dialog.dismiss();
					break;
				case 1002:
					// Posted from the runOnFirstFix callback, so the map pans to the user only
					// once a location exists.
					mapController.animateTo(mLocationOverlay.getMyLocation());
					break;
				default:
					break;
				}
			}
		};
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		// Selects vector map mode before the layout inflates the MapView.
		setMapMode(MAP_MODE_VECTOR);
		// Replaces the shared static player every time this activity is created.
		Config.player=new MediaPlayer();
		setContentView(R.layout.starmap);
		// Creates the handler before anything else can post to it.
		getHandler();
		ImageView myloc = (ImageView) findViewById(R.id.iv_myloc);
		myloc.setOnClickListener(this);
		// Flags are loaded here so that the titles and the first initView call in onResume see
		// them.
		readFlag();
		
		TextView title=(TextView) findViewById(R.id.title);
		title.setText(StrUtil.setTitle(Config.scenicName));
		
		mMapView = (MapView) findViewById(R.id.bmapView);
		// 使用MapView的getOverlays()方法，获取地图上的覆盖物层 
		//后续在此图层上做各种覆盖物操作
		mMapView.setSatellite(true);
        mMapView.setOverlayDrawing(false);  

        mapController = mMapView.getController();
		// Starts at zoom level 19, close enough to tell apart points within one scenic area.
		mapController.setZoom(19);
		mapOverlays = mMapView.getOverlays();
		
    	//定位图层初始化
    	mLocationOverlay = new MyLocationOverlayProxy(this, mMapView);
    	//添加定位图层
        mMapView.getOverlays().add(mLocationOverlay);
        
        // Both popups are added with a null geo point and then hidden. showView and
        // showPlayPopupWindow give them a real anchor later through updateViewLayout.
        mPopView=super.getLayoutInflater().inflate(R.layout.voice_starmap_pop, null);
        titleViewTv=(TextView)mPopView.findViewById(R.id.title);
        mMapView.addView(mPopView, new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT, MapView.LayoutParams.WRAP_CONTENT, null, MapView.LayoutParams.TOP_LEFT));
        mPopView.setVisibility(View.GONE);
        
        mPopViewVoice=super.getLayoutInflater().inflate(R.layout.voice_starmap_pop_voice, null);
        spotNameViewTv=(TextView)mPopViewVoice.findViewById(R.id.spot_name);
        mMapView.addView(mPopViewVoice, new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT, MapView.LayoutParams.WRAP_CONTENT, null, MapView.LayoutParams.TOP_LEFT));
        mPopViewVoice.setVisibility(View.GONE);
        
        
        
        // The first-fix callback only posts 1002, so the map animation itself happens on the main
        // thread in the handler.
        mLocationOverlay.runOnFirstFix(new Runnable(){
            public void run() {
            	handler.sendMessage(Message.obtain(handler, 1002));
            }
        });
        // Bitmaps are decoded before getData starts, so they exist before message 2 builds any
        // marker.
        readRes();
        // locatedPoints is created before getData starts, so onResume's initView can iterate it while it is
        // still empty.
        locatedPoints=new ArrayList<SPoint>();
		getData();
	}
	
	/**
	 * Opens the category picker. When the user returns, onResume re-reads the flags and redraws,
	 * so choices made there show up at once.
	 */
	public void ChooseSigns(View v){
		intent = new Intent(this, ChooseSignsActivity.class);
		startActivity(intent);
	}
	
	/**
	 * Opens ChooseLineActivity, keeping the intent in the shared intent field.
	 */
	public void ChooseLine(View v){

		Map<String, String> guid_sc_guidline = new HashMap<String, String>();
		guid_sc_guidline.put("guid_sc_guidline_scenicid", Config.scenicId);
		guid_sc_guidline.put("guid_sc_guidline_scenicname", Config.scenicName);
		intent = new Intent(this, ChooseLineActivity.class);
		startActivity(intent);		
	}
	
	/**
	 * Decodes each raw image into its static ConfigM field only while that field is null, so calls
	 * from both onCreate and onResume reuse bitmaps that are already loaded. posloc and pos43_57
	 * are decoded from the same raw image, voice_mapicon. onDestroy nulls only the category
	 * bitmaps, so those are decoded again the next time the activity is created.
	 */
	private void readRes(){
		Resources r = getApplicationContext().getResources();
		if(ConfigM.posloc == null){
			InputStream posisloc = r.openRawResource(R.raw.voice_mapicon);
			ConfigM.posloc = (new BitmapDrawable(posisloc)).getBitmap();
		}
		if(ConfigM.windows == null){
			InputStream poswindows = r.openRawResource(R.raw.voice_mapiconalert);
			ConfigM.windows = (new BitmapDrawable(poswindows)).getBitmap();
		}
		if(ConfigM.windowsbg == null){
			InputStream poswindowsbg = r.openRawResource(R.raw.voice_mapiconalert0);
			ConfigM.windowsbg = (new BitmapDrawable(poswindowsbg)).getBitmap();
		}
		if(ConfigM.pos13_14 == null){
			InputStream posis13_14 = r.openRawResource(R.raw.ic_a_minsufengqing);
			ConfigM.pos13_14 = (new BitmapDrawable(posis13_14)).getBitmap();
		}
		if(ConfigM.pos15 == null){
			InputStream posis15 = r.openRawResource(R.raw.ic_r_tesexiaochi);
			ConfigM.pos15 = (new BitmapDrawable(posis15)).getBitmap();
		}
		if(ConfigM.pos16 == null){
			InputStream posis16 = r.openRawResource(R.raw.ic_r_kuaican);
			ConfigM.pos16 = (new BitmapDrawable(posis16)).getBitmap();
		}
		if(ConfigM.pos17 == null){
			InputStream posis17 = r.openRawResource(R.raw.ic_a_xiandaixiuxian);
			ConfigM.pos17 = (new BitmapDrawable(posis17)).getBitmap();
		}
		if(ConfigM.pos18_59 == null){
			InputStream posis18_59 = r.openRawResource(R.raw.ic_r_yongcanqita);
			ConfigM.pos18_59 = (new BitmapDrawable(posis18_59)).getBitmap();
		}
		if(ConfigM.pos19_20 == null){
			InputStream posis19_20 = r.openRawResource(R.raw.ic_h_xingjijiudian);
			ConfigM.pos19_20 = (new BitmapDrawable(posis19_20)).getBitmap();
		}
		if(ConfigM.pos21 == null){
			InputStream posis21 = r.openRawResource(R.raw.ic_h_nongjialeyujiale);
			ConfigM.pos21 = (new BitmapDrawable(posis21)).getBitmap();
		}
		if(ConfigM.pos22_60 == null){
			InputStream posis22_60 = r.openRawResource(R.raw.ic_h_zhusuqita);
			ConfigM.pos22_60 = (new BitmapDrawable(posis22_60)).getBitmap();
		}
		if(ConfigM.pos23 == null){
			InputStream posis23 = r.openRawResource(R.raw.ic_a_simiaodaoguan);
			ConfigM.pos23 = (new BitmapDrawable(posis23)).getBitmap();
		}
		if(ConfigM.pos24_25_28_29 == null){
			InputStream posis24_25_28_29 = r.openRawResource(R.raw.ic_f_jiaotongzhandian);
			ConfigM.pos24_25_28_29 = (new BitmapDrawable(posis24_25_28_29)).getBitmap();
		}
		if(ConfigM.pos26 == null){
			InputStream posis26 = r.openRawResource(R.raw.ic_f_tingchechang);
			ConfigM.pos26 = (new BitmapDrawable(posis26)).getBitmap();
		}
		if(ConfigM.pos27 == null){
			InputStream posis27 = r.openRawResource(R.raw.ic_f_jiayouzhan);
			ConfigM.pos27 = (new BitmapDrawable(posis27)).getBitmap();
		}
		if(ConfigM.pos31 == null){
			InputStream posis31 = r.openRawResource(R.raw.ic_f_youkefuwu);
			ConfigM.pos31 = (new BitmapDrawable(posis31)).getBitmap();
		}
		if(ConfigM.pos32 == null){
			InputStream posis32 = r.openRawResource(R.raw.ic_f_zhiandian);
			ConfigM.pos32 = (new BitmapDrawable(posis32)).getBitmap();
		}
		if(ConfigM.pos33 == null){
			InputStream posis33 = r.openRawResource(R.raw.ic_f_yiwushi);
			ConfigM.pos33 = (new BitmapDrawable(posis33)).getBitmap();
		}
		if(ConfigM.pos38 == null){
			InputStream posis38 = r.openRawResource(R.raw.ic_f_weishengjian);
			ConfigM.pos38 = (new BitmapDrawable(posis38)).getBitmap();
		}
		if(ConfigM.pos30_39_58 == null){
			InputStream posis30_39_58 = r.openRawResource(R.raw.ic_f_peitaosheshiqita);
			ConfigM.pos30_39_58 = (new BitmapDrawable(posis30_39_58)).getBitmap();
		}
		if(ConfigM.pos40 == null){
			InputStream posis40 = r.openRawResource(R.raw.ic_a_jianghehubo);
			ConfigM.pos40 = (new BitmapDrawable(posis40)).getBitmap();
		}
		if(ConfigM.pos37_41_62 == null){
			InputStream posis37_41_62 = r.openRawResource(R.raw.ic_a_jingdianqita);
			ConfigM.pos37_41_62 = (new BitmapDrawable(posis37_41_62)).getBitmap();
		}
		if(ConfigM.pos42 == null){
			InputStream posis42 = r.openRawResource(R.raw.ic_a_biaoyanchangsuo);
			ConfigM.pos42 = (new BitmapDrawable(posis42)).getBitmap();
		}
		if(ConfigM.pos43_57 == null){
			InputStream posis43_57 = r.openRawResource(R.raw.voice_mapicon);
			ConfigM.pos43_57 = (new BitmapDrawable(posis43_57)).getBitmap();
		}
	}

	/**
	 * Runs the network check and the parse on a plain thread so the UI thread is not blocked, and
	 * sends every result through the handler. Exactly one of messages 0, 1 or 2 is sent for each
	 * run.
	 */
	private void getData() {						
		new Thread(new Runnable(){ 
			public void run() {
				try{
					// An exception here leaves loadedPoints null (or stale), which takes the no-data path
					// below.
					hasNetConnection=GetNetworkInfo.getNetwork(StarMapActivity.this);
					loadedPoints = ParseGetRequest.getLBSXMLS(hasNetConnection, Config.scenicId,Config.scenicName);
				} catch (Exception e) {
					e.printStackTrace();
				}				
				
				// A null result counts as a failure and leads to message 0 and finish. A non-null
				// but empty list leads to message 1.
				if(loadedPoints != null){
					for(SPoint l : loadedPoints){
						// 经纬度为0的景点不显示
						if(!"0".equals(l.getLon()) && !"0".equals(l.getLat())){
							// Adds to locatedPoints from the worker thread while initView may read it on the
							// UI thread.
							locatedPoints.add(l);
						}
					}
					// Only the exact string "0" is filtered out, so a point with lon "0.0" still
					// counts as located and reaches the map.
					if(locatedPoints != null && locatedPoints.size() == 0){
						handler.sendEmptyMessage(1);
						return;
					}
					if(locatedPoints != null && locatedPoints.size() >0){
						handler.sendEmptyMessage(2);
					}
				}else{
					// finish is called right after posting message 0, so the activity closes while
					// the error toast is still showing.
					handler.sendEmptyMessage(0);
					StarMapActivity.this.finish();
				}
			}
		}).start();			
	}
	//读取各类图标的显示标志
	private void readFlag(){
		// Each flag is a raw string from stored preferences; only "true" enables the category. The
		// key names are the ones ChooseSignsActivity writes.
		icrepast = Config.PREFERENCESLOGIN.read("icon_repast");
		icsnack = Config.PREFERENCESLOGIN.read("icon_snack");
		icfastfood = Config.PREFERENCESLOGIN.read("icon_fastfood");
		iccoffee = Config.PREFERENCESLOGIN.read("icon_coffee");
		icrepastother = Config.PREFERENCESLOGIN.read("icon_repastother");
		icstay = Config.PREFERENCESLOGIN.read("icon_stay");
		icfarmhouse = Config.PREFERENCESLOGIN.read("icon_farmhouse");
		icstayother = Config.PREFERENCESLOGIN.read("icon_stayother");
		ictemple = Config.PREFERENCESLOGIN.read("icon_temple");
		ictraffic = Config.PREFERENCESLOGIN.read("icon_traffic");
		icpark = Config.PREFERENCESLOGIN.read("icon_park");
		icoil = Config.PREFERENCESLOGIN.read("icon_oil");
		icinfodesk = Config.PREFERENCESLOGIN.read("icon_infodesk");
		icpolice = Config.PREFERENCESLOGIN.read("icon_police");
		icclinic = Config.PREFERENCESLOGIN.read("icon_clinic");
		icwc = Config.PREFERENCESLOGIN.read("icon_wc");
		icserviceother = Config.PREFERENCESLOGIN.read("icon_serviceother");
	icspa = Config.PREFERENCESLOGIN.read("icon_spa");
	icplayother = Config.PREFERENCESLOGIN.read("icon_playother");
	ictheater = Config.PREFERENCESLOGIN.read("icon_theater");
	icscenic = Config.PREFERENCESLOGIN.read("icon_scenic");
	}
	 
	/**
	 * Ends the analytics event and page that onResume began, so each visible period is reported as
	 * one pair.
	 */
	@Override
	protected void onPause() 
	{	
		super.onPause();
		MobclickAgent.onEventEnd(this, "guid_sc_setalitemap");
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onResume() 
	{
		// Re-reads the flags and the bitmaps before rebuilding, so changes from
		// ChooseSignsActivity and bitmaps cleared by an earlier onDestroy are both picked up.
		// Right after onCreate, initView runs on a locatedPoints list that is still empty.
		readFlag();
		readRes();
		initView();
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onEventBegin(this, "guid_sc_setalitemap");
	}	
	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}
	

	/**
	 * Back action. It only finishes the activity.
	 */
	public void fanhui(View view) {
		finish();
	}
	
	/**
	 * 按当前图标标志重新生成地图覆盖物
	 */
	public void initView() {
		// Clearing removes every overlay, so the location layer added in onCreate is added back.
		mapOverlays.clear();
		mapOverlays.add(mLocationOverlay);
		// If getData has not finished, locatedPoints may still be empty or partly filled, and this pass
		// draws only what is there.
		for (SPoint s : locatedPoints) {		
			ci=s.getCategoryId();
			GeoPoint point = new GeoPoint((int) (Double.valueOf(s.getLat()).doubleValue()* 1E6),(int) (Double.valueOf(s.getLon()).doubleValue() * 1E6));
			// Same rule as in handler case 2: the Config.gpsSpot point is always drawn with posloc
			// and a voice popup, and it skips the flag checks.
			if(s.getSpId().equals(Config.gpsSpot))
			{
				MyOverlayItem overlayItemloc = new MyOverlayItem(ConfigM.posloc,StarMapActivity.this,MyOverlayItem.POP_TYPE_VOICE,s);
				mapOverlays.add(overlayItemloc);
				continue;
			}
			{
				// Example: ci "59" with icrepastother "true" gets pos18_59. If icrepastother is
				// "false" or null, the point is skipped and no other branch can take it.
				if ("true".equals(icrepast) && ("13".equals(ci)||"14".equals(ci)) ) {
					MyOverlayItem overlayItem13_14 = new MyOverlayItem(ConfigM.pos13_14,StarMapActivity.this,MyOverlayItem.POP_TYPE_OTHER,s);
					mapOverlays.add(overlayItem13_14);
				}else
			if ("true".equals(icsnack) && "15".equals(ci)) {
					MyOverlayItem overlayItem15 = new MyOverlayItem(ConfigM.pos15,StarMapActivity.this,MyOverlayItem.POP_TYPE_OTHER,s);
					mapOverlays.add(overlayItem15);
				}else
			if ("true".equals(icfastfood) && "16".equals(ci)) {
					MyOverlayItem overlayItem16 = new MyOverlayItem(ConfigM.pos16,StarMapActivity.this,MyOverlayItem.POP_TYPE_OTHER,s);
					mapOverlays.add(overlayItem16);
				}else
			if ("true".equals(iccoffee) && "17".equals(ci)) {
					MyOverlayItem overlayItem17 = new MyOverlayItem(ConfigM.pos17,StarMapActivity.this,MyOverlayItem.POP_TYPE_OTHER,s);
					mapOverlays.add(overlayItem17);
				}else
			if ("true".equals(icrepastother) && ("18".equals(ci)||"59".equals(ci))) {
					MyOverlayItem overlayItem18_59 = new MyOverlayItem(ConfigM.pos18_59,StarMapActivity.this,MyOverlayItem.POP_TYPE_OTHER,s);
					mapOverlays.add(overlayItem18_59);
				}else
			if ("true".equals(icstay) && ("19".equals(ci)||"20".equals(ci))) {
					MyOverlayItem overlayItem19_20 = new MyOverlayItem(ConfigM.pos19_20,StarMapActivity.this,MyOverlayItem.POP_TYPE_OTHER,s);
					mapOverlays.add(overlayItem19_20);
				}else
			if ("true".equals(icfarmhouse) && "21".equals(ci)) {
					MyOverlayItem overlayItem21 = new MyOverlayItem(ConfigM.pos21,StarMapActivity.this,MyOverlayItem.POP_TYPE_OTHER,s);
					mapOverlays.add(overlayItem21);
				}else
			if ("true".equals(icstayother) && ("22".equals(ci)||"60".equals(ci))) {
					MyOverlayItem overlayItem22_60 = new MyOverlayItem(ConfigM.pos22_60,StarMapActivity.this,MyOverlayItem.POP_TYPE_OTHER,s);
					mapOverlays.add(overlayItem22_60);
				}else
			if ("true".equals(ictemple) && "23".equals(ci)) {
					MyOverlayItem overlayItem23 = new MyOverlayItem(ConfigM.pos23,StarMapActivity.this,MyOverlayItem.POP_TYPE_OTHER,s);
					mapOverlays.add(overlayItem23);
				}else
			if ("true".equals(ictraffic) && ("24".equals(ci)||"25".equals(ci)||"28".equals(ci)||"29".equals(ci))) {
					MyOverlayItem overlayItem24_25_28_29 = new MyOverlayItem(ConfigM.pos24_25_28_29,StarMapActivity.this,MyOverlayItem.POP_TYPE_OTHER,s);
					mapOverlays.add(overlayItem24_25_28_29);
				}else
			if ("true".equals(icpark) && "26".equals(ci)) {
					MyOverlayItem overlayItem26 = new MyOverlayItem(ConfigM.pos26,StarMapActivity.this,MyOverlayItem.POP_TYPE_OTHER,s);
					mapOverlays.add(overlayItem26);
				}else
			if ("true".equals(icoil) && "27".equals(ci)) {
					MyOverlayItem overlayItem27 = new MyOverlayItem(ConfigM.pos27,StarMapActivity.this,MyOverlayItem.POP_TYPE_OTHER,s);
					mapOverlays.add(overlayItem27);
				}else
			if ("true".equals(icinfodesk) && "31".equals(ci)) {
					MyOverlayItem overlayItem31 = new MyOverlayItem(ConfigM.pos31,StarMapActivity.this,MyOverlayItem.POP_TYPE_OTHER,s);
					mapOverlays.add(overlayItem31);
				}else
			if ("true".equals(icpolice) && "32".equals(ci)) {
					MyOverlayItem overlayItem32 = new MyOverlayItem(ConfigM.pos32,StarMapActivity.this,MyOverlayItem.POP_TYPE_OTHER,s);
					mapOverlays.add(overlayItem32);
				}else
			if ("true".equals(icclinic) && "33".equals(ci)) {
					MyOverlayItem overlayItem33 = new MyOverlayItem(ConfigM.pos33,StarMapActivity.this,MyOverlayItem.POP_TYPE_OTHER,s);
					mapOverlays.add(overlayItem33);
				}else
			if ("true".equals(icwc) && "38".equals(ci)) {
					MyOverlayItem overlayItem38 = new MyOverlayItem(ConfigM.pos38,StarMapActivity.this,MyOverlayItem.POP_TYPE_OTHER,s);
					mapOverlays.add(overlayItem38);
				}else
			if ("true".equals(icserviceother) && ("30".equals(ci)||"39".equals(ci)||"58".equals(ci))) {
					MyOverlayItem overlayItem30_39_58 = new MyOverlayItem(ConfigM.pos30_39_58,StarMapActivity.this,MyOverlayItem.POP_TYPE_OTHER,s);
					mapOverlays.add(overlayItem30_39_58);
				}else
			if ("true".equals(icspa) && "40".equals(ci)) {
					MyOverlayItem overlayItem40 = new MyOverlayItem(ConfigM.pos40,StarMapActivity.this,MyOverlayItem.POP_TYPE_OTHER,s);
					mapOverlays.add(overlayItem40);
				}else
			if ("true".equals(icplayother) && ("37".equals(ci)||"41".equals(ci)||"62".equals(ci))) {
					MyOverlayItem overlayItem37_41_62 = new MyOverlayItem(ConfigM.pos37_41_62,StarMapActivity.this,MyOverlayItem.POP_TYPE_OTHER,s);
					mapOverlays.add(overlayItem37_41_62);
				}else
			if ("true".equals(ictheater) && "42".equals(ci)) {
					MyOverlayItem overlayItem42 = new MyOverlayItem(ConfigM.pos42,StarMapActivity.this,MyOverlayItem.POP_TYPE_OTHER,s);
					mapOverlays.add(overlayItem42);
				}else
			if ("true".equals(icscenic) && ("43".equals(ci)||"57".equals(ci))) {
					MyOverlayItem overlayItem43_57 = new MyOverlayItem(ConfigM.pos43_57,StarMapActivity.this,MyOverlayItem.POP_TYPE_VOICE,s);
					mapOverlays.add(overlayItem43_57);
				}
			}
			
			
		}
		
	}
	
	/**
	 * One overlay per point. It draws its marker at the point's current screen position and tests
	 * each ACTION_DOWN against the rectangle it last drew. The marker bitmap is a shared ConfigM
	 * field, not a copy owned by this item.
	 */
	class MyOverlayItem extends Overlay
	{ 
		/**点击后弹出语音播放气泡*/
		public static final int POP_TYPE_VOICE=0;
		/**点击后弹出普通信息气泡*/
		public static final int POP_TYPE_OTHER=1;
	    /**用于绘制*/
	    private Bitmap marker;
	    /** 自定义手势 */
	    GestureDetector gestureScanner;
	    /** x坐标 */
	    private int drawX;
	    /** y坐标 */
	    private int drawY;
	    /** item 图标宽度 */
	    private int bitmapWidth;
	    /** item 图标的高度 */
	    private int bitmapHeight;
	    private LayoutInflater inflater;
	    
	    // 点击类型
	    private int type;
	    
	    private SPoint p;
	    /**
	     * OverlayItem 构造器
	     * @param marker item 图标
	     * @param context 上下文
	     * @param type 点击类型
	     * @param p 对应的景点
	     */
	    public MyOverlayItem(Bitmap marker, Context context, int type,SPoint p) {
	        this.p = p;
	        this.marker = marker;
	        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        this.type = type; 
	        // Every callback returns false, so gestureScanner.onTouchEvent reports the event as
	        // not consumed. The map and the other overlays therefore still get the touch.
	        gestureScanner = new GestureDetector(new GestureDetector.OnGestureListener() {
				@Override
				public boolean onSingleTapUp(MotionEvent e) {
					return false;
				}
				
				@Override
				public void onShowPress(MotionEvent e) {
					
				}
				
				@Override
				public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
					return false;
				}
				
				@Override
				public void onLongPress(MotionEvent e) {
					
				}
				
				@Override
				public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
					return false;
				}
				
				@Override
				public boolean onDown(MotionEvent e) {
					return false;
				}
			});
	    }
	 
	    /**
	     * 绘制覆盖物
	     * @param canvas
	     * @param mapView
	     * @param shadow 是否为阴影（减少与地图的交互）
	     */
	    @Override
	    public void draw(Canvas canvas, MapView mapView, boolean shadow) {
	        // The projection is taken again on each draw, so markers follow panning and zooming.
	        // Coordinates are degrees times 1e6; for example, lat 30.5 becomes 30500000.
	        Projection proj = mapView.getProjection();
	        Point mPoint = new Point();
			GeoPoint pt = new GeoPoint(
					(int) (Double.parseDouble(p.getLat()) * 1e6),
					(int) (Double.parseDouble(p.getLon()) * 1e6));
	        proj.toPixels(pt, mPoint);// 将地理坐标点转换为屏幕坐标点 获取到屏幕坐标点的x,y值
	        //通过x和y绘制自定义的图形和文字
	        Paint mPaint = new Paint();
	        bitmapWidth = marker.getWidth();
	        bitmapHeight = marker.getHeight();
	        //图标左上角的绘制位置
	        drawX = mPoint.x;
	        drawY = mPoint.y;
	        
	        // The bitmap's top-left corner sits on the geo point, so the icon appears below and to
	        // the right of the exact location. The hit test in onTouchEvent uses the same corner.
	        canvas.drawBitmap(marker, mPoint.x, mPoint.y, mPaint);
	        super.draw(canvas, mapView, shadow);
	    }
	 
	    /**
	     * 点击事件分发
	     * @param e 手势
	     * @param mapView 地图
	     * @return
	     */
	    @Override
	    public boolean onTouchEvent(MotionEvent e, MapView mapView) {        
	    	// The bounds are strict. With drawX 100 and a width of 40, only x from 101 to 139
	    	// counts as a hit, and the same holds for y.
	    	int x = (int) e.getX();
	        int y = (int) e.getY();
	        if ( e.getAction() == MotionEvent.ACTION_DOWN) {
	        	if (x > drawX && x < (drawX + bitmapWidth) && y > drawY && y < (drawY + bitmapHeight) ){
	        		// The type chosen when the item was built decides which popup opens:
	        		// POP_TYPE_OTHER shows the title bubble, and anything else shows the voice
	        		// bubble.
	        		if(type==POP_TYPE_OTHER)
	        		{
	        			showView(p);
	        		}else{
	        			showPlayPopupWindow(p);
	        		}
	        	}
			}
	        return gestureScanner.onTouchEvent(e);
	    }
	}
	@Override
	public void onClick(View v) {
		// The my-location image closes the map screen.
		switch (v.getId()){
		case R.id.iv_myloc:
			StarMapActivity.this.finish();
			break;
		}
	}
	
	@Override
	protected void onDestroy() {		
		// Clears the category bitmaps so that readRes decodes them again next time. posloc,
		// windows, windowsbg and pos43_57 are left as they are.
		super.onDestroy();
		ConfigM.pos13_14=null;
		ConfigM.pos15=null;
		ConfigM.pos16=null;
		ConfigM.pos17=null;
		ConfigM.pos18_59=null;
		ConfigM.pos19_20=null;
		ConfigM.pos21=null;
		ConfigM.pos22_60=null;
		ConfigM.pos23=null;
		ConfigM.pos24_25_28_29=null;
		ConfigM.pos26=null;
		ConfigM.pos27=null;
		ConfigM.pos31=null;
		ConfigM.pos32=null;
		ConfigM.pos33=null;
		ConfigM.pos38=null;
		ConfigM.pos30_39_58=null;
		ConfigM.pos40=null;
		ConfigM.pos37_41_62=null;
		ConfigM.pos42=null;
	}
	// 点击景点，显示信息WINDOW
	private boolean showView(SPoint s) {
		mPopViewVoice.setVisibility(View.GONE);
		GeoPoint pt = new GeoPoint((int)(Double.parseDouble(s.getLat())*1e6),(int)(Double.parseDouble(s.getLon())*1e6));    
		mMapView.updateViewLayout(mPopView, new MapView.LayoutParams(
                MapView.LayoutParams.WRAP_CONTENT,
                MapView.LayoutParams.WRAP_CONTENT,
                pt,MapView.LayoutParams.BOTTOM_CENTER
                ));
		mPopView.setVisibility(View.VISIBLE);
		titleViewTv.setText(s.getTitle());
		return false;
	}
	/**
	 * Hides the plain bubble, moves the voice bubble onto the spot, and writes the spot's id,
	 * name, image and audio source into Config statics. The click listener is replaced on each
	 * call, so tapping the bubble always acts on the spot shown most recently.
	 */
	private boolean showPlayPopupWindow(SPoint spot) {
		mPopView.setVisibility(View.GONE);

		GeoPoint pt = new GeoPoint((int)(Double.parseDouble(spot.getLat())*1e6),(int)(Double.parseDouble(spot.getLon())*1e6));    
		mMapView.updateViewLayout(mPopViewVoice, new MapView.LayoutParams(
                MapView.LayoutParams.WRAP_CONTENT,
                MapView.LayoutParams.WRAP_CONTENT,
                pt,MapView.LayoutParams.BOTTOM_CENTER
                ));
		mPopViewVoice.setVisibility(View.VISIBLE);
		spotNameViewTv.setText(spot.getTitle());
		mPopViewVoice.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Hides both bubbles before leaving, so none is still showing when the user comes
				// back to the map.
				StarMapActivity.this.close();
				intent = new Intent(StarMapActivity.this, VoiceActivity.class);
				startActivity(intent);
			}
		});

		Config.spotId = spot.getSpId();
		Config.spotName = spot.getSpName();
		Config.spotImageUrl = spot.getImageUrl();
		// The remote address is the default audio source and is built from the scenic id and the
		// spot id.
		Config.spotAudioUrl = "http://android.scenicguide.example/am/unCheckPlayer.aspx?scenicId=" + Config.scenicId + "&spotId=" + Config.spotId + "&voiceTypeId=1";
		
		// 替换连接
		String folderName = SimpleCrypto.parseByte2HexStr(SimpleCrypto.encrypt(Config.spotName, "0"));
		File f = new File(Config.SD_PATH + "/Audio/" + Config.scenicName + "_" + Config.scenicId + "/全部分景点" + "/" + folderName);
		if(f.exists()){
			Config.spotAudioUrl = f.getAbsolutePath();
		}
		return false;
	}
	/**
	 * Hides both popups. Called from the voice bubble's click handler before VoiceActivity starts.
	 */
	private void close() {
		mPopView.setVisibility(View.GONE);
		mPopViewVoice.setVisibility(View.GONE);
	}
}
