/*
 * Static fields shared by map views. LineMapView decodes the marker icon into pos on its first
 * draw and reuses it for every marker afterwards.
 */
package cn.calnevel.global;

import android.graphics.Bitmap;

import cn.selnovia.domain.LPoint;
import cn.selnovia.domain.Voice;

import java.util.List;

public class ConfigL {
	public static float vl;
	public static float vr;
	public static float vt;
	public static float vb;
	public static float vw;
	public static float vh;
	public static float vx = 10000.0F;
	public static float vy = 10000.0F;
	public static float m;
	public static int j;
	public static boolean threadstop;
	public static boolean hasDraw;
	public static boolean loadflag;
	public static Bitmap pos;
	public static List<Voice> vs;
	public static List<LPoint> lists;
}
