/*
 * Two overloads return rows of string maps for a path, and one of them also takes a suffix.
 */
package cn.selnovia.interfaces;

import java.util.List;
import java.util.Map;

//文件数据来源的接口
public interface IFileSource {
	List<Map<String, String>> GetSource(String path, String suffix);
    List<Map<String, String>> GetSource(String path);
}
