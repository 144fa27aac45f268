/*
 * Calls GameApi's content methods against the test server and checks that each parsed object
 * carries the fields of the test data: listings, game details, groups, config, HTML content,
 * albums, update checks and the checks that need a signed-in user. Game lists are compared by
 * their ids in order through gameIds and ids, so membership and order are both checked. Some
 * checks rest on an earlier step in the same test, such as a view counted by startTask or packages
 * installed in Robolectric's package manager before the update check.
 */
package vn.evnedor.ecom.ggame.instances;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import vn.evnedor.ecom.ggame.PortalTestBase;

/** GameApi's content calls, made as the app's tasks and adapters make them, against the server stand-in. */
public class GameApiContentTest extends PortalTestBase {

	/**
	 * Keeps the list's order, so comparing with ids(...) also checks the order the server
	 * returned.
	 */
	static List<Integer> gameIds(List<GameInfo> games) {
		List<Integer> ids = new ArrayList<Integer>();
		for (GameInfo g : games) ids.add(g.getId());
		return ids;
	}

	/**
	 * Boxes the varargs into a List so assertEquals compares it with gameIds element by element.
	 */
	static List<Integer> ids(int... ids) {
		List<Integer> r = new ArrayList<Integer>();
		for (int id : ids) r.add(id);
		return r;
	}

	@Test
	public void listItemsCarryTheFieldsTheAppParses() {
		GameInfo racing = GameApi.getGamesByCategory(app, 3, null, null, 0).get(0);
		assertEquals("Racing", racing.getCategory());
		assertEquals("Blue Fox Games", racing.getDeveloper());
		assertEquals("star-racer", racing.getAlias());
		assertEquals(4, GameApi.getCategories(app).get(0).getCount());

		GiftCodeGame update = GameApi.getNews(app, null, "update", -1, 0).get(0);
		assertEquals("Star Racer", update.getGameName());
		assertEquals(1, update.getGiftCodeId());

		GameArticle clip = GameApi.getCommunicationItems(app, "clips", 0).get(0);
		assertEquals("https://www.youtube.com/watch?v=clip03", clip.getVideo());

		Giftcode gold = GameApi.getGiftCodes(app, "gold chest", 0).get(0);
		assertEquals("Word Garden gold chest", gold.getTitle());
		// The use count arrives as a string, so it is compared with "0", not 0.
		assertEquals("0", gold.getUseCount());
		// The extra field carries the icon's URL under the server's /files path.
		assertTrue(gold.getExtra().endsWith("/files/giftcode_2_icon.png"));
	}

	@Test
	public void gameInfoCarriesCapturesRatingCountsVersionCodeAndLinks() {
		DownloadInfo info = GameApi.getGameInfo(app, 3);
		assertEquals(3, info.getGameId());
		assertEquals(5, info.getCaptures().size());
		assertTrue(info.getCaptures().get(0).getImage().endsWith("/files/capture_3_1_thumb.png"));
		assertTrue(info.getCaptures().get(0).getImageUrl().endsWith("/files/capture_3_1.png"));
		RatingStats r = info.getRatingStats();
		// The stars from one to five sum to 2 + 0 + 2 + 5 + 6 = 15, the total the stats report.
		assertArrayEquals(new int[] {2, 0, 2, 5, 6}, new int[] {r.getOneStarCount(), r.getTwoStarCount(),
				r.getThreeStarCount(), r.getFourStarCount(), r.getFiveStarCount()});
		assertEquals(15, r.getTotalCount());
		assertEquals(3, info.getVersionCode());
		assertEquals("1.3", info.getVersion());
		assertEquals("com.example.skyknights", info.getPackageName());
		// Links are on the API's host: with server.url() ending in /api, swapping that for
		// /files/game_3.apk gives the expected APK URL.
		assertEquals(server.url().replace("/api", "/files/game_3.apk"), info.getApkUrl());
		// getFileName carries the data zip's full URL, not a bare name.
		assertEquals(server.url().replace("/api", "/files/game_3_data.zip"), info.getFileName());
		assertEquals("5 MB", info.getSize());
		// 5242880 bytes is 5 × 1024 × 1024, the size the text gives as 5 MB.
		assertEquals(5242880, info.getFileSize());
		assertEquals("https://www.facebook.com/skyknights", info.getFanpageUrl());
		assertEquals(0, info.getRating());
		assertTrue(GameApi.getGameInfo(app, 2).getStoreUrl().contains("play.google"));
		// An unknown id gives null rather than an exception.
		assertNull(GameApi.getGameInfo(app, 99));

		List<GameInfo> listed = GameApi.getGamesByIds(app, new int[] {4, 2});
		// Ids come back in the order asked, 4 then 2, not sorted.
		assertEquals(ids(4, 2), gameIds(listed));
		assertEquals("https://www.youtube.com/watch?v=demo04", listed.get(0).getExtra());

		List<GameInfo> related = GameApi.getGameRelations(app, 1);
		assertEquals(ids(6, 11, 16), gameIds(related));
	}

