package cn.selnovia.util;

import static org.junit.Assert.*;

import cn.calnevel.global.Config;
import cn.selnovia.domain.Line;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Cache file names: writer and reader compute them apart, so they must agree. */
@RunWith(RobolectricTestRunner.class)
public class CacheNameTest {
	static void write(File f, String text) throws Exception {
		f.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(f);
		out.write(text.getBytes("UTF-8"));
		out.close();
	}

	static String hex(String s) {
		return SimpleCrypto.parseByte2HexStr(SimpleCrypto.encrypt(s, "0"));
	}

	@Test
	public void readersFindWhatTheNamesPointTo() throws Exception {
		String url = "http://api.scenictour.example/201303/json/GetTouristLineSpots.aspx?scenicId=cn1";
		String md5 = MD5.getMD5(url);
		write(new File(Config.SD_PATH + "/" + md5.substring(0, 2) + "/" + md5 + ".tmp"),
				"{\"result\":[{\"TLId\":\"0\",\"TouristLine\":\"全部\"},{\"TLId\":\"5\",\"TouristLine\":\"东线\"}]}");
		List<Line> lines = ParseGetRequest.getLines(false, "cn1");
		assertEquals("东线", lines.get(1).getLineName());

		write(new File(Config.SD_PATH + "/LBS/" + hex("cn1")), "{\"returnData\":\"True\",\"result\":[{\"MCId\":\"1\",\"spId\":\"2\","
				+ "\"spName\":\"s\",\"imageUrl\":\"u\",\"Title\":\"t\",\"XCoord\":\"1\",\"YCoord\":\"2\",\"CId\":\"57\"}]}");
		assertEquals("57", ParseGetRequest.getLBSXML(false, "cn1").get(0).getCategoryId());

		assertFalse(FileUtil.isExistVoice("山", "cn1", "2", "观景台", "全部分景点"));
		write(new File(Config.SD_PATH + "/Audio/山_cn1/全部分景点/" + hex("观景台")), "RIFF");
		assertTrue(FileUtil.isExistVoice("山", "cn1", "2", "观景台", "全部分景点"));
	}
}
