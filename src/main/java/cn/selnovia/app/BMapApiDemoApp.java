/*
 * Application object that runs before any activity and fills the Config statics shared by all
 * screens: the two preference stores, the files path, a client identifier, and the fixed scenic id
 * and name. It also holds the Baidu map engine field, which OtherDetailActicity creates on first
 * use and reuses afterwards.
 */
package cn.selnovia.app;

import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import cn.calnevel.global.Config;
import cn.selnovia.util.SharedPreferencesUtil;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.MKGeneralListener;

/**
 * 应用程序入口：启动时初始化各界面共用的 Config 数据
 */
public class BMapApiDemoApp extends Application {

	public BMapManager mBMapMan = null;
	/** 注册时输入的手机号 */
	private static String phoneNum;

	@Override
	public void onCreate() {
		super.onCreate();
		Config.PREFERENCESLOGIN = new SharedPreferencesUtil(this, "denglu");
		Config.perferncestime = new SharedPreferencesUtil(this, "perferncestime");
		Config.mobilePath = getFilesDir().getPath();
		WifiInfo info = ((WifiManager) getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
		// A null connection info is treated like a missing MAC and falls through to the check
		// below.
		Config.ClientMac = info == null ? null : info.getMacAddress();
		// 取不到网卡地址时用设备标识代替
		if (Config.ClientMac == null) {
			Config.ClientMac = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		// 本应用只有一个景区
		Config.scenicId = "10593";
		Config.scenicName = "青岚山风景区";
	}

	/**
	 * The number is kept in a static field, so it is shared by all screens and lasts only as long
	 * as the process.
	 */
	public static void setPhoneNum(String num) {
		phoneNum = num;
	}

	public static String getPhoneNum() {
		return phoneNum;
	}

	/**
	 * 百度地图引擎的网络和授权回调，出错时不做处理
	 */
	public static class MyGeneralListener implements MKGeneralListener {

		@Override
		public void onGetNetworkState(int iError) {
		}

		@Override
		public void onGetPermissionState(int iError) {
		}
	}
}
