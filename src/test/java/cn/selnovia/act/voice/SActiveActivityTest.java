/*
 * Tests the article list, which is opened with a category id and a title, and provides articles
 * and more, the list helpers that the specialty list test also uses. The list shows 10 articles,
 * 12 after one load-more, and a toast after a second one. The second article opens a content
 * screen whose title comes from the extra and whose body arrives later. Category 99 gives the
 * no-data toast, and with no network the error toast appears.
 */
package cn.selnovia.act.voice;

import cn.selnovia.AppTests;
import static cn.selnovia.AppTests.next;
import static cn.selnovia.AppTests.text;
import static cn.selnovia.AppTests.until;
import static cn.selnovia.AppTests.untilToast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import cn.selnovia.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SActiveActivityTest {

	@BeforeClass
	public static void server() {
		AppTests.server();
	}

	/** The articles the list shows, without its load-more footer. */
	public static int articles(ListView lv) {
		// Casts to the header/footer wrapper, so it is valid only once the footer has been added.
		return ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getCount();
	}

	/** Presses the list's load-more footer. */
	public static void more(ListView lv) {
		// The footer sits at the adapter's last position, and HeaderViewListAdapter returns the
		// footer view itself from getView, so the click reaches the real button.
		lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv).findViewById(R.id.loadMoreButton).performClick();
	}

	static SActiveActivity open(int cid) {
		return Robolectric.buildActivity(SActiveActivity.class,
				new Intent().putExtra("cid", cid).putExtra("title", "游记攻略")).setup().get();
	}

	@Test
	public void listLoadsMoreAndOpensAnArticle() throws Exception {
		SActiveActivity a = open(14);
		final ListView lv = (ListView) a.findViewById(R.id.scenichuodonglist);
		until(() -> lv.getAdapter() instanceof HeaderViewListAdapter);
		assertEquals(10, articles(lv));
		more(lv);
		until(() -> articles(lv) == 12);
		more(lv);
		untilToast("沒有更多的信息了");

		shadowOf(lv).populateItems();
		// Position 1 is the second article.
		shadowOf(lv).performItemClick(1);
		final SContentActivity article = next(a, SContentActivity.class);
		assertEquals("游记攻略", text(article, R.id.title));
		assertEquals("看日出要几点起", text(article, R.id.name));
		until(() -> text(article, R.id.info).equals("　　夏季日出约五点，需四点出发。"));
	}

	@Test
	public void anEmptyCategoryOrNoNetworkSaysSo() throws Exception {
		SActiveActivity a = open(99);
		untilToast(a.getString(R.string.responseNodata));
		AppTests.noNetwork();
		open(14);
		untilToast(a.getString(R.string.neterror));
	}
}
