// Stand-in for the portal's game server.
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
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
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
	static final int PAGE = 15;
	static final int PREVIEW = 5;
	static final int REPLIES = 2;
	static final int TOP = 10;
	/** content_type or comment type (without "_") -> its list in the data file. */
	static final Map<String, String> LISTS = new HashMap<String, String>();
	/** The content types whose screens announce a reward for reading an item to the end of a countdown. */
	static final Set<String> READ_REWARDED = new HashSet<String>(
			Arrays.asList("NEWS", "EVENT", "GIFTCODE", "NOTIFYCONTENT"));
	static {
		String[] pairs = {"GAME", "games", "NEWS", "news", "EVENT", "events", "VIDEO", "videos",
				"GIFTCODE", "giftcodes", "COMMUNICATION", "community", "NOTIFYCONTENT", "notify"};
		for (int i = 0; i < pairs.length; i += 2) {
			LISTS.put(pairs[i], pairs[i + 1]);
		}
	}

	final HttpServer http;
	final File dataFile;
	long dataTime = -1;
	JSONObject data;
	final List<JSONObject> users = new ArrayList<JSONObject>();
	// id, uid, item, type, parent, content, date
	final List<JSONObject> comments = new ArrayList<JSONObject>();
	// comment id -> user ids
	final Map<Integer, Set<Integer>> likes = new HashMap<Integer, Set<Integer>>();
	// game -> user -> {star, duration}
	final Map<Integer, Map<Integer, JSONObject>> ratings = new HashMap<Integer, Map<Integer, JSONObject>>();
	// "TYPE:id" -> views counted here
	final Map<String, Integer> views = new HashMap<String, Integer>();
	// "user id:TYPE:id" of each item a user was given the reading reward for
	final Set<String> readRewards = new HashSet<String>();
	// giftcode -> user id -> code
	final Map<Integer, Map<Integer, String>> given = new HashMap<Integer, Map<Integer, String>>();
	// game_type_id -> plays
	final Map<String, Integer> plays = new HashMap<String, Integer>();
	// file name -> uploaded avatar
	final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
	final List<JSONObject> scores = new ArrayList<JSONObject>();
	final List<JSONObject> winners = new ArrayList<JSONObject>();
	final List<JSONObject> reports = new ArrayList<JSONObject>();

	PortalServer(int port, String dataPath) throws Exception {
		dataFile = new File(dataPath);
		JSONArray seed = data().optJSONArray("users");
		for (int i = 0; seed != null && i < seed.length(); i++) {
			users.add(new JSONObject(seed.getJSONObject(i).toString()));
		}
		http = HttpServer.create(new InetSocketAddress(port), 0);
		http.createContext("/api", new ApiHandler(this));
		http.createContext("/files/", new FileHandler(this));
		http.start();
	}

	public static PortalServer start(int port) throws Exception {
		return start(port, DATA);
	}

	public static PortalServer start(int port, String dataPath) throws Exception {
		return new PortalServer(port, dataPath);
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public String url() {
		return "http://localhost:" + port() + "/api";
	}

	public void stop() {
		http.stop(0);
	}

	/** The stored NOTIFY_GAME_ERROR / NOTIFY_GAME_UPDATE reports. */
	public synchronized JSONArray reports() {
		return new JSONArray(reports);
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		String dataPath = args.length > 1 ? args[1] : DATA;
		PortalServer server = start(port, dataPath);
		System.out.println("Portal server stand-in at " + server.url());
	}

	// ---- HTTP ----

	/** Answers a request to /api: its query and form fields in, JSON out. */
	void answerRequest(HttpExchange exchange) throws IOException {
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		String query = exchange.getRequestURI().getRawQuery();
		if (query == null) {
			query = "";
		}
		Map<String, String> params = new HashMap<String, String>();
		for (String pair : (query + "&" + body).split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int equals = pair.indexOf('=');
			String name = URLDecoder.decode(equals < 0 ? pair : pair.substring(0, equals), "UTF-8");
			String value = equals < 0 ? "" : URLDecoder.decode(pair.substring(equals + 1), "UTF-8");
			params.put(name, value);
		}
		String out;
		try {
			out = answer(params).toString();
		} catch (Exception e) {
			out = "{\"code\":0,\"message\":" + JSONObject.quote(String.valueOf(e)) + "}";
		}
		send(exchange, 200, "application/json; charset=utf-8", out.getBytes(StandardCharsets.UTF_8));
	}

	/** Serves /files/<name>, from the given byte on when the request asks for a range. */
	void serveFile(HttpExchange exchange) throws IOException {
		String name = exchange.getRequestURI().getPath().substring("/files/".length());
		byte[] bytes = file(name);
		if (bytes == null) {
			send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
			return;
		}
		String type = "application/zip";
		if (name.endsWith(".png")) {
			type = "image/png";
		} else if (name.endsWith(".apk")) {
			type = "application/vnd.android.package-archive";
		}
		// resuming a download: "bytes=N-"
		String range = exchange.getRequestHeaders().getFirst("Range");
		int from = 0;
		if (range != null && range.matches("bytes=\\d+-")) {
			from = Integer.parseInt(range.substring(6, range.length() - 1));
		}
		if (from > 0 && from < bytes.length) {
			String contentRange = "bytes " + from + "-" + (bytes.length - 1) + "/" + bytes.length;
			exchange.getResponseHeaders().add("Content-Range", contentRange);
			send(exchange, 206, type, Arrays.copyOfRange(bytes, from, bytes.length));
		} else {
			send(exchange, 200, type, bytes);
		}
	}

	static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
		exchange.getResponseHeaders().add("Content-Type", type);
		boolean head = exchange.getRequestMethod().equals("HEAD");
		exchange.sendResponseHeaders(status, head ? -1 : bytes.length);
		if (!head) {
			exchange.getResponseBody().write(bytes);
		}
		exchange.close();
	}

	/** An uploaded avatar, or a file made from its name: a solid-colour PNG, or a zip/apk with one entry. */
	synchronized byte[] file(String name) throws IOException {
		if (uploads.containsKey(name)) {
			return uploads.get(name);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		if (name.endsWith(".png")) {
			boolean small = name.contains("icon") || name.contains("thumb");
			boolean wide = name.contains("banner");
			int width = small ? 96 : wide ? 480 : 320;
			int height = small ? 96 : wide ? 200 : 240;
			int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.55f, 0.85f);
			BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					image.setRGB(x, y, rgb);
				}
			}
			ImageIO.write(image, "png", out);
		} else if (name.endsWith(".zip") || name.endsWith(".apk")) {
			ZipOutputStream zip = new ZipOutputStream(out);
			String entryName = name.endsWith(".apk") ? "assets/about.txt" : name.replace(".zip", ".dat");
			ZipEntry entry = new ZipEntry(entryName);
			// a fixed date: the same bytes on every request, so a download can resume
			entry.setTime(315532800000L);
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
		List<JSONObject> items = new ArrayList<JSONObject>();
		JSONArray array = data().optJSONArray(name);
		for (int i = 0; array != null && i < array.length(); i++) {
			items.add(array.getJSONObject(i));
		}
		return items;
	}

	JSONObject byId(String list, int id) throws Exception {
		for (JSONObject item : list(list)) {
			if (item.optInt("id") == id) {
				return item;
			}
		}
		return null;
	}

	String url(String path) {
		if (path.startsWith("/")) {
			return "http://localhost:" + port() + path;
		}
		return path;
	}

	static String alias(String text) {
		return text.toLowerCase().replaceAll("[^a-z0-9]+", "-").replaceAll("^-|-$", "");
	}

	static String now() {
		return String.valueOf(System.currentTimeMillis() / 1000);
	}

	static int num(Map<String, String> params, String key, int fallback) {
		try {
			return Integer.parseInt(params.get(key).trim());
		} catch (Exception e) {
			return fallback;
		}
	}

	static String str(Map<String, String> params, String key) {
		return params.getOrDefault(key, "");
	}

	static boolean has(String text, String part) {
		return text.toLowerCase().contains(part.toLowerCase());
	}

	static JSONObject ok(Object value) throws Exception {
		return new JSONObject().put("data", value);
	}

	static JSONObject fail(String message) throws Exception {
		return new JSONObject().put("code", 0).put("message", message);
	}

	/** The items on page index (from 0) when the list is cut into pages of the given size. */
	static List<JSONObject> page(List<JSONObject> items, int index, int size) {
		List<JSONObject> page = new ArrayList<JSONObject>();
		int first = Math.max(index, 0) * size;
		int end = (Math.max(index, 0) + 1) * size;
		for (int i = first; i < items.size() && i < end; i++) {
			page.add(items.get(i));
		}
		return page;
	}

	static String type(String contentType) {
		return contentType.replace("_", "");
	}

	int views(String type, JSONObject item) {
		return item.optInt("view") + views.getOrDefault(type + ":" + item.optInt("id"), 0);
	}

	/** Sorts the items by their views (the data's and those counted here), most first. */
	void sortByViews(String type, List<JSONObject> items) {
		Map<JSONObject, Double> counts = new IdentityHashMap<JSONObject, Double>();
		for (JSONObject item : items) {
			counts.put(item, (double) views(type, item));
		}
		items.sort(new HighestFirst(counts));
	}

	// ---- games ----

	JSONObject gameJson(JSONObject game) throws Exception {
		JSONObject category = byId("categories", game.optInt("category"));
		return new JSONObject().put("id", game.getInt("id")).put("name", game.getString("name"))
				.put("alias", alias(game.getString("name"))).put("developer", game.optString("developer"))
				.put("icon", url(game.optString("icon"))).put("banner", url(game.optString("banner")))
				.put("category", category == null ? "" : category.optString("name"))
				.put("video", game.optString("video"));
	}

	JSONArray gamesJson(List<JSONObject> games) throws Exception {
		JSONArray array = new JSONArray();
		for (JSONObject game : games) {
			array.put(gameJson(game));
		}
		return array;
	}

	Map<Integer, JSONObject> ratingsOf(int game) {
		return ratings.getOrDefault(game, Collections.<Integer, JSONObject>emptyMap());
	}

	/** Counts of 1..5-star ratings: the data's plus those users gave here. */
	int[] rates(JSONObject game) {
		int[] counts = new int[5];
		JSONArray base = game.optJSONArray("rates");
		for (int i = 0; i < 5; i++) {
			counts[i] = base == null ? 0 : base.optInt(i);
		}
		for (JSONObject rating : ratingsOf(game.optInt("id")).values()) {
			counts[rating.optInt("star") - 1]++;
		}
		return counts;
	}

	double average(JSONObject game) {
		int[] counts = rates(game);
		int total = 0;
		int sum = 0;
		for (int i = 0; i < 5; i++) {
			total += counts[i];
			sum += (i + 1) * counts[i];
		}
		return total == 0 ? 0 : (double) sum / total;
	}

	/** Games in the given ids' order (all games when ids is null), filtered by search, sorted by type. */
	List<JSONObject> games(JSONArray ids, String search, String type) throws Exception {
		List<JSONObject> listed = new ArrayList<JSONObject>();
		if (ids == null) {
			listed.addAll(list("games"));
		} else {
			for (int i = 0; i < ids.length(); i++) {
				JSONObject game = byId("games", ids.optInt(i));
				if (game != null) {
					listed.add(game);
				}
			}
		}
		List<JSONObject> games = new ArrayList<JSONObject>();
		for (JSONObject game : listed) {
			if (has(game.optString("name"), search)) {
				games.add(game);
			}
		}
		if (type.equals("NEW")) {
			games.sort(new NewestFirst());
		}
		if (type.equals("TOP")) {
			Map<JSONObject, Double> averages = new IdentityHashMap<JSONObject, Double>();
			for (JSONObject game : games) {
				averages.put(game, average(game));
			}
			games.sort(new HighestFirst(averages));
		}
		if (type.equals("HOT")) {
			sortByViews("GAME", games);
		}
		return games;
	}

	/** The games whose package the request names with an older version_code. */
	List<JSONObject> updates(Map<String, String> params) throws Exception {
		String[] packages = str(params, "package_name").split(",");
		String[] codes = str(params, "version_code").split(",");
		Map<String, Integer> installed = new HashMap<String, Integer>();
		for (int i = 0; i < packages.length && i < codes.length; i++) {
			try {
				installed.put(packages[i].trim(), Integer.parseInt(codes[i].trim()));
			} catch (NumberFormatException e) {
				// not a number: that package is left out
			}
		}
		List<JSONObject> updates = new ArrayList<JSONObject>();
		for (JSONObject game : list("games")) {
			Integer versionCode = installed.get(game.optString("package"));
			if (versionCode != null && versionCode < game.optInt("version_code")) {
				updates.add(game);
			}
		}
		return updates;
	}

	// ---- articles: news, events, community, videos, giftcodes, notify content ----

	/** One item of any article list, with every key any of their GameApi parsers reads. */
	JSONObject itemJson(String type, JSONObject item) throws Exception {
		int id = item.getInt("id");
		JSONObject game = byId("games", item.optInt("game_id"));
		JSONObject json = new JSONObject().put("id", id).put("game_id", item.optInt("game_id"))
				.put("title", item.optString("title")).put("alias", alias(item.optString("title")))
				.put("banner", url(item.optString("banner"))).put("icon", url(item.optString("icon")))
				.put("video", item.optString("video")).put("des", item.optString("des"))
				.put("date", item.optString("date")).put("view", String.valueOf(views(type, item)))
				.put("tag", item.optString("tag"))
				.put("game_name", game == null ? "" : game.optString("name"))
				.put("game_giftcode_id", item.optInt("giftcode_id"))
				.put("link_share", item.optString("link_share"));
		if (type.equals("GIFTCODE")) {
			json.put("used", String.valueOf(codesGiven(id).size()));
		}
		return json;
	}

	JSONArray itemsJson(String type, List<JSONObject> items) throws Exception {
		JSONArray array = new JSONArray();
		for (JSONObject item : items) {
			array.put(itemJson(type, item));
		}
		return array;
	}

	/** Items of a list, newest first, filtered by title search, tag and game (where sent). */
	List<JSONObject> items(String list, String search, String tag, int gameId) throws Exception {
		List<JSONObject> items = new ArrayList<JSONObject>();
		for (JSONObject item : list(list)) {
			boolean found = has(item.optString("title"), search);
			boolean tagged = tag.isEmpty() || hasTag(item.optString("tag"), tag);
			boolean ofGame = gameId < 0 || item.optInt("game_id") == gameId;
			if (found && tagged && ofGame) {
				items.add(item);
			}
		}
		items.sort(new NewestFirst());
		return items;
	}

	/** Whether one of the tags (split on ",", as the app shows them) is the tag, trimmed and case aside. */
	static boolean hasTag(String tags, String tag) {
		for (String one : tags.split(",")) {
			if (one.trim().equalsIgnoreCase(tag.trim())) {
				return true;
			}
		}
		return false;
	}

	/** A page of a list filtered by the request's search (field searchKey, if any), tag and game_id. */
	JSONArray items(String type, Map<String, String> params, String searchKey) throws Exception {
		String search = searchKey == null ? "" : str(params, searchKey);
		String tag = str(params, "tag");
		List<JSONObject> items = items(LISTS.get(type), search, tag, num(params, "game_id", -1));
		return itemsJson(type, page(items, num(params, "index", 0), PAGE));
	}

	/** The codes of a giftcode handed out so far: user id -> code. */
	Map<Integer, String> codesGiven(int giftcodeId) {
		Map<Integer, String> codes = given.get(giftcodeId);
		if (codes == null) {
			codes = new LinkedHashMap<Integer, String>();
			given.put(giftcodeId, codes);
		}
		return codes;
	}

	/** The code of giftcode_id handed to the user: the same one again, else the next unused; "" if none. */
	String code(Map<String, String> params, JSONObject user) throws Exception {
		JSONObject giftcode = byId("giftcodes", num(params, "giftcode_id", 0));
		if (giftcode == null) {
			return "";
		}
		Map<Integer, String> handedOut = codesGiven(giftcode.getInt("id"));
		if (handedOut.containsKey(user.getInt("id"))) {
			return handedOut.get(user.getInt("id"));
		}
		JSONArray codes = giftcode.optJSONArray("codes");
		for (int i = 0; codes != null && i < codes.length(); i++) {
			String code = codes.getString(i);
			if (!handedOut.containsValue(code)) {
				handedOut.put(user.getInt("id"), code);
				return code;
			}
		}
		return "";
	}

	/** The HTML page of an item: its title, banner and text (giftcodes: the codes left); null if none. */
	String content(Map<String, String> params) throws Exception {
		String type = type(str(params, "content_type"));
		JSONObject item = null;
		if (LISTS.containsKey(type)) {
			item = byId(LISTS.get(type), num(params, "id", 0));
		}
		if (item == null) {
			return null;
		}
		String title = item.optString("title", item.optString("name"));
		JSONObject game = byId("games", item.optInt("game_id"));
		StringBuilder html = new StringBuilder("<html><body><h3>").append(title).append("</h3>");
		if (!item.optString("banner").isEmpty()) {
			html.append("<img src=\"").append(url(item.optString("banner"))).append("\" width=\"100%\"/>");
		}
		String text = title + ".";
		if (game != null) {
			text = title + ". More about " + game.optString("name") + " in the game's page.";
		}
		html.append("<p>").append(item.optString("des", text)).append("</p>");
		if (type.equals("GIFTCODE")) {
			JSONArray codes = item.optJSONArray("codes");
			int all = codes == null ? 0 : codes.length();
			int left = all - codesGiven(item.getInt("id")).size();
			html.append("<p>Codes left: ").append(left).append(" of ").append(all).append(".</p>");
		}
		return html.append("</body></html>").toString();
	}

	// ---- users ----

	JSONObject user(int id) {
		for (JSONObject user : users) {
			if (user.optInt("id") == id) {
				return user;
			}
		}
		return null;
	}

	JSONObject user(String key, String value) {
		for (JSONObject user : users) {
			if (!value.isEmpty() && user.optString(key).equals(value)) {
				return user;
			}
		}
		return null;
	}

	/** The user a request names: username with its password, else facebook_id. */
	JSONObject auth(Map<String, String> params) {
		if (!str(params, "username").isEmpty()) {
			JSONObject user = user("user", str(params, "username"));
			if (user != null && user.optString("pass").equals(str(params, "pass"))) {
				return user;
			}
			return null;
		}
		return user("facebook_id", str(params, "facebook_id"));
	}

	JSONObject newUser() throws Exception {
		int id = 0;
		for (JSONObject user : users) {
			id = Math.max(id, user.optInt("id"));
		}
		JSONObject user = new JSONObject().put("id", id + 1).put("score", data().optInt("new_user_score"));
		users.add(user);
		return user;
	}

	JSONObject userJson(JSONObject user) throws Exception {
		JSONObject json = new JSONObject().put("id", user.getInt("id"))
				.put("avatar", url(user.optString("avatar", "/files/avatar_default.png")))
				.put("score", user.optInt("score"));
		String[] keys = {"user", "facebook_id", "google_id", "fullname", "email", "phone"};
		for (String key : keys) {
			json.put(key, user.optString(key));
		}
		return json;
	}

	static String name(JSONObject user) {
		if (user == null) {
			return "";
		}
		if (!user.optString("fullname").isEmpty()) {
			return user.optString("fullname");
		}
		return user.optString("user");
	}

	JSONObject signedIn(int code, JSONObject user, Map<String, String> params) throws Exception {
		return new JSONObject().put("code", code).put("user", userJson(user)).put("data", code(params, user));
	}

	static void set(JSONObject user, String key, Map<String, String> params, String param) throws Exception {
		if (!str(params, param).isEmpty()) {
			user.put(key, str(params, param));
		}
	}

	/** The value GameApi ciphered with ScoreCipher, keyed as GameApi.padKey16 does. */
	static String decipher(Map<String, String> params, String field) throws Exception {
		String key = params.get("facebook_id");
		if (!str(params, "username").isEmpty()) {
			key = str(params, "username");
		}
		if (key == null) {
			key = "aaaaaaaaaaaaaaaa";
		}
		StringBuilder padded = new StringBuilder(key.length() >= 16 ? key.substring(0, 16) : key);
		while (padded.length() < 16) {
			padded.append(key.charAt(0));
		}
		return new ScoreCipher(padded.toString()).decrypt(ScoreCipher.decode(str(params, field))).trim();
	}

	// ---- comments ----

	/** The comments on an item (parent 0) or the replies to a comment, newest first. */
	List<JSONObject> comments(int item, String type, int parent) {
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject comment : comments) {
			boolean onItem = comment.optInt("item") == item && comment.optString("type").equals(type);
			if (comment.optInt("parent") == parent && (parent > 0 || onItem)) {
				found.add(0, comment);
			}
		}
		return found;
	}

	/** The ids of the users who like the comment. */
	Set<Integer> likesOf(int commentId) {
		Set<Integer> likers = likes.get(commentId);
		if (likers == null) {
			likers = new HashSet<Integer>();
			likes.put(commentId, likers);
		}
		return likers;
	}

	JSONObject commentJson(JSONObject comment, int viewer, boolean top) throws Exception {
		JSONObject user = user(comment.getInt("uid"));
		Set<Integer> likers = likesOf(comment.getInt("id"));
		JSONObject json = new JSONObject().put("comment_id", comment.getInt("id"))
				.put("uid", comment.getInt("uid")).put("game_id", comment.getInt("item"))
				.put("name", name(user))
				.put("icon", user == null ? "" : user.optString("facebook_id"))
				.put("content", comment.getString("content")).put("date", comment.getString("date"))
				.put("number_like", likers.size()).put("liked", likers.contains(viewer) ? 1 : 0)
				.put("admin", user == null ? 0 : user.optInt("admin"));
		if (top) {
			List<JSONObject> replies = comments(0, "", comment.getInt("id"));
			json.put("number_comment", replies.size());
			json.put("sub_comment", commentsJson(page(replies, 0, REPLIES), viewer, false));
		}
		return json;
	}

	JSONArray commentsJson(List<JSONObject> comments, int viewer, boolean top) throws Exception {
		JSONArray array = new JSONArray();
		for (JSONObject comment : comments) {
			array.put(commentJson(comment, viewer, top));
		}
		return array;
	}

	/** The stars the commenter gave the item's game (the item itself for GAME), 0 if none. */
	int vote(JSONObject comment) throws Exception {
		int game = comment.getInt("item");
		if (!comment.getString("type").equals("GAME")) {
			JSONObject item = null;
			if (LISTS.containsKey(comment.getString("type"))) {
				item = byId(LISTS.get(comment.getString("type")), game);
			}
			game = item == null ? 0 : item.optInt("game_id");
		}
		JSONObject rating = ratingsOf(game).get(comment.getInt("uid"));
		return rating == null ? 0 : rating.optInt("star");
	}

	// ---- the calls ----

	synchronized JSONObject answer(Map<String, String> params) throws Exception {
		String method = str(params, "method");
		switch (method) {
		case "CONFIG":
			return ok(data().getJSONObject("config"));
		case "TURNCARD_CONFIG":
			return ok(data().getJSONObject("turncard_config"));
		case "CATEGORY":
			return answerCategories();
		case "GAMES":
			return answerGames(params);
		case "TOP_10_GAME":
			return answerTopGames(params);
		case "LIST_GAMES":
			return answerListGames(params);
		case "GAME_INFO":
			return answerGameInfo(params);
		case "GAME_RELATION":
			return answerGameRelation(params);
		case "GROUP_GAMES":
			return answerGroups(params);
		case "DETAIL_GROUP_GAMES":
			return answerGroupGames(params);
		case "ITEM_HEADER_GROUP":
			return answerHeaderGroups();
		case "HEADER_GROUP":
			return answerHeaderGroupGames(params);
		case "CHECK_UPDATE":
			return answerCheckUpdate(params);
		case "GET_COUNT_UPDATE":
			return ok(updates(params).size());
		case "NEWS":
			return ok(items("NEWS", params, "news_search"));
		case "NEWEST":
			return answerNewest(params);
		case "EVENT":
			return ok(items("EVENT", params, "event_search"));
		case "COMMUNICATION":
			return ok(items("COMMUNICATION", params, null));
		case "VIDEO":
			return ok(items("VIDEO", params, "video_search"));
		case "VIDEO_RELATION":
			return answerVideoRelation();
		case "GIFT_CODE":
			return ok(items("GIFTCODE", params, "giftcode_search"));
		case "TOP_5_GIFT_CODE":
			return answerTopGiftcodes();
		case "NOTIFY_CONTENT":
			return answerNotifyContent(params);
		case "CONTENT":
			return answerContent(params);
		case "UPDATE_CONTENT":
			return answerUpdateContent(params);
		case "ALBUM_BEAUTIFUL":
			return answerAlbums(params);
		case "PHOTO_BEAUTIFUL":
			return answerPhotos(params);
		case "CHECK_DIRECT_DOWNLOAD":
			return answerCheckDirectDownload(params);
		case "GAME_PLAY_COUNT":
			return ok(plays.getOrDefault(str(params, "game_type_id"), 0));

		case "LOGIN":
			return answerLogin(params);
		case "REGISTER":
			return answerRegister(params);
		case "LOGIN_FACEBOOK":
			return answerLoginFacebook(params);
		case "UPDATE_USER_INFO":
			return answerUpdateUserInfo(params);
		case "USER_SCORE":
			return answerUserScore(params);
		case "CHECK_GAME_PLAY_VALID":
			return answerCheckGamePlayValid(params);
		case "UNDRESSME_RECEIVER_SCORE":
			return answerReceiveScore(params);
		case "UNDRESSME_TOP_SCORE":
			return answerTopScores();
		case "TURNCARD_RECEIVER_WINNER":
			return answerReceiveWinner(params);
		case "TURNCARD_WINNER":
			return ok(new JSONArray(page(winners, 0, TOP)));

		case "POST_RATE":
		case "REMOVE_RATE":
			return answerRate(method, params);
		case "NOTIFY_GAME_ERROR":
		case "NOTIFY_GAME_UPDATE":
			return answerReport(method, params);

		case "SEND_COMMENT":
			return answerSendComment(params);
		case "LIKE_COMMENT":
		case "DISLIKE_COMMENT":
			return answerLike(method, params);
		case "GET_ALL_COMMENT_GAME":
			return answerComments(params);
		case "GET_COMMENT_GAME":
			return answerCommentPreview(params);
		case "GET_SUB_COMMENT":
			return answerReplies(params);
		case "GET_COMMENT":
			return answerPostComments(params);
		default:
			return fail("Unknown method " + method);
		}
	}

	/** CATEGORY: every category with its number of games. */
	JSONObject answerCategories() throws Exception {
		JSONArray categories = new JSONArray();
		for (JSONObject category : list("categories")) {
			int count = 0;
			for (JSONObject game : list("games")) {
				if (game.optInt("category") == category.getInt("id")) {
					count++;
				}
			}
			categories.put(new JSONObject().put("id", category.getInt("id"))
					.put("name", category.getString("name")).put("icon", url(category.optString("icon")))
					.put("count", count));
		}
		return ok(categories);
	}

	/** GAMES: a page of the games, searched, sorted by type, of one category when category_id is sent. */
	JSONObject answerGames(Map<String, String> params) throws Exception {
		List<JSONObject> games = games(null, str(params, "search"), str(params, "type"));
		if (params.containsKey("category_id")) {
			int categoryId = num(params, "category_id", 0);
			List<JSONObject> ofCategory = new ArrayList<JSONObject>();
			for (JSONObject game : games) {
				if (game.optInt("category") == categoryId) {
					ofCategory.add(game);
				}
			}
			games = ofCategory;
		}
		return ok(gamesJson(page(games, num(params, "index", 0), PAGE)));
	}

	/** TOP_10_GAME: the first ten games sorted by type. */
	JSONObject answerTopGames(Map<String, String> params) throws Exception {
		return ok(gamesJson(page(games(null, "", str(params, "type")), 0, TOP)));
	}

	/** LIST_GAMES: the games of game_ids, in that order. */
	JSONObject answerListGames(Map<String, String> params) throws Exception {
		JSONArray ids = new JSONArray();
		for (String id : str(params, "game_ids").split(",")) {
			if (id.trim().matches("\\d+")) {
				ids.put(Integer.parseInt(id.trim()));
			}
		}
		return ok(gamesJson(page(games(ids, "", ""), 0, ids.length())));
	}

	/** GAME_INFO: a game's captures, rating counts, version, links, and the stars the user gave it. */
	JSONObject answerGameInfo(Map<String, String> params) throws Exception {
		JSONObject game = byId("games", num(params, "game_id", 0));
		if (game == null) {
			return fail("No such game");
		}
		int id = game.getInt("id");
		JSONArray captures = new JSONArray();
		for (int i = 1; i <= game.optInt("captures"); i++) {
			String capture = "/files/capture_" + id + "_" + i;
			captures.put(new JSONObject().put("thumb", url(capture + "_thumb.png"))
					.put("original", url(capture + ".png")));
		}
		JSONArray rate = new JSONArray();
		for (int count : rates(game)) {
			rate.put(new JSONObject().put("star", count));
		}
		JSONObject info = new JSONObject().put("capture", captures).put("rate", rate)
				.put("version_code", String.valueOf(game.optInt("version_code")))
				.put("banner", url(game.optString("banner"))).put("package", game.optString("package"))
				.put("direct_package", game.optString("direct_package"))
				.put("link", url(game.optString("link")))
				.put("direct_link", url(game.optString("direct_link")))
				.put("data_link", url(game.optString("data_link"))).put("version", game.optString("version"))
				.put("size", game.optInt("download") / 1048576 + " MB")
				.put("download", game.optInt("download")).put("home", game.optString("home"))
				.put("fanpage", game.optString("fanpage")).put("des", game.optString("des"))
				.put("video", game.optString("video"));
		JSONObject mine = ratingsOf(id).get(num(params, "user_id", 0));
		if (mine == null) {
			mine = new JSONObject().put("star", 0).put("duration", "0");
		}
		return ok(info).put("user_rate", mine);
	}

	/** GAME_RELATION: up to ten other games of the game's category. */
	JSONObject answerGameRelation(Map<String, String> params) throws Exception {
		JSONObject game = byId("games", num(params, "game_id", 0));
		List<JSONObject> related = new ArrayList<JSONObject>();
		for (JSONObject other : games(null, "", "")) {
			boolean sameCategory = game != null && other.optInt("category") == game.optInt("category");
			if (sameCategory && other.optInt("id") != game.optInt("id")) {
				related.add(other);
			}
		}
		return ok(gamesJson(page(related, 0, TOP)));
	}

	/** GROUP_GAMES: a page of the groups, each with its first page of games. */
	JSONObject answerGroups(Map<String, String> params) throws Exception {
		JSONArray groups = new JSONArray();
		for (JSONObject group : page(list("groups"), num(params, "index", 0), PAGE)) {
			List<JSONObject> games = games(group.optJSONArray("games"), "", "");
			groups.put(new JSONObject().put("group_game_id", group.getInt("id"))
					.put("group_game_name", group.getString("name"))
					.put("list_game", gamesJson(page(games, 0, PAGE))));
		}
		return ok(groups);
	}

	/** DETAIL_GROUP_GAMES: a page of one group's games. */
	JSONObject answerGroupGames(Map<String, String> params) throws Exception {
		JSONObject group = byId("groups", num(params, "group_game_id", 0));
		if (group == null) {
			return ok(new JSONArray());
		}
		List<JSONObject> games = games(group.optJSONArray("games"), "", "");
		return ok(gamesJson(page(games, num(params, "index", 0), PAGE)));
	}

	/** ITEM_HEADER_GROUP: every header group. */
	JSONObject answerHeaderGroups() throws Exception {
		JSONArray headers = new JSONArray();
		for (JSONObject header : list("header_groups")) {
			headers.put(new JSONObject().put("id", header.getInt("id")).put("name", header.getString("name"))
					.put("icon", url(header.optString("icon"))));
		}
		return ok(headers);
	}

	/** HEADER_GROUP: a page of a header group's games (all games when it names none), or its highlights. */
	JSONObject answerHeaderGroupGames(Map<String, String> params) throws Exception {
		JSONObject header = byId("header_groups", num(params, "header_group_id", 0));
		if (header == null) {
			return ok(new JSONArray());
		}
		JSONArray ids = header.optJSONArray("games");
		if (str(params, "type").equals("HIGH_LIGHT")) {
			ids = header.has("highlight") ? header.getJSONArray("highlight") : new JSONArray();
		}
		List<JSONObject> games = games(ids, str(params, "search"), str(params, "type"));
		return ok(gamesJson(page(games, num(params, "index", 0), PAGE)));
	}

	/** CHECK_UPDATE: the games installed in an older version, with their new version. */
	JSONObject answerCheckUpdate(Map<String, String> params) throws Exception {
		JSONArray updates = new JSONArray();
		for (JSONObject game : updates(params)) {
			updates.put(gameJson(game).put("package_name", game.optString("package"))
					.put("version_name", game.optString("version"))
					.put("version_code", game.optInt("version_code")));
		}
		return ok(updates);
	}

	/** NEWEST: a page of all news, newest first. */
	JSONObject answerNewest(Map<String, String> params) throws Exception {
		List<JSONObject> news = items("news", "", "", -1);
		return ok(itemsJson("NEWS", page(news, num(params, "index", 0), PAGE)));
	}

	/** VIDEO_RELATION: the ten most viewed videos. */
	JSONObject answerVideoRelation() throws Exception {
		List<JSONObject> videos = items("videos", "", "", -1);
		sortByViews("VIDEO", videos);
		return ok(itemsJson("VIDEO", page(videos, 0, TOP)));
	}

	/** TOP_5_GIFT_CODE: the five giftcodes with the most codes handed out. */
	JSONObject answerTopGiftcodes() throws Exception {
		List<JSONObject> giftcodes = items("giftcodes", "", "", -1);
		Map<JSONObject, Double> handedOut = new IdentityHashMap<JSONObject, Double>();
		for (JSONObject giftcode : giftcodes) {
			handedOut.put(giftcode, (double) codesGiven(giftcode.optInt("id")).size());
		}
		giftcodes.sort(new HighestFirst(handedOut));
		return ok(itemsJson("GIFTCODE", page(giftcodes, 0, 5)));
	}

	/** NOTIFY_CONTENT: the notify content after the last seen id. */
	JSONObject answerNotifyContent(Map<String, String> params) throws Exception {
		int lastSeen = num(params, "id", 0);
		List<JSONObject> fresh = new ArrayList<JSONObject>();
		for (JSONObject item : items("notify", "", "", -1)) {
			if (item.optInt("id") > lastSeen) {
				fresh.add(item);
			}
		}
		return ok(itemsJson("NOTIFYCONTENT", fresh));
	}

	/** CONTENT: an item's HTML page. */
	JSONObject answerContent(Map<String, String> params) throws Exception {
		String html = content(params);
		if (html == null) {
			return fail("No such content");
		}
		return ok(html);
	}

	/**
	 * UPDATE_CONTENT: counts a view of the item. A signed-in reader of a news, event, giftcode or notify
	 * item gets the reading reward (read_score in the data) once for that item.
	 */
	JSONObject answerUpdateContent(Map<String, String> params) throws Exception {
		String type = type(str(params, "content_type"));
		int id = num(params, "id", 0);
		String key = type + ":" + id;
		views.put(key, views.getOrDefault(key, 0) + 1);
		JSONObject user = auth(params);
		boolean rewarded = READ_REWARDED.contains(type) && byId(LISTS.get(type), id) != null;
		if (user != null && rewarded && readRewards.add(user.getInt("id") + ":" + key)) {
			user.put("score", user.optInt("score") + data().optInt("read_score"));
		}
		return ok(views.get(key));
	}

	/** ALBUM_BEAUTIFUL: a page of the albums, newest first. */
	JSONObject answerAlbums(Map<String, String> params) throws Exception {
		List<JSONObject> albums = list("albums");
		albums.sort(new NewestFirst());
		JSONArray array = new JSONArray();
		for (JSONObject album : page(albums, num(params, "index", 0), PAGE)) {
			array.put(new JSONObject().put("id", album.getInt("id")).put("name", album.getString("name"))
					.put("alias", alias(album.getString("name"))).put("thumb", url(album.optString("thumb")))
					.put("view", album.optString("view")).put("duration", album.optString("date"))
					.put("des", album.optString("des")).put("count", album.optInt("photos")));
		}
		return ok(array);
	}

	/** PHOTO_BEAUTIFUL: an album's photos. */
	JSONObject answerPhotos(Map<String, String> params) throws Exception {
		JSONObject album = byId("albums", num(params, "album_id", 0));
		JSONArray photos = new JSONArray();
		for (int i = 1; album != null && i <= album.optInt("photos"); i++) {
			String photo = "/files/photo_" + album.getInt("id") + "_" + i;
			photos.put(new JSONObject().put("id", album.getInt("id") * 100 + i)
					.put("thumb", url(photo + "_thumb.png")).put("original", url(photo + ".png"))
					.put("detail", album.getString("name") + " " + i));
		}
		return ok(photos);
	}

	/** CHECK_DIRECT_DOWNLOAD: 1 for a known user outside the blocked places, else 0. */
	JSONObject answerCheckDirectDownload(Map<String, String> params) throws Exception {
		JSONArray blocked = data().optJSONArray("direct_download_blocked");
		boolean allowed = user(num(params, "uid", 0)) != null;
		String[] places = {"location", "home_network", "country_code"};
		for (int i = 0; blocked != null && i < blocked.length(); i++) {
			for (String place : places) {
				if (str(params, place).equalsIgnoreCase(blocked.getString(i))) {
					allowed = false;
				}
			}
		}
		return ok(allowed ? 1 : 0);
	}

	/** LOGIN: the user with that username and password. */
	JSONObject answerLogin(Map<String, String> params) throws Exception {
		JSONObject user = user("user", str(params, "username"));
		if (user != null && user.optString("pass").equals(str(params, "pass"))) {
			return signedIn(101, user, params);
		}
		return fail("Wrong username or password");
	}

	/** REGISTER: a new account with a free username. */
	JSONObject answerRegister(Map<String, String> params) throws Exception {
		if (str(params, "username").isEmpty() || str(params, "pass").isEmpty()) {
			return fail("Username and password are needed");
		}
		if (user("user", str(params, "username")) != null) {
			return fail("This username is taken");
		}
		JSONObject user = newUser().put("user", str(params, "username")).put("pass", str(params, "pass"))
				.put("fullname", str(params, "yourname")).put("email", str(params, "mail"))
				.put("phone", str(params, "phone"));
		return signedIn(102, user, params);
	}

	/** LOGIN_FACEBOOK: the user with that facebook_id, made on the first sign-in. */
	JSONObject answerLoginFacebook(Map<String, String> params) throws Exception {
		if (str(params, "facebook_id").isEmpty()) {
			return fail("No facebook_id");
		}
		JSONObject user = user("facebook_id", str(params, "facebook_id"));
		if (user == null) {
			user = newUser().put("facebook_id", str(params, "facebook_id"))
					.put("phone", str(params, "phone_number"));
		}
		set(user, "fullname", params, "yourname");
		set(user, "email", params, "mail");
		return signedIn(101, user, params);
	}

	/** UPDATE_USER_INFO: changes the fields sent (password, name, mail, phone, avatar). */
	JSONObject answerUpdateUserInfo(Map<String, String> params) throws Exception {
		JSONObject user = user("user", str(params, "username"));
		if (user == null || !user.optString("pass").equals(str(params, "pass"))) {
			return fail("Wrong username or password");
		}
		set(user, "pass", params, "new_pass");
		set(user, "fullname", params, "yourname");
		set(user, "email", params, "mail");
		set(user, "phone", params, "phone");
		if (!str(params, "base64_avatar").isEmpty()) {
			String avatar = "avatar_" + user.getInt("id") + ".png";
			uploads.put(avatar, Base64.getMimeDecoder().decode(str(params, "base64_avatar")));
			user.put("avatar", "/files/" + avatar);
		}
		return new JSONObject().put("code", 403).put("user", userJson(user));
	}

	/** USER_SCORE: the user's score. */
	JSONObject answerUserScore(Map<String, String> params) throws Exception {
		JSONObject user = auth(params);
		if (user == null) {
			return fail("Wrong username or password");
		}
		return ok(user.optInt("score"));
	}

	/** CHECK_GAME_PLAY_VALID: takes a play's cost from the user's score, if the score covers it. */
	JSONObject answerCheckGamePlayValid(Map<String, String> params) throws Exception {
		JSONObject user = auth(params);
		if (user == null) {
			return fail("Wrong username or password");
		}
		String gameType = str(params, "game_type_id");
		int cost = data().getJSONObject("play_cost").optInt(gameType, 10);
		int score = user.optInt("score");
		if (score < cost) {
			return new JSONObject().put("code", 501).put("data", score).put("message", "Not enough score");
		}
		user.put("score", score - cost);
		plays.put(gameType, plays.getOrDefault(gameType, 0) + 1);
		return new JSONObject().put("code", 502).put("data", score - cost);
	}

	/** UNDRESSME_RECEIVER_SCORE: stores the user's ciphered score. */
	JSONObject answerReceiveScore(Map<String, String> params) throws Exception {
		JSONObject user = auth(params);
		if (user == null) {
			return fail("Wrong username or password");
		}
		int score = Integer.parseInt(decipher(params, "score"));
		scores.add(new JSONObject().put("id", scores.size() + 1).put("name", name(user)).put("score", score));
		return ok(scores.size());
	}

	/** UNDRESSME_TOP_SCORE: the ten highest scores. */
	JSONObject answerTopScores() throws Exception {
		List<JSONObject> best = new ArrayList<JSONObject>(scores);
		Map<JSONObject, Double> points = new IdentityHashMap<JSONObject, Double>();
		for (JSONObject score : best) {
			points.put(score, (double) score.optInt("score"));
		}
		best.sort(new HighestFirst(points));
		return ok(new JSONArray(page(best, 0, TOP)));
	}

	/** TURNCARD_RECEIVER_WINNER: stores the user's ciphered prize, newest first. */
	JSONObject answerReceiveWinner(Map<String, String> params) throws Exception {
		JSONObject user = auth(params);
		if (user == null) {
			return fail("Wrong username or password");
		}
		winners.add(0, new JSONObject().put("id", winners.size() + 1).put("name", name(user))
				.put("score", decipher(params, "winner")).put("duration", System.currentTimeMillis() / 1000));
		return ok(winners.size());
	}

	/** POST_RATE / REMOVE_RATE: the user's stars for a game, set or taken back; answers the new average. */
	JSONObject answerRate(String method, Map<String, String> params) throws Exception {
		int gameId = num(params, "game_id", 0);
		int userId = num(params, "user_id", 0);
		if (byId("games", gameId) == null || user(userId) == null) {
			return fail("No such game or user");
		}
		Map<Integer, JSONObject> gameRatings = ratings.get(gameId);
		if (gameRatings == null) {
			gameRatings = new HashMap<Integer, JSONObject>();
			ratings.put(gameId, gameRatings);
		}
		if (method.equals("REMOVE_RATE")) {
			gameRatings.remove(userId);
		} else {
			int star = Math.max(1, Math.min(5, Math.round(Float.parseFloat(str(params, "rate")))));
			gameRatings.put(userId, new JSONObject().put("star", star).put("duration", now()));
		}
		return ok(average(byId("games", gameId)));
	}

	/** NOTIFY_GAME_ERROR / NOTIFY_GAME_UPDATE: stores the report. */
	JSONObject answerReport(String method, Map<String, String> params) throws Exception {
		reports.add(new JSONObject().put("method", method).put("uid", num(params, "uid", 0))
				.put("game_id", num(params, "game_id", 0)).put("phone", str(params, "phone"))
				.put("message", str(params, "message")).put("date", now()));
		return ok(reports.size());
	}

	/** SEND_COMMENT: a comment on an item, or a reply to comment_id; answers its id (0: refused). */
	JSONObject answerSendComment(Map<String, String> params) throws Exception {
		int uid = num(params, "uid", 0);
		int parent = num(params, "comment_id", 0);
		JSONObject repliedTo = null;
		for (JSONObject comment : comments) {
			if (comment.getInt("id") == parent) {
				repliedTo = comment;
			}
		}
		if (user(uid) == null || str(params, "content").trim().isEmpty() || parent > 0 && repliedTo == null) {
			return ok(0);
		}
		int item = num(params, "game_id", 0);
		String type = type(str(params, "type"));
		if (repliedTo != null) {
			item = repliedTo.getInt("item");
			type = repliedTo.getString("type");
		}
		JSONObject comment = new JSONObject().put("id", comments.size() + 1).put("uid", uid)
				.put("parent", parent).put("item", item).put("type", type)
				.put("content", str(params, "content")).put("date", now());
		comments.add(comment);
		return ok(comment.getInt("id"));
	}

	/** LIKE_COMMENT / DISLIKE_COMMENT: the user's like, given or taken back; answers the likes. */
	JSONObject answerLike(String method, Map<String, String> params) throws Exception {
		int uid = num(params, "uid", 0);
		int commentId = num(params, "comment_id", 0);
		if (user(uid) == null || commentId < 1 || commentId > comments.size()) {
			return fail("No such comment or user");
		}
		Set<Integer> likers = likesOf(commentId);
		if (method.equals("LIKE_COMMENT")) {
			likers.add(uid);
		} else {
			likers.remove(uid);
		}
		return ok(likers.size());
	}

	/** GET_ALL_COMMENT_GAME: a page of an item's comments, each with its first replies. */
	JSONObject answerComments(Map<String, String> params) throws Exception {
		List<JSONObject> all = comments(num(params, "game_id", 0), type(str(params, "type")), 0);
		return ok(commentsJson(page(all, num(params, "index", 0), PAGE), num(params, "uid", 0), true));
	}

	/** GET_COMMENT_GAME: an item's newest comments, each with its first replies. */
	JSONObject answerCommentPreview(Map<String, String> params) throws Exception {
		List<JSONObject> all = comments(num(params, "game_id", 0), type(str(params, "type")), 0);
		return ok(commentsJson(page(all, 0, PREVIEW), num(params, "uid", 0), true));
	}

	/** GET_SUB_COMMENT: a page of a comment's replies. */
	JSONObject answerReplies(Map<String, String> params) throws Exception {
		List<JSONObject> replies = comments(0, "", num(params, "comment_id", 0));
		return ok(commentsJson(page(replies, num(params, "index", 0), PAGE), num(params, "uid", 0), false));
	}

	/** GET_COMMENT: a page of an article post's comments, each with the stars its writer gave the game. */
	JSONObject answerPostComments(Map<String, String> params) throws Exception {
		List<JSONObject> all = comments(num(params, "post_id", 0), type(str(params, "game_type")), 0);
		JSONArray array = new JSONArray();
		for (JSONObject comment : page(all, num(params, "index", 0), PAGE)) {
			array.put(new JSONObject().put("id", comment.getInt("id"))
					.put("title", name(user(comment.getInt("uid")))).put("vote", vote(comment))
					.put("content", comment.getString("content"))
					.put("date", comment.getString("date")));
		}
		return ok(array);
	}
}
