/*
 * Drives the games store end to end under Robolectric against the server PortalTestBase provides:
 * a test opens MainActivity, picks the store from the drawer, switches pages through the tab
 * strip, waits for the lists to fill, then clicks rows and checks which screen the click started
 * and with what bundle. The helpers chain together: openStore gives the store's pager, tab gives a
 * page fragment, list and row wait for data and layout, and started and openedGame read the
 * launched intent. Expected texts come from calling GameApi with the same arguments the screens
 * use, so they follow the server data rather than fixed strings. main and controller are set by
 * openStore and shared with the tests that read or tear down that activity.
 */
package vn.evnedor.ecom.ggame.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.CategoryDetailActivity;
import vn.evnedor.ecom.ggame.DetailGroupGameActivity;
import vn.evnedor.ecom.ggame.DetailHeaderGroupActivity;
import vn.evnedor.ecom.ggame.GameDetailActivity;
import vn.evnedor.ecom.ggame.MainActivity;
import vn.evnedor.ecom.ggame.PortalTestBase;
import vn.evnedor.ecom.ggame.instances.FeedSection;
import vn.evnedor.ecom.ggame.instances.GameApi;
import vn.evnedor.ecom.ggame.instances.GameInfo;
import vn.evnedor.ecom.ggame.instances.InventoryItem;
import vn.evnedor.ecom.ggame.view.TwoWayGridView;

/** The games store (MainActivity section 1) and the screens its lists open. */
public class GamesStoreTest extends PortalTestBase {

	/**
	 * The last MainActivity built, by openStore or directly by a test.
	 */
	MainActivity main;
	/**
	 * Kept so a test can drive the store's activity through pause, stop and destroy.
	 */
	ActivityController<MainActivity> controller;

	/** Starts the main screen and opens the store from the drawer; returns the store's tab pager. */
	ViewPager openStore() throws Exception {
		// setup runs create, start and resume, so the drawer fragment's view exists and can be
		// clicked at once.
		main = (controller = Robolectric.buildActivity(MainActivity.class).setup()).get();
		main.getSupportFragmentManager().findFragmentById(R.id.navigation_drawer).getView()
				.findViewById(R.id.game_store).performClick();
		// The store's pager only appears once the drawer click has been handled, so it is awaited
		// rather than read at once.
		waitUntil(() -> main.findViewById(R.id.viewpager2) != null);
		return (ViewPager) main.findViewById(R.id.viewpager2);
	}

