/*
 * Feeds hand-written JSON replies to ParseJson and checks which fields are copied, which replies
 * give null, and which missing fields throw JSONException. Two tests go further: one pages news
 * through the server via ParseGetRequest, and one calls PostRequest.uploadComment with no login.
 */
package cn.selnovia.util;

import static cn.selnovia.AppTests.untilToast;
import static org.junit.Assert.*;

import cn.calnevel.global.Config;
import cn.selnovia.domain.LPoint;
import cn.selnovia.domain.MPoint;
import cn.selnovia.domain.ScenicActive;
import cn.selnovia.domain.ScenicDetail;
import cn.selnovia.domain.UserInfo;
import cn.selnovia.server.StandInServer;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.HashSet;
import java.util.List;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** ParseJson on replies the tests write (org.json comes from android-all, hence Robolectric). */
@RunWith(RobolectricTestRunner.class)
public class ParseJsonTest {
	/**
	 * Swaps every single quote for a double quote, so replies can be written inline; a test string
	 * therefore cannot contain a literal apostrophe.
	 */
	static InputStream in(String json) throws Exception {
		return new ByteArrayInputStream(json.replace('\'', '"').getBytes("UTF-8"));
	}

	@Test
	public void newsListCarriesPageCountReadCountAndLink() throws Exception {
		// ReadCount and pageNum sit on the top-level object and are copied onto every item, as the
		// checks on item 1 show.
		List<ScenicActive> news = ParseJson.getScenicActiveInfo(in("{'returnNo':'0','ReadCount':'25','pageNum':'3','result':["
				+ "{'id':'7','name':'A','time':'2024-01-02','image':'http://x/a.png'},"
				+ "{'id':'8','name':'B','time':'2024-01-03','image':'http://x/b.png'}]}"));
		assertEquals(2, news.size());
		assertEquals("3", news.get(1).getPageNum());
		assertEquals("25", news.get(1).getReadCount());
		assertEquals("B", news.get(1).getName());
		// The link is built by appending the item id, here 8, after nid=.
		assertEquals("http://android.scenic-guide.example/201304/json/getNewsNid.aspx?nid=8", news.get(1).getLink());
		// a failure code and an empty page both give null ("no data" on screen)
		assertNull(ParseJson.getScenicActiveInfo(in("{'returnNo':'1'}")));
		// returnNo 0 with an empty result array also gives null, not an empty list.
		assertNull(ParseJson.getScenicActiveInfo(in("{'returnNo':'0','ReadCount':'0','pageNum':'1','result':[]}")));
	}

	@Test
	public void newsPagesReachTheServer() throws Throwable {
		StandInServer.ensureStarted();
		// category 14 of the app's scenic area has more than one page of articles
		List<ScenicActive> p1 = ParseGetRequest.getScenicActive(true, Config.scenicId, 14, 1);
		List<ScenicActive> p2 = ParseGetRequest.getScenicActive(true, Config.scenicId, 14, 2);
		// A page count of at least two means page 2 must exist and be non-empty.
		assertTrue(Integer.parseInt(p1.get(0).getPageNum()) >= 2);
		HashSet<String> ids = new HashSet<String>();
		for (ScenicActive a : p1) {
			ids.add(a.getId());
		}
		assertFalse(p2.isEmpty());
		for (ScenicActive a : p2) {
			// HashSet.add returns false for an id already seen, which catches a page repeating
			// articles.
			assertTrue("page 2 repeats page 1", ids.add(a.getId()));
		}
		// ReadCount must equal the number of distinct ids over both pages, so it counts the
		// category's articles rather than views.
		assertEquals(Integer.parseInt(p1.get(0).getReadCount()), ids.size());
	}

	@Test
	public void loginReplyKeepsMessageAndNeedsEveryUserField() throws Exception {
		// A failure code still yields a UserInfo that keeps returnNo and msg, with uid left as an
		// empty string.
		UserInfo u = ParseJson.getUserInfo(in("{'returnNo':'3','msg':'账号已停用'}"));
		assertEquals("3", u.getReturnNo());
		assertEquals("账号已停用", u.getMsg());
		assertEquals("", u.getUid());
		String ok = "{'returnNo':'0','msg':'ok','uid':'42','username':'ann','email':'a@b.c','userface':'f','lastlogintime':'t',"
				+ "'UserToken':'tok','usersex':'1','usernick':'An','userphone':'13800000000','trueName':'Ann',"
				+ "'IDNumber':'110','AgeGroup':'2','isCheckPhone':'1','isCheckEmail':'0'}";
		u = ParseJson.getUserInfo(in(ok));
		assertEquals("42", u.getUid());
		assertEquals("tok", u.getUserToken());
		assertEquals("2", u.getAgeGroup());
		assertEquals("0", u.getIsCheckEmail());
		try {
			// On a success reply every user field is required; dropping AgeGroup alone makes
			// parsing throw.
			ParseJson.getUserInfo(in(ok.replace("'AgeGroup':'2',", "")));
			fail("a success reply without AgeGroup must not pass");
		} catch (JSONException expected) {
		}
	}

