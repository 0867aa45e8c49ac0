// Part of the stand-in for the app's server (see StandInServer): users (seeded from data/users.json,
// registered by SMS password), login, password change, avatar, collect. The SMS password for a phone
// number is its last six digits; it is written to the log instead of being texted.
package cn.selnovia.server;

import static cn.selnovia.server.StandInServer.*;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

class UserApi {
	/** Users by user name. */
	static final Map<String, JsonObject> USERS = new LinkedHashMap<String, JsonObject>();
	/** SMS passwords sent, by phone number. */
	static final Map<String, String> CODES = new HashMap<String, String>();
	static final Map<String, byte[]> FACES = new HashMap<String, byte[]>();
	static final Set<String> COLLECTS = new HashSet<String>();
	static int nextUid = 2001;
	static {
		for (JsonElement e : loadJson("users.json").getAsJsonArray()) {
			USERS.put(s(e.getAsJsonObject(), "username"), e.getAsJsonObject());
		}
	}

	static JsonObject byUid(String uid) {
		for (JsonObject u : USERS.values()) {
			if (s(u, "uid").equals(uid)) {
				return u;
			}
		}
		return null;
	}

	static Res sendCode(Req r) {
		String phone = r.p("phone");
		if (!phone.matches("\\d{11}")) {
			return json(obj("returnNo", "1", "msg", "手机号码格式不正确"));
		}
		if (USERS.containsKey(phone)) {
			return json(obj("returnNo", "2", "msg", "该手机号码已注册"));
		}
		CODES.put(phone, phone.substring(5));
		System.out.println("[stand-in server] SMS to " + phone + ": your password is " + CODES.get(phone));
		return json(obj("returnNo", "0", "msg", "验证号码已发送"));
	}

	/** Quick registration (action=1): the password must be the SMS password sent to that phone. */
	static Res register(Req r) {
		String phone = r.p("phone");
		if (!"1".equals(r.p("action"))) {
			return json(obj("returnNo", "1", "msg", "不支持的注册方式"));
		}
		if (USERS.containsKey(phone)) {
			return json(obj("returnNo", "2", "msg", "该手机号码已注册"));
		}
		if (!CODES.containsKey(phone) || !CODES.get(phone).equals(r.p("pwd"))) {
			return json(obj("returnNo", "1", "msg", "短信密码错误"));
		}
		CODES.remove(phone);
		JsonObject u = obj("uid", String.valueOf(nextUid++), "username", phone, "password", r.p("pwd"), "usernick", phone, "email", "",
				"usersex", "0", "trueName", "", "IDNumber", "", "AgeGroup", "0");
		USERS.put(phone, u);
		return json(obj("returnNo", "0", "msg", "注册成功", "uid", s(u, "uid")));
	}

	static Res login(Req r) {
		JsonObject u = USERS.get(r.p("userName"));
		if (r.p("userName").isEmpty() || r.p("password").isEmpty()) {
			return json(obj("returnNo", "3", "msg", "请输入用户名和密码"));
		}
		if (u == null) {
			return json(obj("returnNo", "2", "msg", "该用户不存在"));
		}
		if (!s(u, "password").equals(r.p("password"))) {
			return json(obj("returnNo", "1", "msg", "用户名或密码错误"));
		}
		String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		String last = u.has("lastlogintime") ? s(u, "lastlogintime") : now;
		u.addProperty("lastlogintime", now);
		JsonObject o = obj("returnNo", "0", "msg", "登录成功", "uid", s(u, "uid"), "username", s(u, "username"), "email", s(u, "email"),
				"userface", "http://app.scenic-service.example/voice/getUserFace.aspx?uid=" + s(u, "uid"), "lastlogintime", last,
				"UserToken", Integer.toHexString((s(u, "uid") + now).hashCode()), "usersex", s(u, "usersex"), "usernick", s(u, "usernick"),
				"userphone", s(u, "username").matches("\\d{11}") ? s(u, "username") : "", "trueName", s(u, "trueName"),
				"IDNumber", s(u, "IDNumber"), "AgeGroup", s(u, "AgeGroup"), "isCheckPhone", s(u, "username").matches("\\d{11}") ? "1" : "0",
				"isCheckEmail", "0");
		return json(o);
	}

	static Res changePassword(Req r) {
		JsonObject u = byUid(r.p("uid"));
		String msg;
		if (u == null) {
			msg = "用户不存在";
		} else if (!s(u, "password").equals(r.p("opwd"))) {
			msg = "旧密码错误";
		} else if (r.p("pwd0").isEmpty() || !r.p("pwd0").equals(r.p("pwd1"))) {
			msg = "两次输入的新密码不一致";
		} else {
			u.addProperty("password", r.p("pwd0"));
			msg = "修改密码成功";
		}
		return xml("<root>" + tag("Msg", msg) + "</root>");
	}

	/** Avatar upload: answers "code|message". */
	static Res uploadFace(Req r) {
		byte[] face = r.files.get("userface");
		if (byUid(r.p("uid")) == null || face == null || face.length == 0) {
			return text("1|头像上传失败");
		}
		FACES.put(r.p("uid"), face);
		return text("0|头像上传成功");
	}

	static Res face(Req r) {
		byte[] face = FACES.get(r.p("uid"));
		return face == null ? notFound() : new Res(200, "image/jpeg", face);
	}

	/** A collect, remembered per user, kind and item: "0" saved, "2" already collected. */
	static Res collect(Req r) {
		if (r.p("uid").isEmpty() || r.p("ctId").isEmpty() || r.p("DetailId").isEmpty()) {
			return json(obj("returnNo", "1", "msg", "参数错误"));
		}
		if (!COLLECTS.add(r.p("uid") + "|" + r.p("cstId") + "|" + r.p("ctId") + "|" + r.p("DetailId"))) {
			return json(obj("returnNo", "2", "msg", "该景区已经收藏"));
		}
		return json(obj("returnNo", "0", "msg", "收藏成功"));
	}

	static Res findPassword(Req r) {
		return page("找回密码", "<p>用户名：" + esc(r.p("name")) + "</p><p>请拨打客服电话 " + s(ScenicApi.SCENIC, "customerTel")
				+ " 找回密码。</p>");
	}
}