	/** Taps the pager's tab in the strip beside it and lets the pager settle; returns that page's fragment. */
	static Fragment tab(FragmentActivity activity, ViewPager pager, int position) {
		((ViewGroup) ((View) pager.getParent()).findViewById(R.id.tabs)).getChildAt(position).performClick();
		// Robolectric draws no frames, so the scroll a tab click starts only advances when
		// computeScroll is called; each round first lets 500 ms of main-looper time pass so the
		// scroll's clock has moved on.
		for (int frame = 0; frame < 3; frame++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			pager.computeScroll(); // what a drawn frame does: scrolls on, then ends the scroll, dropping far pages
		}
		// The last idle runs work posted when the scroll ended, such as the fragment transactions
		// that add or remove pages.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>", so the
		// page is found by that tag; the result is null if no fragment holds it.
		return activity.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + pager.getId() + ":" + position);
	}

	/** The page's pull-to-refresh list, once it shows the text. */
	static ListView list(Fragment page, int id, String text) throws Exception {
		// PullToRefreshListView wraps a ListView; rows and texts are read from the inner one.
		ListView list = ((PullToRefreshListView) page.getView().findViewById(id)).getRefreshableView();
		// The list stays empty until its load finishes, so the given text is the sign that data
		// arrived.
		waitUntil(() -> texts(list).contains(text));
		return list;
	}

	/** The laid-out child of the list at the adapter position (scrolled to it first). */
	static View row(ListView list, int position) throws Exception {
		// setSelection only asks for a scroll, and the row is laid out on a later pass, hence the
		// wait.
		list.setSelection(position);
		waitUntil(() -> list.getFirstVisiblePosition() <= position && position <= list.getLastVisiblePosition());
		// getChildAt counts visible children only, so the first visible position is subtracted:
		// with rows 3 to 8 on screen, position 5 is child 2.
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	static void clickRow(ListView list, int position) throws Exception {
		// The position is the ListView's own, header rows included, as a real tap would report it.
		list.performItemClick(row(list, position), position, 0);
	}

	/** Clicks the nearest clickable view holding the text. */
	static void clickText(View root, String text) {
		// find returns null when no view holds the text, and the loop below then fails at once.
		View view = find(root, text);
		// A text view inside a row usually has no click listener itself, so the walk goes up to
		// the nearest ancestor that does.
		while (!view.hasOnClickListeners())
			view = (View) view.getParent();
		view.performClick();
	}

	/**
	 * Depth-first in child order, so the first match in layout order wins; the whole text must
	 * match exactly.
	 */
	static View find(View root, String text) {
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = find(((ViewGroup) root).getChildAt(i), text);
				if (found != null) return found;
			}
		return null;
	}

	/** The last screen started, checked to be of the class. */
	Intent started(Class<?> screen) {
		// getNextStartedActivity pops from the queue, so draining it keeps the last intent and
		// leaves the queue empty for later checks; with nothing started, intent is null and the
		// next line throws.
		Intent intent = shadowOf(app).getNextStartedActivity(), next;
		while ((next = shadowOf(app).getNextStartedActivity()) != null)
			intent = next;
		// Compares the component's class name, so the intent must name its screen explicitly.
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** The game name a GameDetailActivity start carries. */
	String openedGame() {
		// The game travels as a bundle under "arg_game" and is rebuilt to read its name.
		return GameInfo.fromBundle(started(GameDetailActivity.class).getBundleExtra("arg_game")).getName();
	}

	String name(List<GameInfo> games, int i) {
		return games.get(i).getName();
	}

	@Test
	public void aCategoryShowsItsGamesByTopNewAndHot() throws Exception {
		ViewPager store = openStore();
		Fragment categories = tab(main, store, 0);
		ListView list = ((CategoryListFragment) categories).getListView();
		waitUntil(() -> texts(list).containsAll(java.util.Arrays.asList("Action", "Racing", "4 Games")));
		// The row at list position 2 is expected to be Racing, as asserted below.
		clickRow(list, 2);
		Intent intent = started(CategoryDetailActivity.class);
		InventoryItem category = InventoryItem.fromBundle(intent.getBundleExtra("arg_category"));
		assertEquals("Racing", category.getName());

		// Robolectric records a start without creating the screen, so the detail activity is built
		// from the captured intent.
		CategoryDetailActivity detail = Robolectric.buildActivity(CategoryDetailActivity.class, intent).setup().get();
		ViewPager pager = (ViewPager) detail.findViewById(R.id.viewpager);
		// Fetched with the same category, section and page 0 the screen requests; the screen
		// numbers its rows from 1.
		List<GameInfo> top = GameApi.getGamesByCategory(app, category.getId(), null, FeedSection.TOP, 0);
		// The pager makes its current page during setup, so page 0 needs no tab click.
		Fragment topPage = detail.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":0");
		waitUntil(() -> texts(topPage.getView()).contains("1. " + name(top, 0)));

		List<GameInfo> hot = GameApi.getGamesByCategory(app, category.getId(), null, FeedSection.HOT, 0);
		Fragment hotPage = tab(detail, pager, 2);
		ListView hotList = list(hotPage, R.id.listgame_listview, "1. " + name(hot, 0));
		// Swiping two tabs away and back shows the first page again.
		tab(detail, pager, 0);
		// FragmentPagerAdapter detaches far pages and reattaches the same fragment, so topPage's
		// rebuilt view must show the list again as soon as the pager settles.
		assertTrue(texts(topPage.getView()).contains("1. " + name(top, 0)));

		// Position 2 opens the second hot game, index 1, so one row comes before the games.
		clickRow(hotList, 2);
		assertEquals(name(hot, 1), openedGame());
	}

	@Test
	public void aGroupsGamesPageOnAndRefresh() throws Exception {
		ViewPager store = openStore();
		GroupGameFragment groups = (GroupGameFragment) tab(main, store, 1);
		// The "Editor's picks" text is the sign that the groups have loaded.
		ListView list = list(groups, R.id.group_game_listview, "Editor's picks");
		// A tap on a game in a group's grid opens it.
		TwoWayGridView grid = (TwoWayGridView) row(list, 2).findViewById(R.id.list_game);
		View cell = grid.getChildAt(1);
		// The grid takes touch coordinates relative to itself, and cell.getLeft and getTop are
		// relative to the grid, so this is the second cell's centre.
		float x = cell.getLeft() + cell.getWidth() / 2f, y = cell.getTop() + cell.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		// A tap is sent as raw touch events, down and then up 50 ms later at the same point, so
		// the grid's own touch handling picks the cell.
		grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		grid.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		// Lets any click work the grid posted run before the started screen is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals(((TextView) cell.findViewById(R.id.relation_text)).getText().toString(), openedGame());

		// button_more on row 5 opens that group's full list.
		row(list, 5).findViewById(R.id.button_more).performClick();
		Intent intent = started(DetailGroupGameActivity.class);
		DetailGroupGameActivity detail = Robolectric.buildActivity(DetailGroupGameActivity.class, intent).setup().get();
		PullToRefreshListView pull = (PullToRefreshListView) detail.findViewById(R.id.group_game_listview);
		ListView games = pull.getRefreshableView();
		// One header row, a first page of 15 games and the pending row at the end.
		waitUntil(() -> games.getCount() == 1 + 15 + 1);
		// Saved so the refresh below can be seen replacing the adapter.
		ListAdapter firstPage = ((HeaderViewListAdapter) games.getAdapter()).getWrappedAdapter();
		// Scrolling to the pending row fetches the next page, the last one (5 games).
		games.setSelection(15);
		// Fifteen plus the five of the last page gives 20 games; the pending row stays until the
		// end is known.
		waitUntil(() -> games.getCount() == 1 + 20 + 1);
		// The header takes position 0, so position 20 is the 20th game.
		assertTrue(texts(row(games, 20)).contains("20. Tower Siege"));
		// At the end the pending row goes.
		waitUntil(() -> games.getCount() == 1 + 20);

		// A refresh drops the paged rows: a new adapter arrives holding the first 15 games again.
		pull.setRefreshing(true);
		waitUntil(() -> ((HeaderViewListAdapter) games.getAdapter()).getWrappedAdapter() != firstPage
				&& games.getCount() == 1 + 15 + 1);
		assertTrue(texts(row(games, 1)).contains("1. Star Racer"));
		// Position 3 is the third game.
		clickRow(games, 3);
		assertEquals("Sky Knights", openedGame());
	}

	@Test
	public void aHeaderGroupShowsItsHighlightsFirst() throws Exception {
		ViewPager store = openStore();
		GroupGameFragment groups = (GroupGameFragment) tab(main, store, 1);
		// "Fast and loud" is expected as the text of a header group shown in row 1.
		ListView list = list(groups, R.id.group_game_listview, "Fast and loud");
		clickText(row(list, 1), "Fast and loud");
		Intent intent = started(DetailHeaderGroupActivity.class);

		DetailHeaderGroupActivity detail = Robolectric.buildActivity(DetailHeaderGroupActivity.class, intent).setup().get();
		ViewPager pager = (ViewPager) detail.findViewById(R.id.viewpager);
		// Page 0 is made during setup, so it is found without a tab click.
		Fragment highlights = detail.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":0");
		assertTrue(highlights instanceof HighLightFragment);
		// Fetched with the same arguments the highlights page is expected to use.
		List<GameInfo> shown = GameApi.getHeaderGroupGames(app, 2, null, FeedSection.HIGH_LIGHT, 0);
		// list waits for the first highlight, then the second is checked in the same list.
		assertTrue(texts(list(highlights, R.id.list_game, name(shown, 0))).contains(name(shown, 1)));

		List<GameInfo> hot = GameApi.getHeaderGroupGames(app, 2, null, FeedSection.HOT, 0);
		// On this screen the hot list is page 3.
		Fragment hotPage = tab(detail, pager, 3);
		list(hotPage, R.id.listgame_listview, "1. " + name(hot, 0));
		// Swiping two tabs away and back shows the highlights again.
		tab(detail, pager, 0);
		// Clicks the second highlight in the view rebuilt after the pager returned to page 0.
		clickText(highlights.getView(), name(shown, 1));
		assertEquals(name(shown, 1), openedGame());
	}

	@Test
	public void theFeedsListTheirGamesAndPageOn() throws Exception {
		ViewPager store = openStore();
		// Expected feeds fetched with the arguments the store's feed pages are expected to use.
		List<GameInfo> hot = GameApi.getGamesByCategory(app, -1, null, FeedSection.HOT, 0);
		list(tab(main, store, 4), R.id.listgame_listview, "1. " + name(hot, 0));

		List<GameInfo> top = GameApi.getGamesByCategory(app, -1, null, FeedSection.TOP, 0);
		List<GameInfo> more = GameApi.getGamesByCategory(app, -1, null, FeedSection.TOP, 1);
		FeedGameListFragment feed = (FeedGameListFragment) tab(main, store, 2);
		// The list's rows begin with top[5] as "1."; the first five go to the header pager checked
		// below.
		ListView list = list(feed, R.id.listgame_listview, "1. " + name(top, 5));
		// The header pager shows the first five and turns by itself.
		ViewPager header = (ViewPager) feed.getView().findViewById(R.id.listgame_header);
		waitUntil(() -> texts(header).contains("1. " + name(top, 0)));
		// Five seconds of looper time let the header turn on its own from item 0 to item 1.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(1, header.getCurrentItem());

		// Scrolling to the pending row fetches the next page, the last one.
		list.setSelection(11);
		// Two header rows, 15 games and the pending row; position 16 is the fifteenth game and the
		// last of page 1.
		waitUntil(() -> list.getCount() == 1 + 1 + 15 + 1);
		assertTrue(texts(row(list, 16)).contains("15. " + name(more, more.size() - 1)));
		waitUntil(() -> list.getCount() == 1 + 1 + 15);
		// With two header rows, position 2 is the first listed game, top[5].
		clickRow(list, 2);
		assertEquals(name(top, 5), openedGame());
	}

	@Test
	public void theStoreListsSayWhyTheyCannotLoadAndRetryLoads() throws Exception {
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = connectivity.getActiveNetworkInfo();
		// With no active network the app sees itself offline before the store opens.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		ViewPager store = openStore();
		String noNetwork = app.getString(R.string.no_network_connection_toast);
		// Each of the three tabs must show the no-network text.
		assertTrue(texts(tab(main, store, 1).getView()).contains(noNetwork));
		assertTrue(texts(tab(main, store, 0).getView()).contains(noNetwork));
		assertTrue(texts(tab(main, store, 2).getView()).contains(noNetwork));

		// Online, but the server does not answer: nothing to show, and retry loads once it does.
		shadowOf(connectivity).setActiveNetworkInfo(online);
		// Points the app's API at an address where nothing answers, so requests fail while the
		// device looks online.
		System.setProperty("ggame.api", "http://127.0.0.1:1/api");
		// Final so the lambdas can capture it; it is assigned inside the try.
		final GroupGameFragment groups;
		try {
			store = openStore();
			String empty = app.getString(R.string.empty_data);
			groups = (GroupGameFragment) tab(main, store, 1);
			waitUntil(() -> texts(groups.getView()).contains(empty));
			View top = tab(main, store, 2).getView();
			waitUntil(() -> texts(top).contains(empty));
		} finally {
			// The finally restores the test server's url even if a wait fails, so later steps and
			// tests reach the server again.
			System.setProperty("ggame.api", server.url());
		}
		tab(main, store, 1);
		// btn_check retries the load, which now reaches the server and fills the list.
		groups.getView().findViewById(R.id.btn_check).performClick();
		list(groups, R.id.group_game_listview, "Fast and loud");
	}

	@Test
	public void leavingTheStoreWhileTheGroupsReloadEndsTheReloadQuietly() throws Exception {
		ViewPager store = openStore();
		GroupGameFragment groups = (GroupGameFragment) tab(main, store, 1);
		list(groups, R.id.group_game_listview, "Fast and loud");
		// AsyncTask.execute queues on the serial executor, so work queued after this task waits
		// for the latch.
		CountDownLatch leaving = new CountDownLatch(1); // the reload waits until the screen is gone
		AsyncTask.execute(() -> { try { leaving.await(); } catch (InterruptedException e) { } });
		groups.listView.setRefreshing(true);
		// The activity is destroyed while the reload is still held back.
		controller.pause().stop().destroy();
		leaving.countDown();
		// The reload must still end and take the loading text off the list after the screen is
		// gone.
		waitUntil(() -> !texts(groups.listView).contains(app.getString(R.string.loading)));
	}

	@Test
	public void theGroupPageShowsItsWebPageAndRetriesAfterAnError() throws Exception {
		// Built directly rather than through openStore, since this page lives in the home pager,
		// viewpager1.
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ViewPager home = (ViewPager) main.findViewById(R.id.viewpager1);
		GroupFragment group = (GroupFragment) tab(main, home, 5);
		ShadowWebView web = shadowOf(group.webView);
		String page = web.getLastLoadedUrl();
		assertTrue(page.startsWith("https://"));
		// A load error is simulated by calling the page's WebViewClient directly with the loaded
		// url.
		web.getWebViewClient().onReceivedError(group.webView, -2, "Host not found", page);
		assertEquals(View.GONE, group.webView.getVisibility());
		assertTrue(texts(group.getView()).contains("Host not found"));

		// btn_check retries: the web view and progress bar come back and the error view hides.
		group.getView().findViewById(R.id.btn_check).performClick();
		assertEquals(View.VISIBLE, group.webView.getVisibility());
		assertEquals(View.VISIBLE, group.progressBar.getVisibility());
		assertEquals(View.GONE, group.errorLayout.getVisibility());
		// A finished load hides the progress bar and shows refreshLayout.
		web.getWebViewClient().onPageFinished(group.webView, page);
		assertEquals(View.GONE, group.progressBar.getVisibility());
		assertEquals(View.VISIBLE, group.refreshLayout.getVisibility());
		// The menu's reload item reloads the page.
		ViewGroup menu = (ViewGroup) group.getView().findViewById(R.id.menu);
		// The menu's last child is clicked before the reload item at index 3, and exactly one
		// reload must follow.
		menu.getChildAt(menu.getChildCount() - 1).performClick();
		menu.getChildAt(3).performClick();
		assertEquals(1, web.getReloadInvocations());
	}
}
