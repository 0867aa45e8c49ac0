/*
 * Downloads and caches audio, map and picture files for scenic spots, naming them by
 * encrypted-and-hex-encoded spot or scenic names, or by MD5 hashes or last segments of the URL.
 * The public save methods build a target path, and when net is true they call getFile, getImage or
 * getImageInDir. Those open a GET through getCode and write the body with writeFile only when the
 * file is missing or older than a given age. getImage and getImageInDir fall back to a path under
 * Config.mobilePath when Config.SDFLAG is false. Callers learn from the returned File or boolean
 * whether a usable file exists. Folder deletion, string replacement and bitmap saving helpers sit
 * alongside.
 */
package cn.selnovia.util;

import android.graphics.Bitmap;

import cn.calnevel.global.Config;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileUtil {

	/**
	 * Returns whether the spot's audio file exists after an optional refresh. Without net it only
	 * checks the cache, as isExistVoice does.
	 */
	public static boolean audiosSave(boolean net, String scenicName, String scenicId, String spotId, String spotName, String languageType) {   
		// The spot name is encrypted and hex-encoded so it can serve as a file name.
		String prefix = SimpleCrypto.parseByte2HexStr(SimpleCrypto.encrypt(spotName, "0"));
		File f = new File(Config.SD_PATH + "/Audio/" + scenicName + "_" + scenicId + "/" + languageType + "/" + prefix);  
		if (net) {
			String path = "http://android.tourguide.example/am/unCheckPlayer.aspx?scenicId=" + scenicId + "&spotId=" + spotId + "&voiceTypeId=1";
			// Config.scenicMap is the age limit, in milliseconds, that getFile compares against
			// the file's last-modified time.
			f = getFile(path, f, Config.scenicMap);
		} 

		if (f != null && f.exists()) {
			return true;
		} else {
			return false;
		}

	}

	public static boolean isExistVoice(String scenicName, String scenicId, String spotId, String spotName, String languageType)
			{
		String prefix = SimpleCrypto.parseByte2HexStr(SimpleCrypto.encrypt(spotName, "0"));
		File f = new File(Config.SD_PATH + "/Audio/" + scenicName + "_" + scenicId + "/" + languageType + "/" + prefix);  
		if (f != null && f.exists()) {
			return true;
		} else {
			return false;
		}

	}

	// 缓存图片
	public static boolean picsSave(boolean net, String scenicName, String picpath, String spotName, String languageType) {
		spotName = SimpleCrypto.parseByte2HexStr(SimpleCrypto.encrypt(spotName, "0"));
		File f = new File(Config.SD_PATH + "/Pic/" + scenicName + "/" + languageType + "/" + spotName);
		
		// dir repeats the SD path in relative form so getImageInDir can rebuild it under
		// Config.mobilePath when SDFLAG is false.
		String dir = "Pic/" + scenicName + "/" + languageType + "/" + spotName;
		if (net) {
			f = getImageInDir(picpath, f, Config.scenicPic,dir);
		}

		if (f != null && f.exists()) {
			return true;
		} else {
			return false;
		}

	}

	/**
	 * Rewrites f only on a 200 response, and only when f is older than datetime ms, or missing
	 * while SDFLAG is set. Example: with datetime 86400000, a file modified two days ago is
	 * rewritten. A failed write deletes f. The same File reference is returned in every case, so
	 * callers must check exists().
	 */
	private static File getFile(String path, File f, long datetime) {

		HttpURLConnection conn = getCode(path);
		try {
			if (conn != null && conn.getResponseCode() == 200) {
				try {
					if (f.exists()) {
						long newTime = System.currentTimeMillis();
						long oldTime = f.lastModified();
						if (((newTime - oldTime) > datetime)) {
							writeFile(f, conn);
						}

					} else {
						// There is no fallback location here, so without SDFLAG a missing audio
						// file stays missing.
						if (Config.SDFLAG) {
							f.getParentFile().mkdirs();
							writeFile(f, conn);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					f.delete();
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return f;
	}

	private static File getImage(String picpath, File f, long datetime) throws IOException {
		HttpURLConnection conn = getCode(picpath);
		if (conn != null && conn.getResponseCode() == 200) {
			try {
				// getURL is read after the response, so it reflects the final address if redirects
				// were followed. A final file name of NoMap.jpg is skipped, and no file is created
				// or refreshed.
				String path = conn.getURL().toString();
				String oripicname = path.substring(path.lastIndexOf("/") + 1);
				if (!"NoMap.jpg".equals(oripicname)) {
					if (f.exists()) {
						long newTime = System.currentTimeMillis();
						long oldTime = f.lastModified();
						if (((newTime - oldTime) > datetime)) {
							writeFile(f, conn);
						}
					} else {
						if (Config.SDFLAG) {
							f.getParentFile().mkdirs();
							writeFile(f, conn);
						} else {
							// The fallback name uses the first two MD5 characters of the URL as a
							// folder and the full MD5 plus ".tmp" as the file, so different URLs
							// get separate files.
							String fpath = Config.mobilePath + "/temp/" + MD5.getMD5(path).substring(0, 2) + "/" + MD5.getMD5(path) + ".tmp";
							f = new File(fpath);
							if (!f.exists() || (System.currentTimeMillis() - f.lastModified()) > datetime) {
								f.getParentFile().mkdirs();
								writeFile(f, conn);
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				// In the fallback branch f already points to the temp file, so that is the file
				// deleted.
				f.delete();
			}
		}
		return f;
	}
	
	
	/**
	 * Works like getImage, but the fallback path is Config.mobilePath + "/temp/" + dir, keeping
	 * the caller's layout instead of an MD5 name. An IOException from getResponseCode is printed,
	 * and f is returned unchanged.
	 */
	private static File getImageInDir(String picpath, File f, long datetime, String dir) {
		HttpURLConnection	conn = getCode(picpath);
		if (conn != null) {
			try {
				if (conn.getResponseCode() == 200) {
					String path = conn.getURL().toString();
					String oripicname = path.substring(path.lastIndexOf("/") + 1);
					if (!"NoMap.jpg".equals(oripicname)) {
						try {
							if (f.exists()) {
								long newTime = System.currentTimeMillis();
								long oldTime = f.lastModified();
								if (((newTime - oldTime) > datetime)) {
									writeFile(f, conn);
								}
							} else {
								if (Config.SDFLAG) {
									f.getParentFile().mkdirs();
									writeFile(f, conn);
								} else {
									
									String fpath = Config.mobilePath + "/temp/" + dir;
									f = new File(fpath); 
									if (!f.exists() || (System.currentTimeMillis() - f.lastModified()) > datetime) {
										f.getParentFile().mkdirs();
										writeFile(f, conn);
									}
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
							f.delete();
						}
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return f;
	}

	/**
	 * Streams the body in 1024-byte chunks. On a read or write error it closes both streams,
	 * deletes the partial file and rethrows the exception.
	 */
	private static void writeFile(File f, HttpURLConnection conn) throws FileNotFoundException, IOException {
		InputStream in = conn.getInputStream();

		FileOutputStream fileOutputStream = new FileOutputStream(f);
		byte[] buf = new byte[1024];
		int len = 0;
		try {
			while ((len = in.read(buf)) != -1) {

				fileOutputStream.write(buf, 0, len);

			}
		} catch (IOException e) {
			in.close();
			fileOutputStream.close();
			f.delete();
			throw e;
		}

		fileOutputStream.close();
		in.close();
	}

	/**
	 * Returns the tourist map for a scenic id, either cached or freshly fetched, or null when no
	 * file exists.
	 */
	public static File save(boolean net, String scenicId) throws IOException {
		String prefix = "";
		File f = null;
		prefix = SimpleCrypto.parseByte2HexStr(SimpleCrypto.encrypt(scenicId, "0"));
		f = new File(Config.SD_PATH + "/MAP/" + prefix);
		if (net) {
			String path = "http://android.tourguide.example/am/touristMap.aspx?scenicId=" + scenicId;
			f = getImage(path, f, Config.scenicMap);
		}

		// Replacing a missing file with null gives callers a single test for "no usable map".
		if (f == null || !(f).exists()) {
			f = null;
		}
		return f;
	} 
	// 缓存图片
	public static File picSpotSave(boolean net, String scenicName, String picpath, String spotName, String languageType) throws IOException {
		spotName = SimpleCrypto.parseByte2HexStr(SimpleCrypto.encrypt(spotName, "0"));
		File f = new File(Config.SD_PATH + "/Pic/" + scenicName + "/" + languageType + "/" + spotName); 
		String dir = "Pic/" + scenicName + "/" + languageType + "/" + spotName;
		if (net) {
			f = getImageInDir(picpath, f, Config.scenicPic,dir);
		}

		if (f == null || !f.exists()) {
			f = null;
		}
		return f;
	}
	  
    //删除文件夹
    //param folderPath 文件夹完整绝对路径

	 public static void delFolder(String folderPath) {
		        try {
		            delAllFile(folderPath); //删除完里面所有内容
		            File myFilePath = new File(folderPath);
		            myFilePath.delete(); //删除空文件夹
		        } catch (Exception e) {
		            e.printStackTrace();
		        }
		    }

	  //删除指定文件夹下所有文件
	    //param path 文件夹完整绝对路径

	  public static boolean delAllFile(String path) {
	        boolean flag = false;
	        File file = new File(path);
	        if (!file.exists()) {
	            return flag;
	        }
	        if (!file.isDirectory()) {
	            return flag;
	        }
	        String[] tempList = file.list();
	        File temp = null;
	        for (int i = 0; i < tempList.length; i++) {
	            if (path.endsWith(File.separator)) {
	                temp = new File(path + tempList[i]);
	            } else {
	                temp = new File(path + File.separator + tempList[i]);
	                 
	            }
	            if (temp.isFile()) {
                	
	                temp.delete();
	            }
	            if (temp.isDirectory()) {
	                delAllFile(path + "/" + tempList[i]);//先删除文件夹里面的文件
	                delFolder(path + "/" + tempList[i]);//再删除空文件夹
	                flag = true;
	            }
	        }
	        return flag; 
	    } 
	  
	  //缓存大图
	  public static File saves(boolean net, String picpath) throws IOException {
			File f = null;
			// The name comes from the MD5 of picpath; a hash starting "ab" gives
			// SD_PATH/ab/<hash>.tmp.
			f = new File(Config.SD_PATH+"/" + MD5.getMD5(picpath).substring(0, 2) + "/"+ MD5.getMD5(picpath) + ".tmp");
			if (net) {
				f = getImage(picpath, f, Config.scenicMap);
			}
			
			if (f == null || !f.exists()) {
				f = null;
			}
			return f;
		}
	//缓存大图
	public static File savebigpic(boolean net, String picpath) throws IOException {
		File f = null;
		// The file name is the URL's last path segment, so two URLs ending in the same name share
		// one cache file.
		f = new File(Config.SD_PATH+"/"+"bigPic" + "/" + picpath.substring(picpath.lastIndexOf("/") + 1));
		if (net) {
			f = getImage(picpath, f, Config.scenicMap);
		}
		
		if (f == null || !f.exists()) {
			f = null;
		}
		return f;
	}

	/**
	 * Only configures the connection; nothing is sent until getResponseCode or getInputStream is
	 * called. Returns null only if building the URL or opening the connection fails.
	 */
	public static HttpURLConnection getCode(String path) {

		URL url;
		HttpURLConnection conn = null;
		try {
			url = new URL(path);
			conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod("GET");
			conn.setConnectTimeout(Config.CONN_TIMEOUT);
			conn.setReadTimeout(Config.READ_TIMEOUT);
		} catch (Exception e) {
			e.printStackTrace();

		}

		return conn;
	}
	/**
	 * Replaces every occurrence of strFrom with strTo by copying the chunks between matches into a
	 * StringBuffer. Example: ("a-b-c", "-", "+") finds a match at 1 and emits "a+", finds one at 3
	 * and emits "b+", then appends the tail "c", giving "a+b+c". A null source returns null, and a
	 * source with no match is returned as is.
	 */
	public static String replace(String strSource, String strFrom,
		      String strTo)
		   {
		      if (strSource == null)
		      {
		         return null;
		      }
		      int i = 0;
		 
		      if ((i = strSource.indexOf(strFrom, i)) >= 0)
		      {
		         char[] cSrc = strSource.toCharArray();
		         char[] cTo = strTo.toCharArray();
		         int len = strFrom.length();
		         StringBuffer buf = new StringBuffer(cSrc.length);

		         buf.append(cSrc, 0, i).append(cTo);
		         // i moves past the match, and j marks where the next unmatched chunk starts.
		         int j = i += len;
		         while ((i = strSource.indexOf(strFrom, i)) > 0)
		         {
		            buf.append(cSrc, j, i - j).append(cTo);
		            j = i += len;
		         }
		         buf.append(cSrc, j, cSrc.length - j);
		         return buf.toString();
		      }
		      return strSource;  
		   } 
	/**
	 * Writes bmp as a quality-100 JPEG named Name + current millis + ".jpg" under path, creating
	 * the folder if needed. Returns the absolute path, or null when writing fails. The time suffix
	 * keeps repeated saves from overwriting one another.
	 */
	public static String SaveBitmap(String path,String Name,Bitmap bmp) {

		try {
			File  imagePath=new File(path); 
			if(!imagePath.exists()){
				imagePath.mkdirs();
			}
			FileOutputStream fos = null;
			try {

				File file = new File(imagePath, "/" + Name + System.currentTimeMillis() +  ".jpg");

				fos = new FileOutputStream(file);

				if (null != fos) {

					bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);

					return file.getAbsolutePath();

				}

			} catch (Exception e) {

				e.printStackTrace();

			} finally {

				if (fos != null) {

					try {

						fos.close();

					} catch (IOException e) {

						e.printStackTrace();

					}

				}

			}

			return null;

		} finally {

		}

	}
	/**
	 * When net is true, an existing file is refreshed if older than datetime and returned at once.
	 * A missing file is downloaded on a 200 response unless the final name is NoMap.jpg, and it
	 * goes under Config.mobilePath when SDFLAG is false. Errors are printed, and null is returned
	 * if no file ends up existing.
	 */
	public static File picHotelSave(boolean net, String spotName, long datetime, String hotelisurl) {
		File f = new File(Config.SD_PATH + "/around" + "/" + spotName);
		String dir = "/around" + "/" + spotName; 
		if (net) {
			try {
				HttpURLConnection	conn = getCode(hotelisurl);
				if (f!= null &&f.exists()) {
					long newTime = System.currentTimeMillis();
					long oldTime = f.lastModified();
					if (((newTime - oldTime) > datetime)) {
						writeFile(f, conn);
					}
					return f;
				} 
				if ((!f.exists()||f==null)&&conn != null) {
					if (conn.getResponseCode() == 200) {
						String path = conn.getURL().toString();
						String oripicname = path.substring(path.lastIndexOf("/") + 1);
						if (!"NoMap.jpg".equals(oripicname)) {
							if (Config.SDFLAG) {
								f.getParentFile().mkdirs();
								writeFile(f, conn);
							} else {
								
								String fpath = Config.mobilePath + "/temp/"+dir;
								f = new File(fpath); 
								if (!f.exists() || (System.currentTimeMillis() - f.lastModified()) > datetime) {
									f.getParentFile().mkdirs();
									writeFile(f, conn);
								}
							}
						}
					}
				}
			}catch (Exception e) {
				e.printStackTrace();
			}
			
			
		}  
		// The empty branch keeps an existing file as is; anything else becomes null.
		if (f != null && f.exists()) { 
		} else {
			f = null;
		}

		return f;
	}

}
