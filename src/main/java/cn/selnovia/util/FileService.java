/*
 * Keeps downloaded XML files cached on disk and refreshes them by age. Each XML name has a
 * timestamp string stored through Config.perferncestime. huancunxml opens the cached file, asks
 * timeerorr whether it is too old, and refetches through saveXml and createFile before saving a
 * new timestamp. apkSave downloads a package to external storage, and readFile drains a stream
 * into a byte array.
 */
package cn.selnovia.util;

import android.os.Environment;

import cn.calnevel.global.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileService {

	/**
	 * Returns true when the stored "yyyy-MM-dd HH:mm:ss" time for xml is more than datetime
	 * milliseconds in the past, or when it cannot be read or parsed. Example: saved 10:00:00, now
	 * 10:05:00, datetime 600000 gives lsub 300000, which is at most 600000, so the result is
	 * false.
	 */
	public static boolean timeerorr(String xml, long datetime) {
		boolean erorr = false;
		String sdatetime = null;
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {

			sdatetime = Config.perferncestime.read(xml);
			Date fdate = df.parse(sdatetime);
			Date date = new Date();

			// Formatting and then reparsing the current time drops its milliseconds, so both sides
			// have the stored value's second precision.
			Date sdate = df.parse(df.format(date));
			long lsub = sdate.getTime() - fdate.getTime();

			if (lsub <= datetime) {

				return false;

			} else
				return true;
		} catch (Exception e) {

			erorr = true;
		}
		return erorr;
	}

	/**
	 * XML缓存：文件为空或已过期时重新下载
	 */

	public static FileInputStream huancunxml(String url, File dir, String xml, long datetime) {
		FileInputStream in = null;
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			File f = new File(dir.getAbsolutePath() + "/" + xml + ".xml");
			// length() is 0 for a missing file as well as an empty one, so both cases trigger a
			// download.
			if (f.length() == 0) {
				saveXml(dir, url, xml);

				// The timestamp is saved only after saveXml returns. If the download throws, the
				// catch skips this step and null is returned.
				Config.perferncestime.save(xml, df.format(new Date()));

				f = new File(dir.getAbsolutePath() + "/" + xml + ".xml");
				in = new FileInputStream(f);
			} else {
				if (timeerorr(xml, datetime)) {

					saveXml(dir, url, xml);

					Config.perferncestime.save(xml, df.format(new Date()));

					f = new File(dir.getAbsolutePath() + "/" + xml + ".xml");
					in = new FileInputStream(f);

				} else {

					in = new FileInputStream(f);

				}
			}

		} catch (Throwable e) {
			e.printStackTrace();
		}
		return in;
	}

	public static String apkSave(String path, String apkName) throws Exception {
		File APK_DIR = null;
		File apkfile = null;
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			APK_DIR = new File(Config.SD_PATH + "/APK/");
			APK_DIR.mkdirs();

			apkfile = new File(APK_DIR, apkName);

		}
		URL url = new URL(path);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setRequestMethod("GET");
		conn.setConnectTimeout(30 * 1000);
		// Any status other than 200 yields an empty string instead of apkName, so a non-empty
		// result means the file was written.
		if (conn.getResponseCode() == 200) {

			FileOutputStream fileOutputStream = new FileOutputStream(apkfile);

			InputStream in = conn.getInputStream();
			byte[] buf = new byte[1024];
			int len = 0;
			while ((len = in.read(buf)) != -1) {

				fileOutputStream.write(buf, 0, len);

			}

			fileOutputStream.close();
			in.close();

			return apkName;

		} else {

			return "";
		}

	}

	public static void saveXml(File parent, String url, String xmlName) throws Throwable {

		String fileName = xmlName + ".xml";
		File file = new File(parent, fileName);
		createFile(url, file);

	}

	/**
	 * Reports the outcome as the text "true" or "false" depending on the status code. Network and
	 * I/O errors propagate to the caller as exceptions.
	 */
	public static String createFile(String path, File file) throws Throwable {

		URL url = new URL(path);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setRequestMethod("GET");
		conn.setConnectTimeout(Config.CONN_TIMEOUT);
		conn.setReadTimeout(Config.READ_TIMEOUT);
		if (conn.getResponseCode() == 200) {

			FileOutputStream fileOutputStream = new FileOutputStream(file);

			InputStream in = conn.getInputStream();
			byte[] buf = new byte[1024];
			int len = 0;
			while ((len = in.read(buf)) != -1) {

				fileOutputStream.write(buf, 0, len);

			}

			fileOutputStream.close();
			in.close();
			return "true";
		} else {

			return "false";
		}

	}

	/**
	 * 读取输入流的全部内容
	 */

	public static byte[] readFile(InputStream in) throws Exception {
		// Reads in 1024-byte chunks until end of stream. It closes the caller's input stream too.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		int len = 0;
		while ((len = in.read(buf)) != -1) {

			out.write(buf, 0, len);

		}
		out.close();
		in.close();
		return out.toByteArray();
	}

}
