/*
 * Static helper class for a game catalogue app. It wraps a form-post JSON backend, keeps local
 * download records in a content provider, and handles files under a GGame folder on external
 * storage, installed packages and a few view and bitmap tasks. A remote call fills a NameValuePair
 * list whose "method" entry comes from ApiMethod, often adding the device id, the screen-size
 * bucket and the screen width. It sends that list through postRequest to the URL from
 * ApiUrlBuilder and maps the reply's "data" field into model objects. Every such call catches its
 * own failures and returns an empty list, null, false or 0 instead of throwing. The download
 * helpers share one file-name scheme and one set of status and data_game values, and the three
 * static fields are caches that are filled on first use and never reset.
 */
package vn.evnedor.ecom.ggame.instances;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.service.UnzipService;
import vn.evnedor.ecom.ggame.service.downloads.DownloadService;
import vn.evnedor.ecom.ggame.service.downloads.DownloadsContract;
import vn.evnedor.ecom.ggame.service.downloads.DownloadDatabase;
import vn.evnedor.ecom.ggame.service.downloads.DownloadQuery;
import vn.evnedor.ecom.ggame.service.downloads.DownloadRequest;

public class GameApi {
	/**
	 * Cached result of getDeviceId; it stays null until a lookup returns a value, so a failed or
	 * empty lookup is tried again on the next call.
	 */
	private static String deviceId = null;
	/**
	 * -1 means not read yet. getScreenWidth fills it once from the first context it gets and keeps
	 * it for the life of the process, so a later rotation does not change it.
	 */
	private static int screenWidth = -1;
	/**
	 * Same -1 sentinel and one-time fill as screenWidth, used by getScreenHeight.
	 */
	private static int screenHeight = -1;

