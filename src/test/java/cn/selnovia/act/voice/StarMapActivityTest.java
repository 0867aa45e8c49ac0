/*
 * Tests StarMapActivity under Robolectric against the server that AppTests.server() starts before
 * each test. The first test turns on two sign categories in the login preferences and waits until
 * the map holds marker overlays. It then checks how many there are and that the location overlay
 * comes first. Last, it draws the map, taps one marker and clicks its popup, which must start
 * VoiceActivity with Config.spotId set. The second test uses scenic id "1", for which no points
 * come back, and expects the net-error toast and the screen finishing.
 */
package cn.selnovia.act.voice;

import cn.selnovia.AppTests;
import static cn.selnovia.AppTests.until;
import static cn.selnovia.AppTests.untilToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import cn.calnevel.global.Config;
import cn.calrevia.view.MyLocationOverlayProxy;
import cn.selnovia.R;

import com.amap.mapapi.core.GeoPoint;
import com.amap.mapapi.map.MapView;
import com.amap.mapapi.map.Overlay;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StarMapActivityTest {

	@Before
	public void server() {
		AppTests.server();
	}

	/**
	 * Counts only StarMapActivity.MyOverlayItem overlays, so the MyLocationOverlayProxy and any
	 * other overlay kind are left out; an empty overlay list gives 0.
	 */
	static int items(MapView map) {
		int n = 0;
		for (Overlay o : map.getOverlays()) {
			n += o instanceof StarMapActivity.MyOverlayItem ? 1 : 0;
		}
		return n;
	}

	@Test
	public void nearbyPointsShowByTheSignsAndAVoicePointOpensItsScreen() throws Exception {
		Config.PREFERENCESLOGIN.save("icon_scenic", "true");
		Config.PREFERENCESLOGIN.save("icon_snack", "true");
		ActivityController<StarMapActivity> c = Robolectric.buildActivity(StarMapActivity.class).setup();
		StarMapActivity a = c.get();
		final MapView map = (MapView) a.findViewById(R.id.bmapView);
		// The points load off the main thread, so this polls until at least one marker has been
		// added rather than asserting at once.
		until(() -> items(map) > 0);
		// Pausing and resuming before the count is checked makes the assertion of 9 also show that
		// resuming does not add the markers a second time.
		c.pause().resume();
		// spots 101-108 and the snack bar 204; the other categories are not chosen
		assertEquals(9, items(map));
		assertTrue(map.getOverlays().get(0) instanceof MyLocationOverlayProxy);

		// markers learn where they are when drawn; then spot 101 is tapped
		map.draw(new Canvas(Bitmap.createBitmap(map.getWidth(), map.getHeight(), Bitmap.Config.ARGB_8888)));
		// Converts the tapped spot's position to screen pixels with the projection left by the
		// draw above; without that draw the markers would not yet know where they are.
		Point p = map.getProjection().toPixels(new GeoPoint(39912100, 116392100), null);
		// The touch lands 2 pixels right of and below the projected point, so it has to fall
		// inside the marker's touch area rather than on its exact pixel.
		map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, p.x + 2, p.y + 2, 0));
		TextView name = (TextView) map.findViewById(R.id.spot_name);
		// The popup is found as the parent of the spot-name text view inside the map.
		View pop = (View) name.getParent();
		assertEquals(View.VISIBLE, pop.getVisibility());
		assertEquals("山门", name.getText().toString());
		pop.performClick();
		assertEquals(VoiceActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertEquals("101", Config.spotId);
	}

	@Test
	public void noPointsSayNetErrorAndClose() throws Exception {
		Config.scenicId = "1";
		StarMapActivity a = Robolectric.buildActivity(StarMapActivity.class).setup().get();
		untilToast("网络连接错误，请稍后重试");
		assertTrue(a.isFinishing());
	}
}
