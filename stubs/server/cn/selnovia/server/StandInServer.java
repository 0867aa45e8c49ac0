// Stand-in for the app's server, reached under every host name in stubs/hosts: a small working
// replacement that answers each endpoint the app calls, computed from the data files in
// stubs/server/data and from the request (ScenicApi, UserApi, OrderApi). Pictures are generated solid
// PNGs, audio a generated 1 s WAV. It runs JDK's HTTP server on an internal port behind a relay on
// 127.0.0.1:80: the JDK's HttpURLConnection sends raw UTF-8 and spaces in a request line (URLs that
// the app builds from unencoded text), which the JDK's server refuses, so the relay
// percent-encodes those bytes and asks for one request per connection.
package cn.selnovia.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class StandInServer {
	static final Charset UTF8 = Charset.forName("UTF-8");
	static final Charset LATIN1 = Charset.forName("ISO-8859-1");
	static final Object LOCK = new Object();
	static final ExecutorService POOL = Executors.newCachedThreadPool(r -> {
		Thread t = new Thread(r, "stand-in-server");
		t.setDaemon(true);
		return t;
	});
	static boolean told;
	/** The socket on 127.0.0.1:80 when this JVM serves it. */
	static ServerSocket front;

	interface Api {
		Res answer(Req r) throws Exception;
	}

	static final Map<String, Api> ROUTES = new HashMap<String, Api>();
	static {
		ROUTES.put("/201304/json/getscenic.aspx", ScenicApi::scenic);
		ROUTES.put("/201303/json/gettouristlinespots.aspx", ScenicApi::lines);
		ROUTES.put("/201303/json/gettouristspots.aspx", ScenicApi::spots);
		ROUTES.put("/201303/json/getlbsmes.aspx", r -> ScenicApi.points(r, false));
		ROUTES.put("/201303/json/getlbsmesmoon.aspx", r -> ScenicApi.points(r, true));
		ROUTES.put("/am/touristmap.aspx", ScenicApi::map);
		ROUTES.put("/201303/json/getpiclist.aspx", ScenicApi::photos);
		ROUTES.put("/am/getspotmessage.aspx", ScenicApi::spotText);
		ROUTES.put("/am/getscenicmessage.aspx", ScenicApi::scenicText);
		ROUTES.put("/am/uncheckplayer.aspx", ScenicApi::audio);
		ROUTES.put("/voice/getnewslist.aspx", ScenicApi::news);
		ROUTES.put("/201304/json/getnewsnid.aspx", ScenicApi::article);
		ROUTES.put("/voice/threamlist.aspx", ScenicApi::themes);
		ROUTES.put("/update/zhangjiajie.txt", r -> text(load("update.txt")));
		ROUTES.put("/piao/getscenicinfo.aspx", ScenicApi::ticketInfo);
		ROUTES.put("/serviceface/getdescription.aspx", ScenicApi::description);
		ROUTES.put("/201304/xml/getcell.aspx", ScenicApi::cell);
		ROUTES.put("/voice/sendusercode.aspx", UserApi::sendCode);
		ROUTES.put("/voice/userregion.aspx", UserApi::register);
		ROUTES.put("/voice/userlogin.aspx", UserApi::login);
		ROUTES.put("/201304/json/userlogin.aspx", UserApi::login);
		ROUTES.put("/voice/updatepwd.aspx", UserApi::changePassword);
		ROUTES.put("/voice/updateuserface.aspx", UserApi::uploadFace);
		ROUTES.put("/voice/getuserface.aspx", UserApi::face);
		ROUTES.put("/201304/json/collectshare.aspx", UserApi::collect);
		ROUTES.put("/usercenter/findpwd/default.aspx", UserApi::findPassword);
		ROUTES.put("/201308/json/hotellist.aspx", OrderApi::hotels);
		ROUTES.put("/201308/json/hotelroom.aspx", OrderApi::rooms);
		ROUTES.put("/voice/hotelmakeorder.aspx", OrderApi::book);
		ROUTES.put("/serviceface/testorderh.aspx", OrderApi::order);
		ROUTES.put("/serviceface/servicefaceh.aspx", OrderApi::orders);
		ROUTES.put("/serviceface/server.aspx", OrderApi::orderAction);
		ROUTES.put("/serviceface/trade.aspx", OrderApi::payPage);
	}

	/**
	 * Starts the stand-in once per JVM. While 127.0.0.1:80 is taken (another test JVM's stand-in) it uses
	 * that one, and tries again at the next call.
	 */
	public static synchronized void ensureStarted() {
		if (front != null) {
			return;
		}
		try {
			ServerSocket socket = new ServerSocket();
			socket.bind(new InetSocketAddress("127.0.0.1", 80));
			front = socket;
		} catch (IOException e) {
			if (!told) {
				System.out.println("[stand-in server] 127.0.0.1:80 is in use (" + e.getMessage() + "); using the server there");
			}
			told = true;
			return;
		}
		try {
			final HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			server.createContext("/", StandInServer::handle);
			server.setExecutor(POOL);
			// started from a daemon thread so that its dispatcher thread is a daemon too
			Thread starter = new Thread(server::start);
			starter.setDaemon(true);
			starter.start();
			starter.join();
			final int port = server.getAddress().getPort();
			POOL.execute(() -> {
				while (true) {
					try {
						final Socket client = front.accept();
						POOL.execute(() -> relay(client, port));
					} catch (IOException e) {
						return;
					}
				}
			});
			Runtime.getRuntime().addShutdownHook(new Thread(() -> {
				server.stop(0);
				try {
					front.close();
				} catch (IOException e) {
				}
			}));
			System.out.println("[stand-in server] listening on 127.0.0.1:80, data from " + dataDir());
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public static void main(String[] args) throws InterruptedException {
		ensureStarted();
		if (front != null) {
			Thread.currentThread().join();
		}
	}

	static void relay(Socket client, int port) {
		try {
			final Socket server = new Socket("127.0.0.1", port);
			InputStream in = client.getInputStream();
			OutputStream out = server.getOutputStream();
			ByteArrayOutputStream line = new ByteArrayOutputStream();
			int b;
			while ((b = in.read()) != -1 && b != '\n') {
				line.write(b);
			}
			String l = new String(line.toByteArray(), LATIN1).trim();
			int a = l.indexOf(' '), z = l.lastIndexOf(' ');
			StringBuilder sb = new StringBuilder();
			if (a > 0 && z > a) {
				sb.append(l.substring(0, a + 1));
				for (char c : l.substring(a + 1, z).toCharArray()) {
					sb.append(c > 0x7e || c == ' ' ? String.format("%%%02X", (int) c) : String.valueOf(c));
				}
				l = sb.append(l.substring(z)).toString();
			}
			out.write((l + "\r\nConnection: close\r\n").getBytes(LATIN1));
			POOL.execute(() -> {
				copy(server, client);
				close(client);
				close(server);
			});
			copy(client, server);
		} catch (IOException e) {
			close(client);
		}
	}

	static void copy(Socket from, Socket to) {
		byte[] buf = new byte[8192];
		int n;
		try {
			InputStream in = from.getInputStream();
			OutputStream out = to.getOutputStream();
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
				out.flush();
			}
		} catch (IOException e) {
		}
	}

	static void close(Socket s) {
		try {
			s.close();
		} catch (IOException e) {
		}
	}

	static void handle(HttpExchange ex) throws IOException {
		Res res;
		try {
			Req r = new Req(ex);
			synchronized (LOCK) {
				res = route(r);
			}
		} catch (Exception e) {
			e.printStackTrace();
			res = new Res(500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(UTF8));
		}
		if (res.location != null) {
			ex.getResponseHeaders().set("Location", res.location);
		}
		ex.getResponseHeaders().set("Content-Type", res.type);
		ex.getResponseHeaders().set("Connection", "close");
		ex.sendResponseHeaders(res.status, res.body.length == 0 ? -1 : res.body.length);
		OutputStream out = ex.getResponseBody();
		out.write(res.body);
		out.close();
	}

	static Res route(Req r) throws Exception {
		Api api = ROUTES.get(r.path);
		if (api != null) {
			return api.answer(r);
		}
		if (r.path.startsWith("/serviceface/mobileclient/secninfo/") && r.path.endsWith(".xml")) {
			return ScenicApi.products(r);
		}
		if (r.path.matches(".*\\.(png|jpg|jpeg|gif)")) {
			return png(160, 120, color(r.path));
		}
		if (r.path.startsWith("/update/") && r.path.endsWith(".apk")) {
			// an empty zip archive: no package in it, so the app finds no matching signature
			byte[] zip = new byte[22];
			zip[0] = 'P';
			zip[1] = 'K';
			zip[2] = 5;
			zip[3] = 6;
			return new Res(200, "application/vnd.android.package-archive", zip);
		}
		if (r.path.endsWith(".html")) {
			return page("青岚山", "<p>" + esc(r.path) + "</p>");
		}
		return notFound();
	}

	/** One request: the path in lower case, the query and form fields by lower-case name, the uploaded files. */
	static class Req {
		final String path;
		final String host;
		final Map<String, String> params = new HashMap<String, String>();
		final Map<String, byte[]> files = new HashMap<String, byte[]>();

		Req(HttpExchange ex) throws IOException {
			path = ex.getRequestURI().getPath().toLowerCase();
			host = ex.getRequestHeaders().getFirst("Host");
			String query = ex.getRequestURI().getRawQuery();
			if (query != null) {
				for (String pair : query.split("&")) {
					int i = pair.indexOf('=');
					if (i > 0) {
						params.put(decode(pair.substring(0, i)).toLowerCase(), decode(pair.substring(i + 1)));
					}
				}
			}
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			if (type != null && type.startsWith("multipart/form-data")) {
				Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
				if (m.find()) {
					multipart(read(ex.getRequestBody()), ("--" + m.group(1)).getBytes(LATIN1));
				}
			}
		}

		void multipart(byte[] body, byte[] delim) {
			int i = indexOf(body, delim, 0);
			while (i >= 0) {
				int start = i + delim.length + 2;
				int next = indexOf(body, delim, start);
				int headEnd = indexOf(body, "\r\n\r\n".getBytes(LATIN1), start);
				if (next < 0 || headEnd < 0 || headEnd > next) {
					return;
				}
				String head = new String(body, start, headEnd - start, UTF8);
				byte[] data = Arrays.copyOfRange(body, headEnd + 4, next - 2);
				Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
				if (name.find()) {
					if (head.contains("filename=")) {
						files.put(name.group(1).toLowerCase(), data);
					} else {
						params.put(name.group(1).toLowerCase(), new String(data, UTF8));
					}
				}
				i = next;
			}
		}

		/** The first of the given parameters that was sent, or "". */
		String p(String... names) {
			for (String n : names) {
				String v = params.get(n.toLowerCase());
				if (v != null) {
					return v.trim();
				}
			}
			return "";
		}

		int page() {
			return toInt(p("page", "p", "pageNum", "curpage"), 1);
		}
	}

	static class Res {
		final int status;
		final String type;
		final byte[] body;
		String location;

		Res(int status, String type, byte[] body) {
			this.status = status;
			this.type = type;
			this.body = body;
		}
	}

	static Res json(JsonObject o) {
		return new Res(200, "application/json; charset=utf-8", o.toString().getBytes(UTF8));
	}

	static Res text(String s) {
		return new Res(200, "text/plain; charset=utf-8", s.getBytes(UTF8));
	}

	static Res xml(String body) {
		return new Res(200, "text/xml; charset=utf-8", ("<?xml version=\"1.0\" encoding=\"utf-8\"?>" + body).getBytes(UTF8));
	}

	static Res page(String title, String body) {
		return new Res(200, "text/html; charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
				+ "</title></head><body><h1>" + title + "</h1>" + body + "</body></html>").getBytes(UTF8));
	}

	static Res notFound() {
		return new Res(404, "text/plain; charset=utf-8", "not found".getBytes(UTF8));
	}

	static JsonObject obj(String... keyValues) {
		JsonObject o = new JsonObject();
		for (int i = 0; i < keyValues.length; i += 2) {
			o.addProperty(keyValues[i], keyValues[i + 1]);
		}
		return o;
	}

	/** A string member of a data object, or "" when it is missing. */
	static String s(JsonObject o, String key) {
		JsonElement e = o.get(key);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	static String tag(String name, String value) {
		return "<" + name + ">" + esc(value) + "</" + name + ">";
	}

	static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	static int toInt(String s, int fallback) {
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return fallback;
		}
	}

	static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (Exception e) {
			return s;
		}
	}

	static File dataDir() {
		return new File(System.getProperty("standin.data", "stubs/server/data")).getAbsoluteFile();
	}

	static String load(String name) {
		try {
			return new String(read(new FileInputStream(new File(dataDir(), name))), UTF8);
		} catch (IOException e) {
			throw new IllegalStateException("stand-in data file " + name, e);
		}
	}

	static JsonElement loadJson(String name) {
		return JsonParser.parseString(load(name));
	}

	static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) != -1) {
			out.write(buf, 0, n);
		}
		in.close();
		return out.toByteArray();
	}

	static int indexOf(byte[] data, byte[] part, int from) {
		outer: for (int i = Math.max(from, 0); i <= data.length - part.length; i++) {
			for (int j = 0; j < part.length; j++) {
				if (data[i + j] != part[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	/** A mid-tone colour of its own for each picture path. */
	static int color(String seed) {
		return (seed.hashCode() & 0x7f7f7f) + 0x404040;
	}

	/** A solid-colour PNG (8-bit RGB). */
	static Res png(int w, int h, int rgb) throws IOException {
		ByteArrayOutputStream raw = new ByteArrayOutputStream();
		for (int y = 0; y < h; y++) {
			raw.write(0);
			for (int x = 0; x < w; x++) {
				raw.write(rgb >> 16);
				raw.write(rgb >> 8);
				raw.write(rgb);
			}
		}
		ByteArrayOutputStream packed = new ByteArrayOutputStream();
		DeflaterOutputStream deflater = new DeflaterOutputStream(packed);
		deflater.write(raw.toByteArray());
		deflater.close();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
		ByteArrayOutputStream head = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(head);
		d.writeInt(w);
		d.writeInt(h);
		d.write(new byte[] {8, 2, 0, 0, 0});
		chunk(out, "IHDR", head.toByteArray());
		chunk(out, "IDAT", packed.toByteArray());
		chunk(out, "IEND", new byte[0]);
		// A plain byte type: the app's loaders cast URL.getContent() to an InputStream, which Android
		// gives for any type but the JVM that runs the app here gives only for types it can't decode.
		return new Res(200, "application/octet-stream", out.toByteArray());
	}

	static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
		DataOutputStream d = new DataOutputStream(out);
		byte[] t = type.getBytes(LATIN1);
		d.writeInt(data.length);
		d.write(t);
		d.write(data);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		d.writeInt((int) crc.getValue());
	}

	/** One second of a 440 Hz tone: 8 kHz, 8-bit mono PCM WAV. */
	static Res wav() throws IOException {
		int rate = 8000;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(out);
		d.writeBytes("RIFF");
		d.writeInt(Integer.reverseBytes(36 + rate));
		d.writeBytes("WAVEfmt ");
		d.writeInt(Integer.reverseBytes(16));
		d.writeShort(Short.reverseBytes((short) 1));
		d.writeShort(Short.reverseBytes((short) 1));
		d.writeInt(Integer.reverseBytes(rate));
		d.writeInt(Integer.reverseBytes(rate));
		d.writeShort(Short.reverseBytes((short) 1));
		d.writeShort(Short.reverseBytes((short) 8));
		d.writeBytes("data");
		d.writeInt(Integer.reverseBytes(rate));
		for (int i = 0; i < rate; i++) {
			d.write((int) (128 + 60 * Math.sin(2 * Math.PI * 440 * i / rate)));
		}
		return new Res(200, "audio/wav", out.toByteArray());
	}
}