	/**
	 * Posts GAME_PLAY_COUNT for one game type and returns the integer in "data". Any failure (no
	 * network, a null body, a missing field) returns 0, which callers cannot tell apart from a
	 * real count of zero.
	 */
	public static int getGamePlayCount(int gameTypeId) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method",
				ApiMethod.GAME_PLAY_COUNT.name()));
		params.add(new BasicNameValuePair("game_type_id", String
				.valueOf(gameTypeId)));

		int result = 0;
		try {
			// Every remote call in this class builds its endpoint the same way, by calling
			// ApiUrlBuilder.build with these two arguments.
			String urlBuilder = new ApiUrlBuilder().build("YOUR_KEY",
					"4BsJJk6fwBZvp8Ted9ORjj+651b9DRQiacM6pSftX8I=");
			// postRequest returns null when the request fails. The JSONObject constructor then
			// throws on the null text, so the failure ends in the catch block below.
			String json = postRequest(urlBuilder, params);
			JSONObject jsonResponse = new JSONObject(json);
			result = jsonResponse.getInt("data");
		} catch (Exception cause) {

		}
		return result;
	}

	/**
	 * Reads widthPixels only on the first call. If that first call happens in portrait on a
	 * 720x1280 screen, 720 is returned from then on, even in landscape.
	 */
	public static int getScreenWidth(Context context) {
		if (screenWidth == -1) {
			screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		}
		return screenWidth;
	}

	/**
	 * Looks up one download row by id through DownloadDatabase and returns its local_path_data
	 * column parsed as an int. It returns -1 when the query gives no cursor or no row.
	 * deleteDownloadsByGame compares this value against a game id.
	 */
	public static int getLocalPathData(Context context, long downloadId) {

		DownloadDatabase database = new DownloadDatabase(
				context.getContentResolver(), context.getPackageName());
		DownloadQuery query = new DownloadQuery();
		query.setFilterById(downloadId);
		Cursor cursor = database.query(query);

		int result = -1;
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				result = Integer.parseInt(cursor.getString(cursor
						.getColumnIndex("local_path_data")));
			}
			// The cursor is closed whether or not a row was found; only a null cursor skips this.
			cursor.close();
		}

		return result;
	}

	/**
	 * Builds an in-memory cursor with the columns from GameInfo.getColumns and adds one row per
	 * game from toValues, so the values must stay in the same order as the columns. An empty list
	 * gives a cursor that has columns but no rows.
	 */
	public static Cursor toGameCursor(List<GameInfo> gameList) {

		MatrixCursor result = new MatrixCursor(GameInfo.getColumns());
		for (GameInfo game : gameList) {
			result.addRow(game.toValues());
		}

		return result;
	}

	/**
	 * Renders the view into a new ARGB_8888 bitmap the size of the view, at four bytes per pixel
	 * (about 8.3 MB for 1080x1920). A view that has not been measured yet has width or height 0,
	 * and createBitmap throws for a zero size.
	 */
	public static Bitmap captureView(View view) {
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// Lays the view out at the origin with its current size before drawing, so the canvas
		// receives the content at 0,0 and not at the view's offset in its parent.
		view.layout(0, 0, view.getWidth(), view.getHeight());
		view.draw(canvas);
		return bitmap;
	}

	/**
	 * Posts CONTENT for one item of the given type and returns the "data" string. It returns null
	 * on any failure, after printing the stack trace.
	 */
	public static String getContentText(Context context, int id,
			NotifyType contentType) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method", ApiMethod.CONTENT.name()));

		params.add(new BasicNameValuePair("udid", getDeviceId(context)));
		// "device" carries the name of the ScreenSize bucket from getScreenSize, not pixel sizes.
		params.add(new BasicNameValuePair("device", getScreenSize(context)
				.name()));

		params.add(new BasicNameValuePair("id", String.valueOf(id)));
		params.add(new BasicNameValuePair("content_type", contentType.name()));

		String result = null;
		try {
			String urlBuilder = new ApiUrlBuilder().build("YOUR_KEY",
					"4BsJJk6fwBZvp8Ted9ORjj+651b9DRQiacM6pSftX8I=");
			String json = postRequest(urlBuilder, params);
			JSONObject jsonResponse = new JSONObject(json);
			result = jsonResponse.getString("data");
		} catch (Exception cause) {
			cause.printStackTrace();
		}
		return result;
	}

	/**
	 * Logs in with values read from fbUser, stores the returned user, then stores the
	 * checkDirectDownload flag and returns "data". It returns null on failure; a failure after
	 * saveUser still leaves the new user stored.
	 */
	public static String loginFacebookWithSdk(Context context,
			Giftcode giftCode, com.c.a.a.b.s fbUser) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method",
				ApiMethod.LOGIN_FACEBOOK.name()));
		params.add(new BasicNameValuePair("udid", getDeviceId(context)));
		params.add(new BasicNameValuePair("device", getScreenSize(context)
				.name()));

		// The three values read from fbUser go out as facebook_id, yourname and mail.
		params.add(new BasicNameValuePair("facebook_id", fbUser.a()));
		params.add(new BasicNameValuePair("yourname", fbUser.b()));
		params.add(new BasicNameValuePair("mail", fbUser.d()));
		// giftcode_id is sent only when a gift code was passed in.
		if (giftCode != null)
			params.add(new BasicNameValuePair("giftcode_id", String
					.valueOf(giftCode.getArticleId())));

		// The line number from the telephony service is added only when it is neither null nor
		// empty.
		String phone = getPhoneNumber(context);
		if (phone != null && !phone.equals(""))
			params.add(new BasicNameValuePair("phone_number", phone));
		String result = null;
		try {
			String urlBuilder = new ApiUrlBuilder().build("YOUR_KEY",
					"4BsJJk6fwBZvp8Ted9ORjj+651b9DRQiacM6pSftX8I=");
			String json = postRequest(urlBuilder, params);
			JSONObject jsonResponse = new JSONObject(json);
			JSONObject userJson = jsonResponse.getJSONObject("user");
			UserStore session = new UserStore(context);
			// Only id, facebook_id, full name, email and score come from the reply. The login
			// name, password, google id, avatar and phone positions are stored as null.
			session.saveUser(new UserInfo(userJson.getInt("id"), null, null,
					userJson.getString("facebook_id"), null, userJson
							.getString("fullname"), null, userJson
							.getString("email"), null, userJson
							.getInt("score")));
			// Must run after saveUser above, because checkDirectDownload reads the stored user and
			// returns false when there is none. The value from fbUser.c() is passed to it as the
			// location.
			new UserStore(context).setDirectDownload(checkDirectDownload(
					context, fbUser.c()));
			// "data" is read last, so if it is missing the user is already stored but the method
			// still returns null.
			result = jsonResponse.getString("data");
		} catch (Exception cause) {
			cause.printStackTrace();
		}
		return result;
	}

	/**
	 * Same LOGIN_FACEBOOK request as loginFacebookWithSdk, but it sends only the id with no name
	 * or mail. It stores the returned user without updating the direct-download flag and returns
	 * "data", or null on failure.
	 */
	public static String loginFacebook(Context context, Giftcode giftCode,
			String fbid) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method",
				ApiMethod.LOGIN_FACEBOOK.name()));
		params.add(new BasicNameValuePair("udid", getDeviceId(context)));
		params.add(new BasicNameValuePair("device", getScreenSize(context)
				.name()));

		params.add(new BasicNameValuePair("facebook_id", fbid));
		if (giftCode != null)
			params.add(new BasicNameValuePair("giftcode_id", String
					.valueOf(giftCode.getArticleId())));

		String phone = getPhoneNumber(context);
		if (phone != null && !phone.equals(""))
			params.add(new BasicNameValuePair("phone_number", phone));
		String result = null;
		try {
			String urlBuilder = new ApiUrlBuilder().build("YOUR_KEY",
					"4BsJJk6fwBZvp8Ted9ORjj+651b9DRQiacM6pSftX8I=");
			String json = postRequest(urlBuilder, params);
			JSONObject jsonResponse = new JSONObject(json);
			JSONObject userJson = jsonResponse.getJSONObject("user");
			UserStore session = new UserStore(context);
			session.saveUser(new UserInfo(userJson.getInt("id"), null, null,
					userJson.getString("facebook_id"), null, userJson
							.getString("fullname"), null, userJson
							.getString("email"), null, userJson
							.getInt("score")));
			result = jsonResponse.getString("data");
		} catch (Exception cause) {
			cause.printStackTrace();
		}
		return result;
	}

	/**
	 * Password login. Only reply code 101 counts as success. Any other code returns null and
	 * leaves the stored user as it was.
	 */
	public static String loginUser(Context context, Giftcode giftCode,
			String username, String password) {
		String result = null;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method", ApiMethod.LOGIN.name()));
		params.add(new BasicNameValuePair("udid", getDeviceId(context)));
		params.add(new BasicNameValuePair("device", getScreenSize(context)
				.name()));
		if (giftCode != null)
			params.add(new BasicNameValuePair("giftcode_id", String
					.valueOf(giftCode.getArticleId())));

		String phone = getPhoneNumber(context);
		if (phone != null && !phone.equals(""))
			params.add(new BasicNameValuePair("phone_number", phone));
		params.add(new BasicNameValuePair("username", username));
		params.add(new BasicNameValuePair("pass", password));
		// Writes the device id to the debug log on every login.
		Logger.logDebug("udid: " + getDeviceId(context));
		try {
			String urlBuilder = new ApiUrlBuilder().build("YOUR_KEY",
					"4BsJJk6fwBZvp8Ted9ORjj+651b9DRQiacM6pSftX8I=");
			String json = postRequest(urlBuilder, params);
			JSONObject jsonResponse = new JSONObject(json);
			if (jsonResponse.getInt("code") == 101) {
				JSONObject userJson = jsonResponse.getJSONObject("user");
				UserStore session = new UserStore(context);
				// The password saved is the one the caller passed, not a value from the reply.
				// Later calls such as updateUserInfo, getUserScore and checkGamePlayValid read it
				// back from UserStore and send it again.
				session.saveUser(new UserInfo(userJson.getInt("id"), userJson
						.getString("user"), password, userJson
						.getString("facebook_id"), userJson
						.getString("google_id"), userJson
						.getString("fullname"), userJson.getString("avatar"),
						userJson.getString("email"), userJson
								.getString("phone"), userJson.getInt("score")));
				result = jsonResponse.getString("data");

			}

		} catch (Exception cause) {
			cause.printStackTrace();
		}
		return result;
	}

	/**
	 * Creates an account. Only reply code 102 counts as success, and only then is the returned
	 * user stored and "data" returned; in all other cases the result is null.
	 */
	public static String registerUser(Context context, Giftcode giftCode,
			String yourname, String username, String password, String email,
			String phone) {
		String result = null;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method", ApiMethod.REGISTER.name()));
		params.add(new BasicNameValuePair("udid", getDeviceId(context)));
		params.add(new BasicNameValuePair("device", getScreenSize(context)
				.name()));
		if (giftCode != null)
			params.add(new BasicNameValuePair("giftcode_id", String
					.valueOf(giftCode.getArticleId())));
		params.add(new BasicNameValuePair("yourname", yourname));
		params.add(new BasicNameValuePair("username", username));
		params.add(new BasicNameValuePair("pass", password));
		params.add(new BasicNameValuePair("mail", email));
		// "phone" is the number the user typed, while "phone_number" below is the telephony line
		// number, so a request can carry both.
		params.add(new BasicNameValuePair("phone", phone));

		String phoneNumber = getPhoneNumber(context);
		if (phoneNumber != null && !phoneNumber.equals(""))
			params.add(new BasicNameValuePair("phone_number", phoneNumber));
		try {
			String urlBuilder = new ApiUrlBuilder().build("YOUR_KEY",
					"4BsJJk6fwBZvp8Ted9ORjj+651b9DRQiacM6pSftX8I=");
			String json = postRequest(urlBuilder, params);
			JSONObject jsonResponse = new JSONObject(json);
			if (jsonResponse.getInt("code") == 102) {
				JSONObject userJson = jsonResponse.getJSONObject("user");
				UserStore session = new UserStore(context);
				// Uses the shorter UserInfo constructor, with no facebook or google id, because a
				// fresh account has neither.
				session.saveUser(new UserInfo(userJson.getInt("id"), userJson
						.getString("user"), password, userJson
						.getString("fullname"), userJson.getString("avatar"),
						userJson.getString("email"), userJson
								.getString("phone"), userJson.getInt("score")));
				result = jsonResponse.getString("data");
			}
		} catch (Exception cause) {
			cause.printStackTrace();
		}
		return result;
	}

	/**
	 * Turns the image shown in the view into a Base64 string. getViewBitmap supplies the bitmap,
	 * PNG encoding ignores the quality value of 100, and Base64.DEFAULT breaks the output into
	 * lines.
	 */
	public static String encodeImageBase64(ImageView imageView) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		Bitmap bitmap = getViewBitmap(imageView);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
		byte[] b = baos.toByteArray();
		String encImage = Base64.encodeToString(b, Base64.DEFAULT);
		return encImage;
	}

	/**
	 * Returns the text after "watch?v=" up to the next "&". For "…watch?v=abc123&t=5" it returns
	 * "abc123"; with no "&" it returns the rest of the string; with no marker it returns null.
	 * Links without the "watch?v=" marker therefore give null.
	 */
	public static String extractYoutubeVideoId(String videoUrl) {
		int id = videoUrl.indexOf("watch?v=");
		int next = videoUrl.indexOf("&", id);

		// The search for "&" above runs even when the marker is missing, but its result is only
		// used after this check.
		if (id == -1)
			return null;
		else if (next == -1)
			return videoUrl.substring(id + "watch?v=".length());
		else
			return videoUrl
					.substring(id + "watch?v=".length(), next);
	}

	/**
	 * Blocking form POST shared by every remote call. It creates a new DefaultHttpClient each
	 * time, with a 5 s connect timeout and a 10 s read timeout, and sends the parameters
	 * URL-encoded as UTF-8. On Android the main thread throws NetworkOnMainThreadException for
	 * network I/O, so callers must run on a background thread.
	 */
	public static final String postRequest(String url,
			List<NameValuePair> params) {
		HttpParams httpParameters = new BasicHttpParams();
		int timeoutConnection = 5000;
		HttpConnectionParams.setConnectionTimeout(httpParameters,
				timeoutConnection);
		int timeoutSocket = 10000;
		HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
		HttpClient httpClient = new DefaultHttpClient(httpParameters);
		HttpPost httppost = new HttpPost(url);
		HttpEntity httpEntity = null;
		try {
			httppost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			HttpResponse response = httpClient.execute(httppost);
			httpEntity = response.getEntity();
			// The body is returned as text whatever the HTTP status is, so an error page reaches
			// the caller's JSON parsing and fails there.
			return EntityUtils.toString(httpEntity);
		} catch (ClientProtocolException e) {
			Logger.logError(e.getMessage());
		} catch (IOException e) {
			Logger.logError(e.getMessage());
		}
		// Reached only after a ClientProtocolException or IOException has been logged; null is the
		// failure signal every caller passes straight to JSONObject.
		return null;
	}

	/**
	 * Joins the ids with commas and no trailing comma: {3, 7, 9} gives "3,7,9". The last element
	 * is appended without a comma and ends the loop. An empty array gives "".
	 */
	private static String joinIds(int... ids) {
		StringBuilder result = new StringBuilder();
		for (int i = 0; i < ids.length; i++) {
			if (i == ids.length - 1) {
				result.append(ids[i] + "");
				break;
			}
			result.append(ids[i] + ",");
		}
		return result.toString();
	}

	/**
	 * Fetches the header groups as GameBrief (id, name, icon) without device details. If one entry
	 * fails to parse, the entries before it are kept and the rest are dropped, so callers can
	 * receive a partial list. The same holds for every list-returning call here.
	 */
	public static List<GameBrief> getItemHeaderGroups() {
		List<GameBrief> items = new ArrayList<GameBrief>();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method",
				ApiMethod.ITEM_HEADER_GROUP.name()));

		try {
			String urlBuilder = new ApiUrlBuilder().build("YOUR_KEY",
					"4BsJJk6fwBZvp8Ted9ORjj+651b9DRQiacM6pSftX8I=");
			String json = postRequest(urlBuilder, params);
			JSONObject jsonResponse = new JSONObject(json);
			JSONArray jsonItems = jsonResponse.getJSONArray("data");
			for (int i = 0; i < jsonItems.length(); i++) {
				JSONObject jsonHeader = jsonItems.getJSONObject(i);
				GameBrief itemHeader = new GameBrief(jsonHeader.getInt("id"),
						jsonHeader.getString("name"),
						jsonHeader.getString("icon"));
				items.add(itemHeader);
			}
		} catch (Exception cause) {
			cause.printStackTrace();
		}

		return items;
	}

	/**
	 * Fetches groups of games, each holding its list_game array. groupId goes out under the
	 * "index" key here, while getGroupGameDetail sends its group id as group_game_id.
	 */
	public static List<GameCategory> getGroupGames(Context context, int groupId) {
		List<GameCategory> results = new ArrayList<GameCategory>();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method",
				ApiMethod.GROUP_GAMES.name()));
		params.add(new BasicNameValuePair("udid", getDeviceId(context)));
		params.add(new BasicNameValuePair("device", getScreenSize(context)
				.name()));
		params.add(new BasicNameValuePair("index", String.valueOf(groupId)));
		int widthDevice = getScreenWidth(context);
		params.add(new BasicNameValuePair("width_device", String
				.valueOf(widthDevice)));

		try {
			String urlBuilder = new ApiUrlBuilder().build("YOUR_KEY",
					"4BsJJk6fwBZvp8Ted9ORjj+651b9DRQiacM6pSftX8I=");
			String json = postRequest(urlBuilder, params);
			JSONObject jsonResponse = new JSONObject(json);
			JSONArray jsonGames = jsonResponse.getJSONArray("data");
			for (int i = 0; i < jsonGames.length(); i++) {
				JSONObject obj = jsonGames.getJSONObject(i);
				int id = obj.getInt("group_game_id");
				String name = obj.getString("group_game_name");
				ArrayList<GameInfo> appGames = new ArrayList<GameInfo>();
				JSONArray array = obj.getJSONArray("list_game");
				for (int j = 0; j < array.length(); j++) {
					JSONObject gameJson = array.getJSONObject(j);
					// Uses the GameInfo constructor that also takes "video"; some other calls here
					// use the form without it.
					GameInfo game = new GameInfo(gameJson.getInt("id"),
							gameJson.getString("name"), gameJson.getString("alias"),
							gameJson.getString("developer"),
							gameJson.getString("icon"), gameJson.getString("banner"),
							gameJson.getString("category"), gameJson.getString("video"));
					appGames.add(game);
				}
				// Groups whose list_game is empty are dropped, so callers never get a GameCategory
				// with no games.
				if (appGames.size() > 0) {
					GameCategory result = new GameCategory(id, name, appGames);
					results.add(result);
				}
			}
		} catch (Exception cause) {
			cause.printStackTrace();
		}
		return results;
	}

	/**
	 * Fetches one page of a single group: index selects the page and groupId goes out as
	 * group_game_id. Each entry becomes a GameInfo without a video field.
	 */
	public static List<GameInfo> getGroupGameDetail(Context context, int groupId,
			int index) {
		List<GameInfo> result = new ArrayList<GameInfo>();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method",
				ApiMethod.DETAIL_GROUP_GAMES.name()));
		params.add(new BasicNameValuePair("udid", getDeviceId(context)));
		params.add(new BasicNameValuePair("device", getScreenSize(context)
				.name()));
		params.add(new BasicNameValuePair("index", String.valueOf(index)));
		params.add(new BasicNameValuePair("group_game_id", String
				.valueOf(groupId)));
		int widthDevice = getScreenWidth(context);
		params.add(new BasicNameValuePair("width_device", String
				.valueOf(widthDevice)));

		try {
			String urlBuilder = new ApiUrlBuilder().build("YOUR_KEY",
					"4BsJJk6fwBZvp8Ted9ORjj+651b9DRQiacM6pSftX8I=");
			String json = postRequest(urlBuilder, params);
			JSONObject jsonResponse = new JSONObject(json);
			JSONArray jsonGames = jsonResponse.getJSONArray("data");
			for (int i = 0; i < jsonGames.length(); i++) {
				JSONObject obj = jsonGames.getJSONObject(i);
				GameInfo game = new GameInfo(obj.getInt("id"), obj.getString("name"),
						obj.getString("alias"), obj.getString("developer"),
						obj.getString("icon"), obj.getString("banner"),
						obj.getString("category"));
				result.add(game);
			}

		} catch (Exception cause) {
			cause.printStackTrace();
		}
		return result;
	}

	/**
	 * Fetches one page of top-level comments for a game together with their nested sub_comment
	 * arrays. Every ForumPost and Comment gets the gameId argument, not a value from the reply.
	 * The list is empty or partial when the request or parsing fails.
	 */
	public static List<ForumPost> getGameComments(Context context, int gameId,
			int index, String type) {
		List<ForumPost> result = new ArrayList<ForumPost>();
		try {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("method",
					ApiMethod.GET_ALL_COMMENT_GAME.name()));
			params.add(new BasicNameValuePair("game_id", String.valueOf(gameId)));
			params.add(new BasicNameValuePair("index", String.valueOf(index)));
			params.add(new BasicNameValuePair("type", type));
			int widthDevice = getScreenWidth(context);
			params.add(new BasicNameValuePair("width_device", String
					.valueOf(widthDevice)));

			// uid is sent only when a user is stored. Each check makes its own UserStore.
			if (new UserStore(context).getUser() != null) {
				int uid = new UserStore(context).getUser().getId();
				params.add(new BasicNameValuePair("uid", String.valueOf(uid)));
			}

			String urlBuilder = new ApiUrlBuilder().build("YOUR_KEY",
					"4BsJJk6fwBZvp8Ted9ORjj+651b9DRQiacM6pSftX8I=");
			String json = postRequest(urlBuilder, params);
			JSONObject jsonResponse = new JSONObject(json);
			Logger.logDebug(json);
			JSONArray jsonGames = jsonResponse.getJSONArray("data");
			for (int i = 0; i < jsonGames.length(); i++) {
				JSONObject obj = jsonGames.getJSONObject(i);
				// Reads uid only for the debug log. A reply without uid throws here and ends the
				// loop, the same as the read below would.
				Logger.logDebug("i: " + obj.getInt("uid"));
				int id = obj.getInt("comment_id");
				int uid = obj.getInt("uid");
				String name = obj.getString("name");
				String icon = obj.getString("icon");
				String content = obj.getString("content");
				String date = obj.getString("date");
				int numberLike = obj.getInt("number_like");
				int liked = obj.getInt("liked");
				int admin = obj.getInt("admin");
				int numberComment = obj.getInt("number_comment");

				List<Comment> sub = new ArrayList<Comment>();
				JSONArray subArray = obj.getJSONArray("sub_comment");
				for (int j = 0; j < subArray.length(); j++) {
					JSONObject objSub = subArray.getJSONObject(j);
					int idSub = objSub.getInt("comment_id");
					int uidSub = objSub.getInt("uid");
					String nameSub = objSub.getString("name");
					String iconSub = objSub.getString("icon");
					String contentSub = objSub.getString("content");
					String dateSub = objSub.getString("date");
					int numberLikeSub = objSub.getInt("number_like");
					int likedSub = objSub.getInt("liked");
					int adminSub = objSub.getInt("admin");
					// The Comment constructor takes admin before liked, which is the reverse of
					// the order the fields are read above, so keep the argument order when
					// editing.
					sub.add(new Comment(idSub, uidSub, gameId, nameSub,
							iconSub, contentSub, dateSub, numberLikeSub,
							adminSub, likedSub));

				}
				result.add(new ForumPost(id, uid, gameId, name, icon, content,
						date, numberLike, admin, liked, numberComment, sub));

			}

		} catch (Exception cause) {
			cause.printStackTrace();
		}
		return result;
	}

	/**
	 * Parses replies the same way as getGameComments but uses GET_COMMENT_GAME and sends no index,
	 * so there is no paging.
	 */
	public static List<ForumPost> getGameCommentsByType(Context context,
			int gameId, String type) {
		List<ForumPost> result = new ArrayList<ForumPost>();
		try {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("method",
					ApiMethod.GET_COMMENT_GAME.name()));
			params.add(new BasicNameValuePair("game_id", String.valueOf(gameId)));
			params.add(new BasicNameValuePair("type", type));
			int widthDevice = getScreenWidth(context);
			params.add(new BasicNameValuePair("width_device", String
					.valueOf(widthDevice)));

			if (new UserStore(context).getUser() != null) {
				int uid = new UserStore(context).getUser().getId();
				params.add(new BasicNameValuePair("uid", String.valueOf(uid)));
			}

			String urlBuilder = new ApiUrlBuilder().build("YOUR_KEY",
					"4BsJJk6fwBZvp8Ted9ORjj+651b9DRQiacM6pSftX8I=");
			String json = postRequest(urlBuilder, params);
			JSONObject jsonResponse = new JSONObject(json);
			Logger.logDebug(json);
			JSONArray jsonGames = jsonResponse.getJSONArray("data");
			for (int i = 0; i < jsonGames.length(); i++) {
				JSONObject obj = jsonGames.getJSONObject(i);
				Logger.logDebug("i: " + obj.getInt("uid"));
				int id = obj.getInt("comment_id");
				int uid = obj.getInt("uid");
				String name = obj.getString("name");
				String icon = obj.getString("icon");
				String content = obj.getString("content");
				String date = obj.getString("date");
				int numberLike = obj.getInt("number_like");
				int liked = obj.getInt("liked");
				int admin = obj.getInt("admin");
				int numberComment = obj.getInt("number_comment");

				List<Comment> sub = new ArrayList<Comment>();
				JSONArray subArray = obj.getJSONArray("sub_comment");
				for (int j = 0; j < subArray.length(); j++) {
					JSONObject objSub = subArray.getJSONObject(j);
					int idSub = objSub.getInt("comment_id");
					int uidSub = objSub.getInt("uid");
					String nameSub = objSub.getString("name");
					String iconSub = objSub.getString("icon");
					String contentSub = objSub.getString("content");
					String dateSub = objSub.getString("date");
					int numberLikeSub = objSub.getInt("number_like");
					int likedSub = objSub.getInt("liked");
					int adminSub = objSub.getInt("admin");
					sub.add(new Comment(idSub, uidSub, gameId, nameSub,
							iconSub, contentSub, dateSub, numberLikeSub,
							adminSub, likedSub));

				}
				result.add(new ForumPost(id, uid, gameId, name, icon, content,
						date, numberLike, admin, liked, numberComment, sub));

			}

		} catch (Exception cause) {
			cause.printStackTrace();
		}
		return result;
	}

	/**
	 * Fetches a page of games with optional filters. A category of -1 leaves out category_id, a
	 * null search leaves out "search" (an empty string is still sent), and a null type leaves out
	 * "type".
	 */
	public static List<GameInfo> getGamesByCategory(Context context, int category,
			String search, FeedSection type, int index) {
		List<GameInfo> results = new ArrayList<GameInfo>();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method", ApiMethod.GAMES.name()));
		params.add(new BasicNameValuePair("udid", getDeviceId(context)));
		params.add(new BasicNameValuePair("device", getScreenSize(context)
				.name()));
		params.add(new BasicNameValuePair("index", String.valueOf(index)));
		int widthDevice = getScreenWidth(context);
		params.add(new BasicNameValuePair("width_device", String
				.valueOf(widthDevice)));
		if (category != -1)
			params.add(new BasicNameValuePair("category_id", String
					.valueOf(category)));
		if (search != null)
			params.add(new BasicNameValuePair("search", search));
		if (type != null)
			params.add(new BasicNameValuePair("type", type.name()));
		try {
			String urlBuilder = new ApiUrlBuilder().build("YOUR_KEY",
					"4BsJJk6fwBZvp8Ted9ORjj+651b9DRQiacM6pSftX8I=");
			String json = postRequest(urlBuilder, params);
			JSONObject jsonResponse = new JSONObject(json);
			JSONArray jsonGames = jsonResponse.getJSONArray("data");
			for (int i = 0; i < jsonGames.length(); i++) {
				JSONObject gameJson = jsonGames.getJSONObject(i);
				GameInfo game = new GameInfo(gameJson.getInt("id"),
						gameJson.getString("name"), gameJson.getString("alias"),
						gameJson.getString("developer"),
						gameJson.getString("icon"),
						gameJson.getString("banner"),
						gameJson.getString("category"));
				results.add(game);
			}
		} catch (Exception cause) {
			cause.printStackTrace();
		}
		return results;
	}

	/**
	 * Fetches a page of comments for a post and returns them as Product objects (id, title, vote,
	 * content, date). contentType goes out under the "game_type" key.
	 */
	public static List<Product> getComments(Context context, int articleId,
			NotifyType contentType, int index) {
		List<Product> result = new ArrayList<Product>();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method",
				ApiMethod.GET_COMMENT.name()));
		params.add(new BasicNameValuePair("udid", getDeviceId(context)));
		params.add(new BasicNameValuePair("device", getScreenSize(context)
				.name()));
		params.add(new BasicNameValuePair("post_id", String.valueOf(articleId)));
		params.add(new BasicNameValuePair("game_type", contentType.name()));
		params.add(new BasicNameValuePair("index", String.valueOf(index)));

		try {

			String urlBuilder = new ApiUrlBuilder().build("YOUR_KEY",
					"4BsJJk6fwBZvp8Ted9ORjj+651b9DRQiacM6pSftX8I=");
			String json = postRequest(urlBuilder, params);
			JSONObject jsonResponse = new JSONObject(json);
			JSONArray jsonItems = jsonResponse.getJSONArray("data");
			for (int i = 0; i < jsonItems.length(); i++) {
				JSONObject jsonArticle = jsonItems.getJSONObject(i);
				Product article = new Product(jsonArticle.getInt("id"),
						jsonArticle.getString("title"),
						jsonArticle.getInt("vote"),
						jsonArticle.getString("content"),
						jsonArticle.getString("date"));
				result.add(article);
			}
		} catch (Exception cause) {
			cause.printStackTrace();
		}

		return result;
	}

	/**
	 * Fetches a page of GameArticle items. The tag filter is sent only when type is not empty.
	 */
	public static List<GameArticle> getCommunicationItems(Context context,
			String type, int index) {
		List<GameArticle> result = new ArrayList<GameArticle>();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method",
				ApiMethod.COMMUNICATION.name()));
		params.add(new BasicNameValuePair("udid", getDeviceId(context)));
		params.add(new BasicNameValuePair("device", getScreenSize(context)
				.name()));
		params.add(new BasicNameValuePair("index", String.valueOf(index)));
		int widthDevice = getScreenWidth(context);
		params.add(new BasicNameValuePair("width_device", String
				.valueOf(widthDevice)));
		if (type != null && type.length() > 0)
			params.add(new BasicNameValuePair("tag", type));

		try {

			String urlBuilder = new ApiUrlBuilder().build("YOUR_KEY",
					"4BsJJk6fwBZvp8Ted9ORjj+651b9DRQiacM6pSftX8I=");
			String json = postRequest(urlBuilder, params);
			JSONObject jsonResponse = new JSONObject(json);
			JSONArray jsonItems = jsonResponse.getJSONArray("data");
			for (int i = 0; i < jsonItems.length(); i++) {
				JSONObject jsonArticle = jsonItems.getJSONObject(i);
				GameArticle article = new GameArticle(
						jsonArticle.getInt("id"), jsonArticle
								.getInt("game_id"), jsonArticle
								.getString("title"), jsonArticle
								.getString("alias"), jsonArticle
								.getString("banner"), jsonArticle
								.getString("video"), jsonArticle
								.getString("date"), jsonArticle
								.getString("view"), jsonArticle
								.getString("game_name"), jsonArticle
								.getString("tag"));
				result.add(article);
			}
		} catch (Exception cause) {
			cause.printStackTrace();
		}

		return result;
	}

	/**
	 * Fetches a page of videos as NewsArticle objects. search goes out as video_search only when
	 * it is not empty, and category goes out as game_id unless it is -1.
	 */
	public static List<NewsArticle> getVideos(Context context, String search,
			int category, int index) {
		List<NewsArticle> result = new ArrayList<NewsArticle>();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method", ApiMethod.VIDEO.name()));
		params.add(new BasicNameValuePair("udid", getDeviceId(context)));
		params.add(new BasicNameValuePair("device", getScreenSize(context)
				.name()));
		params.add(new BasicNameValuePair("index", String.valueOf(index)));
		int widthDevice = getScreenWidth(context);
		params.add(new BasicNameValuePair("width_device", String
				.valueOf(widthDevice)));
		if (search != null && search.length() > 0)
			params.add(new BasicNameValuePair("video_search", search));
		if (category != -1)
			params.add(new BasicNameValuePair("game_id", String
					.valueOf(category)));
		try {
			String urlBuilder = new ApiUrlBuilder().build("YOUR_KEY",
					"4BsJJk6fwBZvp8Ted9ORjj+651b9DRQiacM6pSftX8I=");
			String json = postRequest(urlBuilder, params);
			JSONObject jsonResponse = new JSONObject(json);
			JSONArray jsonGames = jsonResponse.getJSONArray("data");
			for (int i = 0; i < jsonGames.length(); i++) {
				JSONObject obj = jsonGames.getJSONObject(i);
				NewsArticle video = new NewsArticle(obj.getInt("id"),
						obj.getString("title"), obj.getString("alias"),
						obj.getString("des"), obj.getString("banner"),
						obj.getString("icon"), obj.getString("video"),
						obj.getString("date"), obj.getString("view"),
						obj.getInt("game_id"));
				result.add(video);
			}

		} catch (Exception cause) {
			cause.printStackTrace();
		}

		return result;
	}

	/**
	 * Fetches a page of news as GiftCodeGame objects, each with its game_giftcode_id. It uses the
	 * same optional filters as getEvents: news_search, tag, and game_id unless it is -1.
	 */
	public static List<GiftCodeGame> getNews(Context context, String search,
			String type, int category, int index) {
		List<GiftCodeGame> result = new ArrayList<GiftCodeGame>();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method", ApiMethod.NEWS.name()));
		params.add(new BasicNameValuePair("udid", getDeviceId(context)));
		params.add(new BasicNameValuePair("device", getScreenSize(context)
				.name()));
		params.add(new BasicNameValuePair("index", String.valueOf(index)));
		int widthDevice = getScreenWidth(context);
		params.add(new BasicNameValuePair("width_device", String
				.valueOf(widthDevice)));
		if (search != null && search.length() > 0)
			params.add(new BasicNameValuePair("news_search", search));
		if (type != null && type.length() > 0)
			params.add(new BasicNameValuePair("tag", type));
		if (category != -1)
			params.add(new BasicNameValuePair("game_id", String
					.valueOf(category)));

		try {
			String urlBuilder = new ApiUrlBuilder().build("YOUR_KEY",
					"4BsJJk6fwBZvp8Ted9ORjj+651b9DRQiacM6pSftX8I=");
			String json = postRequest(urlBuilder, params);
			JSONObject jsonResponse = new JSONObject(json);
			JSONArray jsonItems = jsonResponse.getJSONArray("data");
			for (int i = 0; i < jsonItems.length(); i++) {
				JSONObject jsonArticle = jsonItems.getJSONObject(i);
				GiftCodeGame article = new GiftCodeGame(jsonArticle.getInt("id"),
						jsonArticle.getInt("game_id"),
						jsonArticle.getString("title"),
						jsonArticle.getString("alias"),
						jsonArticle.getString("banner"),
						jsonArticle.getString("video"),
						jsonArticle.getString("date"),
						jsonArticle.getString("view"),
						jsonArticle.getString("game_name"),
						jsonArticle.getString("tag"),
						jsonArticle.getInt("game_giftcode_id"));
				result.add(article);
			}
		} catch (Exception cause) {
			cause.printStackTrace();
		}

		return result;
	}

	/**
	 * Fetches the top games for a sort order without sending a device id. sortType must not be
	 * null, because sortType.name() runs before the try block and its exception would reach the
	 * caller.
	 */
	public static List<GameInfo> getTopGames(Context context, FeedSection sortType) {
		List<GameInfo> result = new ArrayList<GameInfo>();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method", ApiMethod.TOP_10_GAME
				.name()));
		params.add(new BasicNameValuePair("device", getScreenSize(context)
				.name()));
		params.add(new BasicNameValuePair("type", sortType.name()));
		int widthDevice = getScreenWidth(context);
		params.add(new BasicNameValuePair("width_device", String
				.valueOf(widthDevice)));

		try {
			String urlBuilder = new ApiUrlBuilder().build("YOUR_KEY",
					"4BsJJk6fwBZvp8Ted9ORjj+651b9DRQiacM6pSftX8I=");
			String json = postRequest(urlBuilder, params);
			// Writes the whole raw reply to the debug log.
			Logger.logDebug("json:" + json);
			JSONObject jsonResponse = new JSONObject(json);
			JSONArray jsonItems = jsonResponse.getJSONArray("data");
			for (int i = 0; i < jsonItems.length(); i++) {
				JSONObject jsonGame = jsonItems.getJSONObject(i);
				GameInfo game = new GameInfo(jsonGame.getInt("id"),
						jsonGame.getString("name"), jsonGame
								.getString("alias"), jsonGame
								.getString("developer"), jsonGame
								.getString("icon"), jsonGame
								.getString("banner"), jsonGame
								.getString("category"));
				result.add(game);
			}
		} catch (Exception cause) {
			cause.printStackTrace();
		}

		return result;
	}

	/**
	 * Fetches the games for a set of ids in one request, with the ids joined by joinIds, for
	 * example "3,7,9". get_banner is always sent as "0".
	 */
	public static List<GameInfo> getGamesByIds(Context context, int[] ids) {
		List<GameInfo> result = new ArrayList<GameInfo>();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method", ApiMethod.LIST_GAMES.name()));
		params.add(new BasicNameValuePair("udid", getDeviceId(context)));
		params.add(new BasicNameValuePair("get_banner", "0"));
		params.add(new BasicNameValuePair("device", getScreenSize(context)
				.name()));
		params.add(new BasicNameValuePair("game_ids", String.valueOf(joinIds(ids))));
		int widthDevice = getScreenWidth(context);
		params.add(new BasicNameValuePair("width_device", String
				.valueOf(widthDevice)));
		try {
			String urlBuilder = new ApiUrlBuilder().build("YOUR_KEY",
					"4BsJJk6fwBZvp8Ted9ORjj+651b9DRQiacM6pSftX8I=");
			String json = postRequest(urlBuilder, params);
			JSONObject jsonResponse = new JSONObject(json);
			JSONArray jsonGames = jsonResponse.getJSONArray("data");
			for (int i = 0; i < jsonGames.length(); i++) {
				JSONObject obj = jsonGames.getJSONObject(i);
				GameInfo game = new GameInfo(obj.getInt("id"),
						obj.getString("name"), obj.getString("alias"),
						obj.getString("developer"), obj.getString("icon"),
						obj.getString("banner"), obj.getString("category"),
						obj.getString("video"));
				result.add(game);
			}

		} catch (Exception cause) {
			cause.printStackTrace();
		}
		return result;
	}

	/**
	 * Starts a PostRateTask for the game and the stored user's id. When no user is stored it does
	 * nothing and tells the caller nothing.
	 */
	public static void submitRating(Context context, int gameId, float value) {
		UserInfo info = (new UserStore(context)).getUser();
		if (info != null) {
			int userId = info.getId();
			PostRateTask task = new PostRateTask(value);
			task.execute(gameId, userId);
		}
	}

	/**
	 * Reports a problem with a game for the stored user. The post is synchronous and its reply is
	 * ignored, and without a stored user no request is made.
	 */
	public static void notifyGameError(Context context, int gameId,
			String phone, String message) {
		UserInfo info = (new UserStore(context)).getUser();
		if (info != null) {

			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("method",
					ApiMethod.NOTIFY_GAME_ERROR.name()));
			params.add(new BasicNameValuePair("uid", String.valueOf(info
					.getId())));
			params.add(new BasicNameValuePair("game_id", String.valueOf(gameId)));
			params.add(new BasicNameValuePair("phone", phone));
			params.add(new BasicNameValuePair("message", message));

			try {

				String urlBuilder = new ApiUrlBuilder().build("YOUR_KEY",
						"4BsJJk6fwBZvp8Ted9ORjj+651b9DRQiacM6pSftX8I=");
				postRequest(urlBuilder, params);
			} catch (Exception cause) {
				cause.printStackTrace();
			}
		}

	}

	/**
	 * Writes the pendding_id column (spelled as it stands) on the download row whose _id equals
	 * downloadingId. The number of updated rows is not checked.
	 */
	public static void updateDownloadPendingId(Context context,
			long downloadingId, long downloadPendingId) {
		ContentValues values = new ContentValues();
		values.put("pendding_id", downloadPendingId);

		context.getContentResolver().update(DownloadsContract.CONTENT_URI,
				values, "_id = '" + downloadingId + "'", null);
	}

	/**
	 * Puts the gift code on the clipboard as plain text, labelled with the giftcode string
	 * resource. ClipData needs API 11, which the NewApi suppression covers.
	 */
	@SuppressLint("NewApi")
	public static void copyGiftcodeToClipboard(Context context, String giftcode) {
		ClipboardManager clipboard = (ClipboardManager) context
				.getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData clip = ClipData.newPlainText(
				context.getString(R.string.giftcode), giftcode);
		clipboard.setPrimaryClip(clip);
	}

	/**
	 * Passes one download record to UnzipService through intent extras. The extra keys must match
	 * the ones UnzipService reads.
	 */
	public static void startUnzip(Context context, String record, String path,
			int pathData, int versionCode, long idRecord) {
		Intent intent = new Intent(context, UnzipService.class);
		intent.putExtra("uri_data", record);
		intent.putExtra("download_pending", path);
		intent.putExtra("local_path_data", pathData);
		intent.putExtra("version_code", versionCode);
		intent.putExtra("_id", idRecord);
		context.startService(intent);
	}

	/**
	 * Runs ServiceCallTask for the given content type and id; execute() returns at once.
	 */
	public static void startTask(Context context, NotifyType contentType,
			int id) {
		new ServiceCallTask(context, contentType, id).execute();
	}

	/**
	 * Sends a comment or, when commentId > 0, a reply, with at most 3 per 30-second window. With a
	 * stored window start T and count 0: a send at T+40s is over 30 s, so the window moves to T+40
	 * and the count becomes 1. Sends at T+45 and T+50 raise the count to 2 and 3. A send at T+55
	 * is refused without any request, and a send at T+71 opens a new window. A gap of exactly
	 * 30000 ms matches neither test and is refused.
	 */
	public static boolean sendComment(Context context, int articleId,
			String content, int commentId, String type) {
		AppPreferences preferences = new AppPreferences(context);
		long timeSend = Calendar.getInstance().getTimeInMillis();
		if ((timeSend - preferences.getTimeSendComment()) > (30 * 1000)
				|| ((timeSend - preferences.getTimeSendComment()) < (30 * 1000) && preferences
						.getCommented() < 3)) {
			try {
				// Without a stored user no request is made and the method falls through to false.
				if (new UserStore(context).getUser() != null) {
					int uid = new UserStore(context).getUser().getId();
					List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
					postParameters.add(new BasicNameValuePair("method",
							ApiMethod.SEND_COMMENT.name()));
					postParameters.add(new BasicNameValuePair("content", content));
					postParameters.add(new BasicNameValuePair("game_id", String
							.valueOf(articleId)));
					postParameters.add(new BasicNameValuePair("uid", String
							.valueOf(uid)));
					postParameters.add(new BasicNameValuePair("type", type));
					if (commentId > 0)
						postParameters.add(new BasicNameValuePair("comment_id",
								String.valueOf(commentId)));
					int widthDevice = getScreenWidth(context);
					postParameters.add(new BasicNameValuePair("width_device",
							String.valueOf(widthDevice)));
					String url = new ApiUrlBuilder().build("YOUR_KEY",
							"4BsJJk6fwBZvp8Ted9ORjj+651b9DRQiacM6pSftX8I=");
					String json = postRequest(url, postParameters);
					JSONObject jsonResponse = new JSONObject(json);
					// A "data" of 0 means the server did not accept the comment; in that case the
					// window and counter stay as they were.
					if (jsonResponse.getInt("data") == 0) {
						return false;
					} else {
						// The window is reset only after a successful send that fell outside the
						// old window, and the counter increments after the reset, so a new window
						// starts at 1.
						if ((timeSend - preferences.getTimeSendComment()) > (30 * 1000)) {
							preferences.setTimeSendComment(timeSend);
							preferences.setCommented(0);
						}
						preferences
								.setCommented(preferences.getCommented() + 1);
						return true;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}
		return false;
	}

	/**
	 * Sets the system wallpaper to the view's bitmap from getViewBitmap. It returns false for a
	 * null view or when setBitmap throws IOException.
	 */
	public static boolean setWallpaper(Context context, ImageView imageView) {
		boolean result = false;
		if (imageView != null) {
			WallpaperManager manager = WallpaperManager.getInstance(context);
			try {
				manager.setBitmap(getViewBitmap(imageView));
				result = true;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Updates the profile. The stored user must be present, because its username and password are
	 * read outside the try block. Only non-null fields are sent. Reply code 403 counts as success,
	 * and then the returned user is saved; any other code or exception returns false.
	 */
	public static boolean updateUserInfo(Context context, String avatar,
			String fullname, String mail, String phone, String newPass) {
		boolean result = false;

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method",
				ApiMethod.UPDATE_USER_INFO.name()));
		params.add(new BasicNameValuePair("udid", getDeviceId(context)));
		params.add(new BasicNameValuePair("device", getScreenSize(context)
				.name()));

		UserStore session = new UserStore(context);
		UserInfo userInfo = session.getUser();

		params.add(new BasicNameValuePair("username", userInfo.getUsername()));
		params.add(new BasicNameValuePair("pass", userInfo.getPassword()));

		if (avatar != null)
			params.add(new BasicNameValuePair("base64_avatar", avatar));
		if (fullname != null)
			params.add(new BasicNameValuePair("yourname", fullname));
		if (mail != null)
			params.add(new BasicNameValuePair("mail", mail));
		if (phone != null)
			params.add(new BasicNameValuePair("phone", phone));
		if (newPass != null)
			params.add(new BasicNameValuePair("new_pass", newPass));
		try

		{
			String url = new ApiUrlBuilder().build("YOUR_KEY",
					"4BsJJk6fwBZvp8Ted9ORjj+651b9DRQiacM6pSftX8I=");
			String json = postRequest(url, params);
			JSONObject jsonResponse = new JSONObject(json);
			int code = jsonResponse.getInt("code");
			if (code == 403) {
				JSONObject userJson = jsonResponse.getJSONObject("user");

				// Keeps the old stored password unless a new one was sent, so later calls keep
				// sending matching credentials.
				new UserStore(context).saveUser(new UserInfo(userJson
						.getInt("id"), userJson.getString("user"),
						newPass == null ? userInfo.getPassword() : newPass,
						userJson.getString("fullname"), userJson
								.getString("avatar"), userJson
								.getString("email"), userJson
								.getString("phone"), userJson.getInt("score")));
				result = true;
			} else {
				result = false;
			}

		} catch (Exception cause)

		{

		}

		return result;
	}

	/**
	 * True when the package's FLAG_SYSTEM bit is set. getInstalledUserPackages uses it to leave
	 * out system apps.
	 */
	private static boolean isSystemPackage(PackageInfo pkgInfo) {
		return ((pkgInfo.applicationInfo.flags & android.content.pm.ApplicationInfo.FLAG_SYSTEM) != 0) ? true
				: false;
	}

	/**
	 * Checks only for the finished file /GGame/g<n>_<c.a.a.a.a_2.c(recordUrl)> and not its ".part"
	 * file. The number after "g" must be the one that was used when the file was written.
	 */
	public static boolean isApkDownloaded(String recordUrl, int appId) {
		String path = Environment.getExternalStorageDirectory() + "/GGame/g"
				+ appId + "_" + c.a.a.a.a_2.c(recordUrl);
		File file = new File(path);

		return file.exists();
	}

	/**
	 * Caches heightPixels the same way getScreenWidth caches the width, from the first context and
	 * first orientation.
	 */
	public static int getScreenHeight(Context context) {
		if (screenHeight == -1) {
			screenHeight = context.getResources().getDisplayMetrics().heightPixels;
		}
		return screenHeight;
	}

	/**
	 * Starts a download unless the target file or its ".part" file already exists. It creates the
	 * single GGame folder level, starts DownloadService, and enqueues a request that writes to the
	 * ".part" path with type 0, no MD5 and total size 0. It returns the new row id, or -1 when
	 * nothing was enqueued.
	 */
	public static long startDownload(Context context, String recordUrl,
			int gameId, int versionCode) {
		long result = -1;
		File directory = new File(Environment.getExternalStorageDirectory(),
				"/GGame/");
		if (!directory.exists()) {
			directory.mkdir();
		}

		// The name embeds versionCode, while isApkDownloaded, deleteGameFile and openApk build the
		// same pattern from the id they are given, so callers must pass the same number to find
		// the file.
		String path = Environment.getExternalStorageDirectory() + "/GGame/g"
				+ versionCode + "_" + c.a.a.a.a_2.c(recordUrl);
		File file = new File(path);
		if (!file.exists()) {
			// From here on, file refers to the ".part" path, and that path becomes the download
			// destination below.
			file = new File(path + ".part");
			if (!file.exists()) {
				DownloadDatabase database = new DownloadDatabase(context
						.getContentResolver(), context.getPackageName());
				Intent intent = new Intent();
				intent.setClass(context, DownloadService.class);
				// The service is started before the row is enqueued.
				context.startService(intent);
				DownloadRequest request = new DownloadRequest(Uri
						.parse(recordUrl));
				request.setDestinationUri(Uri.fromFile(file));
				request.setShowNotification(true);
				request.setSourceUrl(recordUrl);
				request.setDownloadType(0);
				request.setTotalSize(0);
				request.setMd5("");
				request.setGameId(gameId);
				request.setVersionCode(String.valueOf(versionCode));
				result = database.enqueue(request);

			}
		}
		return result;
	}

	/**
	 * Builds an in-memory cursor from the gift codes, one row each from toStringArray in the order
	 * of Giftcode.columnNames. An empty list gives a cursor with no rows.
	 */
	public static Cursor toGiftCodeCursor(List<Giftcode> giftcodes) {
		MatrixCursor result = new MatrixCursor(Giftcode.columnNames());
		for (Giftcode giftcode : giftcodes) {
			result.addRow(giftcode.toStringArray());
		}
		return result;
	}

	/**
	 * Draws the ImageView's content to a Bitmap, falling back to the drawing
	 * cache when there is no drawable.
	 */
	public static Bitmap getViewBitmap(ImageView view) {
		Drawable drawable = view.getDrawable();
		Bitmap bmp;
		if (drawable instanceof BitmapDrawable) {
			// Returns the drawable's own bitmap without copying it, so changes to the result show
			// in the view.
			bmp = ((BitmapDrawable) drawable).getBitmap();
		} else if (drawable != null) {
			// Draws other drawables at their intrinsic size. A drawable with no intrinsic size
			// reports -1, and createBitmap then throws.
			bmp = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
					drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);

			Canvas canvas = new Canvas(bmp);
			drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
			drawable.draw(canvas);
		} else {
			// With no drawable, the view's drawing cache is used, and getDrawingCache can return
			// null.
			view.buildDrawingCache();
			bmp = view.getDrawingCache();
		}
		return bmp;
	}

	/**
	 * MD5 of value.getBytes(), which uses the platform default charset, as lowercase hex. The
	 * 16-byte digest becomes 32 characters, and a byte 0x0A becomes "0a" after padding. It returns
	 * "" if MD5 is not available.
	 */
	public final static String md5Hex(String value) {
		String hash = "";
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(value.getBytes());
			byte[] digest = md.digest();
			int len = digest.length;
			// The capacity len << 1 is 32 for MD5, two hex digits per byte.
			StringBuilder sb = new StringBuilder(len << 1);
			for (byte b : digest) {
				String hex = Integer.toHexString(b & 0xFF);
				while (hex.length() < 2) {
					hex = "0" + hex;
				}
				sb.append(hex);
			}
			hash = sb.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return hash;
	}

	/**
	 * Fetches a page of the newest items as GiftCodeGame, with the same fields as getNews but no
	 * search, tag or game filter.
	 */
	public static List<GiftCodeGame> getNewestNews(Context context, int index) {
		List<GiftCodeGame> result = new ArrayList<GiftCodeGame>();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method", ApiMethod.NEWEST.name()));
		params.add(new BasicNameValuePair("udid", getDeviceId(context)));
		params.add(new BasicNameValuePair("device", getScreenSize(context)
				.name()));
		params.add(new BasicNameValuePair("index", String.valueOf(index)));
		int widthDevice = getScreenWidth(context);
		params.add(new BasicNameValuePair("width_device", String
				.valueOf(widthDevice)));

		try {

			String urlBuilder = new ApiUrlBuilder().build("YOUR_KEY",
					"4BsJJk6fwBZvp8Ted9ORjj+651b9DRQiacM6pSftX8I=");
			String json = postRequest(urlBuilder, params);
			JSONObject jsonResponse = new JSONObject(json);
			JSONArray jsonItems = jsonResponse.getJSONArray("data");
			for (int i = 0; i < jsonItems.length(); i++) {
				JSONObject jsonArticle = jsonItems.getJSONObject(i);
				GiftCodeGame article = new GiftCodeGame(jsonArticle.getInt("id"),
						jsonArticle.getInt("game_id"),
						jsonArticle.getString("title"),
						jsonArticle.getString("alias"),
						jsonArticle.getString("banner"),
						jsonArticle.getString("video"),
						jsonArticle.getString("date"),
						jsonArticle.getString("view"),
						jsonArticle.getString("game_name"),
						jsonArticle.getString("tag"),
						jsonArticle.getInt("game_giftcode_id"));
				result.add(article);
			}
		} catch (Exception cause) {
			cause.printStackTrace();
		}

		return result;
	}

	/**
	 * Fetches a page of replies under one comment. Unlike getGameComments, each Comment takes its
	 * game_id from the reply. uid is sent only when a user is stored.
	 */
	public static List<Comment> getSubComments(Context context,
			int commentId, int index) {
		List<Comment> result = new ArrayList<Comment>();
		try {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("method",
					ApiMethod.GET_SUB_COMMENT.name()));
			params.add(new BasicNameValuePair("comment_id", String.valueOf(commentId)));
			params.add(new BasicNameValuePair("index", String.valueOf(index)));
			int widthDevice = getScreenWidth(context);
			params.add(new BasicNameValuePair("width_device", String
					.valueOf(widthDevice)));

			if (new UserStore(context).getUser() != null) {
				int uid = new UserStore(context).getUser().getId();
				params.add(new BasicNameValuePair("uid", String.valueOf(uid)));
			}

			String urlBuilder = new ApiUrlBuilder().build("YOUR_KEY",
					"4BsJJk6fwBZvp8Ted9ORjj+651b9DRQiacM6pSftX8I=");
			String json = postRequest(urlBuilder, params);
			JSONObject jsonResponse = new JSONObject(json);
			Logger.logDebug(json);
			JSONArray jsonComments = jsonResponse.getJSONArray("data");
			for (int i = 0; i < jsonComments.length(); i++) {
				JSONObject obj = jsonComments.getJSONObject(i);
				int comment = obj.getInt("comment_id");
				int uid = obj.getInt("uid");
				int gameId = obj.getInt("game_id");
				String name = obj.getString("name");
				String icon = obj.getString("icon");
				String content = obj.getString("content");
				String date = obj.getString("date");
				int numberLike = obj.getInt("number_like");
				int liked = obj.getInt("liked");
				int admin = obj.getInt("admin");

				result.add(new Comment(comment, uid, gameId, name, icon,
						content, date, numberLike, admin, liked));

			}

		} catch (Exception cause) {
			cause.printStackTrace();
		}
		return result;
	}

	/**
	 * Fetches a page of games for one header group, with the same optional search and type
	 * handling as getGamesByCategory: null leaves the parameter out.
	 */
	public static List<GameInfo> getHeaderGroupGames(Context context,
			int headerGroupId, String search, FeedSection type, int index) {
		List<GameInfo> results = new ArrayList<GameInfo>();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method", ApiMethod.HEADER_GROUP
				.name()));
		params.add(new BasicNameValuePair("udid", getDeviceId(context)));
		params.add(new BasicNameValuePair("device", getScreenSize(context)
				.name()));
		params.add(new BasicNameValuePair("index", String.valueOf(index)));
		params.add(new BasicNameValuePair("header_group_id", String
				.valueOf(headerGroupId)));

		int widthDevice = getScreenWidth(context);
		params.add(new BasicNameValuePair("width_device", String
				.valueOf(widthDevice)));
		if (search != null)
			params.add(new BasicNameValuePair("search", search));
		if (type != null)
			params.add(new BasicNameValuePair("type", type.name()));
		try {
			String urlBuilder = new ApiUrlBuilder().build("YOUR_KEY",
					"4BsJJk6fwBZvp8Ted9ORjj+651b9DRQiacM6pSftX8I=");
			String json = postRequest(urlBuilder, params);
			JSONObject jsonResponse = new JSONObject(json);
			JSONArray jsonGames = jsonResponse.getJSONArray("data");
			for (int i = 0; i < jsonGames.length(); i++) {
				JSONObject gameJson = jsonGames.getJSONObject(i);
				GameInfo game = new GameInfo(gameJson.getInt("id"),
						gameJson.getString("name"), gameJson.getString("alias"),
						gameJson.getString("developer"),
						gameJson.getString("icon"),
						gameJson.getString("banner"),
						gameJson.getString("category"));
				results.add(game);
			}
		} catch (Exception cause) {
			cause.printStackTrace();
		}
		return results;
	}

	/**
	 * Fetches a page of gift codes. The search term goes out as giftcode_search only when it is
	 * not empty.
	 */
	public static List<Giftcode> getGiftCodes(Context context, String search,
			int index) {
		List<Giftcode> result = new ArrayList<Giftcode>();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method", ApiMethod.GIFT_CODE.name()));
		params.add(new BasicNameValuePair("udid", getDeviceId(context)));
		params.add(new BasicNameValuePair("device", getScreenSize(context)
				.name()));
		params.add(new BasicNameValuePair("index", String.valueOf(index)));
		int widthDevice = getScreenWidth(context);
		params.add(new BasicNameValuePair("width_device", String
				.valueOf(widthDevice)));

		if (search != null && search.length() > 0)
			params.add(new BasicNameValuePair("giftcode_search", search));
		try {
			String urlBuilder = new ApiUrlBuilder().build("YOUR_KEY",
					"4BsJJk6fwBZvp8Ted9ORjj+651b9DRQiacM6pSftX8I=");
			String json = postRequest(urlBuilder, params);
			JSONObject jsonResponse = new JSONObject(json);
			JSONArray jsonGames = jsonResponse.getJSONArray("data");
			for (int i = 0; i < jsonGames.length(); i++) {
				JSONObject obj = jsonGames.getJSONObject(i);
				Giftcode giftcode = new Giftcode(obj.getInt("id"),
						obj.getString("title"), obj.getString("alias"),
						obj.getString("banner"), obj.getString("video"),
						obj.getString("date"), obj.getString("view"),
						obj.getString("used"), obj.getString("icon"));
				result.add(giftcode);
			}
		} catch (Exception cause) {
			cause.printStackTrace();
		}

		return result;
	}

	/**
	 * Fetches a page of events as GamePost objects, with event_search and tag sent only when not
	 * empty and game_id sent unless it is -1.
	 */
	public static List<GamePost> getEvents(Context context, String search,
			String type, int category, int index) {
		List<GamePost> result = new ArrayList<GamePost>();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method", ApiMethod.EVENT.name()));
		params.add(new BasicNameValuePair("udid", getDeviceId(context)));
		params.add(new BasicNameValuePair("device", getScreenSize(context)
				.name()));
		params.add(new BasicNameValuePair("index", String.valueOf(index)));
		int widthDevice = getScreenWidth(context);
		params.add(new BasicNameValuePair("width_device", String
				.valueOf(widthDevice)));

		if (search != null && search.length() > 0)
			params.add(new BasicNameValuePair("event_search", search));
		if (type != null && type.length() > 0)
			params.add(new BasicNameValuePair("tag", type));
		if (category != -1)
			params.add(new BasicNameValuePair("game_id", String
					.valueOf(category)));

		try {

			String urlBuilder = new ApiUrlBuilder().build("YOUR_KEY",
					"4BsJJk6fwBZvp8Ted9ORjj+651b9DRQiacM6pSftX8I=");
			String json = postRequest(urlBuilder, params);
			JSONObject jsonResponse = new JSONObject(json);
			JSONArray jsonItems = jsonResponse.getJSONArray("data");
			for (int i = 0; i < jsonItems.length(); i++) {
				JSONObject jsonArticle = jsonItems.getJSONObject(i);
				GamePost article = new GamePost(jsonArticle.getInt("id"),
						jsonArticle.getInt("game_id"),
						jsonArticle.getString("title"),
						jsonArticle.getString("alias"),
						jsonArticle.getString("banner"),
						jsonArticle.getString("video"),
						jsonArticle.getString("date"),
						jsonArticle.getString("view"),
						jsonArticle.getString("tag"));
				result.add(article);
			}
		} catch (Exception cause) {
			cause.printStackTrace();
		}

		return result;
	}

	/**
	 * Fetches the app configuration as a Badge (version, package, required, group_facebook). Any
	 * failure returns null without logging.
	 */
	public static Badge getConfig() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method", ApiMethod.CONFIG.name()));
		Badge result = null;
		try {
			String urlBuilder = new ApiUrlBuilder().build("YOUR_KEY",
					"4BsJJk6fwBZvp8Ted9ORjj+651b9DRQiacM6pSftX8I=");
			String json = postRequest(urlBuilder, params);
			JSONObject jsonResponse = new JSONObject(json);
			JSONObject obj = jsonResponse.getJSONObject("data");
			result = new Badge(obj.getInt("version"),
					obj.getString("package"), obj.getInt("required"),
					obj.getString("group_facebook"));
		} catch (Exception cause) {
		}
		return result;
	}

	/**
	 * Reports that a game needs an update for the stored user; it has the same request shape and
	 * silent handling as notifyGameError.
	 */
	public static void notifyGameUpdate(Context context, int gameId,
			String phone, String message) {
		UserInfo info = (new UserStore(context)).getUser();
		if (info != null) {

			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("method",
					ApiMethod.NOTIFY_GAME_UPDATE.name()));
			params.add(new BasicNameValuePair("uid", String.valueOf(info.getId())));
			params.add(new BasicNameValuePair("game_id", String.valueOf(gameId)));
			params.add(new BasicNameValuePair("phone", phone));
			params.add(new BasicNameValuePair("message", message));

			try {
				String urlBuilder = new ApiUrlBuilder().build("YOUR_KEY",
						"4BsJJk6fwBZvp8Ted9ORjj+651b9DRQiacM6pSftX8I=");
				postRequest(urlBuilder, params);
			} catch (Exception cause) {
				cause.printStackTrace();
			}
		}
	}

	/**
	 * Sets data_game to 2 on the row. findCompletedDownloadId matches only rows with that value.
	 */
	public static void markDownloaded(Context context, long downloadingId) {
		ContentValues values = new ContentValues();
		values.put("data_game", 2);

		context.getContentResolver().update(DownloadsContract.CONTENT_URI,
				values, "_id = '" + downloadingId + "'", null);
	}

	/**
	 * Starts the launcher activity of the named package.
	 */
	public static void openApp(Context context, String name) {

		Intent intent = context.getPackageManager().getLaunchIntentForPackage(
				name);
		// null when the package is gone or has no launcher activity.
		if (intent != null) {
			context.startActivity(intent);
		}
	}

	/**
	 * Deletes both the finished file and its ".part" file for the given id and URL. The results of
	 * delete are ignored.
	 */
	public static void deleteGameFile(String url, int appId) {
		String path = Environment.getExternalStorageDirectory() + "/GGame/g"
				+ appId + "_" + c.a.a.a.a_2.c(url);
		File file = new File(path);
		if (file.exists()) {
			file.delete();
		}
		file = new File(path + ".part");
		if (file.exists()) {
			file.delete();
		}
	}

	/**
	 * Returns 0 for null, non-numeric or out-of-range text: "42" gives 42, while "12a" and
	 * "99999999999" give 0.
	 */
	public static int parseIntSafe(String pathData) {

		int result = 0;
		try {
			result = Integer.parseInt(pathData);
		} catch (Exception cause) {
		}
		return result;
	}

	/**
	 * Scans download rows with status 100 to 199 and visibility null, 0 or 1, and returns the _id
	 * of the first row whose uri_data equals recordUrl and whose version_code equals versionCode.
	 * It returns -1 when there is no match or no cursor.
	 */
	public static long findDownloadId(Context context, String recordUrl,
			int versionCode) {
		long result = -1;
		Cursor cursor = context.getContentResolver().query(
				DownloadsContract.CONTENT_URI,
				new String[] { "_id", "uri", "uri_data", "version_code" },
				"(status >= '100') AND (status <= '199') AND (visibility IS NULL OR visibility == '0' OR visibility == '1')",
				null, null);
		if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				if (cursor
						.getString(
								cursor.getColumnIndex("uri_data"))
						.equals(recordUrl)
						&& cursor
								.getInt(cursor
										.getColumnIndex("version_code")) == versionCode) {
					result = cursor.getLong(cursor
							.getColumnIndex("_id"));
					break;
				}
			}
			// The cursor is closed after a match or after the scan, and the else branch closes an
			// empty one.
			cursor.close();
		} else if (cursor != null)
			cursor.close();
		return result;
	}

	/**
	 * Works like startDownload, but the request carries download type 1 and the given MD5.
	 */
	public static long startDownloadWithHash(Context context, String recordUrl,
			String md5, int gameId, int versionCode) {
		long result = -1;
		File directory = new File(Environment.getExternalStorageDirectory(),
				"/GGame/");
		if (!directory.exists()) {
			directory.mkdir();
		}

		String path = Environment.getExternalStorageDirectory() + "/GGame/g"
				+ versionCode + "_" + c.a.a.a.a_2.c(recordUrl);
		File file = new File(path);
		if (!file.exists()) {
			file = new File(path + ".part");
			if (!file.exists()) {
				DownloadDatabase database = new DownloadDatabase(context
						.getContentResolver(), context.getPackageName());
				Intent intent = new Intent();
				intent.setClass(context, DownloadService.class);
				context.startService(intent);
				DownloadRequest request = new DownloadRequest(Uri
						.parse(recordUrl));
				request.setDestinationUri(Uri.fromFile(file));
				request.setShowNotification(true);
				request.setSourceUrl(recordUrl);
				request.setDownloadType(1);
				request.setTotalSize(0);
				request.setMd5(md5);
				request.setGameId(gameId);
				request.setVersionCode(String.valueOf(versionCode));
				result = database.enqueue(request);

			}
		}
		return result;
	}

	/**
	 * Reads the telephony device id once and caches it. An exception is logged and leaves the
	 * field null, so the method returns null and tries again on the next call; callers then send
	 * that null as "udid".
	 */
	public static String getDeviceId(Context context) {
		if (deviceId == null) {
			try {
				deviceId = ((TelephonyManager) context
						.getSystemService(Context.TELEPHONY_SERVICE))
						.getDeviceId();
			} catch (Exception e) {
				Logger.logError(e.getMessage());
			}
		}
		return deviceId;
	}

	/**
	 * Reports an update for one content item, adding the stored credentials when a user exists and
	 * facebook_id only when it is non-null. The reply is ignored, and the return value is always
	 * null.
	 */
	static Void updateContent(Context context, NotifyType contentType,
			int id) {
		List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
		postParameters.add(new BasicNameValuePair("method",
				ApiMethod.UPDATE_CONTENT.name()));

		UserStore session = new UserStore(context);
		UserInfo userInfo = session.getUser();
		if (userInfo != null) {
			postParameters.add(new BasicNameValuePair("username", userInfo
					.getUsername()));
			postParameters.add(new BasicNameValuePair("pass", userInfo
					.getPassword()));
			if (userInfo.getFacebookId() != null)
				postParameters.add(new BasicNameValuePair("facebook_id",
						userInfo.getFacebookId()));
		}

		postParameters.add(new BasicNameValuePair("id", String.valueOf(id)));
		postParameters.add(new BasicNameValuePair("content_type", contentType
				.name()));

		try {
			String url = new ApiUrlBuilder().build("YOUR_KEY",
					"4BsJJk6fwBZvp8Ted9ORjj+651b9DRQiacM6pSftX8I=");
			postRequest(url, postParameters);
		} catch (Exception cause) {
			cause.printStackTrace();
		}
		return null;
	}

	/**
	 * Fetches the top scores as Progress objects (id, name, score); any failure is silent.
	 */
	public static List<Progress> getTopScores() {
		List<Progress> result = new ArrayList<Progress>();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method",
				ApiMethod.UNDRESSME_TOP_SCORE.name()));
		try {
			String urlBuilder = new ApiUrlBuilder().build("YOUR_KEY",
					"4BsJJk6fwBZvp8Ted9ORjj+651b9DRQiacM6pSftX8I=");
			String json = postRequest(urlBuilder, params);
			JSONObject jsonResponse = new JSONObject(json);
			JSONArray jsonItems = jsonResponse.getJSONArray("data");
			for (int i = 0; i < jsonItems.length(); i++) {
				JSONObject obj = jsonItems.getJSONObject(i);
				Progress progress = new Progress(obj.getInt("id"),
						obj.getString("name"), obj.getInt("score"));
				result.add(progress);
			}
		} catch (Exception cause) {

		}
		return result;
	}

	// The first two items share one row, every further item gets its own row.
	public static List<GameList> groupNewsPairs(List<GiftCodeGame> news) {
		// Pairs only the first two items. With five items the rows are [0,1], [2], [3], [4]. With
		// fewer than two, one row wraps the caller's own list, and an empty list gives one empty
		// row.
		List<GameList> result = new ArrayList<GameList>();
		if (news.size() < 2) {
			result.add(new GameList(news));
		} else {
			List<GiftCodeGame> items = new ArrayList<GiftCodeGame>();
			items.add(news.get(0));
			items.add(news.get(1));
			result.add(new GameList(items));
			for (int i = 2; i < news.size(); i++) {
				items = new ArrayList<GiftCodeGame>();
				items.add(news.get(i));
				result.add(new GameList(items));
			}
		}
		return result;
	}

	/**
	 * Runs LikeCommentTask for the comment; execute() returns at once.
	 */
	public static void likeComment(Context context, int commentId) {

		new LikeCommentTask(context, commentId).execute();
	}

	/**
	 * Sets data_game to 3 on the row. This value is neither 2 (which markDownloaded writes) nor
	 * the value findCompletedDownloadId looks for.
	 */
	public static void markDownloadPaused(Context context, long downloadingId) {
		ContentValues values = new ContentValues();
		values.put("data_game", 3);

		context.getContentResolver().update(DownloadsContract.CONTENT_URI,
				values, "_id = '" + downloadingId + "'", null);
	}

	/**
	 * Opens the system page for an app. From API 9 it uses the application-details action with a
	 * "package:" URI. On API 8 it uses the older settings activity with the extra key "pkg", and
	 * below that with the longer key.
	 */
	public static void openAppSettings(Context context, String packageName) {
		final int apiLevel = Build.VERSION.SDK_INT;
		Intent intent = new Intent();
		if (apiLevel >= Build.VERSION_CODES.GINGERBREAD) { // 2.3 and above
			intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
			Uri uri = Uri.parse("package:" + packageName);
			intent.setData(uri);
		} else { // below 2.3
			final String appPkgName = (apiLevel == Build.VERSION_CODES.FROYO ? "pkg"
					: "com.android.settings.ApplicationPkgName");
			intent.setAction(Intent.ACTION_VIEW);
			intent.setClassName("com.android.settings",
					"com.android.settings.InstalledAppDetails");
			intent.putExtra(appPkgName, packageName);
		}
		context.startActivity(intent);
	}

	/**
	 * Unzips /GGame/g<gameId>_<c.a.a.a.a_2.c(recordUrl)> into ZipUtils.obbDir, creating that
	 * folder first. A missing file is only logged; the unzip is still tried and any exception is
	 * caught.
	 */
	public static void exportGameFile(String recordUrl, int gameId) {
		try {
			File f = new File(Environment.getExternalStorageDirectory()
					+ "/GGame/g" + gameId + "_"
					+ c.a.a.a.a_2.c(recordUrl));
			if (!f.exists()) {
				Logger.logInfo("File not exists " + f.toString());
			}
			String outputDir = ZipUtils.obbDir.toString() + "/";

			String absolutePath = f.getAbsolutePath();
			if (recordUrl != null) {
				if (!ZipUtils.obbDir.exists()) {
					ZipUtils.obbDir.mkdirs();
				}
				ZipUtils.unzip(absolutePath, outputDir);
			}
		} catch (Exception cause) {
			cause.printStackTrace();
		}
	}

	/**
	 * Like findDownloadId, but it scans rows with status 200 to 1000 and also requires data_game
	 * == 2, the value set by markDownloaded.
	 */
	public static long findCompletedDownloadId(Context context, String recordUrl,
			int versionCode) {
		long result = -1;
		Cursor cursor = context.getContentResolver().query(
				DownloadsContract.CONTENT_URI,
				new String[] { "_id", "uri", "uri_data", "version_code",
						"data_game" },
				"(status >= '200') AND (status <= '1000') AND (visibility IS NULL OR visibility == '0' OR visibility == '1')",
				null, null);
		if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				if (cursor
						.getString(
								cursor.getColumnIndex("uri_data"))
						.equals(recordUrl)
						&& cursor
								.getInt(cursor
										.getColumnIndex("version_code")) == versionCode
						&& cursor.getInt(cursor
								.getColumnIndex("data_game")) == 2) {
					result = cursor.getLong(cursor
							.getColumnIndex("_id"));
					break;
				}
			}
			cursor.close();
		} else if (cursor != null)
			cursor.close();
		return result;
	}

	// Truncates or pads the key to 16 characters.
	private static String padKey16(String keyString) {
		// Gives a key of exactly 16 characters. A longer string is cut to 16; "bob" becomes "bob"
		// followed by thirteen "b"; null becomes sixteen "a". A non-null argument must not be
		// empty, because padding reads its first character.
		String result = "";
		if (keyString != null) {
			if (keyString.length() >= 16) {
				result = keyString.substring(0, 16);
			} else {
				StringBuffer key = new StringBuffer(keyString);
				for (int i = keyString.length(); i < 16; i++) {
					key.append(keyString.charAt(0));
				}

				result = key.toString();
			}
		} else {
			StringBuffer key = new StringBuffer();
			for (int i = 0; i < 16; i++) {
				key.append("a");
			}
			result = key.toString();
		}

		return result;
	}

	/**
	 * Fetches the turn-card winners as Attachment objects (id, name, score as text, duration as
	 * long); any failure is silent.
	 */
	public static List<Attachment> getTurncardWinners() {
		List<Attachment> result = new ArrayList<Attachment>();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method",
				ApiMethod.TURNCARD_WINNER.name()));
		try {
			String urlBuilder = new ApiUrlBuilder().build("YOUR_KEY",
					"4BsJJk6fwBZvp8Ted9ORjj+651b9DRQiacM6pSftX8I=");
			String json = postRequest(urlBuilder, params);
			JSONObject jsonResponse = new JSONObject(json);
			JSONArray jsonItems = jsonResponse.getJSONArray("data");
			for (int i = 0; i < jsonItems.length(); i++) {
				JSONObject obj = jsonItems.getJSONObject(i);
				Attachment attachment = new Attachment(obj.getInt("id"),
						obj.getString("name"), obj.getString("score"),
						obj.getLong("duration"));
				result.add(attachment);
			}
		} catch (Exception cause) {
		}
		return result;
	}

	public static List<ItemList> groupEventPairs(List<GamePost> news) {
		// Same grouping as groupNewsPairs, for GamePost: the first two items share a row and each
		// later item gets its own.
		List<ItemList> result = new ArrayList<ItemList>();
		if (news.size() < 2) {
			result.add(new ItemList(news));
		} else {
			List<GamePost> items = new ArrayList<GamePost>();
			items.add(news.get(0));
			items.add(news.get(1));
			result.add(new ItemList(items));
			for (int i = 2; i < news.size(); i++) {
				items = new ArrayList<GamePost>();
				items.add(news.get(i));
				result.add(new ItemList(items));
			}
		}
		return result;
	}

	/**
	 * Sorts the screen into a bucket using its longer side. A 720x1280 screen compares 1280
	 * against ScreenSize.NORMAL.getWidth() and then LARGE.getWidth(), falling to XLARGE above
	 * both. The value depends on the cached width and height.
	 */
	public static ScreenSize getScreenSize(Context context) {
		ScreenSize result;

		int width = getScreenWidth(context);
		int height = getScreenHeight(context);

		if (Math.max(width, height) <= ScreenSize.NORMAL.getWidth()) {
			result = ScreenSize.NORMAL;
		} else if (Math.max(width, height) <= ScreenSize.LARGE.getWidth()) {
			result = ScreenSize.LARGE;
		} else {
			result = ScreenSize.XLARGE;
		}

		return result;
	}

	/**
	 * Runs DislikeCommentTask for the comment, despite the method's name.
	 */
	public static void startBackgroundTask(Context context, int commentId) {
		new DislikeCommentTask(context, commentId).execute();
	}

	/**
	 * Sends the turn-card winner score for the stored user, which must be present because it is
	 * used without a null check. The score is encrypted with a ScoreCipher keyed by padKey16 of
	 * the username, or of the facebook id when there is no username. If encryption fails, the
	 * request still goes out without "winner". The reply is ignored.
	 */
	public static void sendTurncardWinner(Context context, String score) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method",
				ApiMethod.TURNCARD_RECEIVER_WINNER.name()));
		UserStore session = new UserStore(context);
		UserInfo user = session.getUser();
		if (user.getUsername() != null && user.getUsername().length() > 0)
			params.add(new BasicNameValuePair("username", user.getUsername()));
		params.add(new BasicNameValuePair("pass", user.getPassword()));
		if (user.getFacebookId() != null && user.getFacebookId().length() > 0)
			params.add(new BasicNameValuePair("facebook_id", user
					.getFacebookId()));

		ScoreCipher cipher = new ScoreCipher((user.getUsername() != null && user
				.getUsername().length() > 0) ? padKey16(user.getUsername())
				: padKey16(user.getFacebookId()));
		try {
			params.add(new BasicNameValuePair("winner", ScoreCipher.encode(cipher
					.encrypt(score))));
		} catch (Exception cause) {
			cause.printStackTrace();
		}

		try {
			String url = new ApiUrlBuilder().build("YOUR_KEY",
					"4BsJJk6fwBZvp8Ted9ORjj+651b9DRQiacM6pSftX8I=");
			postRequest(url, params);
		} catch (Exception cause) {
		}

	}

	/**
	 * Fetches the categories as InventoryItem objects (id, name, icon, count) and sorts them with
	 * ScoreDescComparator. A parse failure skips the sort and returns the items read so far.
	 */
	public static List<InventoryItem> getCategories(Context context) {
		List<InventoryItem> results = new ArrayList<InventoryItem>();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method", ApiMethod.CATEGORY.name()));
		params.add(new BasicNameValuePair("udid", getDeviceId(context)));
		params.add(new BasicNameValuePair("device", getScreenSize(context)
				.name()));
		try {
			String urlBuilder = new ApiUrlBuilder().build("YOUR_KEY",
					"4BsJJk6fwBZvp8Ted9ORjj+651b9DRQiacM6pSftX8I=");
			String json = postRequest(urlBuilder, params);
			JSONObject jsonResponse = new JSONObject(json);
			JSONArray jsonGames = jsonResponse.getJSONArray("data");
			for (int i = 0; i < jsonGames.length(); i++) {
				JSONObject obj = jsonGames.getJSONObject(i);
				InventoryItem item = new InventoryItem(obj.getInt("id"),
						obj.getString("name"), obj.getString("icon"),
						obj.getInt("count"));
				results.add(item);
			}
			Collections.sort(results, new ScoreDescComparator());
		} catch (Exception cause) {
			cause.printStackTrace();
		}
		return results;
	}

	/**
	 * Fetches games related to one game; any failure is silent and returns what was parsed so far.
	 */
	public static List<GameInfo> getGameRelations(Context context, int gameId) {
		List<GameInfo> results = new ArrayList<GameInfo>();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method", ApiMethod.GAME_RELATION
				.name()));
		params.add(new BasicNameValuePair("udid", getDeviceId(context)));
		params.add(new BasicNameValuePair("device", getScreenSize(context)
				.name()));
		params.add(new BasicNameValuePair("game_id", String
				.valueOf(gameId)));

		int widthDevice = getScreenWidth(context);
		params.add(new BasicNameValuePair("width_device", String
				.valueOf(widthDevice)));

		try {
			String urlBuilder = new ApiUrlBuilder().build("YOUR_KEY",
					"4BsJJk6fwBZvp8Ted9ORjj+651b9DRQiacM6pSftX8I=");
			String json = postRequest(urlBuilder, params);
			JSONObject jsonResponse = new JSONObject(json);
			JSONArray jsonGames = jsonResponse.getJSONArray("data");
			for (int i = 0; i < jsonGames.length(); i++) {
				JSONObject gameJson = jsonGames.getJSONObject(i);
				GameInfo game = new GameInfo(gameJson.getInt("id"),
						gameJson.getString("name"), gameJson.getString("alias"),
						gameJson.getString("developer"),
						gameJson.getString("icon"),
						gameJson.getString("banner"),
						gameJson.getString("category"));
				results.add(game);
			}
		} catch (Exception cause) {
		}
		return results;
	}

	/**
	 * Hands the URL to the system DownloadManager, saving it to the public Downloads folder as
	 * "ggame_" plus c.a.a.a.a_2.c(url). These downloads are not tracked in DownloadsContract.
	 */
	public static void enqueueDownload(Context context, String url) {
		DownloadManager downloadmanager = (DownloadManager) context
				.getSystemService(Context.DOWNLOAD_SERVICE);
		Uri uri = Uri.parse(url);
		DownloadManager.Request request = new DownloadManager.Request(uri);
		request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "ggame_" + c.a.a.a.a_2.c(url));
		request.setDescription("Download image");
		downloadmanager.enqueue(request);
	}

	/**
	 * Asks the package installer to open the APK at /GGame/g<gameId>_…. A missing file is only
	 * logged, and a failure to start the activity is logged, not thrown.
	 */
	public static void openApk(Context context, String recordUrl, int gameId) {
		File f = new File(Environment.getExternalStorageDirectory() + "/GGame/g"
				+ gameId + "_" + c.a.a.a.a_2.c(recordUrl));
		if (!f.exists()) {
			Logger.logInfo("File not exists " + f.toString());
		}
		Intent i = new Intent();
		i.setAction(Intent.ACTION_VIEW);

		i.setDataAndType(Uri.fromFile(f), "application/vnd.android.package-archive");
		// NEW_TASK lets this start from a context that is not an Activity.
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(i);
		} catch (ActivityNotFoundException cause) {
			Logger.logError("error: " + cause.getMessage());
		} catch (Exception cause) {
			Logger.logError("error read file");
		}
	}

	/**
	 * Fetches the top gift codes, parsed the same way as getGiftCodes, with no paging or search.
	 */
	public static List<Giftcode> getTopGiftCodes(Context context) {
		List<Giftcode> result = new ArrayList<Giftcode>();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method",
				ApiMethod.TOP_5_GIFT_CODE.name()));
		params.add(new BasicNameValuePair("udid", getDeviceId(context)));
		params.add(new BasicNameValuePair("device", getScreenSize(context)
				.name()));
		int widthDevice = getScreenWidth(context);
		params.add(new BasicNameValuePair("width_device", String
				.valueOf(widthDevice)));
		try {
			String urlBuilder = new ApiUrlBuilder().build("YOUR_KEY",
					"4BsJJk6fwBZvp8Ted9ORjj+651b9DRQiacM6pSftX8I=");
			String json = postRequest(urlBuilder, params);
			JSONObject jsonResponse = new JSONObject(json);
			JSONArray jsonGames = jsonResponse.getJSONArray("data");
			for (int i = 0; i < jsonGames.length(); i++) {
				JSONObject obj = jsonGames.getJSONObject(i);
				Giftcode giftcode = new Giftcode(obj.getInt("id"),
						obj.getString("title"), obj.getString("alias"),
						obj.getString("banner"), obj.getString("video"),
						obj.getString("date"), obj.getString("view"),
						obj.getString("used"), obj.getString("icon"));
				result.add(giftcode);
			}
		} catch (Exception cause) {
			cause.printStackTrace();
		}

		return result;
	}

	/**
	 * Fetches notification content for uid, sent under the "id" key. It always returns a
	 * container, which is empty or partial when the request or parsing fails.
	 */
	public static NotifyContentUpdateResult getNotifyContent(Context context,
			int uid) {
		NotifyContentUpdateResult result = new NotifyContentUpdateResult();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method",
				ApiMethod.NOTIFY_CONTENT.name()));
		params.add(new BasicNameValuePair("udid", getDeviceId(context)));
		params.add(new BasicNameValuePair("device", getScreenSize(context)
				.name()));
		params.add(new BasicNameValuePair("id", String.valueOf(uid)));

		int widthDevice = getScreenWidth(context);
		params.add(new BasicNameValuePair("width_device", String
				.valueOf(widthDevice)));

		try {
			String urlBuilder = new ApiUrlBuilder().build("YOUR_KEY",
					"4BsJJk6fwBZvp8Ted9ORjj+651b9DRQiacM6pSftX8I=");
			String json = postRequest(urlBuilder, params);
			JSONObject jsonResponse = new JSONObject(json);
			JSONArray jsonItems = jsonResponse.getJSONArray("data");
			for (int i = 0; i < jsonItems.length(); i++) {
				JSONObject jsonArticle = jsonItems.getJSONObject(i);
				NotifyContent item = new NotifyContent(
						jsonArticle.getInt("id"),
						jsonArticle.getInt("game_id"),
						jsonArticle.getString("title"),
						jsonArticle.getString("alias"),
						jsonArticle.getString("banner"),
						jsonArticle.getString("video"),
						jsonArticle.getString("date"),
						jsonArticle.getString("view"),
						jsonArticle.getString("tag"),
						jsonArticle.getString("link_share"));
				result.addNotifyContent(item);
			}
		} catch (Exception cause) {
			cause.printStackTrace();
		}
		return result;
	}

	/**
	 * Returns true only when a user is stored and the server's "data" is 1; with no user or on any
	 * failure it returns false. The starting value of true is always overwritten. Network and
	 * country codes are sent only when they are not blank.
	 */
	public static boolean checkDirectDownload(Context context, String location) {

		boolean result = true;
		UserStore session = new UserStore(context);
		UserInfo user = session.getUser();
		if (user != null) {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("method",
					ApiMethod.CHECK_DIRECT_DOWNLOAD.name()));
			params.add(new BasicNameValuePair("uid", String.valueOf(user
					.getId())));
			params.add(new BasicNameValuePair("location", location));

			String homeNetwork = getHomeNetwork(context);
			if (homeNetwork != null && !homeNetwork.trim().equals("")) {
				params.add(new BasicNameValuePair("home_network", homeNetwork));
			}

			String simCountryCode = getSimCountryCode(context);
			if (simCountryCode != null && !simCountryCode.trim().equals("")) {
				params.add(new BasicNameValuePair("country_code",
						simCountryCode));
			}

			try {
				String urlBuilder = new ApiUrlBuilder().build("YOUR_KEY",
						"4BsJJk6fwBZvp8Ted9ORjj+651b9DRQiacM6pSftX8I=");
				String json = postRequest(urlBuilder, params);
				JSONObject jsonResponse = new JSONObject(json);
				result = jsonResponse.getInt("data") == 1 ? true : false;
			} catch (Exception cause) {
				cause.printStackTrace();
				result = false;
			}
		} else {
			result = false;
		}
		return result;
	}

	/**
	 * Fetches related videos as NewsArticle objects, with the same fields as getVideos but no
	 * filters.
	 */
	public static List<NewsArticle> getVideoRelations(Context context) {
		List<NewsArticle> result = new ArrayList<NewsArticle>();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method",
				ApiMethod.VIDEO_RELATION.name()));
		params.add(new BasicNameValuePair("udid", getDeviceId(context)));
		params.add(new BasicNameValuePair("device", getScreenSize(context)
				.name()));
		int widthDevice = getScreenWidth(context);
		params.add(new BasicNameValuePair("width_device", String
				.valueOf(widthDevice)));
		try {
			String urlBuilder = new ApiUrlBuilder().build("YOUR_KEY",
					"4BsJJk6fwBZvp8Ted9ORjj+651b9DRQiacM6pSftX8I=");
			String json = postRequest(urlBuilder, params);
			JSONObject jsonResponse = new JSONObject(json);
			JSONArray jsonGames = jsonResponse.getJSONArray("data");
			for (int i = 0; i < jsonGames.length(); i++) {
				JSONObject obj = jsonGames.getJSONObject(i);
				NewsArticle video = new NewsArticle(obj.getInt("id"),
						obj.getString("title"), obj.getString("alias"),
						obj.getString("des"), obj.getString("banner"),
						obj.getString("icon"), obj.getString("video"),
						obj.getString("date"), obj.getString("view"),
						obj.getInt("game_id"));
				result.add(video);
			}

		} catch (Exception cause) {
			cause.printStackTrace();
		}

		return result;
	}

	/**
	 * Opens the URL with ACTION_VIEW and uses a fixed page when the URL is null or empty. With no
	 * app to handle it, startActivity throws.
	 */
	public static void openFacebookPage(Context context, String url) {
		if (url == null || url.length() == 0)
			url = "https://www.facebook.com/examplestudio";
		Intent browserIntent = new Intent("android.intent.action.VIEW",
				Uri.parse(url));
		context.startActivity(browserIntent);
	}

	/**
	 * Asks whether the stored user may play the game type. Only code 502 counts as yes, and then
	 * "data" is stored as the user's score. It returns false otherwise and needs a stored user.
	 */
	public static boolean checkGamePlayValid(Context context, int typeId) {
		boolean result = false;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method",
				ApiMethod.CHECK_GAME_PLAY_VALID.name()));
		params.add(new BasicNameValuePair("udid", getDeviceId(context)));
		params.add(new BasicNameValuePair("game_type_id", String
				.valueOf(typeId)));

		UserStore session = new UserStore(context);
		UserInfo userInfo = session.getUser();
		params.add(new BasicNameValuePair("username", userInfo.getUsername()));
		params.add(new BasicNameValuePair("pass", userInfo.getPassword()));
		if (userInfo.getFacebookId() != null)
			params.add(new BasicNameValuePair("facebook_id", userInfo
					.getFacebookId()));

		try {
			String urlBuilder = new ApiUrlBuilder().build("YOUR_KEY",
					"4BsJJk6fwBZvp8Ted9ORjj+651b9DRQiacM6pSftX8I=");
			String json = postRequest(urlBuilder, params);
			JSONObject jsonResponse = new JSONObject(json);
			if (jsonResponse.getInt("code") == 502) {
				session.setScore(jsonResponse.getInt("data"));
				result = true;
			} else {
				result = false;
			}
		} catch (Exception cause) {
		}
		return result;
	}

	/**
	 * Reads the system's navigation_bar_height dimension in pixels, or 0 when the platform has no
	 * such resource.
	 */
	public static int getNavigationBarHeight(Context context) {
		Resources resources = context.getResources();
		int resourceId = resources.getIdentifier(
				"navigation_bar_height", "dimen", "android");
		if (resourceId > 0) {
	        return resources.getDimensionPixelSize(resourceId);
	    }
	    return 0;
	}

	/**
	 * Sends the score for the stored user, encrypted in the same way and with the same key choice
	 * as sendTurncardWinner. If encryption fails, the request goes out without "score". The reply
	 * is ignored.
	 */
	public static void sendUndressmeScore(Context context, int score) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method",
				ApiMethod.UNDRESSME_RECEIVER_SCORE.name()));
		UserStore session = new UserStore(context);
		UserInfo user = session.getUser();
		// With no stored user there is nobody to send the score for.
		if (user == null) {
			return;
		}
		if (user.getUsername() != null && user.getUsername().length() > 0)
			params.add(new BasicNameValuePair("username", user.getUsername()));
		params.add(new BasicNameValuePair("pass", user.getPassword()));
		if (user.getFacebookId() != null && user.getFacebookId().length() > 0)
			params.add(new BasicNameValuePair("facebook_id", user
					.getFacebookId()));

		ScoreCipher cipher = new ScoreCipher((user.getUsername() != null && user
				.getUsername().length() > 0) ? padKey16(user.getUsername())
				: padKey16(user.getFacebookId()));
		try {
			params.add(new BasicNameValuePair("score", ScoreCipher.encode(cipher
					.encrypt(String.valueOf(score)))));
		} catch (Exception cause) {
			cause.printStackTrace();
		}

		try {
			String url = new ApiUrlBuilder().build("YOUR_KEY",
					"4BsJJk6fwBZvp8Ted9ORjj+651b9DRQiacM6pSftX8I=");
			postRequest(url, params);
		} catch (Exception cause) {
		}
	}

	/**
	 * True when InstalledApps lists an app with exactly this package name; any exception gives
	 * false.
	 */
	public static boolean isPackageInstalled(Context context, String packageName) {
		boolean result = false;
		try {
			for (ApplicationInfo appInfo : InstalledApps
					.getInstalledApps(context)) {
				if (appInfo.packageName.equals(packageName)) {
					result = true;
					break;
				}
			}
		} catch (Exception cause) {

		}
		return result;
	}

	/**
	 * Version code of this app itself, or 1 if its own package cannot be found.
	 */
	public static int getVersionCode(Context context) {
		PackageInfo packageInfo;
		try {
			packageInfo = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			return packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return 1;
		}

	}

	/**
	 * Scans all installed packages for this name and returns its version code, or 0 when it is
	 * absent. Packages with a null versionName are skipped, just as in getInstalledUserPackages.
	 */
	public static int getVersionCodeOfPackage(Context context, String packageName) {
		List<PackageInfo> packList = context.getPackageManager()
				.getInstalledPackages(0);
		for (int i = 0; i < packList.size(); i++) {
			PackageInfo packInfo = packList.get(i);
			if (packInfo.versionName != null
					&& packInfo.packageName.equals(packageName))
				return packInfo.versionCode;

		}
		return 0;
	}

	/**
	 * Fetches a page of albums as GameSummary objects (id, name, alias, thumb, view, duration,
	 * des, count).
	 */
	public static List<GameSummary> getAlbums(Context context, int index) {
		List<GameSummary> result = new ArrayList<GameSummary>();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method",
				ApiMethod.ALBUM_BEAUTIFUL.name()));
		params.add(new BasicNameValuePair("udid", getDeviceId(context)));
		params.add(new BasicNameValuePair("device", getScreenSize(context)
				.name()));
		params.add(new BasicNameValuePair("index", String.valueOf(index)));

		try {
			String urlBuilder = new ApiUrlBuilder().build("YOUR_KEY",
					"4BsJJk6fwBZvp8Ted9ORjj+651b9DRQiacM6pSftX8I=");
			String json = postRequest(urlBuilder, params);
			JSONObject jsonResponse = new JSONObject(json);
			JSONArray jsonGames = jsonResponse.getJSONArray("data");
			for (int i = 0; i < jsonGames.length(); i++) {
				JSONObject obj = jsonGames.getJSONObject(i);
				GameSummary item = new GameSummary(obj.getInt("id"),
						obj.getString("name"), obj.getString("alias"),
						obj.getString("thumb"), obj.getString("view"),
						obj.getString("duration"), obj.getString("des"),
						obj.getInt("count"));
				result.add(item);
			}
		} catch (Exception cause) {
			cause.printStackTrace();
		}
		return result;
	}

	/**
	 * Fetches the stored user's score. A user must be stored, and any failure returns 0.
	 */
	public static int getUserScore(Context context) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method", ApiMethod.USER_SCORE.name()));

		UserStore session = new UserStore(context);
		UserInfo userInfo = session.getUser();
		params.add(new BasicNameValuePair("username", userInfo.getUsername()));
		params.add(new BasicNameValuePair("pass", userInfo.getPassword()));
		if (userInfo.getFacebookId() != null)
			params.add(new BasicNameValuePair("facebook_id", userInfo
					.getFacebookId()));
		int result = 0;
		try {
			String urlBuilder = new ApiUrlBuilder().build("YOUR_KEY",
					"4BsJJk6fwBZvp8Ted9ORjj+651b9DRQiacM6pSftX8I=");
			String json = postRequest(urlBuilder, params);
			JSONObject jsonResponse = new JSONObject(json);
			result = jsonResponse.getInt("data");
		} catch (Exception cause) {
		}

		return result;
	}

	/**
	 * Returns the installed versionName for the package, or "1.0" when the package is not found.
	 */
	public static String getVersionName(Context context, String packageName) {
		String version = "1.0";
		List<PackageInfo> packList = context.getPackageManager()
				.getInstalledPackages(0);
		for (int i = 0; i < packList.size(); i++) {
			PackageInfo packInfo = packList.get(i);
			if (packInfo.versionName != null
					&& packInfo.packageName.equals(packageName))
				return packInfo.versionName;

		}
		return version;
	}

	/**
	 * Fetches the photos of one album as ItemRef objects (id, thumb, original, detail).
	 */
	public static List<ItemRef> getPhotos(Context context, int albumId) {
		List<ItemRef> result = new ArrayList<ItemRef>();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method",
				ApiMethod.PHOTO_BEAUTIFUL.name()));
		params.add(new BasicNameValuePair("udid", getDeviceId(context)));
		params.add(new BasicNameValuePair("device", getScreenSize(context)
				.name()));
		params.add(new BasicNameValuePair("album_id", String.valueOf(albumId)));

		try {
			String urlBuilder = new ApiUrlBuilder().build("YOUR_KEY",
					"4BsJJk6fwBZvp8Ted9ORjj+651b9DRQiacM6pSftX8I=");
			String json = postRequest(urlBuilder, params);
			JSONObject jsonResponse = new JSONObject(json);
			JSONArray jsonGames = jsonResponse.getJSONArray("data");
			for (int i = 0; i < jsonGames.length(); i++) {
				JSONObject obj = jsonGames.getJSONObject(i);
				ItemRef item = new ItemRef(obj.getInt("id"),
						obj.getString("thumb"), obj.getString("original"),
						obj.getString("detail"));
				result.add(item);
			}
		} catch (Exception cause) {
			cause.printStackTrace();
		}
		return result;
	}

	/**
	 * Returns the turn-card probabilities from the server. When there is no connection or any step
	 * fails, it falls back to the no-argument ProbabilityTable instead of returning null.
	 */
	public static ProbabilityTable getTurncardConfig(Context context) {
		
		ProbabilityTable table;
		
		boolean networkAvailable = NetworkUtils.isConnected(context);
		if (networkAvailable) {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("method", ApiMethod.TURNCARD_CONFIG.name()));
			try {
				String urlBuilder = new ApiUrlBuilder().build("YOUR_KEY",
						"4BsJJk6fwBZvp8Ted9ORjj+651b9DRQiacM6pSftX8I=");
				String json = postRequest(urlBuilder, params);
				JSONObject jsonResponse = new JSONObject(json);
				JSONObject data = jsonResponse.getJSONObject("data");
				table = new ProbabilityTable(data.getDouble("card_10"),
						data.getDouble("card_20"),
						data.getDouble("card_50"),
						data.getDouble("card_100"),
						data.getDouble("card_200"),
						data.getDouble("card_500"));
			} catch (Exception cause) {
				table = new ProbabilityTable();
			}
		} else {
			table = new ProbabilityTable();
		}
		
		return table;
	}

	/**
	 * Fetches one game's details as a DownloadInfo, or null when any required field is missing.
	 * The "rate" array needs at least five entries: index 0 gives the one-star count and index 4
	 * the five-star count. user_rate is read from the top level of the reply, not from "data".
	 */
	public static DownloadInfo getGameInfo(Context context, int id) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method", ApiMethod.GAME_INFO.name()));
		params.add(new BasicNameValuePair("udid", getDeviceId(context)));
		params.add(new BasicNameValuePair("device", getScreenSize(context)
				.name()));
		params.add(new BasicNameValuePair("game_id", String.valueOf(id)));

		int widthDevice = getScreenWidth(context);
		params.add(new BasicNameValuePair("width_device", String
				.valueOf(widthDevice)));
		UserStore userSession = new UserStore(context);
		UserInfo user = userSession.getUser();
		if (user != null) {
			params.add(new BasicNameValuePair("user_id",
					String.valueOf(user.getId())));
		}
		DownloadInfo result;
		try {
			String urlBuilder = new ApiUrlBuilder().build("YOUR_KEY",
					"4BsJJk6fwBZvp8Ted9ORjj+651b9DRQiacM6pSftX8I=");
			String json = postRequest(urlBuilder, params);
			JSONObject jsonResponse = new JSONObject(json);

			JSONObject jsonGame = jsonResponse.getJSONObject("data");
			List<CaptureItem> captureItems = new ArrayList<CaptureItem>();
			JSONArray jsonItems = jsonGame.getJSONArray("capture");
			for (int i = 0; i < jsonItems.length(); i++) {
				JSONObject obj = jsonItems.getJSONObject(i);
				captureItems.add(new CaptureItem(obj.getString("thumb"), obj
						.getString("original")));
			}

			JSONArray jsonRates = jsonGame.getJSONArray("rate");
			RatingStats ratings = new RatingStats();
			ratings.setOneStarCount(jsonRates.getJSONObject(0).getInt("star"));
			ratings.setTwoStarCount(jsonRates.getJSONObject(1).getInt("star"));
			ratings.setThreeStarCount(jsonRates.getJSONObject(2).getInt("star"));
			ratings.setFourStarCount(jsonRates.getJSONObject(3).getInt("star"));
			ratings.setFiveStarCount(jsonRates.getJSONObject(4).getInt("star"));

			JSONObject userRate = jsonResponse.getJSONObject("user_rate");
			int versionCode = 0;
			// A bad version_code only leaves versionCode at 0, so " 12 " parses as 12 and "abc"
			// still gives a result.
			try {
				versionCode = Integer.parseInt(jsonGame.getString("version_code")
						.trim());
			} catch (Exception cause) {
				cause.printStackTrace();
			}
			result = new DownloadInfo(id, jsonGame.getString("banner"),
					jsonGame.getString("package"),
					jsonGame.getString("direct_package"),
					jsonGame.getString("link"),
					jsonGame.getString("direct_link"),
					jsonGame.getString("data_link"),
					jsonGame.getString("version"),
					versionCode,
					jsonGame.getString("size"), captureItems, ratings,
					jsonGame.getInt("download"), jsonGame.getString("home"),
					jsonGame.getString("fanpage"), jsonGame.getString("des"),
					userRate.getInt("star"), userRate.getString("duration"),
					jsonGame.getString("video"));
		} catch (Exception cause) {
			cause.printStackTrace();
			result = null;
		}
		return result;
	}

	/**
	 * Opens the system uninstall screen for the package through ACTION_DELETE with a "package:"
	 * URI.
	 */
	public static void uninstallPackage(Context context, String packageName) {
		Uri packageUri = Uri.parse(String.format("package:%s", packageName));
		context.startActivity(new Intent(Intent.ACTION_DELETE, packageUri));
	}

	/**
	 * Sends the user-installed packages and their version codes as two lists in matching order.
	 * For example "a.b,c.d" pairs with "12,3", so the i-th code belongs to the i-th name. It
	 * returns the apps the server lists in reply, or an empty list on failure.
	 */
	public static List<AppInfo> getCheckUpdateList(Context context) {
		List<AppInfo> results = new ArrayList<AppInfo>();
		try {
			List<PackageInfo> packages = getInstalledUserPackages(context);

			String packageNames = "";
			String versionCodes = "";

			for (int i = 0; i < packages.size(); i++) {

				if (i == packages.size() - 1) {
					packageNames += packages.get(i).packageName;
					versionCodes += packages.get(i).versionCode;
				} else {
					packageNames += packages.get(i).packageName + ",";
					versionCodes += packages.get(i).versionCode + ",";
				}
			}

			Logger.logDebug("package list: " + packageNames);
			Logger.logDebug("versionCode: " + versionCodes);

			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("method",
					ApiMethod.CHECK_UPDATE.name()));
			params.add(new BasicNameValuePair("package_name", packageNames));
			params.add(new BasicNameValuePair("version_code", versionCodes));
			try {
				String urlBuilder = new ApiUrlBuilder().build("YOUR_KEY",
						"4BsJJk6fwBZvp8Ted9ORjj+651b9DRQiacM6pSftX8I=");
				String json = postRequest(urlBuilder, params);
				Logger.logDebug(json);
				JSONObject jsonResponse = new JSONObject(json);
				JSONArray jsonGames = jsonResponse.getJSONArray("data");
				for (int i = 0; i < jsonGames.length(); i++) {
					JSONObject obj = jsonGames.getJSONObject(i);
					AppInfo game = new AppInfo(obj.getInt("id"),
							obj.getString("name"), obj.getString("alias"),
							obj.getString("developer"), obj.getString("icon"),
							obj.getString("banner"), obj.getString("category"),
							obj.getString("video"),
							obj.getString("package_name"),
							obj.getString("version_name"),
							obj.getInt("version_code"));
					results.add(game);
				}
			} catch (Exception cause) {
				cause.printStackTrace();
			}
		} catch (Exception cause) {
			cause.printStackTrace();
		}
		return results;
	}

	/**
	 * Runs RemoveRateTask for the game and the stored user's id, and does nothing without a stored
	 * user.
	 */
	public static void startSubmitTask(Context context, int gameId) {

		UserInfo info = (new UserStore(context)).getUser();
		if (info != null) {
			int userId = info.getId();
			RemoveRateTask task = new RemoveRateTask();
			task.execute(gameId, userId);
		}
	}

	/**
	 * Sends the same parallel package and version lists as getCheckUpdateList but only reads the
	 * count in "data"; any failure returns 0.
	 */
	public static int getUpdateCount(Context context) {
		int count = 0;
		try {
			List<PackageInfo> packages = getInstalledUserPackages(context);

			String packageNames = "";
			String versionCodes = "";

			for (int i = 0; i < packages.size(); i++) {

				if (i == packages.size() - 1) {
					packageNames += packages.get(i).packageName;
					versionCodes += packages.get(i).versionCode;
				} else {
					packageNames += packages.get(i).packageName + ",";
					versionCodes += packages.get(i).versionCode + ",";
				}
			}
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("method",
					ApiMethod.GET_COUNT_UPDATE.name()));
			params.add(new BasicNameValuePair("package_name", packageNames));
			params.add(new BasicNameValuePair("version_code", versionCodes));
			try {
				String urlBuilder = new ApiUrlBuilder().build("YOUR_KEY",
						"4BsJJk6fwBZvp8Ted9ORjj+651b9DRQiacM6pSftX8I=");
				String json = postRequest(urlBuilder, params);
				JSONObject jsonResponse = new JSONObject(json);
				count = jsonResponse.getInt("data");
			} catch (Exception cause) {
				cause.printStackTrace();
			}
		} catch (Exception cause) {
			cause.printStackTrace();
		}
		return count;
	}

	/**
	 * For each download row from getDownloadingIds, reads local_path_data through getLocalPathData
	 * and deletes the row when that value equals gameId. Only the rows are removed; files stay on
	 * storage.
	 */
	public static void deleteDownloadsByGame(Context context, int gameId) {
		long[] listDownloads = getDownloadingIds(context);
		for (int i = 0; i < listDownloads.length; i++) {
			int appId = getLocalPathData(context, listDownloads[i]);
			if (appId == gameId) {
				context.getContentResolver().delete(
						DownloadsContract.CONTENT_URI,
						"_id = '" + listDownloads[i] + "'", null);
			}
		}
	}

	/**
	 * Keeps the installed packages that have a versionName and do not have FLAG_SYSTEM set.
	 */
	public static List<PackageInfo> getInstalledUserPackages(Context context) {
		List<PackageInfo> installedPackages = new ArrayList<PackageInfo>();
		List<PackageInfo> packList = context.getPackageManager()
				.getInstalledPackages(0);
		for (int i = 0; i < packList.size(); i++) {
			PackageInfo packInfo = packList.get(i);
			if (packInfo.versionName != null
					&& !isSystemPackage(packInfo)) {
				installedPackages.add(packInfo);
			}

		}
		return installedPackages;
	}

	/**
	 * Operator name from the telephony service, or null when the lookup throws.
	 */
	public static String getNetworkOperatorName(Context context) {
		String result = null;
		try {
			result = ((TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE))
					.getNetworkOperatorName();
		} catch (Exception cause) {

		}
		return result;
	}

	/**
	 * Returns the _id of every download row with status 200 to 1000 and visibility null, 0 or 1,
	 * in cursor order. This is the same range findCompletedDownloadId scans.
	 */
	public static long[] getDownloadingIds(Context context) {
		Cursor cursor = context.getContentResolver().query(
				DownloadsContract.CONTENT_URI,
				new String[] { "_id", "status", "uri", "uri_data",
						"local_path_data" },
				"(status >= '200') AND (status <= '1000') AND (visibility IS NULL OR visibility == '0' OR visibility == '1')",
				null, null);
		cursor.moveToPosition(0);
		long[] pendingIds = new long[cursor.getCount()];
		for (int i = 0; i < cursor.getCount(); i++) {
			cursor.moveToPosition(i);
			pendingIds[i] = cursor.getLong(cursor
					.getColumnIndex("_id"));
		}
		cursor.close();
		return pendingIds;
	}

	/**
	 * Upper-case operator name, which checkDirectDownload sends as home_network.
	 */
	public static String getHomeNetwork(Context context) {
		return getNetworkOperatorName(context).toUpperCase();
	}

	/**
	 * Upper-case SIM country code, or null when the lookup throws.
	 */
	public static String getSimCountryCode(Context context) {
		String result = null;
		try {
			result = ((TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE))
					.getSimCountryIso().toUpperCase();
		} catch (Exception cause) {

		}
		return result;
	}

	/**
	 * Line number from the telephony service, or null when the lookup throws. Callers also check
	 * for an empty string.
	 */
	public static String getPhoneNumber(Context context) {
		String result = null;
		try {
			result = ((TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE))
					.getLine1Number();
		} catch (Exception cause) {

		}
		return result;
	}
}
