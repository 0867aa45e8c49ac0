/*
 * Checks the specialty list screen with the list helpers from SActiveActivityTest: wait for the
 * footer-wrapped list, press load-more once to reach 12 items, then open the last one and check
 * the content screen's name, date and body text.
 */
package cn.selnovia.act.jinqutechan;

import static cn.selnovia.act.voice.SActiveActivityTest.articles;
import static cn.selnovia.act.voice.SActiveActivityTest.more;
import static cn.selnovia.AppTests.next;
import static cn.selnovia.AppTests.text;
import static cn.selnovia.AppTests.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import cn.selnovia.R;
import cn.selnovia.act.voice.SContentActivity;
import cn.selnovia.AppTests;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class STeChanActivityTest {

	@BeforeClass
	public static void server() {
		AppTests.server();
	}

	@Test
	public void listLoadsMoreAndOpensAnItemWithItsTime() throws Exception {
		STeChanActivity a = Robolectric.buildActivity(STeChanActivity.class).setup().get();
		final ListView lv = (ListView) a.findViewById(R.id.scenichuodonglist);
		// Waits for the wrapping adapter specifically, since both articles and more cast to it.
		until(() -> lv.getAdapter() instanceof HeaderViewListAdapter);
		more(lv);
		until(() -> articles(lv) == 12);

		shadowOf(lv).populateItems();
		// Index 11 is the twelfth and last item after the second page; populateItems first creates
		// the child views the click needs.
		shadowOf(lv).performItemClick(11);
		final SContentActivity item = next(a, SContentActivity.class);
		assertEquals("夜游青岚寺", text(item, R.id.name));
		assertEquals("2013-05-17", text(item, R.id.time));
		until(() -> text(item, R.id.info).equals("　　周末晚间青岚寺开放夜游。"));
	}
}
