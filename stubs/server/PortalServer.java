// Stand-in for the portal's game server (a game's server, NOTES.md "Stand-ins for services").
// It answers the form POSTs that GameApi sends to /api (the action in field "method") with the JSON
// shapes GameApi parses, computed from the data file beside it (portal-data.json) and from what users
// do, which is kept in memory: accounts, comments and likes, ratings, views, handed-out giftcodes,
// plays, scores, winners and reports. GET /files/<name> serves the images (a solid-colour PNG),
// zips and apks that the data names, made on the fly. The data file is read again whenever it
// changes on disk, so items added to it (e.g. notify content) show in later answers; the users it
// lists are read once, at start. Lists are paged by `index` (page number from 0), 15 a page.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;

import vn.evnedor.ecom.ggame.instances.ScoreCipher;

public class PortalServer {
	public static final String DATA = "stubs/server/portal-data.json";
	static final int PAGE = 15, PREVIEW = 5, REPLIES = 2, TOP = 10;
	// content_type / comment type (without "_") -> list in the data file
	static final Map<String, String> LISTS = new HashMap<>();
	static {
		String[] pairs = {"GAME", "games", "NEWS", "news", "EVENT", "events", "VIDEO", "videos", "GIFTCODE", "giftcodes",
				"COMMUNICATION", "community", "NOTIFYCONTENT", "notify"};
		for (int i = 0; i < pairs.length; i += 2) LISTS.put(pairs[i], pairs[i + 1]);
	}

	interface Fn { JSONObject apply(JSONObject x) throws Exception; }

	final HttpServer http;
	final File dataFile;
	long dataTime = -1;
	JSONObject data;
	final List<JSONObject> users = new ArrayList<>();
	final List<JSONObject> comments = new ArrayList<>(); // id, uid, item, type, parent, content, date
	final Map<Integer, Set<Integer>> likes = new HashMap<>(); // comment id -> user ids
	final Map<Integer, Map<Integer, JSONObject>> ratings = new HashMap<>(); // game -> user -> {star, duration}
	final Map<String, Integer> views = new HashMap<>(); // "TYPE:id" -> views counted here
	final Map<Integer, Map<Integer, String>> given = new HashMap<>(); // giftcode -> user id -> code
	final Map<String, Integer> plays = new HashMap<>(); // game_type_id -> plays
	final Map<String, byte[]> uploads = new HashMap<>(); // file name -> uploaded avatar
	final List<JSONObject> scores = new ArrayList<>(), winners = new ArrayList<>(), reports = new ArrayList<>();

	PortalServer(int port, String dataPath) throws Exception {
		dataFile = new File(dataPath);
		JSONArray seed = data().optJSONArray("users");
		for (int i = 0; seed != null && i < seed.length(); i++) users.add(new JSONObject(seed.getJSONObject(i).toString()));
		http = HttpServer.create(new InetSocketAddress(port), 0);
		http.createContext("/api", this::api);
		http.createContext("/files/", this::files);
		http.start();
	}

	public static PortalServer start(int port) throws Exception { return start(port, DATA); }

	public static PortalServer start(int port, String dataPath) throws Exception { return new PortalServer(port, dataPath); }

	public int port() { return http.getAddress().getPort(); }

	public String url() { return "http://localhost:" + port() + "/api"; }

	public void stop() { http.stop(0); }

	/** The stored NOTIFY_GAME_ERROR / NOTIFY_GAME_UPDATE reports. */
	public synchronized JSONArray reports() { return new JSONArray(reports); }

