/*
 * Hashes the UTF-8 bytes with MD5 and prints each of the 16 bytes as two hex digits; masking with
 * 0xff makes byte -1 print as ff, not a negative number.
 */
package cn.selnovia.util;

import java.security.MessageDigest;

/**
 * 缓存文件名：字符串的MD5（32位小写十六进制）
 */
public class MD5 {
	public static String getMD5(String val) {
		try {
			byte[] bs = MessageDigest.getInstance("MD5").digest(val.getBytes("UTF-8"));
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < bs.length; i++) {
				sb.append(String.format("%02x", bs[i] & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
