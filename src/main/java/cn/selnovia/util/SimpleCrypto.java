/*
 * Uses the 16-byte MD5 digest of the key as an AES-128 key to encrypt a UTF-8 string, and
 * separately formats bytes as uppercase hex, two digits per byte.
 */
package cn.selnovia.util;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 缓存文件名：AES/ECB加密，密钥取key的MD5，同样的输入总得到同样的结果
 */
public class SimpleCrypto {
	public static byte[] encrypt(String content, String key) {
		try {
			byte[] raw = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(raw, "AES"));
			// PKCS5 padding always adds at least one byte, so 5 input bytes give 16 output bytes
			// and 16 give 32; any failure is rethrown unchecked.
			return cipher.doFinal(content.getBytes("UTF-8"));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static String parseByte2HexStr(byte[] buf) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < buf.length; i++) {
			sb.append(String.format("%02X", buf[i] & 0xff));
		}
		return sb.toString();
	}
}
