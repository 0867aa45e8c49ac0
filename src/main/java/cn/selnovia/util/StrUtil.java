/*
 * Two string helpers for display: one strips all whitespace and one shortens a title.
 */
package cn.selnovia.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StrUtil {
	/** 
	 * 替换所有空字符 
	 */
	public static String replaceBlank(String str) {    
		String dest = "";    
	    if (str != null) {        
	    	Pattern p = Pattern.compile("\\s*|\t|\r|\n");       
	    	Matcher m = p.matcher(str);        
	    	dest = m.replaceAll("");    
	    }    	
	    return dest;
	}
	/** 
	 * 显示景点名字
	 */
	public static String setTitle(String str) {
		if (str != null) {
		// Strings longer than six characters keep their first five plus "...", so "ABCDEFG"
		// becomes "ABCDE...". A string of exactly six is kept whole.
		if(str.length()>6){
			str = str.substring(0, 5)+"...";
		}
		}else{
			str = "";
		}
	    return str;
  }
}
