/*
 * Shows one place, passed in Intent extras, on a Baidu map with the user's position, an
 * information popup and a walking route from the user to the place. onCreate must run yeyIntent,
 * getView, setMapApp and setListener in that order: the name extra feeds the title, the MapView
 * stored in Config.mMapView is needed by map setup, and the listener must exist before onResume
 * registers it. On the first location fix setPoint marks the place, shows the popup and starts a
 * walking search whose result reaches MySearchListener, which replaces the map's overlays with the
 * route. The map view, popup and user point are shared through static Config fields.
 */
package cn.selnovia.around;

import android.content.Intent;
import android.graphics.Point;
import android.location.Location;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.calnevel.global.Config;
import cn.selnovia.R;
import cn.selnovia.adapter.YeyItemizedOverlay;
import cn.selnovia.app.BMapApiDemoApp;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.LocationListener;
import com.baidu.mapapi.MKAddrInfo;
import com.baidu.mapapi.MKBusLineResult;
import com.baidu.mapapi.MKDrivingRouteResult;
import com.baidu.mapapi.MKPlanNode;
import com.baidu.mapapi.MKPoiResult;
import com.baidu.mapapi.MKSearch;
import com.baidu.mapapi.MKSearchListener;
import com.baidu.mapapi.MKSuggestionResult;
import com.baidu.mapapi.MKTransitRouteResult;
import com.baidu.mapapi.MKWalkingRouteResult;
import com.baidu.mapapi.MapActivity;
import com.baidu.mapapi.MapController;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.MyLocationOverlay;
import com.baidu.mapapi.Overlay;
import com.baidu.mapapi.OverlayItem;
import com.baidu.mapapi.PoiOverlay;
import com.baidu.mapapi.Projection;
import com.baidu.mapapi.RouteOverlay;
import com.baidu.mapapi.TransitOverlay;

import java.util.List;