	public static void main(String[] args) throws Exception {
		PortalServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080, args.length > 1 ? args[1] : DATA);
		System.out.println("Portal server stand-in at " + s.url());
	}

	// ---- HTTP ----

	void api(HttpExchange ex) throws IOException {
		ByteArrayOutputStream in = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = ex.getRequestBody().read(buf)) > 0; ) in.write(buf, 0, n);
		String body = new String(in.toByteArray(), StandardCharsets.UTF_8);
		Map<String, String> p = new HashMap<>();
		String query = ex.getRequestURI().getRawQuery();
		for (String pair : ((query == null ? "" : query) + "&" + body).split("&")) {
			if (pair.isEmpty()) continue;
			int eq = pair.indexOf('=');
			p.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
		String out;
		try {
			out = answer(p).toString();
		} catch (Exception e) {
			out = "{\"code\":0,\"message\":" + JSONObject.quote(String.valueOf(e)) + "}";
		}
		send(ex, 200, "application/json; charset=utf-8", out.getBytes(StandardCharsets.UTF_8));
	}

	void files(HttpExchange ex) throws IOException {
		String name = ex.getRequestURI().getPath().substring("/files/".length());
		byte[] b = file(name);
		if (b == null) {
			send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
			return;
		}
		String type = name.endsWith(".png") ? "image/png" : name.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/zip";
		String range = ex.getRequestHeaders().getFirst("Range"); // resuming a download: "bytes=N-"
		int from = range != null && range.matches("bytes=\\d+-") ? Integer.parseInt(range.substring(6, range.length() - 1)) : 0;
		if (from > 0 && from < b.length) {
			ex.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + (b.length - 1) + "/" + b.length);
			send(ex, 206, type, Arrays.copyOfRange(b, from, b.length));
		} else {
			send(ex, 200, type, b);
		}
	}

	static void send(HttpExchange ex, int status, String type, byte[] b) throws IOException {
		ex.getResponseHeaders().add("Content-Type", type);
		boolean head = ex.getRequestMethod().equals("HEAD");
		ex.sendResponseHeaders(status, head ? -1 : b.length);
		if (!head) ex.getResponseBody().write(b);
		ex.close();
	}

	/** An uploaded avatar, or a file made from its name: a solid-colour PNG, or a zip/apk with one entry. */
	synchronized byte[] file(String name) throws IOException {
		if (uploads.containsKey(name)) return uploads.get(name);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		if (name.endsWith(".png")) {
			boolean small = name.contains("icon") || name.contains("thumb"), wide = name.contains("banner");
			int w = small ? 96 : wide ? 480 : 320, h = small ? 96 : wide ? 200 : 240;
			int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.55f, 0.85f);
			BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
			for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) img.setRGB(x, y, rgb);
			ImageIO.write(img, "png", out);
		} else if (name.endsWith(".zip") || name.endsWith(".apk")) {
			ZipOutputStream zip = new ZipOutputStream(out);
			ZipEntry entry = new ZipEntry(name.endsWith(".apk") ? "assets/about.txt" : name.replace(".zip", ".dat"));
			entry.setTime(315532800000L); // a fixed date: the same bytes on every request, so a download can resume
			zip.putNextEntry(entry);
			zip.write(("Placeholder content of " + name + "\n").getBytes(StandardCharsets.UTF_8));
			zip.close();
		} else {
			return null;
		}
		return out.toByteArray();
	}

	// ---- data ----

	synchronized JSONObject data() throws Exception {
		if (dataFile.lastModified() != dataTime) {
			dataTime = dataFile.lastModified();
			data = new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
		}
		return data;
	}

	List<JSONObject> list(String name) throws Exception {
		List<JSONObject> r = new ArrayList<>();
		JSONArray a = data().optJSONArray(name);
		for (int i = 0; a != null && i < a.length(); i++) r.add(a.getJSONObject(i));
		return r;
	}

	JSONObject byId(String list, int id) throws Exception {
		for (JSONObject x : list(list)) if (x.optInt("id") == id) return x;
		return null;
	}

	String url(String path) { return path.startsWith("/") ? "http://localhost:" + port() + path : path; }

	static String alias(String s) { return s.toLowerCase().replaceAll("[^a-z0-9]+", "-").replaceAll("^-|-$", ""); }

	static String now() { return String.valueOf(System.currentTimeMillis() / 1000); }

	static int num(Map<String, String> p, String key, int def) {
		try { return Integer.parseInt(p.get(key).trim()); } catch (Exception e) { return def; }
	}

	static String str(Map<String, String> p, String key) { return p.getOrDefault(key, ""); }

	static boolean has(String text, String part) { return text.toLowerCase().contains(part.toLowerCase()); }

	static JSONObject ok(Object value) throws Exception { return new JSONObject().put("data", value); }

	static JSONObject fail(String message) throws Exception { return new JSONObject().put("code", 0).put("message", message); }

	static JSONArray page(List<JSONObject> xs, int index, int size, Fn f) throws Exception {
		JSONArray a = new JSONArray();
		for (int i = Math.max(index, 0) * size; i < xs.size() && i < (Math.max(index, 0) + 1) * size; i++) a.put(f.apply(xs.get(i)));
		return a;
	}

	static final Comparator<JSONObject> NEWEST = Comparator.comparingLong((JSONObject x) -> -x.optLong("date")).thenComparingInt(x -> -x.optInt("id"));

	static String type(String t) { return t.replace("_", ""); }

	int views(String type, JSONObject x) { return x.optInt("view") + views.getOrDefault(type + ":" + x.optInt("id"), 0); }

	// ---- games ----

	JSONObject game(JSONObject g) throws Exception {
		JSONObject c = byId("categories", g.optInt("category"));
		return new JSONObject().put("id", g.getInt("id")).put("name", g.getString("name")).put("alias", alias(g.getString("name")))
				.put("developer", g.optString("developer")).put("icon", url(g.optString("icon"))).put("banner", url(g.optString("banner")))
				.put("category", c == null ? "" : c.optString("name")).put("video", g.optString("video"));
	}

	Map<Integer, JSONObject> ratingsOf(int game) { return ratings.getOrDefault(game, Collections.<Integer, JSONObject>emptyMap()); }

	/** Counts of 1..5-star ratings: the data's plus those users gave here. */
	int[] rates(JSONObject g) {
		int[] c = new int[5];
		JSONArray base = g.optJSONArray("rates");
		for (int i = 0; i < 5; i++) c[i] = base == null ? 0 : base.optInt(i);
		for (JSONObject r : ratingsOf(g.optInt("id")).values()) c[r.optInt("star") - 1]++;
		return c;
	}

	double average(JSONObject g) {
		int[] c = rates(g);
		int n = 0, sum = 0;
		for (int i = 0; i < 5; i++) { n += c[i]; sum += (i + 1) * c[i]; }
		return n == 0 ? 0 : (double) sum / n;
	}

	/** Games in the given ids' order (all games when ids is null), filtered by search, sorted by type. */
	List<JSONObject> games(JSONArray ids, String search, String type) throws Exception {
		List<JSONObject> r = new ArrayList<>();
		if (ids == null) r.addAll(list("games"));
		else for (int i = 0; i < ids.length(); i++) if (byId("games", ids.optInt(i)) != null) r.add(byId("games", ids.optInt(i)));
		r.removeIf(g -> !has(g.optString("name"), search));
		if (type.equals("NEW")) r.sort(NEWEST);
		if (type.equals("TOP")) r.sort(Comparator.comparingDouble(g -> -average(g)));
		if (type.equals("HOT")) r.sort(Comparator.comparingInt(g -> -views("GAME", g)));
		return r;
	}

	List<JSONObject> updates(Map<String, String> p) throws Exception {
		String[] pkgs = str(p, "package_name").split(","), codes = str(p, "version_code").split(",");
		Map<String, Integer> installed = new HashMap<>();
		for (int i = 0; i < pkgs.length && i < codes.length; i++) {
			try { installed.put(pkgs[i].trim(), Integer.parseInt(codes[i].trim())); } catch (NumberFormatException e) { }
		}
		List<JSONObject> r = new ArrayList<>();
		for (JSONObject g : list("games")) {
			Integer v = installed.get(g.optString("package"));
			if (v != null && v < g.optInt("version_code")) r.add(g);
		}
		return r;
	}

	JSONObject gameInfo(Map<String, String> p) throws Exception {
		JSONObject g = byId("games", num(p, "game_id", 0));
		if (g == null) return fail("No such game");
		int id = g.getInt("id");
		JSONArray captures = new JSONArray(), rate = new JSONArray();
		for (int i = 1; i <= g.optInt("captures"); i++)
			captures.put(new JSONObject().put("thumb", url("/files/capture_" + id + "_" + i + "_thumb.png")).put("original", url("/files/capture_" + id + "_" + i + ".png")));
		for (int n : rates(g)) rate.put(new JSONObject().put("star", n));
		JSONObject d = new JSONObject().put("capture", captures).put("rate", rate).put("version_code", String.valueOf(g.optInt("version_code")))
				.put("banner", url(g.optString("banner"))).put("package", g.optString("package")).put("direct_package", g.optString("direct_package"))
				.put("link", url(g.optString("link"))).put("direct_link", url(g.optString("direct_link"))).put("data_link", url(g.optString("data_link")))
				.put("version", g.optString("version")).put("size", g.optInt("download") / 1048576 + " MB").put("download", g.optInt("download"))
				.put("home", g.optString("home")).put("fanpage", g.optString("fanpage")).put("des", g.optString("des")).put("video", g.optString("video"));
		JSONObject mine = ratingsOf(id).get(num(p, "user_id", 0));
		return ok(d).put("user_rate", mine != null ? mine : new JSONObject().put("star", 0).put("duration", "0"));
	}

	// ---- articles: news, events, community, videos, giftcodes, notify content ----

	/** One item of any article list, with every key any of their GameApi parsers reads. */
	JSONObject item(String type, JSONObject x) throws Exception {
		int id = x.getInt("id");
		JSONObject g = byId("games", x.optInt("game_id"));
		JSONObject o = new JSONObject().put("id", id).put("game_id", x.optInt("game_id")).put("title", x.optString("title"))
				.put("alias", alias(x.optString("title"))).put("banner", url(x.optString("banner"))).put("icon", url(x.optString("icon")))
				.put("video", x.optString("video")).put("des", x.optString("des")).put("date", x.optString("date"))
				.put("view", String.valueOf(views(type, x))).put("tag", x.optString("tag")).put("game_name", g == null ? "" : g.optString("name"))
				.put("game_giftcode_id", x.optInt("giftcode_id")).put("link_share", x.optString("link_share"));
		if (type.equals("GIFTCODE")) o.put("used", String.valueOf(given(id).size()));
		return o;
	}

	/** Items of a list, newest first, filtered by title search, tag and game (where sent). */
	List<JSONObject> items(String list, String search, String tag, int gameId) throws Exception {
		List<JSONObject> r = new ArrayList<>();
		for (JSONObject x : list(list))
			if (has(x.optString("title"), search) && (tag.isEmpty() || tag.equalsIgnoreCase(x.optString("tag")))
					&& (gameId < 0 || x.optInt("game_id") == gameId)) r.add(x);
		r.sort(NEWEST);
		return r;
	}

	/** A page of a list filtered by the request's search (field searchKey, if any), tag and game_id. */
	JSONArray items(String type, Map<String, String> p, String searchKey) throws Exception {
		String search = searchKey == null ? "" : str(p, searchKey);
		return page(items(LISTS.get(type), search, str(p, "tag"), num(p, "game_id", -1)), num(p, "index", 0), PAGE, x -> item(type, x));
	}

	Map<Integer, String> given(int giftcodeId) { return given.computeIfAbsent(giftcodeId, k -> new LinkedHashMap<>()); }

	/** The code of giftcode_id handed to this user: the same one again, else the next unused; "" when none. */
	String code(Map<String, String> p, JSONObject u) throws Exception {
		JSONObject gc = byId("giftcodes", num(p, "giftcode_id", 0));
		if (gc == null) return "";
		Map<Integer, String> g = given(gc.getInt("id"));
		if (g.containsKey(u.getInt("id"))) return g.get(u.getInt("id"));
		JSONArray codes = gc.optJSONArray("codes");
		for (int i = 0; codes != null && i < codes.length(); i++)
			if (!g.containsValue(codes.getString(i))) { g.put(u.getInt("id"), codes.getString(i)); return codes.getString(i); }
		return "";
	}

	String content(Map<String, String> p) throws Exception {
		String type = type(str(p, "content_type"));
		JSONObject x = LISTS.containsKey(type) ? byId(LISTS.get(type), num(p, "id", 0)) : null;
		if (x == null) return null;
		String title = x.optString("title", x.optString("name"));
		JSONObject g = byId("games", x.optInt("game_id"));
		StringBuilder h = new StringBuilder("<html><body><h3>").append(title).append("</h3>");
		if (!x.optString("banner").isEmpty()) h.append("<img src=\"").append(url(x.optString("banner"))).append("\" width=\"100%\"/>");
		h.append("<p>").append(x.optString("des", g == null ? title + "." : title + ". More about " + g.optString("name") + " in the game's page.")).append("</p>");
		if (type.equals("GIFTCODE")) {
			JSONArray codes = x.optJSONArray("codes");
			int all = codes == null ? 0 : codes.length();
			h.append("<p>Codes left: ").append(all - given(x.getInt("id")).size()).append(" of ").append(all).append(".</p>");
		}
		return h.append("</body></html>").toString();
	}

	// ---- users ----

	JSONObject user(int id) {
		for (JSONObject u : users) if (u.optInt("id") == id) return u;
		return null;
	}

	JSONObject user(String key, String value) {
		for (JSONObject u : users) if (!value.isEmpty() && u.optString(key).equals(value)) return u;
		return null;
	}

	/** The user a request names: username with its password, else facebook_id. */
	JSONObject auth(Map<String, String> p) {
		if (!str(p, "username").isEmpty()) {
			JSONObject u = user("user", str(p, "username"));
			return u != null && u.optString("pass").equals(str(p, "pass")) ? u : null;
		}
		return user("facebook_id", str(p, "facebook_id"));
	}

	JSONObject newUser() throws Exception {
		int id = 0;
		for (JSONObject u : users) id = Math.max(id, u.optInt("id"));
		JSONObject u = new JSONObject().put("id", id + 1).put("score", data().optInt("new_user_score"));
		users.add(u);
		return u;
	}

	JSONObject userJson(JSONObject u) throws Exception {
		JSONObject o = new JSONObject().put("id", u.getInt("id")).put("avatar", url(u.optString("avatar", "/files/avatar_default.png"))).put("score", u.optInt("score"));
		for (String k : new String[] {"user", "facebook_id", "google_id", "fullname", "email", "phone"}) o.put(k, u.optString(k));
		return o;
	}

	static String name(JSONObject u) {
		if (u == null) return "";
		return !u.optString("fullname").isEmpty() ? u.optString("fullname") : u.optString("user");
	}

	JSONObject signedIn(int code, JSONObject u, Map<String, String> p) throws Exception {
		return new JSONObject().put("code", code).put("user", userJson(u)).put("data", code(p, u));
	}

	static void set(JSONObject u, String key, Map<String, String> p, String param) throws Exception {
		if (!str(p, param).isEmpty()) u.put(key, str(p, param));
	}

	/** The value GameApi ciphered with ScoreCipher, keyed as GameApi.padKey16 does. */
	static String decipher(Map<String, String> p, String field) throws Exception {
		String key = !str(p, "username").isEmpty() ? str(p, "username") : p.get("facebook_id");
		if (key == null) key = "aaaaaaaaaaaaaaaa";
		StringBuilder k = new StringBuilder(key.length() >= 16 ? key.substring(0, 16) : key);
		while (k.length() < 16) k.append(key.charAt(0));
		return new ScoreCipher(k.toString()).decrypt(ScoreCipher.decode(str(p, field))).trim();
	}

	// ---- comments ----

	List<JSONObject> comments(int item, String type, int parent) {
		List<JSONObject> r = new ArrayList<>();
		for (JSONObject c : comments)
			if (c.optInt("parent") == parent && (parent > 0 || c.optInt("item") == item && c.optString("type").equals(type))) r.add(0, c);
		return r;
	}

	JSONObject comment(JSONObject c, int viewer, boolean top) throws Exception {
		JSONObject u = user(c.getInt("uid"));
		Set<Integer> l = likes.computeIfAbsent(c.getInt("id"), k -> new HashSet<>());
		JSONObject o = new JSONObject().put("comment_id", c.getInt("id")).put("uid", c.getInt("uid")).put("game_id", c.getInt("item"))
				.put("name", name(u)).put("icon", u == null ? "" : u.optString("facebook_id")).put("content", c.getString("content"))
				.put("date", c.getString("date")).put("number_like", l.size()).put("liked", l.contains(viewer) ? 1 : 0)
				.put("admin", u == null ? 0 : u.optInt("admin"));
		if (top) {
			List<JSONObject> replies = comments(0, "", c.getInt("id"));
			o.put("number_comment", replies.size()).put("sub_comment", page(replies, 0, REPLIES, x -> comment(x, viewer, false)));
		}
		return o;
	}

	/** The stars the commenter gave the item's game (the item itself for GAME), 0 if none. */
	int vote(JSONObject c) throws Exception {
		int game = c.getInt("item");
		if (!c.getString("type").equals("GAME")) {
			JSONObject x = LISTS.containsKey(c.getString("type")) ? byId(LISTS.get(c.getString("type")), game) : null;
			game = x == null ? 0 : x.optInt("game_id");
		}
		JSONObject r = ratingsOf(game).get(c.getInt("uid"));
		return r == null ? 0 : r.optInt("star");
	}

	// ---- the calls ----

	synchronized JSONObject answer(Map<String, String> p) throws Exception {
		String method = str(p, "method");
		int index = num(p, "index", 0), uid = num(p, "uid", 0);
		JSONObject u;
		switch (method) {
		case "CONFIG": return ok(data().getJSONObject("config"));
		case "TURNCARD_CONFIG": return ok(data().getJSONObject("turncard_config"));
		case "CATEGORY": {
			JSONArray a = new JSONArray();
			for (JSONObject c : list("categories")) {
				int n = 0;
				for (JSONObject g : list("games")) if (g.optInt("category") == c.getInt("id")) n++;
				a.put(new JSONObject().put("id", c.getInt("id")).put("name", c.getString("name")).put("icon", url(c.optString("icon"))).put("count", n));
			}
			return ok(a);
		}
		case "GAMES": {
			List<JSONObject> r = games(null, str(p, "search"), str(p, "type"));
			if (p.containsKey("category_id")) r.removeIf(g -> g.optInt("category") != num(p, "category_id", 0));
			return ok(page(r, index, PAGE, this::game));
		}
		case "TOP_10_GAME": return ok(page(games(null, "", str(p, "type")), 0, TOP, this::game));
		case "LIST_GAMES": {
			JSONArray ids = new JSONArray();
			for (String s : str(p, "game_ids").split(",")) if (s.trim().matches("\\d+")) ids.put(Integer.parseInt(s.trim()));
			return ok(page(games(ids, "", ""), 0, ids.length(), this::game));
		}
		case "GAME_INFO": return gameInfo(p);
		case "GAME_RELATION": {
			JSONObject g = byId("games", num(p, "game_id", 0));
			List<JSONObject> r = games(null, "", "");
			r.removeIf(x -> g == null || x.optInt("id") == g.optInt("id") || x.optInt("category") != g.optInt("category"));
			return ok(page(r, 0, TOP, this::game));
		}
		case "GROUP_GAMES": {
			return ok(page(list("groups"), index, PAGE, gr -> new JSONObject().put("group_game_id", gr.getInt("id"))
					.put("group_game_name", gr.getString("name")).put("list_game", page(games(gr.optJSONArray("games"), "", ""), 0, PAGE, this::game))));
		}
		case "DETAIL_GROUP_GAMES": {
			JSONObject gr = byId("groups", num(p, "group_game_id", 0));
			return ok(gr == null ? new JSONArray() : page(games(gr.optJSONArray("games"), "", ""), index, PAGE, this::game));
		}
		case "ITEM_HEADER_GROUP":
			return ok(page(list("header_groups"), 0, Integer.MAX_VALUE, h -> new JSONObject().put("id", h.getInt("id")).put("name", h.getString("name")).put("icon", url(h.optString("icon")))));
		case "HEADER_GROUP": {
			JSONObject h = byId("header_groups", num(p, "header_group_id", 0));
			if (h == null) return ok(new JSONArray());
			JSONArray ids = h.optJSONArray("games"); // none: all games
			if (str(p, "type").equals("HIGH_LIGHT")) ids = h.has("highlight") ? h.getJSONArray("highlight") : new JSONArray();
			return ok(page(games(ids, str(p, "search"), str(p, "type")), index, PAGE, this::game));
		}
		case "CHECK_UPDATE": return ok(page(updates(p), 0, Integer.MAX_VALUE, g -> game(g).put("package_name", g.optString("package"))
				.put("version_name", g.optString("version")).put("version_code", g.optInt("version_code"))));
		case "GET_COUNT_UPDATE": return ok(updates(p).size());
		case "NEWS": return ok(items("NEWS", p, "news_search"));
		case "NEWEST": return ok(page(items("news", "", "", -1), index, PAGE, x -> item("NEWS", x)));
		case "EVENT": return ok(items("EVENT", p, "event_search"));
		case "COMMUNICATION": return ok(items("COMMUNICATION", p, null));
		case "VIDEO": return ok(items("VIDEO", p, "video_search"));
		case "VIDEO_RELATION": {
			List<JSONObject> r = items("videos", "", "", -1);
			r.sort(Comparator.comparingInt(x -> -views("VIDEO", x)));
			return ok(page(r, 0, TOP, x -> item("VIDEO", x)));
		}
		case "GIFT_CODE": return ok(items("GIFTCODE", p, "giftcode_search"));
		case "TOP_5_GIFT_CODE": {
			List<JSONObject> r = items("giftcodes", "", "", -1);
			r.sort(Comparator.comparingInt(x -> -given(x.optInt("id")).size()));
			return ok(page(r, 0, 5, x -> item("GIFTCODE", x)));
		}
		case "NOTIFY_CONTENT": {
			List<JSONObject> r = items("notify", "", "", -1);
			r.removeIf(x -> x.optInt("id") <= num(p, "id", 0));
			return ok(page(r, 0, Integer.MAX_VALUE, x -> item("NOTIFYCONTENT", x)));
		}
		case "CONTENT": {
			String html = content(p);
			return html == null ? fail("No such content") : ok(html);
		}
		case "UPDATE_CONTENT": {
			String key = type(str(p, "content_type")) + ":" + num(p, "id", 0);
			views.merge(key, 1, Integer::sum);
			return ok(views.get(key));
		}
		case "ALBUM_BEAUTIFUL": {
			List<JSONObject> r = list("albums");
			r.sort(NEWEST);
			return ok(page(r, index, PAGE, a -> new JSONObject().put("id", a.getInt("id")).put("name", a.getString("name"))
					.put("alias", alias(a.getString("name"))).put("thumb", url(a.optString("thumb"))).put("view", a.optString("view"))
					.put("duration", a.optString("date")).put("des", a.optString("des")).put("count", a.optInt("photos"))));
		}
		case "PHOTO_BEAUTIFUL": {
			JSONObject a = byId("albums", num(p, "album_id", 0));
			JSONArray r = new JSONArray();
			for (int i = 1; a != null && i <= a.optInt("photos"); i++)
				r.put(new JSONObject().put("id", a.getInt("id") * 100 + i).put("thumb", url("/files/photo_" + a.getInt("id") + "_" + i + "_thumb.png"))
						.put("original", url("/files/photo_" + a.getInt("id") + "_" + i + ".png")).put("detail", a.getString("name") + " " + i));
			return ok(r);
		}
		case "CHECK_DIRECT_DOWNLOAD": {
			JSONArray blocked = data().optJSONArray("direct_download_blocked");
			boolean allowed = user(uid) != null;
			for (int i = 0; blocked != null && i < blocked.length(); i++)
				for (String k : new String[] {"location", "home_network", "country_code"})
					if (str(p, k).equalsIgnoreCase(blocked.getString(i))) allowed = false;
			return ok(allowed ? 1 : 0);
		}
		case "GAME_PLAY_COUNT": return ok(plays.getOrDefault(str(p, "game_type_id"), 0));

		case "LOGIN":
			u = user("user", str(p, "username"));
			return u != null && u.optString("pass").equals(str(p, "pass")) ? signedIn(101, u, p) : fail("Wrong username or password");
		case "REGISTER":
			if (str(p, "username").isEmpty() || str(p, "pass").isEmpty()) return fail("Username and password are needed");
			if (user("user", str(p, "username")) != null) return fail("This username is taken");
			u = newUser().put("user", str(p, "username")).put("pass", str(p, "pass")).put("fullname", str(p, "yourname"))
					.put("email", str(p, "mail")).put("phone", str(p, "phone"));
			return signedIn(102, u, p);
		case "LOGIN_FACEBOOK":
			if (str(p, "facebook_id").isEmpty()) return fail("No facebook_id");
			u = user("facebook_id", str(p, "facebook_id"));
			if (u == null) u = newUser().put("facebook_id", str(p, "facebook_id")).put("phone", str(p, "phone_number"));
			set(u, "fullname", p, "yourname");
			set(u, "email", p, "mail");
			return signedIn(101, u, p);
		case "UPDATE_USER_INFO":
			u = user("user", str(p, "username"));
			if (u == null || !u.optString("pass").equals(str(p, "pass"))) return fail("Wrong username or password");
			set(u, "pass", p, "new_pass");
			set(u, "fullname", p, "yourname");
			set(u, "email", p, "mail");
			set(u, "phone", p, "phone");
			if (!str(p, "base64_avatar").isEmpty()) {
				uploads.put("avatar_" + u.getInt("id") + ".png", Base64.getMimeDecoder().decode(str(p, "base64_avatar")));
				u.put("avatar", "/files/avatar_" + u.getInt("id") + ".png");
			}
			return new JSONObject().put("code", 403).put("user", userJson(u));
		case "USER_SCORE":
			u = auth(p);
			return u == null ? fail("Wrong username or password") : ok(u.optInt("score"));
		case "CHECK_GAME_PLAY_VALID": {
			u = auth(p);
			if (u == null) return fail("Wrong username or password");
			int cost = data().getJSONObject("play_cost").optInt(str(p, "game_type_id"), 10), score = u.optInt("score");
			if (score < cost) return new JSONObject().put("code", 501).put("data", score).put("message", "Not enough score");
			u.put("score", score - cost);
			plays.merge(str(p, "game_type_id"), 1, Integer::sum);
			return new JSONObject().put("code", 502).put("data", score - cost);
		}
		case "UNDRESSME_RECEIVER_SCORE":
			if ((u = auth(p)) == null) return fail("Wrong username or password");
			scores.add(new JSONObject().put("id", scores.size() + 1).put("name", name(u)).put("score", Integer.parseInt(decipher(p, "score"))));
			return ok(scores.size());
		case "UNDRESSME_TOP_SCORE": {
			List<JSONObject> r = new ArrayList<>(scores);
			r.sort(Comparator.comparingInt(x -> -x.optInt("score")));
			return ok(page(r, 0, TOP, x -> x));
		}
		case "TURNCARD_RECEIVER_WINNER":
			if ((u = auth(p)) == null) return fail("Wrong username or password");
			winners.add(0, new JSONObject().put("id", winners.size() + 1).put("name", name(u)).put("score", decipher(p, "winner"))
					.put("duration", System.currentTimeMillis() / 1000));
			return ok(winners.size());
		case "TURNCARD_WINNER": return ok(page(winners, 0, TOP, x -> x));

		case "POST_RATE": case "REMOVE_RATE": {
			int game = num(p, "game_id", 0), user = num(p, "user_id", 0);
			if (byId("games", game) == null || user(user) == null) return fail("No such game or user");
			Map<Integer, JSONObject> r = ratings.computeIfAbsent(game, k -> new HashMap<>());
			if (method.equals("REMOVE_RATE")) r.remove(user);
			else r.put(user, new JSONObject().put("star", Math.max(1, Math.min(5, Math.round(Float.parseFloat(str(p, "rate")))))).put("duration", now()));
			return ok(average(byId("games", game)));
		}
		case "NOTIFY_GAME_ERROR": case "NOTIFY_GAME_UPDATE":
			reports.add(new JSONObject().put("method", method).put("uid", uid).put("game_id", num(p, "game_id", 0))
					.put("phone", str(p, "phone")).put("message", str(p, "message")).put("date", now()));
			return ok(reports.size());

		case "SEND_COMMENT": {
			int parent = num(p, "comment_id", 0);
			JSONObject of = null;
			for (JSONObject c : comments) if (c.getInt("id") == parent) of = c;
			if (user(uid) == null || str(p, "content").trim().isEmpty() || parent > 0 && of == null) return ok(0);
			JSONObject c = new JSONObject().put("id", comments.size() + 1).put("uid", uid).put("parent", parent)
					.put("item", of != null ? of.getInt("item") : num(p, "game_id", 0)).put("type", of != null ? of.getString("type") : type(str(p, "type")))
					.put("content", str(p, "content")).put("date", now());
			comments.add(c);
			return ok(c.getInt("id"));
		}
		case "LIKE_COMMENT": case "DISLIKE_COMMENT": {
			if (user(uid) == null || num(p, "comment_id", 0) < 1 || num(p, "comment_id", 0) > comments.size()) return fail("No such comment or user");
			Set<Integer> l = likes.computeIfAbsent(num(p, "comment_id", 0), k -> new HashSet<>());
			if (method.equals("LIKE_COMMENT")) l.add(uid); else l.remove(uid);
			return ok(l.size());
		}
		case "GET_ALL_COMMENT_GAME":
			return ok(page(comments(num(p, "game_id", 0), type(str(p, "type")), 0), index, PAGE, c -> comment(c, uid, true)));
		case "GET_COMMENT_GAME":
			return ok(page(comments(num(p, "game_id", 0), type(str(p, "type")), 0), 0, PREVIEW, c -> comment(c, uid, true)));
		case "GET_SUB_COMMENT":
			return ok(page(comments(0, "", num(p, "comment_id", 0)), index, PAGE, c -> comment(c, uid, false)));
		case "GET_COMMENT":
			return ok(page(comments(num(p, "post_id", 0), type(str(p, "game_type")), 0), index, PAGE, c -> new JSONObject()
					.put("id", c.getInt("id")).put("title", name(user(c.getInt("uid")))).put("vote", vote(c))
					.put("content", c.getString("content")).put("date", c.getString("date"))));
		default: return fail("Unknown method " + method);
		}
	}
}
