/*
 * Truncates to whole seconds first; 125999 ms gives 125 s, shown as 02:05.
 */
package cn.selnovia.util;

public class MediaPlayerUtil {
	/**
	 * 毫秒转为 mm:ss
	 */
	public static String toTime(int time) {
		time /= 1000;
		return String.format("%02d:%02d", time / 60, time % 60);
	}
}
