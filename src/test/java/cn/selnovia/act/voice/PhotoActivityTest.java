/*
 * Tests the photo grid and the full-screen viewer. The grid is paged: 12 cells first, 15 after
 * scrolling to the end, then a toast once nothing more remains. Scrolling is simulated by
 * selecting the last cell and calling the grid's private scroll listener with the idle state. The
 * viewer is checked by which bitmap its ImageView shows before and after a horizontal drag, and by
 * its fallback icon for a missing or unreadable picture. The error paths use no network, or a
 * cached empty answer written to the file the app reads for that URL.
 */
package cn.selnovia.act.voice;

import cn.selnovia.AppTests;
import static cn.selnovia.AppTests.next;
import static cn.selnovia.AppTests.until;
import static cn.selnovia.AppTests.untilToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;

import cn.calnevel.global.Config;
import cn.selnovia.R;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PhotoActivityTest {

	@BeforeClass
	public static void server() {
		AppTests.server();
	}

	/** Scrolls the grid to its last cell and lets it come to rest, as a user's fling does. */
	static void scrollToEnd(GridView grid) throws Exception {
		// setSelection moves the grid but delivers no scroll-state change here, so the listener is
		// fetched by reflection and told that scrolling stopped, the event the grid's paging waits
		// for.
		grid.setSelection(grid.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		Field f = AbsListView.class.getDeclaredField("mOnScrollListener");
		f.setAccessible(true);
		((AbsListView.OnScrollListener) f.get(grid)).onScrollStateChanged(grid, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	static Bitmap shown(ImageView v) {
		// Assumes the view holds a BitmapDrawable; any other drawable fails the cast.
		return ((BitmapDrawable) v.getDrawable()).getBitmap();
	}

	static void touch(ImageView v, int action, float x) {
		// Only x varies between calls, while y stays at 100, which puts every event inside the
		// laid-out picture.
		v.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, 100, 0));
	}

	@Test
	public void gridPagesAndAPictureShowsFullScreenAndSwipes() throws Exception {
		PhotoActivity a = Robolectric.buildActivity(PhotoActivity.class).setup().get();
		final GridView grid = (GridView) a.findViewById(R.id.imagesGridView);
		// The first page holds 12 cells.
		until(() -> grid.getAdapter() != null && grid.getCount() == 12);
		scrollToEnd(grid);
		until(() -> grid.getCount() == 15);
		scrollToEnd(grid);
		untilToast("数据已经全部加载");

		shadowOf(grid).populateItems();
		// Position 4 is the fifth picture, hence the name fifth below.
		shadowOf(grid).performItemClick(4);
		SinglePhotoActivity single = next(a, SinglePhotoActivity.class);
		ImageView picture = (ImageView) ((ViewGroup) ((ViewGroup) single.findViewById(R.id.ll_viewArea)).getChildAt(0)).getChildAt(0);
		Bitmap fifth = shown(picture);
		assertNotNull(fifth);
		// The picture must have been laid out at a usable size, not left at zero.
		assertTrue(picture.getWidth() >= 100 && picture.getHeight() >= 100);
		// a drag of 200 px to the left shows the next picture
		touch(picture, MotionEvent.ACTION_DOWN, 250);
		touch(picture, MotionEvent.ACTION_MOVE, 50);
		touch(picture, MotionEvent.ACTION_MOVE, 50);
		touch(picture, MotionEvent.ACTION_UP, 50);
		assertNotSame(fifth, shown(picture));
	}

	@Test
	public void noNetworkShowsTheErrorAndClosesTheDialog() throws Exception {
		AppTests.noNetwork();
		PhotoActivity a = Robolectric.buildActivity(PhotoActivity.class).setup().get();
		untilToast(a.getString(R.string.neterror));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void aPictureThatCannotBeReadShowsTheIcon() {
		Bundle data = new Bundle();
		// Only a position is given, with no images list.
		data.putInt("position", 0);
		showsTheIcon(data);
	}

	/** The single-photo screen opened on {@code data} shows one picture, the app icon in its place. */
	static void showsTheIcon(Bundle data) {
		SinglePhotoActivity single = Robolectric.buildActivity(SinglePhotoActivity.class,
				new Intent().putExtra("data", data)).setup().get();
		ViewGroup area = (ViewGroup) ((ViewGroup) single.findViewById(R.id.ll_viewArea)).getChildAt(0);
		// Exactly one child with a bitmap means the icon took the place of the picture.
		assertEquals(1, area.getChildCount());
		assertNotNull(shown((ImageView) area.getChildAt(0)));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void aFileThatIsNoPictureShowsTheIcon() throws Exception {
		File f = File.createTempFile("photo", ".jpg");
		f.deleteOnExit();
		Files.write(f.toPath(), "not a picture".getBytes("UTF-8"));
		Bundle data = new Bundle();
		data.putStringArrayList("images", new ArrayList<>(Arrays.asList(f.getPath())));
		data.putInt("position", 0);
		showsTheIcon(data);
	}

	@Test
	public void aThinPictureGrowsWhenTheFingerLifts() throws Exception {
		// a 1000x20 panorama fitted to the 320 px wide screen is 6 px high
		final ImageView picture = new TouchView(RuntimeEnvironment.getApplication(), 320, 470, 0, new ArrayList<String>());
		picture.layout(0, 232, 320, 238);
		// The tap runs on a daemon thread joined for at most 5 s, so a handler that blocks fails
		// the test instead of hanging it.
		Thread tap = new Thread(() -> {
			touch(picture, MotionEvent.ACTION_DOWN, 100);
			touch(picture, MotionEvent.ACTION_UP, 100);
		});
		tap.setDaemon(true);
		tap.start();
		tap.join(5000);
		assertFalse(tap.isAlive());
		// After the finger lifts, the view must have grown to at least 100 px in each direction.
		assertTrue(picture.getWidth() >= 100 && picture.getHeight() >= 100);
	}

	@Test
	public void anAreaWithoutPhotosSaysSoAndClosesTheDialog() throws Exception {
		// the server's answer to page 1, kept from an earlier visit, holds no photo
		File answer = AppTests.cacheFile("http://api.scenictour.example/201303/json/GetPicList.aspx?p=1&pc=12&sid=" + Config.scenicId + "&t=0");
		answer.getParentFile().mkdirs();
		// totalCount "0" with an empty result array is the no-data answer; the file is deleted in
		// finally so that later tests do not read it.
		Files.write(answer.toPath(), "{\"totalCount\":\"0\",\"result\":[]}".getBytes("UTF-8"));
		try {
			PhotoActivity a = Robolectric.buildActivity(PhotoActivity.class).setup().get();
			untilToast(a.getString(R.string.responseNodata));
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
		} finally {
			answer.delete();
		}
	}
}
