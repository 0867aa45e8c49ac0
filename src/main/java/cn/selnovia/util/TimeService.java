/*
 * Static helpers that measure how long ago a moment was. getMinute parses a "yyyy-MM-dd HH:mm:ss"
 * string and returns whole minutes until now. GetCacheTime subtracts a saved millisecond stamp and
 * a cache length from now. timeFromTo turns a timestamp string into a relative Chinese label.
 */
package cn.selnovia.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class TimeService {
	/**
	 * @功能：求两个时间点的时间差分钟数
	 * @param 时间格式：oldtime“2012-09-03 14:07:25”
	 */
	public static String getMinute(String oldtime) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date now;
		Date old;
		String s = "0";
		// Formatting and reparsing the current time drops its milliseconds, so differences are
		// counted from whole seconds.
		String nowtime = sdf.format(new Date());
		try {
			now = sdf.parse(nowtime);
			old = sdf.parse(oldtime);
			// Integer division truncates toward zero, so 90 seconds gives "1".
			long minute = (now.getTime() - old.getTime()) / (60 * 1000);
			s = String.valueOf(minute);
		} catch (Exception e) {
		}
		// Any exception, such as an unparsable oldtime, leaves the default "0".
		return s;
	}

	public static long GetCacheTime(long cachetime, long savetime) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		long s = 1;
		String nowtime = sdf.format(new Date());
		try {
			Date now = sdf.parse(nowtime);
			// A positive result means more than cachetime milliseconds have passed since savetime.
			s = now.getTime() - savetime - cachetime;
		} catch (Exception e) {
		}
		return s;
	}

	// 距离此刻多长时间了
	public static String timeFromTo(String timeold) {
		String returnTime;
		Calendar ca = Calendar.getInstance();
		TimeZone timeZoneGMT = TimeZone.getTimeZone("Asia/Shanghai");
		ca.setTimeZone(timeZoneGMT);

		// For "2012-09-03 14:07:25", the length is 19 and rh is 10, giving the date "2012-09-03"
		// and the time "14:07:25" from the last eight characters.
		int rh = timeold.length() - 9;
		String[] oldDate = timeold.substring(0, rh).split("-");
		String[] oldTime = timeold.substring(timeold.length() - 8).split(":");

		int year_Old = Integer.parseInt(oldDate[0]);
		int month_Old = Integer.parseInt(oldDate[1]);
		int day_Old = Integer.parseInt(oldDate[2]);

		int hours_Old = Integer.parseInt(oldTime[0]);
		int minutes_Old = Integer.parseInt(oldTime[1]);
		int seconds_Old = Integer.parseInt(oldTime[2]);

		// The clone keeps the Shanghai zone and the current milliseconds, which set does not
		// overwrite, so they cancel in the difference.
		Calendar old = (Calendar) ca.clone();
		old.set(year_Old, month_Old - 1, day_Old, hours_Old, minutes_Old, seconds_Old);
		// The whole time elapsed is shown in its largest whole unit (a month counts 30 days, a year
		// 365), so 2023-01-05 against 2022-12-30 gives "6天前". A time not in the past, as a future
		// one, gives "刚刚更新".
		long seconds = (ca.getTimeInMillis() - old.getTimeInMillis()) / 1000;
		if (seconds >= 365 * 86400) {
			returnTime = seconds / (365 * 86400) + "年前";
		} else if (seconds >= 30 * 86400) {
			returnTime = seconds / (30 * 86400) + "月前";
		} else if (seconds >= 86400) {
			returnTime = seconds / 86400 + "天前";
		} else if (seconds >= 3600) {
			returnTime = seconds / 3600 + "小时前";
		} else if (seconds >= 60) {
			returnTime = seconds / 60 + "分钟前";
		} else if (seconds > 0) {
			returnTime = seconds + "秒前";
		}
		else
			returnTime = "刚刚更新";

		return returnTime;

	}

}
