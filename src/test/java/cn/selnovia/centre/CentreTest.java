/*
 * Tests the user centre against StandInServer: registration with an SMS password, login and
 * logout, password change, avatar upload, and ticket orders. Helpers send the same requests the
 * screens make, through ParseGetRequest and PostRequest, so a test can set up an account or order
 * without going through the screens. Login state lives in Config.PREFERENCESLOGIN and in static
 * Config fields, read back with pref. Each test takes new phone numbers from the shared counter
 * seq so accounts made earlier do not collide. Toasts are read through ShadowToast, and login
 * clears it first so the wait sees only the login answer.
 */
package cn.selnovia.centre;

import static cn.selnovia.AppTests.until;
import static cn.selnovia.AppTests.next;
import static cn.selnovia.AppTests.click;
import static cn.selnovia.AppTests.text;
import static cn.selnovia.AppTests.untilToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import cn.calnevel.global.Config;
import cn.selnovia.R;
import cn.selnovia.domain.TicketOrderInfo;
import cn.selnovia.domain.TicketYuOrderInfo;
import cn.selnovia.server.OrderApi;
import cn.selnovia.server.StandInServer;
import cn.selnovia.ticket.TicketScenicdeTailedActivity;
import cn.selnovia.ticket.WebViewPalyActivity;
import cn.selnovia.util.ParseGetRequest;
import cn.selnovia.util.PostRequest;

import com.google.gson.Gson;

