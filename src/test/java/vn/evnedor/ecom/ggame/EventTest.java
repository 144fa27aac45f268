/*
 * Drives the events screens under Robolectric against the test server from PortalTestBase.
 * showList hosts an EventListFragment in a bare FragmentActivity and waits for its loading view to
 * go. open fetches an event through GameApi and builds EventDetailActivity from its bundle,
 * keeping the controller so closeDetail can destroy it after each test. Tests then click rows and
 * views and check the started intent, the shown texts or the server's counts. They wait with
 * waitUntil polling, because lists, comments and counts arrive after setup returns.
 */
package vn.evnedor.ecom.ggame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.c.a.a.f;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.fragments.EventListFragment;
import vn.evnedor.ecom.ggame.instances.GameApi;
import vn.evnedor.ecom.ggame.instances.GameInfo;
import vn.evnedor.ecom.ggame.instances.GamePost;

/** The events: all events and a game's events, the event page, its reading reward, its game, share. */
public class EventTest extends PortalTestBase {

	/**
	 * Set only by open; tests that show only a list leave it null.
	 */
	private ActivityController<EventDetailActivity> controller;

	/**
	 * Runs after every test, and JUnit gives each test a fresh instance, so the null check covers
	 * the list-only tests.
	 */
	@After
	public void closeDetail() {
		if (controller != null) controller.destroy(); // stops the reading countdown
	}

	/** Shows the events list (no game: all events; a game's bundle as game detail gives it) and waits for the first load. */
	private FragmentActivity showList(Bundle game) throws Exception {
		// setup() takes the host through create, start and resume, so the fragment is added to a
		// running activity.
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		EventListFragment fragment = new EventListFragment();
		if (game != null) {
			Bundle args = new Bundle();
			// The game bundle is nested under this key inside a new arguments bundle, rather than
			// being passed as the arguments themselves.
			args.putBundle("arg_current_game_event", game);
			fragment.setArguments(args);
		}
		// commitNow attaches the fragment synchronously, so its views can be found on the next
		// line.
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
		View loading = host.findViewById(R.id.loading);
		// The loading view is looked up once; the lambda then polls its visibility until the first
		// page is shown.
		waitUntil(() -> loading.getVisibility() == View.GONE);
		return host;
	}

	private static ListView list(FragmentActivity host) {
		// The id names the pull-to-refresh wrapper; its inner ListView holds the adapter and the
		// rows that are counted and clicked.
		return ((PullToRefreshListView) host.findViewById(R.id.event_listview)).getRefreshableView();
	}

	private int views(String title) {
		// Reads the first match for the title straight from the server; getView returns the count
		// as a string, so it is parsed.
		return Integer.parseInt(GameApi.getEvents(app, title, null, -1, 0).get(0).getView());
	}

	/** Opens the event page as the lists do, with the event's bundle. */
	private EventDetailActivity open(String title) {
		// Fetched fresh from the server, so the bundle carries the event's current id and fields.
		GamePost event = GameApi.getEvents(app, title, null, -1, 0).get(0);
		Intent intent = new Intent(app, EventDetailActivity.class).putExtra("arg_event_detail", event.toBundle());
		controller = Robolectric.buildActivity(EventDetailActivity.class, intent).setup();
		return controller.get();
	}