	@Test
	public void groupsListTheirGamesAndHighlights() {
		List<GameBrief> headers = GameApi.getItemHeaderGroups();
		assertEquals(3, headers.size());
		assertEquals("Fast and loud", headers.get(1).getGameName());

		List<GameCategory> groups = GameApi.getGroupGames(app, 0);
		assertEquals(4, groups.size());
		assertEquals("Editor's picks", groups.get(0).getCategoryName());
		assertEquals(ids(3, 7, 1, 12, 18, 9), gameIds(groups.get(0).getSubItems()));
		assertEquals("https://www.youtube.com/watch?v=demo04", groups.get(1).getSubItems().get(0).getExtra());
		// A second argument of 1 gives no groups from this test data.
		assertEquals(0, GameApi.getGroupGames(app, 1).size());

		// The detail call lists the same games, in the same order, as the first group's sub-items
		// above.
		assertEquals(ids(3, 7, 1, 12, 18, 9), gameIds(GameApi.getGroupGameDetail(app, 1, 0)));
		assertEquals(ids(16), gameIds(GameApi.getHeaderGroupGames(app, 2, "kart", null, 0)));
		// Filtering by the highlight section instead of a keyword gives a different pair from the
		// same header group 2.
		assertEquals(ids(6, 13), gameIds(GameApi.getHeaderGroupGames(app, 2, null, FeedSection.HIGH_LIGHT, 0)));
	}

	@Test
	public void configAndTurnCardOddsComeFromTheServer() {
		// Badge carries the app config here: its title holds the package name and its icon a
		// community link.
		Badge config = GameApi.getConfig();
		assertEquals(1, config.getId());
		assertEquals("vn.ggame", config.getTitle());
		assertEquals(1, config.getCount());
		assertEquals("https://www.facebook.com/groups/ggame.players", config.getIcon());

		ProbabilityTable odds = GameApi.getTurncardConfig(app);
		// Rates are compared with delta 0, so they must parse exactly; 0.5 shows that a fractional
		// rate is kept.
		assertEquals(20, odds.getRate10k(), 0);
		assertEquals(10, odds.getRate20k(), 0);
		assertEquals(5, odds.getRate50k(), 0);
		assertEquals(2, odds.getRate100k(), 0);
		assertEquals(1, odds.getRate200k(), 0);
		assertEquals(0.5, odds.getRate500k(), 0);
	}

	@Test
	public void contentIsHtmlAndAnOpenedItemCountsAView() throws Exception {
		String news = GameApi.getContentText(app, 1, NotifyType.NEWS);
		assertTrue(news.startsWith("<html>"));
		assertTrue(news.contains("Star Racer: version 1.1 is out"));
		assertTrue(GameApi.getContentText(app, 1, NotifyType.GIFT_CODE).contains("Codes left: 3 of 3"));
		assertTrue(GameApi.getContentText(app, 5, NotifyType.NOTIFY_CONTENT).contains("Color Flow: new friends mode"));
		assertTrue(GameApi.getContentText(app, 3, NotifyType.COMMUNICATION).contains("Frontier Towns best moments"));
		assertNull(GameApi.getContentText(app, 99, NotifyType.EVENT));

		// The view count is a string; startTask counts the view in the background, so 14 is polled
		// for rather than read at once.
		assertEquals("13", GameApi.getNews(app, null, null, 2, 0).get(0).getView());
		GameApi.startTask(app, NotifyType.NEWS, 2);
		waitUntil(() -> GameApi.getNews(app, null, null, 2, 0).get(0).getView().equals("14"));
	}

	@Test
	public void albumsAndTheirPhotos() {
		GameSummary album = GameApi.getAlbums(app, 0).get(0);
		assertEquals("Star Racer wallpapers", album.getName());
		assertEquals(4, album.getCount());
		assertEquals("1713978400", album.getDate());

		List<ItemRef> photos = GameApi.getPhotos(app, 3);
		assertEquals(6, photos.size());
		// For photos, the title holds the thumbnail URL, the url the full image and the note the
		// caption.
		assertTrue(photos.get(0).getTitle().endsWith("/files/photo_3_1_thumb.png"));
		assertTrue(photos.get(0).getUrl().endsWith("/files/photo_3_1.png"));
		assertEquals("Sky Knights wallpapers 1", photos.get(0).getNote());
	}

	@Test
	public void updatesAreFoundForInstalledGamesWithOlderVersions() {
		install("com.example.skyknights", 1);
		install("com.example.blockbuilder", 2);

		List<AppInfo> updates = GameApi.getCheckUpdateList(app);
		// Only Sky Knights is reported: installed at version code 1, it is older than the server's
		// 3 seen in getGameInfo(app, 3) above, while blockbuilder at 2 is not listed.
		assertEquals(1, updates.size());
		assertEquals("com.example.skyknights", updates.get(0).getPackageName());
		assertEquals("Sky Knights", updates.get(0).getName());
		assertEquals(3, updates.get(0).getVersionCode());
		assertEquals("1.3", updates.get(0).getVersionName());
		// The count agrees with the list's size.
		assertEquals(1, GameApi.getUpdateCount(app));
	}

	void install(String packageName, int versionCode) {
		PackageInfo p = new PackageInfo();
		p.packageName = packageName;
		p.versionCode = versionCode;
		// For example, version code 1 gives "1.1".
		p.versionName = "1." + versionCode;
		p.applicationInfo = new ApplicationInfo();
		p.applicationInfo.packageName = packageName;
		shadowOf(app.getPackageManager()).installPackage(p);
	}

	@Test
	public void directDownloadAndPlaysNeedASignedInUser() {
		// Signed out, the check is false even for VN.
		assertFalse(GameApi.checkDirectDownload(app, "VN"));
		signIn();
		assertTrue(GameApi.checkDirectDownload(app, "VN"));
		// ZZ is refused even with a signed-in user.
		assertFalse(GameApi.checkDirectDownload(app, "ZZ"));

		// Read before the check, so the check must add exactly one play; 90 is the stored user's
		// score after it.
		int plays = GameApi.getGamePlayCount(1);
		assertTrue(GameApi.checkGamePlayValid(app, 1));
		assertEquals(plays + 1, GameApi.getGamePlayCount(1));
		assertEquals(90, new UserStore(app).getUser().getScore());
	}
}
