/*
 * Covers choosing a route and the route map it opens. The list test picks the second line, builds
 * LineMapActivity from the resulting intent, counts its markers with StaticMapActivityTest's
 * helpers and taps one to check Config.spotId. The other tests hand a lineid extra straight to
 * LineMapActivity and set Config.scenicId to "1" where an area without data is wanted. One of them
 * destroys the map screen before its loads return, to check that late responses are handled
 * quietly.
 */
package cn.selnovia.act.voice;

import cn.selnovia.AppTests;
import static cn.selnovia.act.voice.StaticMapActivityTest.markers;
import static cn.selnovia.act.voice.StaticMapActivityTest.tapMarker;
import static cn.selnovia.AppTests.until;
import static cn.selnovia.AppTests.untilToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import cn.calnevel.global.Config;
import cn.calnevel.global.ConfigL;
import cn.calrevia.view.LineMapView;
import cn.selnovia.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ChooseLineActivityTest {

	@Before
	public void server() {
		AppTests.server();
	}

	@Test
	public void aChosenLineShowsItsSpotsEachOpeningItsVoiceScreen() throws Exception {
		ChooseLineActivity a = Robolectric.buildActivity(ChooseLineActivity.class).setup().get();
		final ListView lv = (ListView) a.findViewById(R.id.lv_line);
		// The adapter arrives asynchronously, so the test waits before counting rows.
		until(() -> lv.getAdapter() != null);
		// line 0 (all spots) is left out
		assertEquals(2, lv.getAdapter().getCount());
		shadowOf(lv).populateItems();
		assertEquals("湖林休闲线", ((TextView) lv.getChildAt(1).findViewById(R.id.lineitemname)).getText().toString());
		// Row 1 is the second line shown, and its intent must carry lineid "2".
		shadowOf(lv).performItemClick(1);
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals("2", i.getStringExtra("lineid"));

		LineMapActivity m = Robolectric.buildActivity(LineMapActivity.class, i).setup().get();
		final LineMapView map = (LineMapView) m.findViewById(R.id.lineMapFL);
		// The map counts as ready once the view has children and the latest dialog is no longer
		// showing.
		until(() -> map.getChildCount() > 0 && !ShadowDialog.getLatestDialog().isShowing());
		// spots 101, 106, 104, 107; 108 is off the map picture
		assertEquals(4, markers(map));
		assertEquals(4, ConfigL.vs.size());
		// Taps the third marker (index 2), expects its name and the voice screen, and checks the
		// entrance extra of the returned intent.
		assertEquals("lineMap", tapMarker(m, map, 2, "镜湖", VoiceActivity.class).getStringExtra("entrance"));
		assertEquals("106", Config.spotId);
	}

	@Test
	public void noLinesSaysSoAndCloses() throws Exception {
		// Set before the screen is built so that its request is for an area with no lines.
		Config.scenicId = "1";
		ChooseLineActivity a = Robolectric.buildActivity(ChooseLineActivity.class).setup().get();
		untilToast("没有供选择的线路");
		assertTrue(a.isFinishing());
	}

	@Test
	public void leavingTheLineMapWhileItLoadsEndsTheLoadQuietly() throws Exception {
		// The activity runs through its whole lifecycle before any response can arrive, and the
		// loading dialog must already be closed by then.
		Robolectric.buildActivity(LineMapActivity.class, new Intent().putExtra("lineid", "2")).setup().pause().stop().destroy();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// the map and the line's points arrive after the screen is gone
		for (int i = 0; i < 40; i++) {
			// Idling for about 2 s lets the late responses be delivered; the test passes as long
			// as handling them on the destroyed screen throws nothing.
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void aLineWithoutSpotsOrWithoutItsMapPictureEndsTheWait() throws Exception {
		LineMapActivity m = Robolectric.buildActivity(LineMapActivity.class, new Intent().putExtra("lineid", "9")).setup().get();
		final LineMapView map = (LineMapView) m.findViewById(R.id.lineMapFL);
		until(() -> map.getChildCount() > 0 && !ShadowDialog.getLatestDialog().isShowing());
		assertEquals(0, markers(map));
		Config.scenicId = "1";
		Robolectric.buildActivity(LineMapActivity.class, new Intent().putExtra("lineid", "2")).setup();
		untilToast("网络连接错误，请稍后重试");
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}
