/*
 * Runs XmlUtil's parsers on small XML documents built inside each test, with Robolectric supplying
 * the Android platform classes on the JVM. The helper in() turns a body into a byte stream, which
 * each test hands to one XmlUtil method before asserting on the objects that come back.
 */
package cn.selnovia.util;

import static org.junit.Assert.*;

import cn.selnovia.domain.CommentInfo;
import cn.selnovia.domain.MyTicket;
import cn.selnovia.domain.TicketDataInfo;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** XmlUtil and ParseXml on documents the tests write (XmlPull comes from android-all). */
@RunWith(RobolectricTestRunner.class)
public class XmlParseTest {
	static InputStream in(String xml) throws Exception {
		// The declaration names UTF-8 and the bytes are encoded as UTF-8, so the Chinese element
		// text reaches the parser intact.
		return new ByteArrayInputStream(("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + xml).getBytes("UTF-8"));
	}

	@Test
	public void ticketDataHeaderAndProducts() throws Throwable {
		TicketDataInfo t = XmlUtil.getTicketDataInfo(in("<DataInfo><SName>山</SName><Leve>5A</Leve><ScenicId>8</ScenicId>"
				+ "<RIMScenic>湖,洞</RIMScenic><Season>秋</Season>"
				+ "<ProductList><Name>成人票</Name><SalePrice>100</SalePrice><ProductID>p1</ProductID></ProductList>"
				+ "<ProductList><Name>学生票</Name><SalePrice>50</SalePrice><ProductID>p2</ProductID></ProductList></DataInfo>"));
		assertEquals("山", t.getSName());
		assertEquals("湖,洞", t.getRIMScenic());
		assertEquals("秋", t.getSeason());
		// Each ProductList element becomes one product in document order, so index 1 is the
		// student ticket priced "50".
		assertEquals(2, t.getTicketProducts().size());
		assertEquals("学生票", t.getTicketProducts().get(1).getName());
		assertEquals("50", t.getTicketProducts().get(1).getSalePrice());
	}

	@Test
	public void ordersAreBucketedByState() throws Throwable {
		// The first %s takes the order ID and the second takes the Doing state: orders 1 and 4 are
		// 进行中, 2 is 已结束 and 3 is 取消.
		String order = "<list><orderID>%s</orderID><prdouctName>票</prdouctName><Doing>%s</Doing><price>9</price></list>";
		MyTicket m = XmlUtil.getTicketOrderInfos(in("<root><pageSize>10</pageSize><readCount>4</readCount>"
				+ String.format(order, "1", "进行中") + String.format(order, "2", "已结束")
				+ String.format(order, "3", "取消") + String.format(order, "4", "进行中") + "</root>"));
		assertEquals(4, m.getAll().size());
		// Both 进行中 orders, 1 and 4, go to getDaifukuan in document order, so index 1 is order 4.
		// The 已结束 order goes to getPaysucce and the 取消 order to getQuxiao.
		assertEquals(2, m.getDaifukuan().size());
		assertEquals("4", m.getDaifukuan().get(1).getOrderID());
		assertEquals("2", m.getPaysucce().get(0).getOrderID());
		assertEquals("3", m.getQuxiao().get(0).getOrderID());
		// The root's readCount of 4 is read back from an order entry, not from the header object.
		assertEquals("4", m.getAll().get(0).getReadCount());
		assertEquals("票", m.getAll().get(0).getPrdouctName());
	}

	@Test
	public void commentTimesCountTheWholeTimeElapsed() throws Throwable {
		TimeZone zone = TimeZone.getTimeZone("Asia/Shanghai");
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		f.setTimeZone(zone);
		// This is the last second of the previous year in Shanghai time. A comparison of calendar
		// years alone would call it 1年前 at almost any moment of the current year.
		String lastYearsEnd = (Calendar.getInstance(zone).get(Calendar.YEAR) - 1) + "-12-31 23:59:59";
		// The time is 49 hours back and formatted in the same zone and pattern as the document's
		// times. The extra hour keeps the gap above 48 hours while the test runs.
		String twoDaysAgo = f.format(new Date(System.currentTimeMillis() - (2 * 24 + 1) * 3600 * 1000L));
		List<CommentInfo> c = XmlUtil.getCommentInfos(in("<root><item><name>a</name><time>" + lastYearsEnd + "</time></item>"
				+ "<item><name>b</name><time>" + twoDaysAgo + "</time></item></root>"));
		// a year has not passed since the last second of last year (unless it is now that second)
		assertNotEquals("1年前", c.get(0).getTime());
		// 49 elapsed hours must read as 2天前, which is the whole number of days in 49 / 24.
		assertEquals("2天前", c.get(1).getTime());
	}
}