import java.net.URLEncoder;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CentreTest {
	/**
	 * Starts from nanoTime mod 90000000, a value from 0 to 89999999, and is incremented for each
	 * number handed out by any test in this class.
	 */
	static long seq = System.nanoTime() % 90000000;

	@Before
	public void server() {
		StandInServer.ensureStarted();
	}

	static <T extends Activity> T open(Class<T> c) {
		return Robolectric.buildActivity(c).setup().get();
	}

	static void type(Activity a, int id, String s) {
		((EditText) a.findViewById(id)).setText(s);
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	static String pref(String key) {
		return Config.PREFERENCESLOGIN.read(key);
	}

	/** A phone number nobody has registered; the stand-in texts its last six digits as the password. */
	static String phone() {
		// seq mod 90000000 plus 10000000 lies between 10000000 and 99999999, so the number has 11
		// digits. For example seq 5 gives "13910000005".
		return "139" + (10000000 + seq++ % 90000000);
	}

	/** Registers a new phone number the way RegisterActivity asks the server; returns its password. */
	static String register(String phone) throws Exception {
		// Asks for the SMS password first and then registers quickly with the last six digits of
		// the 11-digit number; "13910000005" gives "000005".
		ParseGetRequest.getPhonePsw("0", phone);
		ParseGetRequest.quickReg(phone, phone.substring(5));
		return phone.substring(5);
	}

	/** Logs in on LoginActivity and waits for its answer. */
	static LoginActivity login(String phone, String psw) throws Exception {
		LoginActivity a = open(LoginActivity.class);
		type(a, R.id.phonenum_et, phone);
		type(a, R.id.password_et, psw);
		// Clears the previous toast so that the wait below ends on the answer to this login.
		ShadowToast.reset();
		a.findViewById(R.id.login_but).performClick();
		until(() -> toast() != null);
		return a;
	}

	@Test
	public void registersWithTheSmsPasswordAndIsLoggedIn() throws Exception {
		CentreActivity centre = open(CentreActivity.class);
		assertEquals(View.VISIBLE, centre.findViewById(R.id.centre_layout).getVisibility());
		centre.findViewById(R.id.changepassword_zhuce).performClick();
		RegisterActivity reg = next(centre, RegisterActivity.class);
		reg.findViewById(R.id.prompt_tv).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.back_blank).performClick();
		// Tapping back_blank closes the prompt dialog.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		String phone = phone();
		type(reg, R.id.phone_et, phone);
		reg.findViewById(R.id.getpassword_but).performClick();
		// The password field appears at once, before the server has answered.
		assertEquals(View.VISIBLE, reg.findViewById(R.id.password_layout).getVisibility());
		until(() -> "验证号码已发送,请注意接收!".equals(toast()));

		// A code that differs from the texted one is refused.
		type(reg, R.id.password_et, "000000");
		reg.findViewById(R.id.submitreg).performClick();
		assertEquals(reg.getString(R.string.reg_fail), toast());
		type(reg, R.id.password_et, phone.substring(5));
		reg.findViewById(R.id.submitreg).performClick();
		assertEquals(reg.getString(R.string.reg_success), toast());

		next(reg, SuccesfulRegistrationActivity.class);
		until(() -> !ShadowDialog.getLatestDialog().isShowing()); // dismissed once the login is saved
		assertEquals("success", pref("dengluflag"));
		assertEquals(phone, pref("username"));
		CentreActivity after = open(CentreActivity.class);
		// centre_layout is hidden once a login is saved.
		assertEquals(View.GONE, after.findViewById(R.id.centre_layout).getVisibility());
		assertEquals(phone, text(after.getWindow().getDecorView(), R.id.username_tv));

		// the same number cannot be registered twice
		reg = open(RegisterActivity.class);
		type(reg, R.id.phone_et, phone);
		reg.findViewById(R.id.getpassword_but).performClick();
		until(() -> "该手机号码已注册,请用该手机号登陆!".equals(toast()));
	}

	@Test
	public void loginStoresTheStateAndLogoutClearsIt() throws Exception {
		String phone = phone(), psw = register(phone);
		LoginActivity bad = login(phone, psw + "1");
		assertEquals(bad.getString(R.string.usernameorpassworderror), toast());
		// A refused login empties the password field.
		assertEquals("", text(bad.getWindow().getDecorView(), R.id.password_et));
		login(phone(), psw);
		assertEquals("该用户不存在", toast()); // any other refusal shows the server's message
		bad.findViewById(R.id.findpassword_but).performClick();
		// The find-password screen gets the phone number still typed on the refused screen.
		assertEquals(phone, shadowOf(bad).getNextStartedActivity().getStringExtra("username"));

		// auto-login ticked before any login: the typed name and password are used
		LoginActivity a = open(LoginActivity.class);
		// Auto-login ticked before any login is saved as "true" at once.
		a.findViewById(R.id.autologin_layout).performClick();
		assertEquals("true", pref("isAutoLogin"));
		type(a, R.id.phonenum_et, phone);
		type(a, R.id.password_et, psw);
		a.findViewById(R.id.login_but).performClick();
		until(() -> a.isFinishing());
		assertEquals(a.getString(R.string.loginsuccess), toast());
		assertEquals("success", pref("dengluflag"));
		assertEquals(phone, pref("username"));
		assertEquals(pref("userid"), Config.USERID);
		assertTrue(Config.LOADINFSUSSES);

		CentreActivity centre = open(CentreActivity.class);
		assertEquals(View.GONE, centre.findViewById(R.id.centre_layout).getVisibility());
		// Logging out needs the confirm button of the dialog.
		centre.findViewById(R.id.zhuxiao_but).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
		assertEquals("用户已成功退出", toast());
		assertTrue(centre.isFinishing());
		// Logout clears the saved userid and password and Config.USERID, and sets dengluflag to
		// "false".
		assertEquals("false", pref("dengluflag"));
		assertEquals("", pref("userid"));
		assertEquals("", pref("password"));
		assertEquals("", Config.USERID);

		centre = open(CentreActivity.class);
		assertEquals(View.VISIBLE, centre.findViewById(R.id.centre_layout).getVisibility());
		// Without a login, change password shows a toast and starts nothing.
		centre.findViewById(R.id.changepassword_but).performClick();
		assertEquals("您还没有登录", toast());
		assertNull(shadowOf(centre).getNextStartedActivity());
	}

	@Test
	public void onlyTheChangedPasswordLogsIn() throws Exception {
		String phone = phone(), psw = register(phone);
		login(phone, psw);
		CentreActivity centre = open(CentreActivity.class);
		centre.findViewById(R.id.changepassword_but).performClick();
		ChangePasswordActivity change = next(centre, ChangePasswordActivity.class);
		View screen = change.getWindow().getDecorView();
		type(change, R.id.oldpassword_et, psw);
		type(change, R.id.newpassword_et, "new2468");
		// A mismatched confirmation is refused before anything is sent.
		type(change, R.id.confirmnewpassword_et, "new2469");
		click(screen, "保存");
		assertEquals("请输入相同的新密码", toast());
		type(change, R.id.confirmnewpassword_et, "new2468");
		click(screen, "保存");
		until(() -> change.isFinishing());
		assertEquals("修改密码成功", toast());
		// The saved password is replaced with the new one.
		assertEquals("new2468", pref("password"));

		centre.findViewById(R.id.zhuxiao_but).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
		// After the change only the new password logs in.
		login(phone, psw);
		assertEquals(centre.getString(R.string.usernameorpassworderror), toast());
		login(phone, "new2468");
		assertEquals(centre.getString(R.string.loginsuccess), toast());
	}

	@Test
	public void avatarIsPickedUploadedAndLoadedBack() throws Exception {
		String phone = phone();
		login(phone, register(phone));
		Config.SDFLAG = true; // the photo is kept on the SD card (a temporary folder here)
		CentreActivity centre = open(CentreActivity.class);
		final ImageView face = (ImageView) centre.findViewById(R.id.touxiang_im);
		until(() -> face.getDrawable() != null);
		face.performClick();
		click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择");
		// peek leaves the intent queued, unlike get.
		Intent pick = shadowOf(centre).peekNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		Bitmap picked = Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888);
		picked.eraseColor(Color.RED);
		// The gallery's answer carries the picked bitmap as the "data" extra.
		shadowOf(centre).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("data", picked));
		until(() -> "头像上传成功".equals(toast()));

		// A new centre screen loads the avatar again; a width of 80 and a red middle pixel show
		// that the picked image came back unchanged.
		final ImageView loaded = (ImageView) open(CentreActivity.class).findViewById(R.id.touxiang_im);
		until(() -> loaded.getDrawable() != null);
		Bitmap shown = ((BitmapDrawable) loaded.getDrawable()).getBitmap();
		assertEquals(80, shown.getWidth());
		assertEquals(Color.RED, shown.getPixel(40, 40));
	}

	/** MyOrderListActivity's list once it holds n orders. */
	static ListView orders(MyOrderListActivity a, int n) throws Exception {
		final ListView lv = (ListView) a.findViewById(R.id.myorder_lv);
		// The count is polled until it reaches n, so the adapter has to be set before this is
		// called.
		until(() -> lv.getAdapter().getCount() == n);
		shadowOf(lv).populateItems();
		return lv;
	}

	/** Picks a state in the filter dialog; returns the order IDs then listed. */
	static String filter(MyOrderListActivity a, int state) {
		// Index 0 lists all orders, 1 those in progress and 2 the cancelled ones, as the
		// assertions below use them.
		a.findViewById(R.id.myorder_tv).performClick();
		ListView states = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.mylistview);
		shadowOf(states).populateItems();
		shadowOf(states).performItemClick(state);
		// Runs the list update posted to the main looper before the list is read.
		shadowOf(Looper.getMainLooper()).idle();
		ListView lv = (ListView) a.findViewById(R.id.myorder_lv);
		// The result is the filter label, a colon, then " id" for each listed order, e.g. the
		// cancelled label followed by ": " and one order id.
		String ids = text(a.getWindow().getDecorView(), R.id.myorder_tv) + ":";
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			ids += " " + ((TicketOrderInfo) lv.getAdapter().getItem(i)).getOrderID();
		}
		return ids;
	}

	@Test
	public void ordersAreListedFilteredAndOneCancelled() throws Exception {
		String phone = phone(), psw = register(phone);
		login(phone, psw);
		String first = order("7001", "张三", "13900000001", "110101199001011234"), second = order("7002", "李四", "13900000002", "");

		CentreActivity centre = open(CentreActivity.class);
		centre.findViewById(R.id.myorder_but).performClick();
		MyOrderListActivity list = next(centre, MyOrderListActivity.class);
		ListView lv = orders(list, 2);
		// The list shows the newest order first, so row 1 is the first order placed.
		View row = lv.getChildAt(1);
		assertEquals("青岚山成人票（景区付款）", text(row, R.id.piaoming));
		assertEquals("订单号:" + first, text(row, R.id.dingdanhao));
		assertEquals("未支付", text(row, R.id.piaozhuangtai));

		shadowOf(lv).performItemClick(1);
		TicketingOrderDetailsActivity detail = next(list, TicketingOrderDetailsActivity.class);
		View screen = detail.getWindow().getDecorView();
		// The detail loads off the main thread; the phone field filling in marks it as done.
		until(() -> !text(screen, R.id.taketicketphone_tv).isEmpty());
		assertEquals(first, text(screen, R.id.ordernum_tv));
		assertEquals("张三", text(screen, R.id.taketicketname_tv));
		assertEquals("13900000001", text(screen, R.id.taketicketphone_tv));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.daifukuan_but_layout).getVisibility());
		detail.findViewById(R.id.pay_but).performClick();
		Intent pay = shadowOf(detail).getNextStartedActivity();
		assertEquals(WebViewPalyActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals(first, pay.getStringExtra("OrderId"));
		assertEquals("98.00", pay.getStringExtra("PayMoney"));

		// Cleared so that the number compared below is the one the cancel dialog fetches.
		Config.customerTel = null;
		detail.findViewById(R.id.cancel_but).performClick();
		until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_msg3) != null);
		Dialog reasons = ShadowDialog.getLatestDialog();
		assertEquals(Config.customerTel, text(reasons.getWindow().getDecorView(), R.id.dialog_msg3));
		reasons.findViewById(R.id.cancelbtnok).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Confirming with no reason chosen is refused with a toast.
		assertEquals("请选择取消订单的原因", toast());
		reasons.findViewById(R.id.ticketradiobutton3).performClick();
		reasons.findViewById(R.id.cancelbtnok).performClick();
		until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.cancelorderok) != null);
		ShadowDialog.getLatestDialog().findViewById(R.id.cancelorderok).performClick();

		// Confirming the cancel leads back to a new order list.
		list = next(detail, MyOrderListActivity.class);
		orders(list, 2);
		assertEquals("已取消: " + first, filter(list, 2));
		assertEquals("进行中: " + second, filter(list, 1));
		// With all orders shown, the newer order comes before the older one.
		assertEquals("全部订单: " + second + " " + first, filter(list, 0));

		// a cancelled order can be bought again
		filter(list, 2);
		shadowOf(orders(list, 1)).performItemClick(0);
		detail = next(list, TicketingOrderDetailsActivity.class);
		// A cancelled order shows the button row with buy-again.
		assertEquals(View.VISIBLE, detail.findViewById(R.id.quxiao_but_layout).getVisibility());
		detail.findViewById(R.id.buyagin_but).performClick();
		assertEquals(TicketScenicdeTailedActivity.class.getName(),
				shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aPaidOrderIsRefundedByPhone() throws Exception {
		String phone = phone();
		login(phone, register(phone));
		String paid = order("7002", "李四", "13900000002", "");
		// Marks the order paid on the server, so it lists as paid and its detail shows the refund
		// button.
		OrderApi.markPaid(paid);
		CentreActivity centre = open(CentreActivity.class);
		centre.findViewById(R.id.myorder_but).performClick();
		MyOrderListActivity list = next(centre, MyOrderListActivity.class);
		ListView lv = orders(list, 1);
		assertEquals("已支付", text(lv.getChildAt(0), R.id.piaozhuangtai));
		shadowOf(lv).performItemClick(0);
		TicketingOrderDetailsActivity detail = next(list, TicketingOrderDetailsActivity.class);
		assertEquals(View.VISIBLE, detail.findViewById(R.id.yifukuan_but_layout).getVisibility());
		detail.findViewById(R.id.tuipiao_but).performClick();
		// Cleared before the refund screen is built, so the wait needs a hotline number fetched by
		// that screen.
		Config.customerTel = null;
		TicketUnsubscribeActivity refund = next(detail, TicketUnsubscribeActivity.class);
		View screen = refund.getWindow().getDecorView();
		until(() -> Config.customerTel != null && text(screen, R.id.unsubscribelayout).equals("退票热线:" + Config.customerTel));
		// The hotline button starts a call to tel: followed by the fetched number.
		click(screen, "拨打退票热线");
		Intent call = shadowOf(refund).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:" + Config.customerTel, call.getDataString());
	}

	/** Places an order the way the ticket form does (PostRequest.uploadYuTicket); returns its ID. */
	static String order(String product, String name, String phone, String id) {
		// Sends the order fields as PostRequest.uploadYuTicket expects them; the JSON answer is
		// parsed for the new order id.
		String answer = PostRequest.uploadYuTicket(RuntimeEnvironment.getApplication(), product, "1", "2030-01-01", "1", "", name,
				phone, id, "4");
		return new Gson().fromJson(answer, TicketYuOrderInfo.class).getOID();
	}

	static void logout() {
		open(CentreActivity.class).findViewById(R.id.zhuxiao_but).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
	}

	@Test
	public void aPasswordWithAPlusIsChangedAndLogsIn() throws Exception {
		String phone = phone(), psw = register(phone);
		login(phone, psw);
		ChangePasswordActivity change = open(ChangePasswordActivity.class);
		type(change, R.id.oldpassword_et, psw);
		type(change, R.id.newpassword_et, "tea+2468");
		type(change, R.id.confirmnewpassword_et, "tea+2468");
		click(change.getWindow().getDecorView(), "保存");
		until(() -> change.isFinishing());
		// URLEncoder turns the plus into %2B, so the server reads it as a plus and not a space; a
		// "0" return shows it stored the password exactly as typed.
		assertEquals("0", ParseGetRequest.getUserByJson(true, "http://single.scenic.example/voice/userLogin.aspx?userName=" + phone
				+ "&password=" + URLEncoder.encode("tea+2468", "UTF-8")).getReturnNo()); // the server holds it as typed
		logout();
		login(phone, "tea+2468");
		assertEquals(change.getString(R.string.loginsuccess), toast());

		// the registration screen's login sends it the same way
		logout();
		// SuccesfulRegistrationActivity logs in with Config.MYNAME and Config.MYPASS, so these are
		// set before it opens.
		Config.MYNAME = phone;
		Config.MYPASS = "tea+2468";
		open(SuccesfulRegistrationActivity.class);
		until(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals("success", pref("dengluflag"));
	}

	static boolean red(ImageView v) {
		// Gives false for a missing or non-bitmap drawable instead of failing.
		Bitmap b = v.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) v.getDrawable()).getBitmap() : null;
		return b != null && b.getPixel(40, 40) == Color.RED;
	}

	@Test
	public void aPickedAvatarIsKeptOnReturnAndAnEmptyPickIsNotUploaded() throws Exception {
		String phone = phone();
		login(phone, register(phone));
		Config.SDFLAG = true;
		ActivityController<CentreActivity> c = Robolectric.buildActivity(CentreActivity.class).setup();
		CentreActivity centre = c.get();
		final ImageView face = (ImageView) centre.findViewById(R.id.touxiang_im);
		until(() -> face.getDrawable() != null);
		face.performClick();
		click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择");
		Intent pick = shadowOf(centre).peekNextStartedActivityForResult().intent;
		Bitmap picked = Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888);
		picked.eraseColor(Color.RED);
		// back from the gallery the screen restarts before it gets the picture, as on a device
		c.pause().stop().restart();
		// The result is delivered between restart and resume, as after a trip to the gallery.
		shadowOf(centre).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("data", picked));
		c.resume();
		until(() -> "头像上传成功".equals(toast()));
		final ImageView loaded = (ImageView) open(CentreActivity.class).findViewById(R.id.touxiang_im);
		until(() -> loaded.getDrawable() != null);
		assertTrue(red(loaded));
		// The avatar is red both on a new screen and on the original view.
		assertTrue(red(face));

		// a gallery that answers without a picture: the error is shown, the old file is not uploaded
		face.performClick();
		click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择");
		pick = shadowOf(centre).peekNextStartedActivityForResult().intent;
		ShadowToast.reset();
		// The gallery answers OK but with no "data" extra.
		shadowOf(centre).receiveResult(pick, Activity.RESULT_OK, new Intent());
		untilToast(centre.getString(R.string.neterror));
	}

	@Test
	public void payWaitsForTheOrderDetail() throws Exception {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), TicketingOrderDetailsActivity.class)
				.putExtra("orderStatu", "未支付").putExtra("orderID", "0"); // an order the server does not know
		TicketingOrderDetailsActivity detail = Robolectric.buildActivity(TicketingOrderDetailsActivity.class, i).setup().get();
		// The screen loads the order first; pay is tapped only after its dialog has gone.
		until(() -> !ShadowDialog.getLatestDialog().isShowing());
		detail.findViewById(R.id.pay_but).performClick();
		untilToast("提示\n对不起，网络异常或数据暂时不可用！");
		// The refused pay starts no activity.
		assertNull(shadowOf(detail).getNextStartedActivity());
	}

	@Test
	public void aNumberStartingWith180GetsItsSmsPassword() throws Exception {
		RegisterActivity reg = open(RegisterActivity.class);
		// The same 8-digit counter as phone(), with prefix 180.
		type(reg, R.id.phone_et, "180" + (10000000 + seq++ % 90000000));
		reg.findViewById(R.id.getpassword_but).performClick();
		assertEquals(View.VISIBLE, reg.findViewById(R.id.password_layout).getVisibility());
		until(() -> "验证号码已发送,请注意接收!".equals(toast()));
	}
}
