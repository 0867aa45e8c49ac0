/*
 * Checks the scenic-area detail screen against the server's data and where its buttons lead. Once
 * the grade text arrives, the test reads the other fields, then fires each navigation handler and
 * inspects the intent it started. It ends on the map screen built from the goToMap intent and
 * checks the marker's coordinates and title. The offline test expects the network-error toast, and
 * then, with no details loaded, an information toast from goToMap.
 */
package cn.selnovia.act.voice;

import cn.selnovia.AppTests;
import static cn.selnovia.AppTests.next;
import static cn.selnovia.AppTests.text;
import static cn.selnovia.AppTests.until;
import static cn.selnovia.AppTests.untilToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import cn.selnovia.R;

import com.baidu.mapapi.ItemizedOverlay;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.OverlayItem;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScenicDetailActivityTest {

	@BeforeClass
	public static void server() {
		AppTests.server();
	}

	@Test
	public void showsTheScenicAreaAndOpensItsScreens() throws Exception {
		final ScenicDetailActivity a = Robolectric.buildActivity(ScenicDetailActivity.class).setup().get();
		// A grade ending in AAAAA is the signal that the detail response has been applied.
		until(() -> text(a, R.id.scenicgrade).endsWith("AAAAA"));
		assertEquals("景区类型：山岳型", text(a, R.id.scenictype));
		assertEquals("最佳季节：春秋两季", text(a, R.id.scenicbestseason));
		assertTrue(text(a, R.id.scenic_detail_intro).startsWith("　　青岚山风景区以山、寺、瀑、湖闻名"));
		// The listener count varies, so only its pattern is checked.
		assertTrue(text(a, R.id.scenicnumpop).matches("已有\\d+人收听"));
		assertTrue(a.findViewById(R.id.listenBtn).isEnabled());

		a.findViewById(R.id.listenBtn).performClick();
		assertEquals("jingqu", shadowOf(a).getNextStartedActivity().getStringExtra("entrance"));
		// Handlers wired from the layout are called directly with a null view, which they must not
		// need.
		a.wenhuaminsu(null);
		assertEquals(10, shadowOf(a).getNextStartedActivity().getIntExtra("cid", 0));
		a.youjigonglue(null);
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(SActiveActivity.class.getName(), i.getComponent().getClassName());
		assertEquals(14, i.getIntExtra("cid", 0));
		a.scenicPhoto(null);
		assertEquals(PhotoActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		a.findViewById(R.id.nav_mapBtn).performClick();
		assertEquals(StaticMapActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

		// the place on the map, from the detail's lat and lon
		a.goToMap(null);
		OtherDetailActicity map = next(a, OtherDetailActicity.class);
		MapView mapView = (MapView) map.findViewById(R.id.bmapView2);
		// The first overlay's first item is the place marker; E6 values are degrees times a
		// million, so 39918800 is 39.9188.
		OverlayItem place = ((ItemizedOverlay<?>) mapView.getOverlays().get(0)).getItem(0);
		assertEquals(39918800, place.getPoint().getLatitudeE6());
		assertEquals(116400100, place.getPoint().getLongitudeE6());
		// The map screen's title must match the detail screen's nav title.
		assertEquals(text(a, R.id.nav_title), text(map, R.id.title));
	}

	@Test
	public void withoutNetworkSaysSo() throws Exception {
		AppTests.noNetwork();
		ScenicDetailActivity a = Robolectric.buildActivity(ScenicDetailActivity.class).setup().get();
		untilToast(a.getString(R.string.neterror));
		// With no details loaded, goToMap must answer with a toast instead of a map.
		a.goToMap(null);
		untilToast("暂无相关信息");
	}
}
