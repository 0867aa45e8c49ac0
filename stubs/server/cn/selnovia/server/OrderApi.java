// Part of the stand-in for the app's server (see StandInServer): hotels near a point with their rooms
// and bookings (data/hotels.json), ticket orders (seeded from data/orders.json) placed, listed,
// detailed and cancelled, and the payment page, which only shows the order as unpaid: only a test's own
// call to markPaid pays an order.
package cn.selnovia.server;

import static cn.selnovia.server.StandInServer.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class OrderApi {
	static final JsonArray HOTELS = loadJson("hotels.json").getAsJsonArray();
	static final JsonArray ORDERS = loadJson("orders.json").getAsJsonArray();
	static final List<JsonObject> BOOKINGS = new ArrayList<JsonObject>();
	static final double RADIUS_KM = 20;
	static int nextOrder = 880101;

	static double km(double lat1, double lon1, double lat2, double lon2) {
		double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
		double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
		return 6371 * 2 * Math.asin(Math.sqrt(a));
	}

	/** Hotels within 20 km of lon/lat, nearest first. */
	static Res hotels(Req r) {
		final double lon, lat;
		try {
			lon = Double.parseDouble(r.p("lon"));
			lat = Double.parseDouble(r.p("lat"));
		} catch (NumberFormatException e) {
			return json(obj("status", "1", "msg", "缺少位置"));
		}
		List<JsonObject> near = new ArrayList<JsonObject>();
		for (JsonElement e : HOTELS) {
			JsonObject h = e.getAsJsonObject();
			double d = km(lat, lon, Double.parseDouble(s(h, "lat")), Double.parseDouble(s(h, "lon")));
			if (d <= RADIUS_KM) {
				JsonObject o = obj("hotelId", s(h, "hotelId"), "name", s(h, "name"), "address", s(h, "address"), "cityCode", s(h, "cityCode"),
						"googleLat", s(h, "lat"), "googleLon", s(h, "lon"), "introEditor", s(h, "introEditor"), "phone", s(h, "phone"),
						"imgUrl", h.get("img").getAsBoolean() ? ScenicApi.img("hotel_" + s(h, "hotelId") + ".png") : "",
						"dist", d < 1 ? Math.round(d * 1000) + "米" : String.format(Locale.US, "%.1f公里", d));
				o.addProperty("km", d);
				near.add(o);
			}
		}
		near.sort((a, b) -> Double.compare(a.get("km").getAsDouble(), b.get("km").getAsDouble()));
		JsonArray result = new JsonArray();
		for (JsonObject o : near) {
			o.remove("km");
			result.add(o);
		}
		JsonObject o = obj("status", "0");
		o.add("result", result);
		return json(o);
	}

	static JsonObject hotel(String id) {
		return ScenicApi.find(HOTELS, "hotelId", id);
	}

	/** A date "yyyy-MM-dd" (any time after it ignored), or null. */
	static Date day(String s) {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
		f.setLenient(false);
		try {
			return s.length() < 10 ? null : f.parse(s.substring(0, 10));
		} catch (ParseException e) {
			return null;
		}
	}

	/** Rooms and rate plans of a hotel for StartDate to EndDate. */
	static Res rooms(Req r) {
		JsonObject h = hotel(r.p("hotelId"));
		Date in = day(r.p("StartDate")), out = day(r.p("EndDate"));
		JsonObject o;
		JsonArray result = new JsonArray();
		if (h == null) {
			o = obj("status", "1", "msg", "酒店不存在");
		} else if (in == null || out == null || !out.after(in)) {
			o = obj("status", "2", "msg", "入住日期不正确");
		} else {
			o = obj("status", "0", "msg", "成功");
			for (JsonElement e : h.getAsJsonArray("rooms")) {
				JsonObject room = e.getAsJsonObject();
				JsonArray rates = new JsonArray();
				for (JsonElement re : room.getAsJsonArray("rates")) {
					JsonObject rate = re.getAsJsonObject().deepCopy();
					rate.addProperty("rateStatus", "1");
					rate.addProperty("startTime", r.p("StartDate"));
					rate.addProperty("endTime", r.p("EndDate"));
					rates.add(rate);
				}
				JsonObject item = obj("roomId", s(room, "roomId"), "roomName", s(room, "roomName"), "RateCount", String.valueOf(rates.size()));
				item.add("rateList", rates);
				result.add(item);
			}
		}
		o.add("result", result);
		return json(o);
	}

	/** A hotel booking: room, rate, price, number of rooms, phone, guest names and dates are checked. */
	static Res book(Req r) {
		JsonObject h = hotel(r.p("hotelId")), rate = null;
		if (h != null) {
			JsonObject room = ScenicApi.find(h.getAsJsonArray("rooms"), "roomId", r.p("RoomTypeId"));
			rate = room == null ? null : ScenicApi.find(room.getAsJsonArray("rates"), "ratePlanId", r.p("RatePlanId"));
		}
		int rooms = toInt(r.p("roomNum"), 0);
		String msg = null;
		if (rate == null) {
			msg = "房型不存在";
		} else if (rooms < 1 || rooms > toInt(s(rate, "amount"), 0)) {
			msg = "房间数量不正确";
		} else if (!samePrice(r.p("roomPrice"), Double.parseDouble(s(rate, "roomPrice")))
				|| !samePrice(r.p("TotalCost"), Double.parseDouble(s(rate, "roomPrice")) * rooms)) {
			msg = "价格不符";
		} else if (!r.p("customPhone").matches("\\d{11}")) {
			msg = "手机号码不正确";
		} else if (day(r.p("StartDate")) == null || day(r.p("EndDate")) == null || !day(r.p("EndDate")).after(day(r.p("StartDate")))) {
			msg = "入住日期不正确";
		}
		for (int i = 1; msg == null && i <= rooms; i++) {
			if (r.p("CustomName" + i).isEmpty()) {
				msg = "请填写入住人姓名";
			}
		}
		if (msg != null) {
			return json(obj("status", "1", "msg", msg));
		}
		JsonObject b = new JsonObject();
		for (String k : r.params.keySet()) {
			b.addProperty(k, r.params.get(k));
		}
		b.addProperty("orderId", "HB" + (1000 + BOOKINGS.size()));
		BOOKINGS.add(b);
		return json(obj("status", "0", "msg", "预订成功", "orderId", s(b, "orderId")));
	}

	static boolean samePrice(String sent, double price) {
		try {
			return Math.abs(Double.parseDouble(sent) - price) < 0.005;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	static int ticketsLeft(JsonObject product) {
		int left = toInt(s(product, "TicketCount"), 0);
		for (JsonElement e : ORDERS) {
			JsonObject o = e.getAsJsonObject();
			if (s(o, "Pid").equals(s(product, "ProductID")) && !"cancelled".equals(s(o, "state"))) {
				left -= toInt(s(o, "ONum"), 0);
			}
		}
		return left;
	}

	static String total(JsonObject order, JsonObject product) {
		return String.format(Locale.US, "%.2f", Double.parseDouble(s(product, "SalePrice")) * toInt(s(order, "ONum"), 0));
	}

	/** A ticket order (multipart POST): the user, product, quantity, taker and ID card are checked; it starts unpaid. */
	static Res order(Req r) {
		JsonObject product = ScenicApi.find(ScenicApi.TICKETS, "ProductID", r.p("Pid"));
		int num = toInt(r.p("ONum"), 0);
		String msg = null;
		if (UserApi.byUid(r.p("UID")) == null) {
			msg = "请先登录";
		} else if (product == null) {
			msg = "产品不存在";
		} else if (num < 1) {
			msg = "购买数量不正确";
		} else if (num > ticketsLeft(product)) {
			msg = "余票不足";
		} else if (r.p("TourTime").isEmpty()) {
			msg = "请选择出游日期";
		} else if (decode(r.p("TName")).isEmpty()) {
			msg = "请填写取票人姓名";
		} else if (!r.p("TPhone").matches("\\d{11}")) {
			msg = "手机号码不正确";
		} else if (s(product, "ExChangeName").contains("身份") && r.p("TID").isEmpty()) {
			msg = "请填写身份证号";
		}
		if (msg != null) {
			return json(obj("OrderOK", "false", "Msg", msg));
		}
		JsonObject o = obj("OID", String.valueOf(nextOrder++), "UID", r.p("UID"), "Pid", r.p("Pid"), "ONum", String.valueOf(num),
				"TourTime", r.p("TourTime"), "state", "unpaid", "TName", decode(r.p("TName")), "TPhone", r.p("TPhone"), "TID", r.p("TID"),
				"UserName", decode(r.p("UserName")), "UserPhone", r.p("UserPhone"), "UIDCard", r.p("UIDCard"));
		ORDERS.add(o);
		return json(obj("OrderOK", "true", "Msg", "下单成功", "OID", s(o, "OID"), "ProductName", s(product, "Name"),
				"Total", total(o, product), "PayType", s(product, "payType")));
	}

	static JsonObject order(String oid) {
		return ScenicApi.find(ORDERS, "OID", oid);
	}

	/** A user's orders, newest first, 20 a page: unpaid 未支付/进行中, paid 已支付/已结束, cancelled 取消/取消. */
	static Res orders(Req r) {
		List<JsonObject> mine = new ArrayList<JsonObject>();
		for (int i = ORDERS.size() - 1; i >= 0; i--) {
			if (s(ORDERS.get(i).getAsJsonObject(), "UID").equals(r.p("uid"))) {
				mine.add(ORDERS.get(i).getAsJsonObject());
			}
		}
		int size = 20, page = r.page();
		StringBuilder sb = new StringBuilder("<root>").append(tag("pageSize", String.valueOf(size)))
				.append(tag("readCount", String.valueOf(mine.size())));
		for (int i = Math.max(0, (page - 1) * size); i < Math.min(mine.size(), page * size); i++) {
			JsonObject o = mine.get(i);
			JsonObject p = ScenicApi.find(ScenicApi.TICKETS, "ProductID", s(o, "Pid"));
			String state = s(o, "state");
			sb.append("<list>").append(tag("orderID", s(o, "OID")))
					.append(tag("orderSateName", "paid".equals(state) ? "已支付" : "cancelled".equals(state) ? "取消" : "未支付"))
					.append(tag("prdouctName", s(p, "Name"))).append(tag("productID", s(p, "ProductID"))).append(tag("productNum", s(o, "ONum")))
					.append(tag("Doing", "paid".equals(state) ? "已结束" : "cancelled".equals(state) ? "取消" : "进行中"))
					.append(tag("price", s(p, "SalePrice"))).append(tag("TourDateTime", s(o, "TourTime"))).append(tag("total", total(o, p)))
					.append(tag("paymentID", s(p, "payType"))).append(tag("paymentName", s(p, "PayMent")))
					.append(tag("orderCode", "QL" + s(o, "OID"))).append("</list>");
		}
		return xml(sb.append("</root>").toString());
	}

	/** server.aspx: flag 7 an order's detail (unknown: not found), flag 8 cancel an unpaid order of UID with a reason CID 1-7. */
	static Res orderAction(Req r) {
		JsonObject o = order(r.p("OID"));
		if ("7".equals(r.p("flag")) && o != null) {
			JsonObject p = ScenicApi.find(ScenicApi.TICKETS, "ProductID", s(o, "Pid"));
			return json(obj("Num", s(o, "ONum"), "Total", total(o, p), "TourTime", s(o, "TourTime"),
					"ValDate", s(p, "StartTime") + "至" + s(p, "EndTime"), "Bonus", s(p, "Bonus"),
					"Name", o.has("UserName") ? s(o, "UserName") : s(o, "TName"), "IDCard", o.has("UIDCard") ? s(o, "UIDCard") : s(o, "TID"),
					"Phone", o.has("UserPhone") ? s(o, "UserPhone") : s(o, "TPhone"), "TName", s(o, "TName"), "TPhone", s(o, "TPhone"),
					"TIDCard", s(o, "TID"), "PayType", s(p, "PayMent"), "TakeAs", s(p, "TakeTicketAddress"), "Exchange", s(p, "ExChangeName")));
		}
		if ("8".equals(r.p("flag"))) {
			int reason = toInt(r.p("CID"), 0);
			if (o != null && s(o, "UID").equals(r.p("UID")) && "unpaid".equals(s(o, "state")) && reason >= 1 && reason <= 7) {
				o.addProperty("state", "cancelled");
				return json(obj("reslut", "true"));
			}
			return json(obj("reslut", "false"));
		}
		return notFound();
	}

	/** Marks an order paid; no endpoint or data file calls this, only a test. */
	public static void markPaid(String oid) {
		order(oid).addProperty("state", "paid");
	}

	/** The payment page: shows the order; nothing is ever paid here. */
	static Res payPage(Req r) {
		JsonObject o = order(r.p("OrderID"));
		if (o == null) {
			return page("在线支付", "<p>订单不存在</p>");
		}
		return page("在线支付", "<p>订单号：" + esc(s(o, "OID")) + "</p><p>产品：" + esc(r.p("ProductName")) + "</p><p>金额："
				+ esc(r.p("Total")) + " 元</p><p>支付状态：未支付</p><p>此页为支付演示页，不能付款。</p>");
	}
}
