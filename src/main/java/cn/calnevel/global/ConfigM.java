/*
 * Static fields for map drawing: sizes, offsets, scale, loop flags, marker bitmaps, a background
 * and an MPoint list. Apart from vx and vy, which start at 10000, every field holds its zero,
 * false or null default until other code assigns it.
 */
package cn.calnevel.global;

import android.graphics.Bitmap;

import cn.selnovia.domain.MPoint;

import java.util.List;

public class ConfigM {
	public static int gbw;
	public static int gbh;
	/**
	 * LineMapView subtracts half of pw from the left edge of each marker and of the popup, and all
	 * of ph from their top. While both are left at zero, these offsets vanish.
	 */
	public static int pw;
	public static int ph;
	public static float m;
	public static int i;
	public static int j;

	public static float vx = 10000.0F;
	public static float vy = 10000.0F;
	public static float vl;
	public static float vr;
	public static float vt;
	public static float vb;
	public static float vw;
	public static float vh;
	public static float disa;

	public static int mapWidth;
	public static int mapHeight;
	public static float scale;

	public static boolean threadstop;
	public static boolean hasDraw;
	public static boolean loadflag;

	public static Bitmap posloc;
	public static Bitmap pos15;
	public static Bitmap pos16;
	public static Bitmap pos17;
	public static Bitmap pos13_14;
	public static Bitmap pos18_59;
	public static Bitmap pos19_20;
	public static Bitmap pos21;
	public static Bitmap pos22_60;
	public static Bitmap pos23;
	public static Bitmap pos24_25_28_29;
	public static Bitmap pos26;
	public static Bitmap pos27;
	public static Bitmap pos30_39_58;
	public static Bitmap pos31;
	public static Bitmap pos32;
	public static Bitmap pos33;
	public static Bitmap pos37_41_62;
	public static Bitmap pos38;
	public static Bitmap pos40;
	public static Bitmap pos42;
	public static Bitmap pos43_57;

	public static Bitmap windows;
	public static Bitmap windowsbg;
	public static Bitmap mapBK;

	public static List<MPoint> lists;
}
