/*
 * Static state for a Baidu map screen: popup views, a current point and coordinates, trip text
 * fields that start as empty strings, and track lists. The collections are created once at class
 * load, so their contents persist across screens until some code clears them.
 */
package cn.calnevel.global;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.selnovia.domain.TrackInfo;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MapView;

import java.util.ArrayList;
import java.util.List;

public class MapConfig {
	public static View popupView;
	public static GeoPoint point;
	public static boolean confirmflag = true;
	public static ArrayList<Point> pointList = new ArrayList<Point>();
	public static double lat;
	public static double lng;

	public static String tripName = "";
	public static String tripContent = "";
	public static String picPath = "";

	public static Bitmap faceBitmap;
	public static View moveView;
	public static PopupWindow popupWindow;
	public static TextView textView;
	public static ImageView imageView;
	public static View popPeopleView;
	public static Bitmap bitmapPeople;

	public static MapView journeyMapView;

	public static List<TrackInfo> trackInfos = new ArrayList<TrackInfo>();
	public static List<TrackInfo> playtrackInfos = new ArrayList<TrackInfo>();
	public static int comefrom = 0;

}
