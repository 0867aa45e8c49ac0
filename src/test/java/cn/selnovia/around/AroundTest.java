/*
 * Tests the hotel screens near a scenic area against StandInServer, which is started once per
 * class. The helpers build on each other. hotels waits for PeripheryActivity's adapter and lays
 * out its rows, and hotel taps the first row and follows it to HotelContentActivity once its rooms
 * are listed. hotelForNextMonth then runs the calendar activity with the intent the hotel asked
 * with, gives its result back and waits for a new room list. The tests check the list's rounded
 * pictures, the rooms for the chosen dates, the walking route on the map, and the booking form's
 * checks and submission.
 */
package cn.selnovia.around;

import static cn.selnovia.AppTests.until;
import static cn.selnovia.AppTests.next;
import static cn.selnovia.AppTests.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.calnevel.global.Config;
import cn.selnovia.R;
import cn.selnovia.calendarcontrol.CalendarContorlActivity;
import cn.selnovia.server.StandInServer;

import com.baidu.mapapi.MKLocationManager;
import com.baidu.mapapi.RouteOverlay;

import java.util.Calendar;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AroundTest {

	@BeforeClass
	public static void server() throws Exception {
		StandInServer.ensureStarted();
	}

	/** The hotel list, as PeripheryActivity loads it and shows it. */
	static ListView hotels(PeripheryActivity list) throws Exception {
		final ListView lv = (ListView) list.findViewById(R.id.sunperipherylist);
		until(() -> lv.getAdapter() != null);
		// populateItems lays out the rows so getChildAt and item clicks can reach them.
		shadowOf(lv).populateItems();
		return lv;
	}

	/** Opens the nearest hotel from the list and waits for its rooms. */
	static HotelContentActivity hotel() throws Exception {
		PeripheryActivity list = Robolectric.buildActivity(PeripheryActivity.class).setup().get();
		shadowOf(hotels(list)).performItemClick(0);
		final HotelContentActivity hotel = next(list, HotelContentActivity.class);
		until(() -> ((ListView) hotel.findViewById(R.id.hotel_listview)).getAdapter() != null);
		return hotel;
	}

	/** Picks the 10th to the 12th of next month in the calendar and hands the result back. */
	static HotelContentActivity hotelForNextMonth() throws Exception {
		final HotelContentActivity hotel = hotel();
		hotel.findViewById(R.id.hotel_date_layout).performClick();
		// The intent the hotel asked the calendar with is used both to start
		// CalendarContorlActivity and to route its result back.
		Intent asked = shadowOf(hotel).getNextStartedActivityForResult().intent;
		CalendarContorlActivity cal = Robolectric.buildActivity(CalendarContorlActivity.class, asked).setup().get();
		cal.findViewById(R.id.btn_next_month).performClick();
		// The day grid is child 3 of the calendar layout.
		GridView grid = (GridView) ((android.view.ViewGroup) cal.findViewById(R.id.editmyprofilelinear)).getChildAt(3);
		// 12th as arrival, then the 10th (not after it) replaces it, then the 12th is the departure
		for (String day : new String[] { "12", "10", "12" }) {
			// The scan starts at position 7, so the first seven cells are never matched; the first
			// later cell whose item equals the day string is clicked.
			for (int p = 7; p < grid.getAdapter().getCount(); p++) {
				if (day.equals(grid.getAdapter().getItem(p))) {
					shadowOf(grid).performItemClick(p);
					break;
				}
			}
		}
		assertTrue(cal.isFinishing());
		// The calendar finishes with result code 20, which is also the code handed back to the
		// hotel below.
		assertEquals(20, shadowOf(cal).getResultCode());
		// The adapter is kept so the wait below can tell that the room list was reloaded, by
		// comparing references.
		final Object today = ((ListView) hotel.findViewById(R.id.hotel_listview)).getAdapter();
		shadowOf(hotel).receiveResult(asked, 20, shadowOf(cal).getResultIntent());
		// Arriving on the 10th and leaving on the 12th makes 2 nights.
		until(() -> text(hotel, R.id.hotel_date_limit).equals("2晚")
				&& ((ListView) hotel.findViewById(R.id.hotel_listview)).getAdapter() != today);
		return hotel;
	}

	static String nextMonthDay(int day) {
		Calendar c = Calendar.getInstance();
		// Moving to the 1st before adding a month keeps the month step from depending on today's
		// day. The chosen day is set afterwards, and %tF formats the result as year-month-day with
		// hyphens.
		c.set(Calendar.DAY_OF_MONTH, 1);
		c.add(Calendar.MONTH, 1);
		c.set(Calendar.DAY_OF_MONTH, day);
		return String.format("%tF", c);
	}

	/**
	 * NATIVE graphics mode draws real pixels, so the alpha values of the rounded picture can be
	 * checked.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void listShowsNearbyHotelsWithRoundedPictures() throws Exception {
		PeripheryActivity list = Robolectric.buildActivity(PeripheryActivity.class).setup().get();
		final ListView lv = hotels(list);
		assertEquals(3, lv.getAdapter().getCount());
		final View row = lv.getChildAt(0);
		assertEquals("青岚山庄酒店", text(row, R.id.peripherylistbiaoti));
		assertEquals("青岚山路1号", text(row, R.id.peripherylistdizhi));
		until(() -> ((ImageView) row.findViewById(R.id.peripherylist_iv)).getDrawable() instanceof BitmapDrawable);
		Bitmap bmp = ((BitmapDrawable) ((ImageView) row.findViewById(R.id.peripherylist_iv)).getDrawable()).getBitmap();
		// The top 8 bits of a pixel are its alpha. The corner pixel is fully transparent, cut off
		// by the rounding, while (8, 8) inside it is opaque.
		assertEquals(0, bmp.getPixel(0, 0) >>> 24);
		assertEquals(0xFF, bmp.getPixel(8, 8) >>> 24);
	}

	@Test
	public void roomsForTheDatesChosenInTheCalendar() throws Exception {
		HotelContentActivity hotel = hotelForNextMonth();
		assertEquals(nextMonthDay(10) + " 至 " + nextMonthDay(12), text(hotel, R.id.hotel_date_detail));
		ListView rooms = (ListView) hotel.findViewById(R.id.hotel_listview);
		shadowOf(rooms).populateItems();
		assertEquals(3, rooms.getAdapter().getCount());
		assertEquals("标准间", text(rooms.getChildAt(0), R.id.room_type));
		assertEquals("￥380", text(rooms.getChildAt(0), R.id.room_price));
		hotel.findViewById(R.id.hotel_image_layout).performClick();
		Intent photo = shadowOf(hotel).getNextStartedActivity();
		// The hotel's picture list, passed under "images" in the "data" bundle, has one entry.
		assertEquals(1, photo.getBundleExtra("data").getStringArrayList("images").size());
	}

	@Test
	public void mapShowsTheWalkingRouteToTheHotel() throws Exception {
		HotelContentActivity hotel = hotel();
		hotel.findViewById(R.id.hotel_addres).performClick();
		Location here = new Location("gps");
		here.setLatitude(Config.lat);
		here.setLongitude(Config.lng);
		// The location is set before the map screen is built, so the walking route starts from
		// Config.lat and Config.lng.
		MKLocationManager.setLocation(here);
		YeYDetailActivity map = next(hotel, YeYDetailActivity.class);
		// The route overlay must be the map's only overlay.
		until(() -> Config.mMapView.getOverlays().size() == 1 && Config.mMapView.getOverlays().get(0) instanceof RouteOverlay);
		assertTrue(Config.popupWindow.isShowing());
		assertEquals("地址：青岚山路1号", text(Config.popupWindow.getContentView(), R.id.overlay_address));
		assertEquals("青岚山庄酒店", text(map, R.id.yeydetailname));
	}

	static String dialogText() {
		TextView msg = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_msg);
		// Returns "" when the latest dialog has no dialog_msg view, so the comparisons and the
		// polling below get a string instead of failing on null.
		return msg == null ? "" : msg.getText().toString();
	}

	@Test
	public void bookingIsCheckedAndSent() throws Exception {
		HotelContentActivity hotel = hotelForNextMonth();
		ListView rooms = (ListView) hotel.findViewById(R.id.hotel_listview);
		shadowOf(rooms).performItemClick(0);
		Intent booking = shadowOf(hotel).getNextStartedActivity();
		ActivityController<AroundTicketFillActivity> c = Robolectric.buildActivity(AroundTicketFillActivity.class, booking).setup();
		AroundTicketFillActivity fill = c.get();
		assertEquals("入住：" + nextMonthDay(10) + "离店:" + nextMonthDay(12) + "共2晚", text(fill, R.id.aroundjitutime));
		((View) fill.findViewById(R.id.aroundticketfilllayoutroom).getParent()).performClick();
		AroundTicketFillRoomActivity pick = next(fill, AroundTicketFillRoomActivity.class);
		pick.findViewById(R.id.aroundfilljian2).performClick();
		assertTrue(pick.isFinishing());
		// Taking the form through stop and restart is how it comes back from the room picker, so
		// it must show the new room count afterwards.
		c.pause().stop().restart().start().resume();
		assertEquals("2 间", text(fill, R.id.aroundticketfilllayoutroom));
		// 760.00 is the ￥380 first-room price times the 2 chosen.
		assertEquals("￥760.00", text(fill, R.id.aroundcontentmoney));
		assertEquals(View.VISIBLE, fill.findViewById(R.id.edittextph2).getVisibility());

		((EditText) fill.findViewById(R.id.edittextname)).setText("1380013800");
		fill.findViewById(R.id.aroundsumbit).performClick();
		assertEquals("手机号码输入错误", dialogText());

		((EditText) fill.findViewById(R.id.edittextname)).setText("139" + (System.nanoTime() % 100000000 + 100000000L + "").substring(1));
		((EditText) fill.findViewById(R.id.edittextph1)).setText("张三");
		((EditText) fill.findViewById(R.id.edittextph2)).setText("Li");
		fill.findViewById(R.id.aroundsumbit).performClick();
		// A second guest name in Latin letters is refused.
		assertEquals("请输入正确的入住人姓名2", dialogText());

		((EditText) fill.findViewById(R.id.edittextph2)).setText("李四");
		((EditText) fill.findViewById(R.id.edittextmun)).setText("3");
		fill.findViewById(R.id.aroundsumbit).performClick();
		// A valid form is sent to the server, whose answer arrives later, so the success message
		// is polled for.
		until(() -> dialogText().startsWith("您已经预订成功"));
	}
}