	@Test
	public void replyCodesAndMessages() throws Exception {
		// registration replies read msg only for "0"; the common reply requires it always
		assertNull(ParseJson.quickReg(in("{'returnNo':'2','msg':'exists'}")).getMsg());
		assertEquals("sent", ParseJson.getPhonePsw(in("{'returnNo':'0','msg':'sent'}")).getMsg());
		assertEquals("bad", ParseJson.parseCommonData(in("{'returnNo':'1','msg':'bad'}")).getMsg());
		try {
			// parseCommonData reads msg for every code, so its absence throws even on success.
			ParseJson.parseCommonData(in("{'returnNo':'0'}"));
			fail("msg is required");
		} catch (JSONException expected) {
		}
	}

	@Test
	public void mapPointsFlagsAndCoordinates() throws Exception {
		List<LPoint> lp = ParseJson.getLBSLInfo(in("{'result':[{'spId':'1','spName':'a','path':'p','asc':'1','XCoord':'10.5','YCoord':'20'},"
				+ "{'spId':'2','spName':'b','path':'p','asc':'2','XCoord':'','YCoord':'5'}]}"));
		assertEquals(1, lp.size());
		assertEquals(10.5f, lp.get(0).getxCoord(), 0f);
		String m = "{'returnData':'True','result':[{'MCId':'9','spId':'1','spName':'a','imageUrl':'u','Title':'t','XCoord':'3','YCoord':'4.5','CId':'43'}]}";
		MPoint p = ParseJson.getLBSInfo(in(m)).get(0);
		assertEquals("9", p.getMoreContentId());
		assertEquals(4.5f, p.getyCoord(), 0f);
		assertEquals("43", p.getCategoryId());
		// returnData is compared case-sensitively: "true" instead of "True" gives null.
		assertNull(ParseJson.getLBSInfo(in(m.replace("True", "true"))));
		assertNull(ParseJson.getLBSSInfo(in("{'returnData':'False','result':[]}")));
	}

	@Test
	public void scenicDetailFlagsAndComments() throws Exception {
		String d = "{'status':'success','scId':12,'scName':'S','picUrl':'p','level':'5','scType':'t','season':'s','scMes':'m',"
				+ "'AreaId':'1','Area':'a','ProvinceId':'2','Province':'p','CityId':'3','City':'c','CountryId':'4','Country':'n',"
				+ "'avgStarLeve':'4','lon':'110.1','lat':'29.3','mCount':'0','IsVoice':'TRUE','IsPiao':'1','lsCountStr':'9',"
				+ "'scCList':[{'uid':'1','userName':'u','time':'t','StarLeve':'5','content':'good','userPic':'x'}]}";
		ScenicDetail s = ParseJson.getScenicDetail(in(d));
		assertEquals(12, s.getScId());
		assertTrue(s.isVoice());
		assertFalse(s.isPiao());
		assertEquals("good", s.getCommentList().get(0).getContent());
		// Moving the comment into another key leaves scCList empty, which gives a null comment
		// list rather than an empty one.
		assertNull(ParseJson.getScenicDetail(in(d.replace("scCList':[{", "scCList':[],'x':[{"))).getCommentList());
		// The status check is case-sensitive: "Success" makes the whole detail null.
		assertNull(ParseJson.getScenicDetail(in(d.replace("'success'", "'Success'"))));
		// totalCount from the top level is copied onto each photo.
		assertEquals("7", ParseJson.getPhotosInfo(in("{'totalCount':'7','result':[{'id':'1','name':'n','url':'u'}]}")).get(0).getTotalCount());
	}

	@Test
	public void mapPointsWithoutCoordinatesAreLeftOut() throws Exception {
		List<MPoint> points = ParseJson.getLBSInfo(in("{'returnData':'True','result':["
				+ "{'MCId':'1','spId':'1','spName':'a','imageUrl':'u','Title':'t','XCoord':'','YCoord':'','CId':'43'},"
				+ "{'MCId':'2','spId':'2','spName':'b','imageUrl':'u','Title':'t','XCoord':'3','YCoord':'4','CId':'57'}]}"));
		// Of the two points, only the one with both coordinates is kept.
		assertEquals(1, points.size());
		assertEquals("b", points.get(0).getSpName());
	}

	@Test
	public void aCommentWithoutLoginShowsTheToastAndReturns() throws Exception {
		// The upload runs on its own daemon thread, so a hang cannot block the test run or keep
		// the JVM alive. The join waits up to five seconds for it.
		Thread t = new Thread(() -> PostRequest.uploadComment(RuntimeEnvironment.getApplication(), Config.scenicId, "0", "很好"));
		t.setDaemon(true);
		t.start();
		t.join(5000);
		assertFalse("the uploading thread hangs", t.isAlive());
		// The call must return and show the not-logged-in toast that the test name refers to.
		untilToast("\u60a8\u8fd8\u6ca1\u6709\u767b\u5f55\u5ba2\u6237\u7aef");
	}
}
