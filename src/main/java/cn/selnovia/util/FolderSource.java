/*
 * Lists the entry names found under the SD card's Audio directory, or under one named subdirectory
 * of it, as maps holding a single "folderName" key. Both methods return null when Config.SDFLAG is
 * false and an empty list when the directory has no entries or cannot be listed. Entries are not
 * filtered by type, so plain files appear alongside subdirectories.
 */
package cn.selnovia.util;

import android.content.Context;

import cn.calnevel.global.Config;
import cn.selnovia.interfaces.IFolderSource;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 本地文件夹数据来源类
 */
public class FolderSource implements IFolderSource {

	/**
	 * Stored by the constructor but not read by either listing method.
	 */
	public Context context;
	
	public FolderSource(Context context) {
		this.context = context;
	}
	
	@Override
	public ArrayList<Map<String, Object>> GetSource() {
		// The flag is checked first, so a caller must tell null (flag off) apart from an empty
		// list (nothing found).
		if (Config.SDFLAG) {
			File dir = new File(Config.SD_PATH+"/Audio");
			// listFiles returns null when the path is missing or not a directory; the check below
			// turns that case into an empty list.
			File[] folders = dir.listFiles();
			ArrayList<Map<String, Object>> folderList = new ArrayList<Map<String,Object>>();
			if (folders != null && folders.length > 0) {
				for (File bean : folders) {
					if (bean.getName().trim() == null || "".equals(bean.getName().trim()))
						continue;
					Map<String, Object> map = new HashMap<String, Object>();
					// Each map holds only the untrimmed name; with entries "A" and "B" the result
					// is [{folderName=A}, {folderName=B}] in whatever order listFiles returns.
					map.put("folderName", bean.getName());
					folderList.add(map);
				}
			}
			
			return folderList;
		}
		
		return null;
	}

	@Override
	public ArrayList<Map<String, Object>> GetSource1(String scenicname) {
		if (Config.SDFLAG) {
			File dir = new File(Config.SD_PATH+"/Audio/"+scenicname);
			// Creates the scenic subdirectory and any missing parents before listing, so for a new
			// name the first call returns an empty list rather than null.
			dir.mkdirs();
			File[] folders = dir.listFiles();
			ArrayList<Map<String, Object>> folderList = new ArrayList<Map<String,Object>>();
			if (folders != null && folders.length > 0) {
				for (File bean : folders) {
					if (bean.getName().trim() == null || "".equals(bean.getName().trim()))
						continue;
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("folderName", bean.getName());
					folderList.add(map);
				}
			}
			
			return folderList;
		}
		
		return null;
	}
	
}
