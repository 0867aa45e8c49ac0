// Part of the stand-in for the app's server (see StandInServer): the scenic area of data/scenic.json
// with its spots, lines, map points, photos, articles, home carousel and ticket products.
package cn.selnovia.server;

import static cn.selnovia.server.StandInServer.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class ScenicApi {
	static final JsonObject SCENIC = loadJson("scenic.json").getAsJsonObject();
	static final JsonArray SPOTS = loadJson("spots.json").getAsJsonArray();
	static final JsonArray POINTS = loadJson("points.json").getAsJsonArray();
	static final JsonArray PHOTOS = loadJson("photos.json").getAsJsonArray();
	static final JsonArray ARTICLES = loadJson("articles.json").getAsJsonArray();
	static final JsonArray THEMES = loadJson("themes.json").getAsJsonArray();
	static final JsonArray TICKETS = loadJson("tickets.json").getAsJsonArray();
	static final String ID = s(SCENIC, "scId");
	static final int NEWS_PAGE = 10;
	/** Audio fetches served: added to the listener count. */
	static int plays;

	static String img(String name) {
		return "http://images.voiceguide.example/scenic/" + ID + "/" + name;
	}

	static JsonObject find(JsonArray list, String key, String value) {
		for (JsonElement e : list) {
			if (s(e.getAsJsonObject(), key).equals(value)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	static Res scenic(Req r) {
		if (!ID.equals(r.p("scId"))) {
			return json(obj("status", "fail"));
		}
		JsonObject o = obj("status", "success");
		o.addProperty("scId", Integer.parseInt(ID));
		for (String k : new String[] {"scName", "level", "scType", "season", "scMes", "AreaId", "Area", "ProvinceId", "Province",
				"CityId", "City", "CountryId", "Country", "avgStarLeve", "lon", "lat"}) {
			o.addProperty(k, s(SCENIC, k));
		}
		JsonArray comments = new JsonArray();
		for (JsonElement e : SCENIC.getAsJsonArray("comments")) {
			JsonObject c = e.getAsJsonObject().deepCopy();
			c.addProperty("userPic", img("face_" + s(c, "uid") + ".png"));
			comments.add(c);
		}
		o.addProperty("picUrl", img("cover.png"));
		o.addProperty("mCount", String.valueOf(comments.size()));
		o.addProperty("IsVoice", "true");
		o.addProperty("IsPiao", "true");
		o.addProperty("lsCountStr", String.valueOf(SCENIC.get("listenBase").getAsInt() + plays));
		o.add("scCList", comments);
		return json(o);
	}

	static Res lines(Req r) {
		JsonArray result = new JsonArray();
		if (ID.equals(r.p("scenicId"))) {
			for (JsonElement e : SCENIC.getAsJsonArray("lines")) {
				result.add(obj("TLId", s(e.getAsJsonObject(), "TLId"), "TouristLine", s(e.getAsJsonObject(), "TouristLine")));
			}
		}
		JsonObject o = new JsonObject();
		o.add("result", result);
		return json(o);
	}

	/** The spots of one tour line in its order, or all spots for line 0; spots off the map picture have empty coordinates. */
	static Res spots(Req r) {
		JsonArray result = new JsonArray();
		if (ID.equals(r.p("scenicId"))) {
			String line = r.p("touristLineId");
			JsonArray ids = new JsonArray();
			if (line.isEmpty() || "0".equals(line)) {
				for (JsonElement e : SPOTS) {
					ids.add(s(e.getAsJsonObject(), "spId"));
				}
			} else if (find(SCENIC.getAsJsonArray("lines"), "TLId", line) != null) {
				ids = find(SCENIC.getAsJsonArray("lines"), "TLId", line).getAsJsonArray("spots");
			}
			for (JsonElement id : ids) {
				JsonObject spot = find(SPOTS, "spId", id.getAsString());
				JsonObject o = obj("spId", s(spot, "spId"), "spName", s(spot, "spName"), "path", img("spot_" + s(spot, "spId") + ".png"),
						"asc", String.valueOf(result.size() + 1), "XCoord", s(spot, "x"), "YCoord", s(spot, "y"));
				result.add(o);
			}
		}
		JsonObject o = new JsonObject();
		o.add("result", result);
		return json(o);
	}

	/** The spots and other points, all or of one CategoryId: map-picture coordinates (GetLBSMes) or lon/lat (GetLBSMesMoon). */
	static Res points(Req r, boolean geo) {
		JsonObject o = obj("returnData", ID.equals(r.p("scId")) ? "True" : "False");
		JsonArray result = new JsonArray();
		String cat = r.p("CategoryId");
		if (ID.equals(r.p("scId"))) {
			JsonArray all = new JsonArray();
			all.addAll(SPOTS);
			all.addAll(POINTS);
			for (JsonElement e : all) {
				JsonObject p = e.getAsJsonObject();
				if (!cat.isEmpty() && !"0".equals(cat) && !cat.equals(s(p, "cat"))) {
					continue;
				}
				String title = p.has("Title") ? s(p, "Title") : s(p, "spName");
				JsonObject item = obj("spId", s(p, "spId"), "spName", s(p, "spName"), "imageUrl", img("spot_" + s(p, "spId") + ".png"),
						"Title", title, "CId", s(p, "cat"));
				if (geo) {
					item.addProperty("Address", p.has("Address") ? s(p, "Address") : s(SCENIC, "Locate"));
					item.addProperty("Tel", s(p, "Tel"));
					item.addProperty("lon", s(p, "lon"));
					item.addProperty("lat", s(p, "lat"));
				} else {
					item.addProperty("MCId", s(p, "spId"));
					item.addProperty("XCoord", p.has("x") ? s(p, "x") : "0");
					item.addProperty("YCoord", p.has("y") ? s(p, "y") : "0");
				}
				result.add(item);
			}
		}
		o.add("result", result);
		return json(o);
	}

	/** The map picture; an unknown scenic area is redirected to NoMap.jpg, which the app does not save. */
	static Res map(Req r) throws Exception {
		if (ID.equals(r.p("scenicId"))) {
			return png(SCENIC.get("mapWidth").getAsInt(), SCENIC.get("mapHeight").getAsInt(), 0x9cc89a);
		}
		Res res = new Res(302, "text/plain; charset=utf-8", new byte[0]);
		res.location = "http://" + r.host + "/am/NoMap.jpg";
		return res;
	}

	/** Photos in pages of pc (default 12) from page p (1 first); an unknown area is not found. */
	static Res photos(Req r) {
		if (!ID.equals(r.p("sid"))) {
			return notFound();
		}
		int count = toInt(r.p("pc"), 12), page = r.page();
		JsonArray result = new JsonArray();
		for (int i = Math.max(0, (page - 1) * count); i < Math.min(PHOTOS.size(), page * count); i++) {
			result.add(obj("id", String.valueOf(301 + i), "name", PHOTOS.get(i).getAsString(), "url", img("photo_" + (i + 1) + ".png")));
		}
		JsonObject o = obj("totalCount", String.valueOf(PHOTOS.size()));
		o.add("result", result);
		return json(o);
	}

	static Res spotText(Req r) {
		JsonObject spot = find(SPOTS, "spId", r.p("spotId"));
		return spot == null ? notFound() : text(s(spot, "text"));
	}

	static Res scenicText(Req r) {
		return ID.equals(r.p("scenicId")) ? text(s(SCENIC, "message")) : notFound();
	}

	/** The audio of a spot, or of the whole area for spotId 0. */
	static Res audio(Req r) throws Exception {
		String spot = r.p("spotId");
		if (!ID.equals(r.p("scenicId")) || !"0".equals(spot) && find(SPOTS, "spId", spot) == null) {
			return notFound();
		}
		plays++;
		return wav();
	}

	/** Articles of category SordsID in pages of 10: ReadCount is the category's total, pageNum its number of pages. */
	static Res news(Req r) {
		if (!ID.equals(r.p("scenicId"))) {
			return json(obj("returnNo", "1", "msg", "景区不存在"));
		}
		JsonArray all = new JsonArray();
		for (JsonElement e : ARTICLES) {
			if (s(e.getAsJsonObject(), "cat").equals(r.p("SordsID"))) {
				all.add(e);
			}
		}
		int page = r.page();
		JsonArray result = new JsonArray();
		for (int i = Math.max(0, (page - 1) * NEWS_PAGE); i < Math.min(all.size(), page * NEWS_PAGE); i++) {
			JsonObject a = all.get(i).getAsJsonObject();
			result.add(obj("id", s(a, "id"), "name", s(a, "name"), "time", s(a, "time"), "image", img("news_" + s(a, "id") + ".png")));
		}
		JsonObject o = obj("returnNo", "0", "ReadCount", String.valueOf(all.size()),
				"pageNum", String.valueOf((all.size() + NEWS_PAGE - 1) / NEWS_PAGE));
		o.add("result", result);
		return json(o);
	}

	static Res article(Req r) {
		JsonObject a = find(ARTICLES, "id", r.p("nid"));
		return a == null ? notFound() : json(obj("result", s(a, "text")));
	}

	/** The home carousel of category ctId (all without one); spot items take their name and picture from the spot. */
	static Res themes(Req r) {
		JsonArray result = new JsonArray();
		for (JsonElement e : THEMES) {
			JsonObject t = e.getAsJsonObject();
			if (!r.p("ctId").isEmpty() && !r.p("ctId").equals(s(t, "ctId"))) {
				continue;
			}
			JsonObject spot = find(SPOTS, "spId", s(t, "spotId"));
			if (spot == null) {
				result.add(obj("spotId", "0", "scenicName", s(t, "scenicName"), "webUrl", s(t, "webUrl"), "spotName", "",
						"spotImg", img("theme_web.png")));
			} else {
				result.add(obj("spotId", s(spot, "spId"), "scenicName", s(SCENIC, "scName"), "webUrl", "", "spotName", s(spot, "spName"),
						"spotImg", img("spot_" + s(spot, "spId") + ".png")));
			}
		}
		JsonObject o = obj("status", "0");
		o.add("result", result);
		return json(o);
	}

	static Res ticketInfo(Req r) {
		if (!ID.equals(r.p("scenicId"))) {
			return json(obj("status", "1"));
		}
		return json(obj("status", "0", "picUrl", img("ticket.png"), "priceNotes", s(SCENIC, "priceNotes")));
	}

	/** SecnInfo/{id}.xml: the area and its ticket products; TicketCount is what is left after the orders not cancelled. */
	static Res products(Req r) {
		if (!r.path.endsWith("/" + ID + ".xml")) {
			return notFound();
		}
		StringBuilder sb = new StringBuilder("<DataInfo>");
		sb.append(tag("SName", s(SCENIC, "scName"))).append(tag("Leve", s(SCENIC, "level"))).append(tag("ScenicId", ID))
				.append(tag("Locate", s(SCENIC, "Locate"))).append(tag("Pic", img("cover.png")))
				.append(tag("Des", s(SCENIC, "scMes").replace("{$t}", "").replace("{$n}", ""))).append(tag("Type", s(SCENIC, "Type")))
				.append(tag("RIMScenic", s(SCENIC, "RIMScenic"))).append(tag("Season", s(SCENIC, "season")));
		for (JsonElement e : TICKETS) {
			JsonObject t = e.getAsJsonObject();
			sb.append("<ProductList>");
			for (String k : new String[] {"Name", "OutPrice", "SalePrice", "BasePrice", "Bonus", "ProductID", "PayMent", "TakeTicketAddress",
					"ExChangeName", "StartTime", "EndTime"}) {
				sb.append(tag(k, s(t, k)));
			}
			sb.append(tag("TicketCount", String.valueOf(OrderApi.ticketsLeft(t)))).append("</ProductList>");
		}
		return xml(sb.append("</DataInfo>").toString());
	}

	static Res description(Req r) {
		// The product list asks with the scenic area's id for the area's booking notes.
		return ID.equals(r.p("PID")) ? text(s(SCENIC, "bookingNotes")) : notFound();
	}

	static Res cell(Req r) {
		return text(s(SCENIC, "customerTel") + "|" + s(SCENIC, "orderTel"));
	}
}