	@Test
	public void theListShowsEventsPagesOnAndOpensOne() throws Exception {
		FragmentActivity host = showList(null);
		ListView list = list(host);
		assertTrue(texts(list).contains("Star Racer weekend sale")); // the newest, in the header
		// 2 + 14 + 1 = 17 rows before any more pages load.
		assertEquals(2 + 14 + 1, list.getAdapter().getCount()); // pull row, header, the rest of a page, pending row

		// Selecting the pending last row asks for the next page; the count is then polled until it
		// settles at 2 + 17 = 19.
		list.setSelection(list.getAdapter().getCount() - 1);
		waitUntil(() -> list.getAdapter().getCount() == 2 + 17);
		list.setSelection(list.getAdapter().getCount() - 1); // the pending row is gone: the last page was short
		// Lets the list lay out its last rows before their texts are read.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(texts(list).contains("Word Garden summer festival"));

		// Position 18 is the last of the 19 rows; the title in the started bundle confirms it is
		// the Word Garden event.
		list.performItemClick(null, 2 + 16, 0);
		Intent next = shadowOf(host).getNextStartedActivity();
		assertEquals(EventDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("Word Garden summer festival", GamePost.fromBundle(next.getBundleExtra("arg_event_detail")).getTitle());
	}

	@Test
	public void aGamesListHoldsOnlyThatGamesEventsAndSaysSoWhenItHasNone() throws Exception {
		GameInfo starRacer = GameApi.getGamesByIds(app, new int[] {1}).get(0);
		FragmentActivity host = showList(starRacer.toBundle());
		ListView list = list(host);
		waitUntil(() -> list.getAdapter().getCount() == 2); // the one event is in the header; no more pages
		assertEquals("[Star Racer weekend sale]", texts(list).toString());
		// The only event sits in the header, so the header's item view is clicked rather than a
		// list row.
		host.findViewById(R.id.item1).performClick();
		Intent next = shadowOf(host).getNextStartedActivity();
		assertEquals("Star Racer weekend sale", GamePost.fromBundle(next.getBundleExtra("arg_event_detail")).getTitle());

		// A game with no events: the list shows layout_check with the empty_data text instead of
		// rows.
		GameInfo frontierTowns = GameApi.getGamesByIds(app, new int[] {15}).get(0);
		FragmentActivity none = showList(frontierTowns.toBundle());
		assertEquals(View.VISIBLE, none.findViewById(R.id.layout_check).getVisibility());
		assertTrue(texts(none.findViewById(R.id.layout_check)).contains(app.getString(R.string.empty_data)));
	}

	@Test
	public void theEventPageShowsTheContentTheCommentsAndTheGame() throws Exception {
		signIn();
		GamePost event = GameApi.getEvents(app, "Castle Guard summer festival", null, -1, 0).get(0);
		// Posted through the API before the page opens, so the comment is already on the server
		// when the page loads its comments.
		assertTrue(GameApi.sendComment(app, event.getId(), "See you there", 0, "EVENT"));
		EventDetailActivity detail = open("Castle Guard summer festival");
		assertEquals("Castle Guard summer festival", detail.getTitle().toString());
		// All four conditions are polled together, because the content, the comments, the game
		// card and its download info each arrive separately.
		waitUntil(() -> shadowOf(detail.contentWebView).getLastLoadDataWithBaseURL() != null
				&& detail.commentListView.getVisibility() == View.VISIBLE
				&& detail.gameLayout.getVisibility() == View.VISIBLE && detail.downloadInfo != null);
		assertTrue(shadowOf(detail.contentWebView).getLastLoadDataWithBaseURL().data.contains("Castle Guard summer festival"));
		assertTrue(texts(detail.commentListView).contains("See you there"));
		List<String> card = texts(detail.gameLayout);
		assertTrue(card.toString(), card.contains("Castle Guard") && card.contains(app.getString(R.string.game_download)));
	}

	@Test
	public void readingTheEventForTenSecondsCountsItAndSaysPointsAdded() throws Exception {
		// Read before opening, so the increment after the reading time can be checked.
		int views = views("Iron Fist tournament");
		EventDetailActivity detail = open("Iron Fist tournament");
		waitUntil(() -> detail.canAddScore); // READ_SECONDS (10) of reading
		assertEquals(app.getString(R.string.add_score), detail.scoreButton.getText().toString());
		// Polled rather than read once, since the server is updated only after the countdown ends.
		waitUntil(() -> views("Iron Fist tournament") == views + 1);
	}

	@Test
	public void theGameCardOpensTheGame() throws Exception {
		EventDetailActivity detail = open("Rally Storm tournament");
		// The card is clicked only once it is visible, that is, once the event's game has loaded.
		waitUntil(() -> detail.gameLayout.getVisibility() == View.VISIBLE);
		detail.gameLayout.performClick();
		Intent next = shadowOf(detail).getNextStartedActivity();
		assertEquals(GameDetailActivity.class.getName(), next.getComponent().getClassName());
		GameInfo game = GameInfo.fromBundle(next.getBundleExtra("arg_game"));
		assertEquals(11, game.getId());
		assertEquals("Rally Storm", game.getName());
	}

	@Test
	public void shareSignsInToTheSocialServiceAndPublishesTheEvent() throws Exception {
		// The size before sharing is also the index at which the new entry is read below.
		int published = f.a().published.size();
		EventDetailActivity detail = open("Pocket Golf weekend sale");
		detail.findViewById(R.id.share).performClick();
		waitUntil(() -> f.a().published.size() == published + 1);
		// The entry added by this share; its name must be the event title.
		com.c.a.a.b.f feed = (com.c.a.a.b.f) f.a().published.get(published);
		assertEquals("Pocket Golf weekend sale", feed.name);
		assertEquals(app.getString(R.string.share_successful), ShadowToast.getTextOfLatestToast());
	}
}
