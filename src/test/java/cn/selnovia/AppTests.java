package cn.selnovia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.calnevel.global.Config;
import cn.selnovia.server.StandInServer;
import cn.selnovia.util.MD5;

import java.io.File;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** What the screens' tests share: the stand-in server, waiting for the app's threads, reading the screen. */
public class AppTests {

	public static void server() {
		StandInServer.ensureStarted();
	}

	/** Runs the main looper until the condition holds (at most 10 s). */
	public static void until(Callable<Boolean> c) throws Exception {
		// 200 rounds of 50 ms give the 10 s limit. The condition is checked before the first
		// sleep, so one that already holds costs nothing. Idling after each sleep runs what the
		// app's background threads posted to the main looper.
		for (int i = 0; i < 200 && !c.call(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Checking once more after the loop turns a timeout into a failed test instead of a silent
		// return.
		assertTrue(c.call());
	}

	public static void untilToast(final String text) throws Exception {
		// String.valueOf keeps the check from throwing while no toast has been shown yet.
		until(() -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
	}

	public static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	public static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** Clicks the view that shows the given text (the buttons wired by android:onClick have no id). */
	public static boolean click(View v, String label) {
		// The match is on the whole text. Views are searched depth first, and the first match
		// whose performClick returns true wins.
		if (v instanceof TextView && label.equals(((TextView) v).getText().toString())) {
			return v.performClick();
		}
		// A view that is not a ViewGroup ends the loop at once, so leaves need no separate branch.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			if (click(((ViewGroup) v).getChildAt(i), label)) {
				return true;
			}
		}
		return false;
	}

	/** The activity that {@code from} started last, checked to be {@code c}, started in turn. */
	public static <T extends Activity> T next(Activity from, Class<T> c) throws Exception {
		// The start may come from a callback posted by a background thread, hence the wait.
		until(() -> shadowOf(from).peekNextStartedActivity() != null);
		// getNextStartedActivity consumes the intent, unlike peekNextStartedActivity, so a second
		// call sees the following start.
		Intent i = shadowOf(from).getNextStartedActivity();
		assertEquals(c.getName(), i.getComponent().getClassName());
		// Building with the started intent hands its extras to the new screen.
		return Robolectric.buildActivity(c, i).setup().get();
	}

	/** The file under the SD path where the app caches what it fetched from a URL. */
	public static File cacheFile(String url) {
		String md5 = MD5.getMD5(url);
		// The first two characters of the hash name the subdirectory: a hash starting 3f gives
		// SD_PATH/3f/<hash>.tmp.
		return new File(Config.SD_PATH + "/" + md5.substring(0, 2) + "/" + md5 + ".tmp");
	}

	public static void noNetwork() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network is what Android reports when nothing is connected.
		shadowOf(cm).setActiveNetworkInfo(null);
	}
}
