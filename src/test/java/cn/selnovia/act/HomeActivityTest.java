/*
 * Drives the splash launcher and the home screen against the server that StandInServer starts,
 * checking where each control leads. carousel and tap wait for the gallery's adapter, then select
 * and click an item and return the intent Home started. updateOffered changes the package's
 * versionName before building Home and scans the shown dialogs for the update prompt. Several
 * tests set static Config fields before the action they check, and the network-error test routes
 * HTTP through an unreachable proxy with system properties that it clears in finally.
 */
package cn.selnovia.act;

import static cn.selnovia.AppTests.click;
import static cn.selnovia.AppTests.next;
import static cn.selnovia.AppTests.text;
import static cn.selnovia.AppTests.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import cn.calnevel.global.Config;
import cn.calrevia.view.MyGallery;
import cn.selnovia.R;
import cn.selnovia.act.jinqutechan.STeChanActivity;
import cn.selnovia.act.voice.ScenicDetailActivity;
import cn.selnovia.act.voice.StaticMapActivity;
import cn.selnovia.act.voice.VoiceActivity;
import cn.selnovia.around.PeripheryActivity;
import cn.selnovia.centre.CentreActivity;
import cn.selnovia.server.StandInServer;
import cn.selnovia.ticket.TicketIsActivity;

import java.lang.reflect.Field;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	@BeforeClass
	public static void server() {
		StandInServer.ensureStarted();
	}

	/** Home with its carousel loaded from the stand-in. */
	static MyGallery carousel(HomeActivity home) throws Exception {
		// Polls for up to 10 s, because the adapter is not yet there when setup returns.
		final MyGallery gallery = (MyGallery) home.findViewById(R.id.gallery);
		until(() -> gallery.getAdapter() != null);
		return gallery;
	}

	static Intent tap(HomeActivity home, MyGallery gallery, int position) {
		// Selecting and idling first lets the gallery lay out the selected child, so
		// getSelectedView has a view for performItemClick to report.
		gallery.setSelection(position);
		shadowOf(Looper.getMainLooper()).idle();
		gallery.performItemClick(gallery.getSelectedView(), position, gallery.getSelectedItemId());
		// Null when the tap started no activity.
		return shadowOf(home).getNextStartedActivity();
	}

	@Test
	public void launcherRecordsTheScreenSizeAndOpensHome() throws Exception {
		// Zeroed first so the assertion proves the splash screen writes the width, rather than a
		// value left by an earlier test.
		Config.deviceWidth = 0;
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("cn.selnovia");
		assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
		assertEquals(splash.getResources().getDisplayMetrics().widthPixels, Config.deviceWidth);
		assertEquals(splash.getResources().getDisplayMetrics().heightPixels, Config.deviceHeight);
		assertEquals("青岚山风景区", text(next(splash, HomeActivity.class), R.id.hometitletv));
	}

	@Test
	public void buttonsOpenTheirScreensAndBackAsksToLeave() throws Exception {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		View screen = home.getWindow().getDecorView();
		String[] labels = { "景区详情", "全景导览", "周边导览", "景区特产", "电子票", "更多" };
		Class<?>[] screens = { ScenicDetailActivity.class, StaticMapActivity.class, PeripheryActivity.class, STeChanActivity.class,
				TicketIsActivity.class, CentreActivity.class };
		for (int i = 0; i < labels.length; i++) {
			assertTrue(labels[i], click(screen, labels[i]));
			Intent started = shadowOf(home).getNextStartedActivity();
			assertEquals(labels[i], screens[i].getName(), started.getComponent().getClassName());
		}
		// The specialty button is clicked a second time because the loop above already consumed
		// its intent; this new intent is the one checked for its extras.
		click(screen, "景区特产");
		Intent specialty = shadowOf(home).getNextStartedActivity();
		assertEquals(16, specialty.getIntExtra("cid", 0));
		assertEquals("景区特产", specialty.getStringExtra("title"));

		// Only a key-down is sent; Home must answer with the confirmation dialog and must not be
		// finishing yet.
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Dialog leave = ShadowDialog.getLatestDialog();
		assertTrue(leave.isShowing());
		assertEquals("确定退出应用？", ((TextView) leave.findViewById(R.id.dialog_msg)).getText().toString());
		assertFalse(home.isFinishing());
	}

	@Test
	public void carouselTapOpensTheSpotsVoiceGuide() throws Exception {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		MyGallery gallery = carousel(home);
		// the start index survives the adapter: the third picture is selected
		assertEquals(1000000001, gallery.getSelectedItemPosition());
		// Cleared so the assertion below proves that the tap sets spotId.
		Config.spotId = null;
		// 1000000002 is one past the start selection 1000000001, so this taps the picture after
		// the one shown first.
		Intent voice = tap(home, gallery, 1000000002);
		assertEquals(VoiceActivity.class.getName(), voice.getComponent().getClassName());
		assertEquals("102", Config.spotId);
		assertEquals("青岚寺", Config.spotName);
		assertEquals("青岚山风景区", Config.scenicName);
		assertTrue(Config.spotAudioUrl.endsWith("scenicId=10593&spotId=102&voiceTypeId=1"));
	}

	@Test
	public void webThemeOpensItsPage() throws Exception {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		Intent web = tap(home, carousel(home), 1000000001);
		assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
		WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, web).setup().get();
		assertEquals("青岚山秋季赏叶节", ((TextView) page.findViewById(R.id.nav_title)).getText().toString());
		assertEquals("http://android.scenicapp.example/theme/autumn.html",
				shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
	}

	@Test
	public void failedLoadShowsTheNetworkError() throws Exception {
		// every request goes to a proxy that is not there
		System.setProperty("http.proxyHost", "127.0.0.1");
		// Both properties are process-wide; the finally block clears them so later tests reach the
		// server directly again.
		System.setProperty("http.proxyPort", "9");
		try {
			final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
			until(() -> home.getString(R.string.neterror).equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
		}
	}

	/** Starts Home as version versionName and tells whether it offers the update. */
	static boolean updateOffered(String versionName) throws Exception {
		// Sets the versionName that the package manager reports for the app's own package, so each
		// call starts Home as a different version.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo("cn.selnovia").versionName = versionName;
		// Dialogs from an earlier call are dismissed so that only a prompt raised by this Home can
		// count.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			d.dismiss();
		}
		final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// loadPath is private and read by reflection; once it is non-null, the 200 ms sleep and
		// idle give a dialog posted after it the chance to show.
		final Field loadPath = HomeActivity.class.getDeclaredField("loadPath");
		loadPath.setAccessible(true);
		until(() -> loadPath.get(home) != null);
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			TextView msg = (TextView) d.findViewById(R.id.dialog_msg);
			// A dialog counts only while it is still showing and its dialog_msg holds exactly the
			// update prompt.
			if (d.isShowing() && msg != null && "软件版本更新，是否重新下载？".equals(msg.getText().toString())) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void updateIsOfferedOnlyForAnotherVersion() throws Exception {
		// the stand-in's update text names version 1.0.1
		assertTrue(updateOffered("1.0"));
		assertFalse(updateOffered("1.0.1"));
	}
}
