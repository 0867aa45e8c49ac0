/*
 * Checks that the cache path a writer derives for a URL or key matches the file the readers in
 * ParseGetRequest, FileUtil and SyncImageLoader open. Each test writes a file straight to that
 * derived path: through AppTests.cacheFile for URLs, or as the SimpleCrypto hex name of a key
 * under Config.SD_PATH. It then calls the reader. Config.SDFLAG is static global state that
 * chooses between SD and phone storage, so tests set it before reading. Further tests cover
 * expired files, truncated downloads, the image loader's lock and restore, and whether read
 * streams are closed.
 */
package cn.selnovia.util;

import static cn.selnovia.AppTests.cacheFile;
import static cn.selnovia.AppTests.server;
import static cn.selnovia.AppTests.until;
import static org.junit.Assert.*;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import cn.calnevel.global.Config;
import cn.selnovia.domain.Line;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Cache file names: writer and reader compute them apart, so they must agree. */
@RunWith(RobolectricTestRunner.class)
public class CacheNameTest {
	/**
	 * Creates missing parent directories first, then writes the text as UTF-8, replacing any
	 * existing file.
	 */
	static void write(File f, String text) throws Exception {
		f.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(f);
		out.write(text.getBytes("UTF-8"));
		out.close();
	}

	static String hex(String s) {
		// The file name is the hex form of the key encrypted with the key "0", the same scheme the
		// readers use for their names.
		return SimpleCrypto.parseByte2HexStr(SimpleCrypto.encrypt(s, "0"));
	}

	@Test
	public void readersFindWhatTheNamesPointTo() throws Exception {
		String url = "http://api.scenictour.example/201303/json/GetTouristLineSpots.aspx?scenicId=cn1";
		write(cacheFile(url),
				"{\"result\":[{\"TLId\":\"0\",\"TouristLine\":\"全部\"},{\"TLId\":\"5\",\"TouristLine\":\"东线\"}]}");
		// With false the reader takes the cached copy, so the second line comes from the file
		// written above; no server is involved.
		List<Line> lines = ParseGetRequest.getLines(false, "cn1");
		assertEquals("东线", lines.get(1).getLineName());

		// Map points are cached under LBS with the hex name of the scenic id; CId 57 must come
		// back as the category id.
		write(new File(Config.SD_PATH + "/LBS/" + hex("cn1")), "{\"returnData\":\"True\",\"result\":[{\"MCId\":\"1\",\"spId\":\"2\","
				+ "\"spName\":\"s\",\"imageUrl\":\"u\",\"Title\":\"t\",\"XCoord\":\"1\",\"YCoord\":\"2\",\"CId\":\"57\"}]}");
		assertEquals("57", ParseGetRequest.getLBSXML(false, "cn1").get(0).getCategoryId());

		// Voice files live under Audio, in a folder named from the area name and id and a group
		// folder, with the hex name of the spot. The spot id "2" does not appear in the path.
		assertFalse(FileUtil.isExistVoice("山", "cn1", "2", "观景台", "全部分景点"));
		write(new File(Config.SD_PATH + "/Audio/山_cn1/全部分景点/" + hex("观景台")), "RIFF");
		assertTrue(FileUtil.isExistVoice("山", "cn1", "2", "观景台", "全部分景点"));
	}

	static String read(File f) throws Exception {
		// readFile returns all bytes read from the stream, which are decoded here as UTF-8.
		return new String(ParseGetRequest.readFile(new FileInputStream(f)), "UTF-8");
	}

	@Test
	public void withoutAnSdCardAnExpiredCacheIsRefreshed() throws Exception {
		server();
		String url = "http://api.scenictour.example/201303/json/GetTouristLineSpots.aspx?scenicId=" + Config.scenicId;
		String md5 = MD5.getMD5(url);
		cacheFile(url).delete();
		// Without an SD card, a URL is cached under the phone path's temp folder. The subfolder is
		// the first two hex characters of its MD5, and the file is the MD5 plus .tmp.
		File old = new File(Config.mobilePath + "/temp/" + md5.substring(0, 2) + "/" + md5 + ".tmp");
		write(old, "{\"result\":[{\"TLId\":\"0\",\"TouristLine\":\"旧线路\"}]}");
		// A modification time of 0 makes the cache expired, so getLines(true) must fetch from the
		// server instead of returning the old line name.
		old.setLastModified(0);
		boolean sd = Config.SDFLAG;
		Config.SDFLAG = false;
		try {
			List<Line> lines = ParseGetRequest.getLines(true, Config.scenicId);
			assertNotEquals("旧线路", lines.get(0).getLineName());
		} finally {
			// SDFLAG is static, so it is restored even if the assertion fails.
			Config.SDFLAG = sd;
		}
	}

