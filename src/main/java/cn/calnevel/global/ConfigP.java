/*
 * A separate copy of the default 480 by 800 screen size fields.
 */
package cn.calnevel.global;

public class ConfigP {
	public static int[] deviceWidthHeight = new int[2];
	public static int deviceWidth = 480;
	public static int deviceHeight = 800;
}
