package cn.selnovia.act;

import static cn.selnovia.AppTests.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import cn.calnevel.global.Config;
import cn.calrevia.view.MyGallery;
import cn.selnovia.R;
import cn.selnovia.act.voice.VoiceActivity;
import cn.selnovia.server.StandInServer;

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
		final MyGallery gallery = (MyGallery) home.findViewById(R.id.gallery);
		until(() -> gallery.getAdapter() != null);
		return gallery;
	}

	static Intent tap(HomeActivity home, MyGallery gallery, int position) {
		gallery.setSelection(position);
		shadowOf(Looper.getMainLooper()).idle();
		gallery.performItemClick(gallery.getSelectedView(), position, gallery.getSelectedItemId());
		return shadowOf(home).getNextStartedActivity();
	}

	@Test
	public void carouselTapOpensTheSpotsVoiceGuide() throws Exception {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		assertEquals("青岚山风景区", ((TextView) home.findViewById(R.id.hometitletv)).getText().toString());
		MyGallery gallery = carousel(home);
		// the start index survives the adapter: the third picture is selected
		assertEquals(1000000001, gallery.getSelectedItemPosition());
		Config.spotId = null;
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
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo("cn.selnovia").versionName = versionName;
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			d.dismiss();
		}
		final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		final Field loadPath = HomeActivity.class.getDeclaredField("loadPath");
		loadPath.setAccessible(true);
		until(() -> loadPath.get(home) != null);
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			TextView msg = (TextView) d.findViewById(R.id.dialog_msg);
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
