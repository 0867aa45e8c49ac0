/*
 * Exercises the login dialog of BaseLoginActivity through a minimal subclass that counts its
 * onLoginSuccess calls. Before the class runs, a fresh phone number is registered on the server by
 * plain HTTP GETs, so each run logs in as a new user. loginWith builds the screen, asks for the
 * dialog with denglu(false), fills in phone and password, presses login and keeps the dialog in a
 * static field; the tests then check the stored login preferences, Config.USERID, the toast and
 * the dialog's state.
 */
package cn.selnovia.act.base;

import static cn.selnovia.AppTests.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import cn.calnevel.global.Config;
import cn.selnovia.R;
import cn.selnovia.interfaces.LoginSuccessListener;
import cn.selnovia.server.StandInServer;

import java.io.InputStream;
import java.net.URL;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BaseLoginActivityTest {

	/** The smallest screen that needs a login: it counts the logins it is told of. */
	public static class LoginScreen extends BaseLoginActivity implements LoginSuccessListener {
		int logins;

		{
			// The instance initializer sets the inherited listener before any lifecycle method
			// runs, so the base class has this screen to notify.
			loginListener = this;
		}

		@Override
		public void onLoginSuccess() {
			logins++;
		}
	}

	static String phone;
	static Dialog loginDialog;

	@BeforeClass
	public static void registerUser() throws Exception {
		StandInServer.ensureStarted();
		// nanoTime modulo 10^8, padded to eight digits, gives an 11-digit number: for example
		// 12345 becomes 13900012345, and substring(5) then yields 012345 as the password.
		phone = "139" + String.format("%08d", System.nanoTime() % 100000000L);
		get("http://voice.scenictour.example/voice/sendUserCode.aspx?phone=" + phone);
		// the stand-in's SMS password is the phone's last six digits
		get("http://voice.scenictour.example/voice/userRegion.aspx?action=1&phone=" + phone + "&pwd=" + phone.substring(5));
	}

	static void get(String url) throws Exception {
		InputStream in = new URL(url).openStream();
		// The body is read to its end and discarded; only the effect of the request on the server
		// matters.
		while (in.read() != -1) {
		}
		in.close();
	}

	static LoginScreen loginWith(String password) {
		LoginScreen screen = Robolectric.buildActivity(LoginScreen.class).setup().get();
		screen.denglu(false);
		loginDialog = ShadowDialog.getLatestDialog();
		((EditText) loginDialog.findViewById(R.id.phonenum_et)).setText(phone);
		((EditText) loginDialog.findViewById(R.id.password_et)).setText(password);
		loginDialog.findViewById(R.id.login_but).performClick();
		return screen;
	}

	@Test
	public void loginStoresTheLoggedInStateAndTellsTheScreen() throws Exception {
		final LoginScreen screen = loginWith(phone.substring(5));
		until(() -> screen.logins == 1);
		assertEquals("success", Config.PREFERENCESLOGIN.read("dengluflag"));
		assertEquals(phone, Config.PREFERENCESLOGIN.read("username"));
		assertEquals("true", Config.PREFERENCESLOGIN.read("keepLoginState"));
		assertEquals(Config.PREFERENCESLOGIN.read("userid"), Config.USERID);
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		assertFalse(loginDialog.isShowing());

		// once logged in, the screen is told at once and no dialog is asked for
		Dialog before = ShadowDialog.getLatestDialog();
		// No until here: the count must already be 2 right after the call returns.
		screen.denglu(true);
		assertEquals(2, screen.logins);
		assertTrue(before == ShadowDialog.getLatestDialog());
	}

	@Test
	public void wrongPasswordLeavesTheUserLoggedOut() throws Exception {
		final LoginScreen screen = loginWith("wrong-" + phone);
		until(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, screen.logins);
		// A failed login leaves dengluflag unset rather than storing a failure value, and the
		// dialog stays open for another try.
		assertNull(Config.PREFERENCESLOGIN.read("dengluflag"));
		assertTrue(loginDialog.isShowing());
	}
}
