/*
 * Launches the app inside Robolectric the way a user would and captures what the final screen
 * shows. start follows the chain of activity intents from the package's launch intent until a
 * started screen starts nothing more. It then idles the main looper so background loads can post
 * their results, renders the decor view into a PNG and walks the view tree to print the visible
 * texts. NATIVE graphics mode makes draw put real pixels into the bitmap.
 */
package cn.selnovia;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import cn.selnovia.server.StandInServer;

/**
 * The README's start command (not part of the test run): starts the stand-in server, launches the
 * manifest's launcher activity, follows each activity it starts, lets the last screen load its data,
 * writes target/start.png and prints the texts on screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		StandInServer.ensureStarted();
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("cn.selnovia");
		Activity activity = null;
		while (intent != null) {
			System.out.println("start: " + intent.getComponent().getClassName());
			activity = Robolectric.buildActivity(
					Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
					.setup().get();
			// getNextStartedActivity consumes the intent it returns, so each screen's first
			// started intent is followed once; a null ends the loop and leaves activity as the
			// last screen built.
			intent = shadowOf(activity).getNextStartedActivity();
		}
		// Sixty rounds of 100 ms give asynchronous loads about 6 s to finish, and idle runs
		// whatever they posted to the main thread.
		for (int i = 0; i < 60; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File png = new File("target/start.png");
		png.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(png);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("screen: " + png.getAbsolutePath());
		printTexts(root);
	}

	/**
	 * An invisible or gone view is skipped together with its whole subtree, so only text a user
	 * could see is printed.
	 */
	private static void printTexts(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("text: " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
