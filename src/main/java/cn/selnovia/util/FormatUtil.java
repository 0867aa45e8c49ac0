/*
 * Static input checks for the user forms: regular-expression matches for phone numbers and email
 * addresses, and a length range for passwords. Each returns false for null input.
 */
package cn.selnovia.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FormatUtil {

	/**
	 * 判断是否为合法电话号码
	 * @param phoneNum 电话号码字符串
	 * @return
	 */
	public static boolean isAvailablePhoneNum(String phoneNum) {
		if (phoneNum == null)
			return false;
		// Accepts exactly 11 digits whose first two are 13, 15, 17 or 18; for example, 13 followed
		// by nine digits passes, while a 12 prefix or a tenth-digit-only string fails.
		Pattern pattern = Pattern
				.compile("^(13[0-9]|15[0-9]|17[0-9]|18[0-9])\\d{8}$");
		Matcher matcher = pattern.matcher(phoneNum);
		return matcher.matches();
	}
	
	/**
	 * 判断是否为合法EMAIL
	 * @param email EMAIL字符串
	 * @return
	 */
	public static boolean isAvailableEmail(String email) {
		if (email == null)
			return false;
		// The local part allows letters, digits, underscore, dot and hyphen; the domain needs at
		// least one dotted label before a final group of 2 to 4 alphanumerics.
		Pattern pattern = Pattern
				.compile("^([a-zA-Z0-9_\\.\\-])+\\@(([a-zA-Z0-9\\-])+\\.)+([a-zA-Z0-9]{2,4})+$");
		Matcher matcher = pattern.matcher(email);
		return matcher.matches();
	}
	
	/**
	 * 判断是否为合法密码
	 * @param psw
	 * @return
	 */
	public static boolean isAvailablePsw(String psw) {
		int psw_len;
		// Length bounds are inclusive: 5 characters fails, while 6 and 16 pass and 17 fails; the
		// content itself is not checked.
		if (psw == null || ((psw_len = psw.length()) < 6) || psw_len > 16)
			return false;
		
		return true;
	}
}
