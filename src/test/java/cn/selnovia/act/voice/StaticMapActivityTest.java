/*
 * Tests StaticMapActivity and StaticMapView, whose children are the map picture first, one view
 * per marker, and the popup last. The helpers build on that layout. markers derives the count from
 * the child count, tapMarker clicks a marker and then its popup, and open waits for an expected
 * child count with the loading dialog hidden. The tests cover one chosen sign category, no
 * category, a missing map, a view filled in code through initData, and leaving the screen while it
 * still loads. Zoom and the bottom buttons are checked in the first test, with network loss last.
 */
package cn.selnovia.act.voice;

import cn.selnovia.AppTests;
import static cn.selnovia.AppTests.click;
import static cn.selnovia.AppTests.until;
import static cn.selnovia.AppTests.untilToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.calnevel.global.Config;
import cn.calrevia.view.StaticMapView;
import cn.selnovia.R;
import cn.selnovia.domain.MPoint;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StaticMapActivityTest {

	@Before
	public void server() {
		AppTests.server();
	}

	/** The map's markers: its children but the map picture (first) and the popup (last). */
	static int markers(ViewGroup map) {
		// Subtracts the picture and the popup; a map with nothing else has 2 children and so 0
		// markers, which is why open(2) stands for an empty map.
		return map.getChildCount() - 2;
	}

	/** Clicks the marker {@code i} (from 1) of a map, checks its popup, clicks that and gives what it started. */
	static Intent tapMarker(Activity a, ViewGroup map, int i, String name, Class<?> next) {
		// Marker indexes start at 1 because child 0 is the map picture.
		map.getChildAt(i).performClick();
		View pop = map.getChildAt(map.getChildCount() - 1);
		assertEquals(View.VISIBLE, pop.getVisibility());
		assertEquals(name, ((TextView) pop.findViewById(R.id.spot_name)).getText().toString());
		pop.performClick();
		// getNextStartedActivity takes the intent off Robolectric's queue, so each call returns
		// the next activity started, or null when none is left.
		Intent started = shadowOf(a).getNextStartedActivity();
		assertEquals(next.getName(), started.getComponent().getClassName());
		return started;
	}

	static StaticMapActivity open(final int children) throws Exception {
		StaticMapActivity a = Robolectric.buildActivity(StaticMapActivity.class).setup().get();
		final StaticMapView map = (StaticMapView) a.findViewById(R.id.staticMapFL);
		// Both the child count and a hidden loading dialog are required, so the test goes on only
		// after the load has ended. ShadowDialog.getLatestDialog() must return a dialog here,
		// which relies on the screen having shown one.
		until(() -> map.getChildCount() == children && !ShadowDialog.getLatestDialog().isShowing());
		return a;
	}

	@Test
	public void chosenSpotsShowAndATapReachesTheirVoiceScreen() throws Exception {
		Config.PREFERENCESLOGIN.save("icon_scenic", "true");
		// 9 children are the picture, 7 markers and the popup.
		StaticMapActivity a = open(9);
		StaticMapView map = (StaticMapView) a.findViewById(R.id.staticMapFL);
		// spots 101-107 (categories 43/57); 108 is off the map picture
		assertEquals(7, markers(map));
		// Config.vs holds the same 7 points that got markers.
		assertEquals(7, Config.vs.size());
		tapMarker(a, map, 2, "青岚寺", VoiceActivity.class);
		assertEquals("102", Config.spotId);

		View base = map.getChildAt(0);
		int w = base.getWidth();
		click(a.getWindow().getDecorView(), "放大");
		click(a.getWindow().getDecorView(), "放大");
		// Each zoom step changes the picture width by half its starting width: 1.0 becomes 1.5 and
		// then 2.0 after two zoom-ins, and a zoom-out brings it back to 1.5, so the steps add
		// rather than multiply. The 0.01 tolerance absorbs integer rounding of the width.
		assertEquals(2.0, base.getWidth() / (double) w, 0.01);
		click(a.getWindow().getDecorView(), "缩小");
		assertEquals(1.5, base.getWidth() / (double) w, 0.01);

		// Each pair is a button label and the simple class name of the activity it must start, all
		// in package cn.selnovia.act.voice.
		String[][] buttons = { { "卫星图", "StarMapActivity" }, { "标志", "ChooseSignsActivity" },
				{ "线路", "ChooseLineActivity" }, { "详情", "ScenicDetailActivity" } };
		for (String[] b : buttons) {
			click(a.getWindow().getDecorView(), b[0]);
			assertEquals("cn.selnovia.act.voice." + b[1], shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		}
		// With the network off, the detail button shows the net-error toast instead of leaving the
		// screen.
		AppTests.noNetwork();
		click(a.getWindow().getDecorView(), "详情");
		untilToast("网络连接错误，请稍后重试");
	}

	@Test
	public void withNoSignChosenTheMapShowsWithoutPoints() throws Exception {
		assertEquals(0, markers((ViewGroup) open(2).findViewById(R.id.staticMapFL)));
	}

	@Test
	public void aMissingMapEndsTheWaitWithAToast() throws Exception {
		Config.scenicId = "1";
		Robolectric.buildActivity(StaticMapActivity.class).setup();
		untilToast("网络连接错误，请稍后重试");
		// The loading dialog is dismissed even though the map failed to load.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void aMapMadeInCodeShowsItsSpots() throws Exception {
		StaticMapActivity a = open(2);
		// This view is never attached to the activity's layout; initData alone adds the picture,
		// one marker for the single point and the popup.
		StaticMapView map = new StaticMapView(a);
		map.initData(new MPoint[] { new MPoint("0", "101", "山门", null, 40, 40, 40, 40, "山门", "43") },
				Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
		assertEquals(1, markers(map));
		tapMarker(a, map, 1, "山门", VoiceActivity.class);
	}

	@Test
	public void leavingTheMapWhileItLoadsEndsTheLoadQuietly() throws Exception {
		// The activity is destroyed right away, while its background load is still running.
		Robolectric.buildActivity(StaticMapActivity.class).setup().pause().stop().destroy();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// the map and its points arrive after the screen is gone
		for (int i = 0; i < 40; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
