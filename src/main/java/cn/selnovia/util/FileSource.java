/*
 * Lists the audio files saved in an app-specific folder on external storage. Each file name is
 * paired with the value stored under that name in Config.PREFERENCESLOGIN.
 */
package cn.selnovia.util;

import android.content.Context;

import cn.calnevel.global.Config;
import cn.selnovia.interfaces.IFileSource;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FileSource implements IFileSource {

	private List<Map<String, String>> data;
	private File Audios_DIR = null;
	private HashMap<String , String> map;	 
	public Context context; 
	private String fileName;
	public FileSource(Context con){ 
		this.context = con;
	}
	@Override
	public List<Map<String, String>> GetSource(String folderJMName,
			String folderLineJMname) {
		// The two-argument lookup always returns null.
		return null;
	}
	@Override
	public List<Map<String, String>> GetSource(String JM_AppName) {
		data = new ArrayList<Map<String,String>>();
		// When Config.SDFLAG is false the result is an empty list, not null.
		if (Config.SDFLAG) {
		Audios_DIR = new File(Config.SD_PATH + "/Audio/" + JM_AppName);   
		Audios_DIR.mkdirs(); 
		File[] files = Audios_DIR.listFiles();
		if (files != null && files.length > 0) { 
			for (File file : files) {
				//补充filename 
				fileName = file.getName();
				map = new HashMap<String,String>();
				// Each entry holds the single key "fileName", whose value is the stored value,
				// then "&", then the name; for example, "x&a.mp3" if "a.mp3" maps to "x".
				map.put("fileName", Config.PREFERENCESLOGIN.read(fileName)+"&"+fileName);
				data.add(map);
				
			} 
				
		}   
		} 
		
		return data;
	}

}
