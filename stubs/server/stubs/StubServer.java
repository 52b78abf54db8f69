// Stand-in for the app's servers, which can't be had here: one small replacement server for the
// content server (R.string.main), the vendor's dbms (registration, version check, statistics), the
// share/weibo relay and push pull (push*.example /wb/, /api/getdevid_new.php), and plain stand-ins
// for the ads server (ads.example/adms/) and the weibo timeline API (https api.weibo.com).
// stubs/hosts maps every host to 127.0.0.1; this serves http on port 80 and https on 443 (the
// self-signed stubs/weibo.p12, trusted when the JVM is given it as javax.net.ssl.trustStore).
// It keeps what it is sent (comments, likes, feedback, bindings, shares, statistics) and answers
// from that and from stubs/data/, paging by the offset and count asked for.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {
	public static final File DIR = new File(System.getProperty("stubs.dir", "stubs"));
	static final File DATA = new File(DIR, "data");
	static final String LATEST_VERSION = "9.9";
	static final String AD_VERSION = "1";

	/**
	 * Robolectric loads this class once per sandbox, but the server and what it keeps are one per
	 * JVM: both hang on a plain JDK map in the system properties.
	 */
	@SuppressWarnings("unchecked")
	static Map<String, Object> shared() {
		synchronized (System.getProperties()) {
			Object m = System.getProperties().get("stubs.server");
			if (m == null) {
				m = new ConcurrentHashMap<String, Object>();
				System.getProperties().put("stubs.server", m);
			}
			return (Map<String, Object>) m;
		}
	}

	/** Starts the server once per JVM; later calls do nothing. */
	public static synchronized void start() throws IOException {
		Map<String, Object> shared = shared();
		synchronized (shared) {
			if (shared.containsKey("http")) {
				return;
			}
			StubServer s = new StubServer();
			HttpServer http;
			try {
				http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
			} catch (java.net.BindException e) {
				throw new IOException("port 80 is taken (another JVM running the stub server?)", e);
			}
			http.createContext("/", s::handle);
			http.setExecutor(Executors.newCachedThreadPool(r -> {
				Thread t = new Thread(r, "stub-server");
				t.setDaemon(true);
				return t;
			}));
			http.start();
			shared.put("http", http);
			try {
				KeyStore ks = KeyStore.getInstance("PKCS12");
				try (FileInputStream in = new FileInputStream(new File(DIR, "weibo.p12"))) {
					ks.load(in, "stubpass".toCharArray());
				}
				KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
				kmf.init(ks, "stubpass".toCharArray());
				SSLContext ssl = SSLContext.getInstance("TLS");
				ssl.init(kmf.getKeyManagers(), null, null);
				HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
				https.setHttpsConfigurator(new HttpsConfigurator(ssl));
				https.createContext("/", s::handle);
				https.setExecutor(Executors.newCachedThreadPool(r -> {
					Thread t = new Thread(r, "stub-server-tls");
					t.setDaemon(true);
					return t;
				}));
				https.start();
				shared.put("https", https);
			} catch (Exception e) {
				System.err.println("stub server: no https on 443: " + e);
			}
		}
	}

	/** What the server was sent and kept, by kind: device, comment, like, feedback, statistics, bind, unbind, share, recommend, wbcomment, transmit, push. */
	@SuppressWarnings("unchecked")
	public static List<Map<String, String>> stored(String kind) {
		Map<String, List<Map<String, String>>> store = (Map<String, List<Map<String, String>>>) shared().computeIfAbsent("store", k -> new ConcurrentHashMap<String, List<Map<String, String>>>());
		return store.computeIfAbsent(kind, k -> Collections.synchronizedList(new ArrayList<Map<String, String>>()));
	}

	/** Queues a push message for the push pull (/api/getdevid_new.php); returns its id. */
	public static String addPush(String aid, String msg) throws Exception {
		List<Map<String, String>> pushes = pushes();
		synchronized (pushes) {
			Map<String, String> m = new HashMap<String, String>();
			m.put("id", String.valueOf(pushes.size() + 1));
			m.put("aid", aid);
			m.put("msg", msg);
			pushes.add(m);
			return m.get("id");
		}
	}

	static List<Map<String, String>> pushes() throws Exception {
		List<Map<String, String>> pushes = stored("push");
		synchronized (pushes) {
			if (pushes.isEmpty()) {
				JSONArray items = json("push.json").getJSONArray("items");
				for (int i = 0; i < items.length(); i++) {
					pushes.add(flat(items.getJSONObject(i)));
				}
			}
		}
		return pushes;
	}

	@SuppressWarnings("unchecked")
	static Map<String, String> bindings() {
		return (Map<String, String>) shared().computeIfAbsent("bindings", k -> new ConcurrentHashMap<String, String>());
	}

	void handle(HttpExchange ex) throws IOException {
		Object reply;
		int status = 200;
		try {
			Map<String, String> p = params(ex);
			reply = route(ex.getRequestURI().getPath(), p);
		} catch (Exception e) {
			e.printStackTrace();
			reply = "{\"code\":0,\"msg\":" + JSONObject.quote(String.valueOf(e)) + "}";
			status = 500;
		}
		String type = "application/json; charset=utf-8";
		byte[] body;
		if (reply == null) {
			status = 404;
			body = "not found".getBytes(StandardCharsets.UTF_8);
			type = "text/plain";
		} else if (reply instanceof byte[]) {
			body = (byte[]) reply;
			String path = ex.getRequestURI().getPath();
			type = path.endsWith(".zip") ? "application/zip" : path.endsWith(".png") ? "image/png" : type;
		} else {
			body = reply.toString().getBytes(StandardCharsets.UTF_8);
			if (reply instanceof String) {
				type = "text/html; charset=utf-8";
			}
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	/** Query and form fields together; the first value of a repeated name wins. */
	static Map<String, String> params(HttpExchange ex) throws IOException {
		Map<String, String> p = new HashMap<String, String>();
		decode(ex.getRequestURI().getRawQuery(), p);
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		ex.getRequestBody().transferTo(buf);
		decode(buf.toString(StandardCharsets.UTF_8), p);
		return p;
	}

	static void decode(String s, Map<String, String> p) {
		if (s == null || s.isEmpty()) {
			return;
		}
		for (String pair : s.split("&")) {
			int eq = pair.indexOf('=');
			String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
			p.putIfAbsent(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
	}

	Object route(String path, Map<String, String> p) throws Exception {
		switch (path) {
		case "/api_v2.php":
			return content(p);
		case "/meeting.php":
			return page(list(null, "meeting"), p);
		case "/class.php":
			return json("class.json").getString("lastupdate").compareTo(p.getOrDefault("lastupdate", "")) > 0
					? new JSONObject().put("code", 1).put("lastupdate", json("class.json").getString("lastupdate")).put("class_file", "class.json")
					: new JSONObject().put("code", 0);
		case "/api/dbms2.php":
			return dbms(p);
		case "/wb/api_v2.php":
			return relay(p);
		case "/wb/bind_v2.php":
			return bindPage(p);
		case "/wb/unbind_v2.php":
			bindings().remove(p.get("uid") + "/" + p.get("sname"));
			return ok(p, "unbind");
		case "/wb/sug2weibo_v2.php":
			return ok(p, "recommend");
		case "/api/getdevid_new.php":
			return pushPull(p);
		case "/2/statuses/user_timeline.json":
			return timeline(p);
		}
		if (path.startsWith("/adms/")) {
			return ads(path.substring("/adms/".length()), p);
		}
		if (path.startsWith("/s/")) {
			// a short URL made by the relay: the article page it stands for
			return text("articles/" + path.substring(3) + ".html");
		}
		return file(path);
	}

	/** The content server's api_v2.php, by action; any other action is a list. */
	Object content(Map<String, String> p) throws Exception {
		String action = p.getOrDefault("action", "");
		String id = p.get("id");
		switch (action) {
		case "commentcount":
			return new JSONObject().put("count", select("comment", "id", id).size());
		case "commentlist": {
			List<Map<String, String>> all = pick(select("comment", "id", id), "name", "content", "adddate");
			Collections.reverse(all);
			JSONObject data = new JSONObject().put("count", String.valueOf(all.size())).put("list", new JSONArray(all));
			return page(data, p);
		}
		case "wzpl":
			if (p.getOrDefault("content", "").trim().isEmpty()) {
				return new JSONObject().put("code", "0").put("msg", "评论内容为空");
			}
			p.put("adddate", now());
			return ok(p, "comment").put("msg", "评论成功");
		case "zancount":
			return new JSONObject().put("code", 1).put("count", select("like", "id", id).size());
		case "zan":
			ok(p, "like");
			return new JSONObject().put("code", 1).put("count", select("like", "id", id).size());
		case "suggest":
			if (p.getOrDefault("suggest", "").trim().isEmpty()) {
				return new JSONObject().put("code", "0").put("msg", "内容为空");
			}
			return ok(p, "feedback").put("msg", "感谢反馈");
		case "drawcontent": {
			JSONArray albums = json("lists/drawlist.json").getJSONArray("list");
			for (int i = 0; i < albums.length(); i++) {
				if (albums.getJSONObject(i).getString("gid").equals(p.get("gid"))) {
					return new JSONObject().put("list", albums.getJSONObject(i).getJSONArray("pics"));
				}
			}
			return new JSONObject().put("list", new JSONArray());
		}
		case "article":
		case "zlarticle":
		case "lckparticle":
			return text("articles/" + id + ".html");
		case "lckp": {
			JSONArray items = json("lists/lckplist.json").getJSONArray("list");
			for (int i = 0; i < items.length(); i++) {
				if (items.getJSONObject(i).getString("id").equals(id)) {
					return items.getJSONObject(i);
				}
			}
			return new JSONObject().put("code", 0).put("msg", "no article " + id);
		}
		default:
			return page(list(p.get("sa"), action), p);
		}
	}

	/** The list file for the tab (sa), else for the action, else the plain list. */
	static JSONObject list(String sa, String action) throws Exception {
		for (String name : new String[] { sa, action }) {
			if (name != null && name.matches("\\w+") && new File(DATA, "lists/" + name + ".json").isFile()) {
				return json("lists/" + name + ".json");
			}
		}
		return json("lists/list.json");
	}

	/** The rows from offset to offset+count of "list" (or of "head" if there is no list); def 0 on the last page. */
	static JSONObject page(JSONObject data, Map<String, String> p) throws Exception {
		int offset = Integer.parseInt(p.getOrDefault("offset", "0"));
		int count = Integer.parseInt(p.getOrDefault("count", "20"));
		String key = data.has("list") ? "list" : "head";
		JSONArray all = data.getJSONArray(key);
		JSONArray part = new JSONArray();
		for (int i = offset; i < Math.min(all.length(), offset + count); i++) {
			part.put(all.get(i));
		}
		if (offset > 0 && key.equals("list")) {
			data.remove("head");
		}
		return data.put(key, part).put("def", offset + count < all.length() ? 1 : 0);
	}

	/** dbms2.php: device registration, version check, statistics upload, tip report. */
	Object dbms(Map<String, String> p) throws Exception {
		String action = p.getOrDefault("action", "");
		switch (action) {
		case "dbms.getuid": {
			String device = p.getOrDefault("device_id", "");
			if (device.isEmpty()) {
				return new JSONObject().put("code", "0").put("msg", "no device_id");
			}
			List<Map<String, String>> devices = stored("device");
			synchronized (devices) {
				List<Map<String, String>> known = select("device", "device_id", device);
				if (known.isEmpty()) {
					p.put("uid", String.valueOf(10000001 + devices.size()));
					ok(p, "device");
					known.add(p);
				}
				return new JSONObject().put("code", "1").put("uid", known.get(0).get("uid"));
			}
		}
		case "dbms.checkversion": {
			boolean newer = compareVersions(LATEST_VERSION, p.getOrDefault("ver", "0")) > 0;
			return new JSONObject().put("code", "1").put("available", newer ? "1" : "0").put("force", "0")
					.put("alert", "新版本 " + LATEST_VERSION).put("update_url", "http://content.example/app.apk");
		}
		case "appdata_collection":
			try {
				new JSONArray(p.getOrDefault("data", ""));
			} catch (Exception e) {
				return new JSONObject().put("code", "0").put("msg", "data is not a JSON array");
			}
			return ok(p, "statistics");
		case "local_tip":
			return ok(p, "tip");
		default:
			return new JSONObject().put("code", "0").put("msg", "unknown action " + action);
		}
	}

	static int compareVersions(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int d = Integer.compare(i < x.length ? num(x[i]) : 0, i < y.length ? num(y[i]) : 0);
			if (d != 0) {
				return d;
			}
		}
		return 0;
	}

	static int num(String s) {
		return s.matches("\\d+") ? Integer.parseInt(s) : 0;
	}

	/** The share/weibo relay (/wb/api_v2.php): short URL (no action), user info, shares, status comments and forwards. */
	Object relay(Map<String, String> p) throws Exception {
		String action = p.get("action");
		if (action == null) {
			String aid = p.getOrDefault("aid", "");
			return aid.matches("\\w+") ? new JSONObject().put("code", "1").put("shorturl", "http://content.example/s/" + aid)
					: new JSONObject().put("code", "0").put("msg", "no aid");
		}
		if (action.equals("comments")) {
			List<Map<String, String>> all = pick(select("wbcomment", "sid", p.get("sid")), "wbid", "content", "adddate", "username", "head_url");
			Collections.reverse(all);
			int count = Integer.parseInt(p.getOrDefault("count", "20"));
			int from = (Integer.parseInt(p.getOrDefault("page", "1")) - 1) * count;
			return new JSONArray(all.subList(Math.min(from, all.size()), Math.min(from + count, all.size())));
		}
		String user = p.get("uid") + "/" + p.get("sname");
		String wbid = bindings().get(user);
		if (wbid == null) {
			return new JSONObject().put("code", 2).put("msg", "请重新绑定");
		}
		switch (action) {
		case "userinfo":
			if (!wbid.equals(p.get("wbid"))) {
				return new JSONObject().put("code", 2).put("msg", "请重新绑定");
			}
			return new JSONObject().put("code", 1).put("name", p.get("sname") + "用户" + wbid).put("id", wbid)
					.put("profile_image_url", "http://content.example/upload/green.png");
		case "share":
			return once(p, "share", "uid", "sname", "comment", "picurl", "url");
		case "comment":
			p.put("wbid", wbid);
			p.put("content", p.getOrDefault("comment", ""));
			p.put("username", p.get("sname") + "用户" + wbid);
			p.put("head_url", "http://content.example/upload/green.png");
			p.put("adddate", new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.US).format(new Date()));
			return once(p, "wbcomment", "uid", "sname", "sid", "comment");
		case "transmit":
			return once(p, "transmit", "uid", "sname", "sid");
		default:
			return new JSONObject().put("code", 0).put("msg", "unknown action " + action);
		}
	}

	/** Keeps the request unless one with the same values under keys was kept before (code 3). */
	static JSONObject once(Map<String, String> p, String kind, String... keys) throws Exception {
		List<Map<String, String>> done = stored(kind);
		synchronized (done) {
			for (Map<String, String> m : done) {
				boolean same = true;
				for (String k : keys) {
					same &= String.valueOf(m.get(k)).equals(String.valueOf(p.get(k)));
				}
				if (same) {
					return new JSONObject().put("code", 3).put("msg", "已经发过了");
				}
			}
			return ok(p, kind);
		}
	}

	/** The bind page: stands for the weibo sign-in and binds the account, then links to the app's sentinel URLs. */
	Object bindPage(Map<String, String> p) throws Exception {
		String sname = p.getOrDefault("sname", "");
		if (!sname.matches("\\w+")) {
			return "<html><head><title>error</title></head><body>no sname</body></html>";
		}
		String wbid = String.valueOf(5000 + stored("bind").size());
		p.put("wbid", wbid);
		bindings().put(p.get("uid") + "/" + sname, wbid);
		ok(p, "bind");
		return "<html><head><title>bind " + sname + "</title></head><body>"
				+ "<a href=\"http://weibo_binded/wbid=" + wbid + "\">ok</a> "
				+ "<a href=\"http://weibo_bind_canceled\">cancel</a></body></html>";
	}

	/** The push pull: the queued messages after the id the client last saw; code 2 when there are none. */
	Object pushPull(Map<String, String> p) throws Exception {
		int last = num(p.getOrDefault("id", ""));
		JSONArray items = new JSONArray();
		for (Map<String, String> m : new ArrayList<Map<String, String>>(pushes())) {
			if (num(m.get("id")) > last) {
				items.put(new JSONObject(m));
			}
		}
		return items.length() == 0 ? new JSONObject().put("code", 2) : new JSONObject().put("code", 1).put("items", items);
	}

	/** The weibo timeline (api.weibo.com) from data/weibo.json, 1-based pages, with the relay's comment and forward counts. */
	Object timeline(Map<String, String> p) throws Exception {
		// No access token is asked for here, while the Weibo API refuses a user_timeline call
		// without one.
		JSONArray all = json("weibo.json").getJSONArray("statuses");
		int count = Integer.parseInt(p.getOrDefault("count", "5"));
		int from = (Integer.parseInt(p.getOrDefault("page", "1")) - 1) * count;
		JSONArray part = new JSONArray();
		for (int i = Math.max(from, 0); i < Math.min(all.length(), from + count); i++) {
			JSONObject s = all.getJSONObject(i);
			s.put("comments_count", select("wbcomment", "sid", s.getString("mid")).size());
			s.put("reposts_count", select("transmit", "sid", s.getString("mid")).size());
			part.put(s);
		}
		return new JSONObject().put("statuses", part);
	}

	/** The ads server (plain stand-in): splash ad list and its zip (html, or video for video*.zip), in-list ads, banner and popup pages. */
	Object ads(String name, Map<String, String> p) throws Exception {
		if (name.endsWith(".zip")) {
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			try (ZipOutputStream zip = new ZipOutputStream(buf)) {
				if (name.startsWith("video")) { // a video ad's package holds index.mp4 (placeholder bytes)
					zip.putNextEntry(new ZipEntry("index.mp4"));
					zip.write(name.getBytes(StandardCharsets.UTF_8));
				} else {
					zip.putNextEntry(new ZipEntry("index.html"));
					zip.write(("<html><head><title>" + name + "</title></head><body><a href=\"http://closead/\">x</a></body></html>")
							.getBytes(StandardCharsets.UTF_8));
				}
			}
			return buf.toByteArray();
		}
		if (!name.isEmpty()) {
			return file("/upload/" + name);
		}
		String type = p.getOrDefault("type", "");
		switch (type) {
		case "1": {
			if (AD_VERSION.equals(p.get("lastupdate"))) {
				return new JSONObject().put("code", 0);
			}
			long now = System.currentTimeMillis() / 1000;
			JSONObject ad = new JSONObject().put("id", "ad1").put("invalid", "0").put("src", "ad1.zip").put("type", "html")
					.put("url", "http://content.example/api_v2.php?action=article&id=1001").put("s_time", String.valueOf(now - 3600))
					.put("e_time", String.valueOf(now + 7 * 86400)).put("times", "3000");
			return new JSONObject().put("code", 1).put("lastupdate", AD_VERSION).put("list", new JSONArray().put(ad));
		}
		case "2":
			return new JSONObject().put("list", new JSONArray().put(new JSONObject().put("id", "http://content.example/api_v2.php?action=article&id=1002")
					.put("title", "广告").put("des", "示例广告").put("picname", "blue.png")));
		case "4":
		case "6":
			return "<html><head><title>{\"height\":80,\"show\":4,\"pos\":480,\"times\":5000}</title></head>"
					+ "<body><a href=\"http://closead/\">x</a></body></html>";
		case "5":
			return "<html><head><title>{\"code\":1}</title></head><body><a href=\"http://content.example/api_v2.php?action=article&id=1001\">ad</a></body></html>";
		default:
			return "<html><head><title>{\"code\":0}</title></head><body></body></html>";
		}
	}

	/** Keeps the request under kind and answers code "1". */
	static JSONObject ok(Map<String, String> p, String kind) throws Exception {
		stored(kind).add(p);
		return new JSONObject().put("code", "1");
	}

	static List<Map<String, String>> select(String kind, String key, String value) {
		List<Map<String, String>> all = stored(kind), out = new ArrayList<Map<String, String>>();
		synchronized (all) {
			for (Map<String, String> m : all) {
				if (String.valueOf(value).equals(m.get(key))) {
					out.add(m);
				}
			}
		}
		return out;
	}

	/** The rows with only the given fields. */
	static List<Map<String, String>> pick(List<Map<String, String>> rows, String... keys) {
		List<Map<String, String>> out = new ArrayList<Map<String, String>>();
		for (Map<String, String> row : rows) {
			Map<String, String> m = new HashMap<String, String>();
			for (String k : keys) {
				m.put(k, row.get(k));
			}
			out.add(m);
		}
		return out;
	}

	static Map<String, String> flat(JSONObject o) throws Exception {
		Map<String, String> m = new HashMap<String, String>();
		for (java.util.Iterator<String> i = o.keys(); i.hasNext();) {
			String k = i.next();
			m.put(k, o.getString(k));
		}
		return m;
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date());
	}

	/** A file under stubs/data, or null outside it or if missing. */
	static byte[] file(String path) throws IOException {
		File f = new File(DATA, path).getCanonicalFile();
		if (!f.getPath().startsWith(DATA.getCanonicalPath() + File.separator) || !f.isFile()) {
			return null;
		}
		return Files.readAllBytes(f.toPath());
	}

	static String text(String path) throws IOException {
		byte[] b = file("/" + path);
		return b == null ? null : new String(b, StandardCharsets.UTF_8);
	}

	static JSONObject json(String path) throws Exception {
		return new JSONObject(text(path));
	}
}
