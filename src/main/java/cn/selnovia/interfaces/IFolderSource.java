package cn.selnovia.interfaces;

import java.util.ArrayList;
import java.util.Map;

//文件夹数据来源的接口
public interface IFolderSource {
	/**
	 * Each map describes one folder; GetSource1 lists the folders under one scenic area's folder.
	 */
	ArrayList<Map<String, Object>> GetSource();
    ArrayList<Map<String, Object>> GetSource1(String scenicName);
}