public class YeYDetailActivity extends MapActivity implements View.OnTouchListener{
	LinearLayout layout;
	//经纬度
	GeoPoint mypoint;
	/**
	 * User's current position in microdegrees, refreshed on every fix; it is the start node of the
	 * walking search.
	 */
	GeoPoint startpt;
	/**
	 * Destination built from the lat and lon extras; end node of the walking search.
	 */
	GeoPoint endpt;
	/**
	 * Makes setPoint run only on the first non-null fix, so the marker, popup and search are not
	 * repeated.
	 */
	boolean located=false;
	//MKSearch
	MKSearch mMKSearch;
	//View
	TextView nameView;
	TextView addressView;
	TextView telView;
	TextView distView;
	MapController mapController;
	LocationListener mLocationListener = null;
	//设置获取地图位置
	MyLocationOverlay mLocationOverlay = null;
	//接受传递的值
	private String name,dist,address,lon,lat,phone;
	/**
	 * Picks the marker drawable in setPoint: hotel image when true, position pin otherwise.
	 */
	boolean isHotel;
	//点击overlayitem弹出的popup
	OverlayItem overlayitem;
	YeyItemizedOverlay overlay;
	Double latitude ;
	Double longitude;
	Point point ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yeydetail);
		//得到传递的对象
		yeyIntent();
		//初始化View
		getView();
		//初始化地图
		setMapApp();
		//设置监听器
		setListener();
	}
	private void setListener() {
		mLocationListener = new LocationListener() {
			@Override
			public void onLocationChanged(Location location) {
				if (location != null) {
					// Degrees are scaled by 1e6 and truncated to int microdegrees, e.g. latitude
					// 39.9151234 becomes 39915123; startpt is set before setPoint so the search
					// starts from this fix.
					startpt = new GeoPoint((int) (location.getLatitude() * 1e6),
							(int) (location.getLongitude() * 1e6));
					if(!located){
						setPoint(location);
						located=true;
					}
				}
				
			}
		};
		
	}
	private void setMapApp() {
		BMapApiDemoApp app = (BMapApiDemoApp) this.getApplication();
		// The BMapManager is kept on the application object, created and initialised once, then
		// reused by later calls.
		if (app.mBMapMan == null) {
			app.mBMapMan = new BMapManager(getApplication());
			app.mBMapMan.init("YOUR_BAIDU_MAP_KEY", new BMapApiDemoApp.MyGeneralListener());
		}
		// The manager is started before initMapActivity binds this activity to it.
		app.mBMapMan.start();

		super.initMapActivity(app.mBMapMan);
		//标注定位
		mLocationOverlay = new MyLocationOverlay(this, Config.mMapView);
		Config.mMapView.getOverlays().add(mLocationOverlay);
		Config.mMapView.setBuiltInZoomControls(true);
		//缩放时绘制覆盖物
		Config.mMapView.setDrawOverlayWhenZooming(true);
		//得到控制器
		mapController = Config.mMapView.getController();
		// The map opens centred on Config.lat/Config.lng at zoom 15 until the first fix animates
		// it to the place.
		GeoPoint planGeoPoint = new GeoPoint((int)(Config.lat*1000000),(int)(Config.lng*1000000));
		mapController.setCenter(planGeoPoint);
		mapController.setZoom(15);
		//new 搜索
		mMKSearch = new MKSearch();
		// Search results are delivered to MySearchListener, which draws them on the shared map.
		mMKSearch.init(app.mBMapMan, new MySearchListener());
		
		
	}
	private void getView() {
		Config.mMapView = (MapView) this.findViewById(R.id.yeymapView);
		nameView = (TextView) this.findViewById(R.id.yeydetailname);
		// Titles longer than six characters are cut to six plus "...", e.g. an eight-character
		// name shows its first six and the dots; the name extra must be present.
		nameView.setText(name.length()>6?name.subSequence(0, 6)+"...":name);
	}
	//得到传递的对象
	private void yeyIntent() {
		Intent intent = this.getIntent();
		name = intent.getStringExtra("name");
		dist= intent.getStringExtra("dist");
		address= intent.getStringExtra("address");
		phone= intent.getStringExtra("tel");
		lon = intent.getStringExtra("lon");
		lat = intent.getStringExtra("lat");
		// isHotel is false when the extra is absent.
		isHotel=intent.getBooleanExtra("isHotel", false);
	}

	private void setPoint(Location location) {
		//设置发光点
		latitude = Double.valueOf(lat) * 1e6;
		longitude = Double.valueOf(lon) * 1e6;
		if(isHotel){
			overlay = new YeyItemizedOverlay(this.getResources()
					.getDrawable(R.drawable.zhusu01), this);
		}else{
			overlay = new YeyItemizedOverlay(this.getResources()
					.getDrawable(R.drawable.postion), this);
		}
		List<Overlay> overlays = Config.mMapView.getOverlays();
		//设置中心点
		mypoint = new GeoPoint(latitude.intValue(), longitude.intValue());
		// endpt keeps the destination because mypoint is reassigned to the user's position a few
		// steps later.
		endpt= mypoint;
		Config.mMapView.getController().animateTo(endpt);		
		overlayitem = new OverlayItem(mypoint, name, name);
		//添加地图发光标注点
		overlay.addOverlay(overlayitem);							
		overlays.add(overlay);
		//设置用户定位
		latitude = location.getLatitude() * 1e6;
		longitude = location.getLongitude() * 1e6;		
		mypoint = new GeoPoint(latitude.intValue(), longitude.intValue());
		// Config.mypoint receives the user's position, not the place.
		Config.mypoint = mypoint;
		
		//设置弹出popu的view
		setView();
		//去除弹出框
		Config.popupWindow.setOutsideTouchable(true);
		// setView has already created Config.popupWindow; from here any touch on the map dismisses
		// it through onTouch.
		Config.mMapView.setOnTouchListener(this);
		
        MKPlanNode stNode = new MKPlanNode();
        stNode.pt = startpt;
        MKPlanNode enNode = new MKPlanNode();
        enNode.pt =endpt;
        //路径搜索
        mMKSearch.walkingSearch("", stNode, "", enNode);
    	

		
	}
	//返回
	 public void fanhui(View v) {		
		// Releases location updates, the overlay's location and compass, and the map manager, then
		// finishes; an exception during cleanup still finishes the activity.
		try {
			if (mLocationListener != null) {
				BMapApiDemoApp app = (BMapApiDemoApp) this
						.getApplication();
				//去除定位
				app.mBMapMan.getLocationManager().removeUpdates(mLocationListener);
				//去除地图定位
				mLocationOverlay.disableMyLocation();
				mLocationOverlay.disableCompass();
				//停止百度地图应用
				app.mBMapMan.stop();
				
				finish();
			}
		} catch (Exception e) {
			finish();
		}
	}
	 //设置popupview
	public void setView() {
        View popupView = LayoutInflater.from(this).inflate(
                        R.layout.yey_overlaypop, null);      
        layout = (LinearLayout) popupView.findViewById(R.id.overlay_popup_window);
        TextView add = (TextView) layout.findViewById(R.id.overlay_address);
        TextView tel = (TextView) layout.findViewById(R.id.overlay_tel);
        TextView dis = (TextView) layout.findViewById(R.id.overlay_dis);
        add.setText("地址："+address);
        tel.setText(phone);
        dis.setText("距离当前位置"+dist);
        
        // The popup wraps its content and is shown centred on the map, 50 pixels above centre.
        Config.popupWindow = new PopupWindow(popupView,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        //确定popup的位置（当前地理位置）
		Projection projection=Config.mMapView.getProjection();
		point = projection.toPixels(overlayitem.getPoint(), null);
		Config.popupWindow.showAtLocation(Config.mMapView, Gravity.CENTER,
				 0, -50);			
	};
	@Override
	protected void onPause() {
		// Mirrors onResume: updates are removed and the manager stopped while the activity is not
		// in the foreground.
		BMapApiDemoApp app = (BMapApiDemoApp) this.getApplication();
		app.mBMapMan.getLocationManager().removeUpdates(
				mLocationListener);

		mLocationOverlay.disableMyLocation();
		mLocationOverlay.disableCompass();
		app.mBMapMan.stop();
		super.onPause();
	}

	@Override
	protected void onResume() {
		BMapApiDemoApp app = (BMapApiDemoApp) this.getApplication();
		// The listener from setListener is registered here, so fixes arrive only between onResume
		// and onPause.
		app.mBMapMan.getLocationManager().requestLocationUpdates(
				mLocationListener);

		mLocationOverlay.enableMyLocation();
		mLocationOverlay.enableCompass();
		app.mBMapMan.start();
		super.onResume();
	}
	@Override
	protected boolean isRouteDisplayed() {
		// Required by MapActivity; this screen reports no route as displayed.
		return false;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
        if (Config.popupWindow != null) {
            Config.popupWindow.dismiss();
        }
		// Returning false leaves the event unconsumed, so the map still pans and zooms after the
		// popup closes.
		return false;
	}
	 /**
	  * Receives MKSearch results; the route and POI callbacks draw on the map, the others do
	  * nothing.
	  */
	 public class MySearchListener implements MKSearchListener{

		@Override
		public void onGetAddrResult(MKAddrInfo res, int error) {
			
		}

		@Override
		public void onGetDrivingRouteResult(MKDrivingRouteResult res,
				int error) {
			// A non-zero error code or null result shows a not-found toast and leaves the map
			// unchanged.
			if (error != 0|| res == null) {
                Toast.makeText(YeYDetailActivity.this, "抱歉，未找到结果", Toast.LENGTH_SHORT)
                        .show();
                return;
            }
			RouteOverlay routeOverlay = new RouteOverlay(YeYDetailActivity.this,
					Config.mMapView);
            // 此处仅展示一个方案作为示例
            routeOverlay.setData(res.getPlan(0).getRoute(0));
            // Clearing removes every overlay, including the location overlay and place marker, so
            // only the route remains.
            Config.mMapView.getOverlays().clear();
            Config.mMapView.getOverlays().add(routeOverlay);
            Config.mMapView.invalidate();
			
		}

		@Override
		public void onGetPoiResult(MKPoiResult res, int type, int error) {
			 if (error != 0 || res == null) {
				Toast.makeText(YeYDetailActivity.this, "抱歉，未找到结果", Toast.LENGTH_LONG).show();
				return;
			}
			 // 将地图移动至第一个POI中心点
			if (res.getCurrentNumPois() > 0) {
				 // 将poi结果显示到地图上
				PoiOverlay poiOverlay = new PoiOverlay(YeYDetailActivity.this,Config.mMapView);
				 // All POIs are drawn, then the map animates to the first one.
				 poiOverlay.setData(res.getAllPoi());
				 Config.mMapView.getOverlays().clear();
				 Config.mMapView.getOverlays().add(poiOverlay);
				 Config.mMapView.invalidate();
				 Config.mMapView.getController().animateTo(res.getPoi(0).pt);
			}
			else if (res.getCityListNum() > 0) {
				// 当输入地址在多个城市都有同名的poi时，返回的是res.getCityListNum()不是0
				String strInfo = "在";
				// Lists every matching city with a comma after each, e.g. cities A and B give
				// 在A,B,找到结果.
				for (int i = 0; i < res.getCityListNum(); i++) {
					strInfo += res.getCityListInfo(i).city;
					strInfo += ",";
				}
				strInfo += "找到结果";
				Toast.makeText(YeYDetailActivity.this, strInfo, Toast.LENGTH_LONG).show();
			}
			
			
		}

		@Override
		public void onGetPoiDetailSearchResult(int type, int error) {
			
		}

		@Override
		public void onGetTransitRouteResult(MKTransitRouteResult res,
				int error) {
			if (error != 0 || res == null) {
                Toast.makeText(YeYDetailActivity.this, "抱歉，未找到结果", Toast.LENGTH_SHORT)
                        .show();
                return;
            }
			  TransitOverlay routeOverlay = new TransitOverlay(YeYDetailActivity.this, Config.mMapView);
			  // 此处仅展示一个方案作为示例
		      routeOverlay.setData(res.getPlan(0));
		      Config.mMapView.getOverlays().clear();
		      Config.mMapView.getOverlays().add(routeOverlay);
		      Config.mMapView.invalidate();
		}

		@Override
		public void onGetWalkingRouteResult(MKWalkingRouteResult res,
				int error) {
			if (error != 0 ||res==null) {
                 Toast.makeText(YeYDetailActivity.this, "抱歉，未找到结果", Toast.LENGTH_SHORT)
                         .show();
                 return;
             }
			// Any exception while reading the plan or drawing the overlay gives the same not-found
			// toast as an error code.
			try{
	            RouteOverlay routeOverlay = new RouteOverlay(YeYDetailActivity.this,
					 Config.mMapView);
	            // 此处仅展示一个方案作为示例
	            routeOverlay.setData(res.getPlan(0).getRoute(0));
	            Config.mMapView.getOverlays().clear();
	            Config.mMapView.getOverlays().add(routeOverlay);
	            Config.mMapView.invalidate();
			}catch(Exception e){
				 Toast.makeText(YeYDetailActivity.this, "抱歉，未找到结果", Toast.LENGTH_SHORT)
                .show();
			}
			
		}

		@Override
		public void onGetBusDetailResult(MKBusLineResult result, int error) {
			
		}

		@Override
		public void onGetSuggestionResult(MKSuggestionResult res, int error) {
			
		}

		@Override
		public void onGetRGCShareUrlResult(String url, int error) {
			
		}
		 
	 }
	
}
