/*
 * Drives the ticket screens under Robolectric against a local server: home screen, ticket info,
 * product list, order form, login, submission, payment page and the order list. The helpers share
 * one path: build the product list and wait for its adapter, press a row's booking button and take
 * the started form, then submit and wait until the latest dialog stops showing. Login state lives
 * in Config.PREFERENCESLOGIN, so tests that skip the login screen write the same keys beforehand.
 * The tests rely on the server's catalogue, where row 0 is paid at the scenic area and row 1 is
 * paid online.
 */
package cn.selnovia.ticket;

import static cn.selnovia.AppTests.click;
import static cn.selnovia.AppTests.next;
import static cn.selnovia.AppTests.until;
import static cn.selnovia.AppTests.untilToast;
import static cn.selnovia.AppTests.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.calnevel.global.Config;
import cn.selnovia.R;
import cn.selnovia.act.HomeActivity;
import cn.selnovia.centre.LoginActivity;
import cn.selnovia.centre.MyOrderListActivity;
import cn.selnovia.domain.TicketOrderInfo;
import cn.selnovia.server.StandInServer;


import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TicketTest {

	/**
	 * The server is started before any test runs, because every screen here loads its data over
	 * HTTP from it.
	 */
	@BeforeClass
	public static void server() throws Exception {
		StandInServer.ensureStarted();
	}

	/** Logs in the way LoginActivity stores it (the stand-in's user 13800000000). */
	static void logIn() {
		Config.PREFERENCESLOGIN.save("dengluflag", "success");
		Config.PREFERENCESLOGIN.save("userid", "1001");
	}

	/** The ticket products of the scenic area, as the list screen shows them. */
	static ListView products(TicketScenicdeTailedActivity a) throws Exception {
		// The adapter is set only after the product load completes, so the test waits for it.
		// populateItems then makes the ListView create its row views without a layout pass, so
		// getChildAt(row) returns real rows.
		final ListView lv = (ListView) a.findViewById(R.id.ticketscenicdetaillistq);
		until(() -> lv.getAdapter() != null);
		shadowOf(lv).populateItems();
		return lv;
	}

	/** Books product row {@code row} from the list and returns the order form. */
	static TicketingFillInActivtity form(int row) throws Exception {
		// Built with no intent extras, so the activity lists the products of its default spot;
		// setup runs create, start and resume.
		TicketScenicdeTailedActivity list = Robolectric.buildActivity(TicketScenicdeTailedActivity.class).setup().get();
		// Because the rows were populated, the child index is the product's position in the list.
		products(list).getChildAt(row).findViewById(R.id.yuding1).performClick();
		return next(list, TicketingFillInActivtity.class);
	}

	static void fill(Activity f, int id, String s) {
		((EditText) f.findViewById(id)).setText(s);
	}

	/**
	 * The form validates on submit and shows any problem as a toast. Idling the main looper runs
	 * the posted work, and waiting until no dialog is showing lets the network round trip finish
	 * before callers read toasts or the started activity.
	 */
	static void submit(Activity f) throws Exception {
		f.findViewById(R.id.ticketfillinsubmit).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		until(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void homeTicketInfoLeadsToTheProductList() throws Exception {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// The gallery adapter is set once the home data has loaded; clicking the ticket entry
		// before that is avoided.
		until(() -> ((Gallery) home.findViewById(R.id.gallery)).getAdapter() != null);
		click(home.getWindow().getDecorView(), "电子票");
		TicketIsActivity info = next(home, TicketIsActivity.class);
		// The info text comes from the server, so the assertions wait until it is non-empty.
		until(() -> !text(info, R.id.ticketissoptlistitemtextview).isEmpty());
		// The title is built from the configured scenic name plus a fixed suffix.
		assertEquals(Config.scenicName + "门票", text(info, R.id.suntextbiao));
		assertTrue(((ImageView) info.findViewById(R.id.ticketisimage)).getDrawable() != null);

		click(info.getWindow().getDecorView(), "预订");
		TicketScenicdeTailedActivity list = next(info, TicketScenicdeTailedActivity.class);
		ListView lv = products(list);
		assertEquals("青岚山风景...", text(list, R.id.ticketscenicdename));
		assertEquals(4, lv.getAdapter().getCount());
		String row = ((TextView) lv.getChildAt(0).findViewById(R.id.ticketsoptstyle)).getText().toString();
		assertTrue(row, row.contains("青岚山成人票（景区付款）") && row.contains("￥98") && row.contains("景区面付")
				&& row.contains("山门售票处"));
		String notes = ((TextView) lv.getChildAt(3).findViewById(R.id.ticketsoptlistitemtextview)).getText().toString();
		assertFalse(notes.isEmpty());
		// After all loads finish, no progress dialog may still be showing.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			assertFalse(d instanceof ProgressDialog && d.isShowing());
		}
	}

	@Test
	public void payAtScenicOrderNeedsLoginIsSubmittedAndListed() throws Exception {
		TicketingFillInActivtity f = form(0);
		assertEquals("青岚山成人票（景区付款）", text(f, R.id.ticketfillinproductname));
		// With no stored login, submitting opens LoginActivity instead of sending the order.
		f.findViewById(R.id.ticketfillinsubmit).performClick();
		LoginActivity login = next(f, LoginActivity.class);
		fill(login, R.id.phonenum_et, "13800000000");
		fill(login, R.id.password_et, "123456");
		login.findViewById(R.id.login_but).performClick();
		// A successful login finishes the login screen, which returns control to the same form.
		until(() -> login.isFinishing());

		f.findViewById(R.id.ticketfillintraveltime).performClick();
		DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months are zero-based, so month 4 is shown as 05 in the field.
		d.updateDate(2030, 4, 1);
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("2030-05-01", text(f, R.id.ticketfillintraveltime));
		((ViewGroup) f.findViewById(R.id.ticketfillinnum).getParent()).getChildAt(3).performClick();
		// The row-0 price of 98 times the two tickets left after the press above gives 196.00,
		// formatted with two decimals.
		assertEquals("￥196.00", text(f, R.id.ticketfillinpayallmoney));
		fill(f, R.id.ticketfillinpqname, "张小游");
		fill(f, R.id.ticketfillinqpphone, "13912345678");
		fill(f, R.id.ticketfillinqpcard, "110101199001011234");
		submit(f);
		OrderSubmitActivity done = next(f, OrderSubmitActivity.class);
		final String oid = text(done, R.id.ordersubmitcode);
		assertFalse(oid.isEmpty());
		assertEquals("￥196.00", text(done, R.id.ordersubmitmoney));
		assertEquals("景区面付", text(done, R.id.ordersubmitzhifu));
		assertEquals("2030-05-01", text(done, R.id.ordersubmitchuyouday));

		// A freshly built order list loads the user's orders from the server; the test expects the
		// order just made at position 0.
		MyOrderListActivity orders = Robolectric.buildActivity(MyOrderListActivity.class).setup().get();
		final ListView lv = (ListView) orders.findViewById(R.id.myorder_lv);
		until(() -> lv.getAdapter().getCount() > 0);
		TicketOrderInfo o = (TicketOrderInfo) lv.getAdapter().getItem(0);
		assertEquals(oid, o.getOrderID());
		assertEquals("青岚山成人票（景区付款）", o.getPrdouctName());
	}

	@Test
	public void webPaidProductReachesThePaymentPage() throws Exception {
		logIn();
		TicketingFillInActivtity f = form(1);
		// The online-paid product hides the ID-card row, so only name and phone are filled.
		assertEquals(View.GONE, f.findViewById(R.id.ticketqupiaoidlayout).getVisibility());
		fill(f, R.id.ticketfillinpqname, "张小游");
		fill(f, R.id.ticketfillinqpphone, "13912345678");
		submit(f);
		assertEquals("在线支付产品，下订单成功，进入支付页面", ShadowToast.getTextOfLatestToast());
		WebViewPalyActivity pay = next(f, WebViewPalyActivity.class);
		assertEquals("在线支付", text(pay, R.id.test));
		String url = shadowOf((WebView) pay.findViewById(R.id.webview)).getLastLoadedUrl();
		// Total=90 is the price of the single ticket in row 1, and the order id must end the query
		// string.
		assertTrue(url, url.startsWith("http://pay.example/serviceface/trade.aspx?") && url.contains("&Total=90")
				&& url.matches(".*&OrderID=\\w+$"));
	}

	@Test
	public void formRefusesMissingCardBadNameAndBadPhone() throws Exception {
		logIn();
		TicketingFillInActivtity f = form(0);
		submit(f);
		assertEquals("请输入身份证信息", ShadowToast.getTextOfLatestToast());
		fill(f, R.id.ticketfillinqpcard, "110101199001011234");
		fill(f, R.id.ticketfillinqpphone, "13912345678");
		submit(f);
		assertEquals("请输入正确的名字", ShadowToast.getTextOfLatestToast());
		fill(f, R.id.ticketfillinpqname, "张小游");
		fill(f, R.id.ticketfillinqpphone, "1391234");
		submit(f);
		assertEquals("手机号码不正确", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(f).getNextStartedActivity());
	}

	@Test
	public void productListOfAnUnknownSpotClosesWithAToast() throws Exception {
		// The name and id extras select a spot the server does not know.
		Intent i = new Intent().putExtra("name", "镜湖").putExtra("id", "10594");
		TicketScenicdeTailedActivity list = Robolectric.buildActivity(TicketScenicdeTailedActivity.class, i).setup().get();
		// On that reply the list shows the toast and finishes itself, and the progress dialog it
		// showed must also be dismissed.
		untilToast("您搜索的景区不存在");
		assertTrue(list.isFinishing());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void formWithAnEmptyEmailClosesItsProgressDialog() throws Exception {
		logIn();
		TicketScenicdeTailedActivity list = Robolectric.buildActivity(TicketScenicdeTailedActivity.class).setup().get();
		products(list).getChildAt(1).findViewById(R.id.yuding1).performClick();
		// GetTicketTypeId 2 is added to the intent that row 1 would have started, and the form is
		// built from it directly. Leaving the remaining field empty must give the completeness
		// toast and still close the progress dialog.
		Intent i = shadowOf(list).getNextStartedActivity().putExtra("GetTicketTypeId", "2");
		TicketingFillInActivtity f = Robolectric.buildActivity(TicketingFillInActivtity.class, i).setup().get();
		fill(f, R.id.ticketfillinpqname, "张小游");
		fill(f, R.id.ticketfillinqpphone, "13912345678");
		f.findViewById(R.id.ticketfillinsubmit).performClick();
		untilToast("请检查信息的完整性");
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}