	@Test
	public void anExpiredHotelPictureIsKeptWhenTheServerFails() throws Exception {
		server();
		File f = new File(Config.SD_PATH + "/around/青岚宾馆");
		write(f, "PNG");
		// The picture is expired. The server has no picture at that path, so picHotelSave must
		// return the old file with its content unchanged.
		f.setLastModified(0);
		File got = FileUtil.picHotelSave(true, "青岚宾馆", 1000, "http://api.scenictour.example/hotel/none");
		assertEquals("PNG", read(got));
	}

	@Test
	public void aBrokenPictureDownloadLeavesNoCacheFile() throws Exception {
		// The local server binds an ephemeral port with a backlog of one. It serves two
		// connections: one for the image loader and one for the hotel picture.
		final ServerSocket ss = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		new Thread(() -> {
			try {
				for (int n = 0; n < 2; n++) {
					Socket s = ss.accept();
					BufferedReader request = new BufferedReader(new InputStreamReader(s.getInputStream(), "UTF-8"));
					// The request headers are read up to the blank line before any reply is sent.
					for (String l = request.readLine(); l != null && !l.isEmpty(); l = request.readLine()) {
					}
					OutputStream out = s.getOutputStream();
					// The chunk header announces 0x400 = 1024 bytes, but only 10 are sent before
					// the socket closes, so each body is cut short.
					out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/octet-stream\r\nTransfer-Encoding: chunked\r\n\r\n"
							+ "400\r\n" + "0123456789").getBytes("UTF-8"));
					out.flush();
					s.close();
				}
				ss.close();
			} catch (IOException e) {
			}
		}).start();
		String url = "http://127.0.0.1:" + ss.getLocalPort() + "/photo_1.png";
		Config.SDFLAG = true;
		try {
			// The truncated body must surface as an IOException, and no partial file may remain in
			// the cache.
			SyncImageLoader.loadImageFromUrl(url);
			fail("the download broke off");
		} catch (IOException expected) {
		}
		assertFalse(cacheFile(url).exists());
		// the hotel screen's picture cache likewise
		assertNull(FileUtil.picHotelSave(true, "山居客栈", 1000, "http://127.0.0.1:" + ss.getLocalPort() + "/hotel_1.png"));
		assertFalse(new File(Config.SD_PATH + "/around/山居客栈").exists());
	}

	@Test
	public void restoreWakesALoadWaitingAfterLock() throws Exception {
		String url = "http://api.scenictour.example/pic/spot_1.png";
		write(cacheFile(url), "PNG");
		Config.SDFLAG = true;
		final boolean[] loaded = new boolean[1];
		SyncImageLoader loader = new SyncImageLoader();
		// After lock, loadImage's worker waits instead of loading until restore is called.
		loader.lock();
		loader.loadImage(0, url, new SyncImageLoader.OnImageLoadListener() {
			public void onImageLoad(Integer t, Drawable drawable) {
				loaded[0] = true;
			}

			public void onImageLoad(ImageView imageView, Drawable drawable) {
			}
		});
		// The test knows the worker is parked when some thread in WAITING state has a
		// SyncImageLoader frame on its stack. Only then does restore prove that it wakes a load
		// already waiting.
		until(() -> {
			for (java.util.Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
				for (StackTraceElement el : e.getValue()) {
					if (e.getKey().getState() == Thread.State.WAITING && el.getClassName().startsWith(SyncImageLoader.class.getName())) {
						return true;
					}
				}
			}
			return false;
		});
		loader.restore();
		until(() -> loaded[0]);
	}

	@Test
	public void aCachedPictureIsClosedAfterReading() throws Exception {
		String url = "http://api.scenictour.example/pic/spot_2.png";
		write(cacheFile(url), "PNG");
		Config.SDFLAG = true;
		// /proc/self/fd lists this process's open descriptors on Linux. Fifty reads of the cached
		// file growing that count by fewer than ten shows each read stream is closed.
		int open = new File("/proc/self/fd").list().length;
		for (int i = 0; i < 50; i++) {
			SyncImageLoader.loadImageFromUrl(url);
		}
		assertTrue(new File("/proc/self/fd").list().length < open + 10);
	}
}
