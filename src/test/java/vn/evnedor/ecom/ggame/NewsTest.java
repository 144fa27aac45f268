/*
 * Runs the news screens against the portal server, which reads a private copy of the data file.
 * The tests cover the newest tab's paging, pull-to-refresh and offline retry, tag lists, the
 * article screen with its login prompt, countdown reward and sharing, and news search. Each test
 * builds real activities with Robolectric and polls with waitUntil, because loads run on
 * background tasks that post back to the main looper. Articles opened through openArticle are
 * recorded so the @After method can destroy them. A test that changes the data restores it in a
 * finally block, so later tests see the original 20 news.
 */
package vn.evnedor.ecom.ggame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.c.a.a.f;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.adapter.NewsLoadMoreAdapter;
import vn.evnedor.ecom.ggame.instances.GameApi;
import vn.evnedor.ecom.ggame.instances.GiftCodeGame;
import vn.evnedor.ecom.ggame.instances.UserStore;
import vn.evnedor.ecom.ggame.view.CustomSearchView;
import vn.evnedor.ecom.ggame.view.TwoWayGridView;

/** The news lists, an article, its tags, its reward, sharing it, and the news search. */
public class NewsTest extends PortalTestBase {

	/** Serves a copy of the data file, so a test can publish news. */
	@BeforeClass
	public static void startServer() throws Exception {
		// An empty change writes the copy unchanged, but it gives this class its own file, so a
		// test can publish news with changeData. Having the base method's name, this static method
		// hides PortalTestBase.startServer.
		startServerOnCopy(d -> { });
	}

	/** A news article of the first page, as the lists give it. */
	GiftCodeGame news(int id) {
		// Fetches page 0 with every filter off (the nulls and -1) and scans it for the id. An
		// article missing from the first page gives null, and openArticle would then fail on it.
		for (GiftCodeGame news : GameApi.getNews(app, null, null, -1, 0))
			if (news.getId() == id) return news;
		return null;
	}

	/**
	 * Controllers of the articles opened in the current test, in opening order. JUnit makes a new
	 * instance for each test, so every test starts with an empty list.
	 */
	final List<ActivityController<NewsDetailActivity>> articles = new ArrayList<>();

	/**
	 * Passes the article as a bundle under "arg_news_detail" and runs the activity through setup,
	 * so it is created, started and resumed. The controller is kept so leaveArticles can end it.
	 */
	NewsDetailActivity openArticle(GiftCodeGame news) {
		Intent intent = new Intent(app, NewsDetailActivity.class).putExtra("arg_news_detail", news.toBundle());
		articles.add(Robolectric.buildActivity(NewsDetailActivity.class, intent).setup());
		return articles.get(articles.size() - 1).get();
	}

	/** Leaving the articles stops their 10 s countdowns, which would reward later tests' servers. */
	@After
	public void leaveArticles() {
		// Each controller goes through pause, stop and destroy in lifecycle order, as leaving the
		// screen would.
		for (ActivityController<NewsDetailActivity> article : articles)
			article.pause().stop().destroy();
		// A share in one test signs the social side in, so each test ends signed out.
		signOutSocial();
	}

	@Test
	public void theNewestTabListsNewsAndPagesOnToTheEnd() throws Exception {
		// Tab 6 is the one whose list has the id newest_listview.
		ListView list = homeTab(6, R.id.newest_listview);
		// The stand-in's header row, page 1 (15 items) and the pending row.
		assertEquals(17, list.getAdapter().getCount());
		// Position 0 is the header row, so position 1 holds the first news item.
		assertEquals("Star Racer: version 1.1 is out", ((GiftCodeGame) item(list, 1)).getTitle());
		assertTrue(texts(list).contains("Star Racer: version 1.1 is out"));

		// Scrolling down to the pending row loads page 2 (5 items), the last one.
		list.setSelection(16);
		// Selecting index 16, the pending row, loads the next page: 1 header + 15 + 5 + 1 pending
		// row = 22.
		waitUntil(() -> list.getAdapter().getCount() == 22);
		// Scrolling to it again finds no more: the pending row goes.
		list.setSelection(21);
		// An empty further page drops the pending row: 22 − 1 = 21.
		waitUntil(() -> list.getAdapter().getCount() == 21);
		// Position 20 holds the 20th and last news, because the header sits at 0.
		assertEquals("Tower Siege: a beginner's guide", ((GiftCodeGame) item(list, 20)).getTitle());

		// A plain news row opens the article; a row with a giftcode opens the giftcode.
		list.performItemClick(null, 2, 0);
		// getNextStartedActivity consumes the recorded intent, so the next call reads only the
		// second click's intent.
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(NewsDetailActivity.class.getName(), next.getComponent().getClassName());
		// Row 2 carries news id 2, because the header offsets positions by one.
		assertEquals(2, GiftCodeGame.fromBundle(next.getBundleExtra("arg_news_detail")).getId());
		// Row 1 is the article with a giftcode (its title was checked above).
		list.performItemClick(null, 1, 0);
		next = shadowOf(app).getNextStartedActivity();
		assertEquals(GiftcodeDetailActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void newsPublishedAboveTheNewestListDoNotStopItsPaging() throws Exception {
		// The first page is already shown before the data changes.
		ListView list = homeTab(6, R.id.newest_listview);
		// 15 news published since page 1 was shown push it down to page 2, so page 2 repeats it.
		changeData(d -> {
			// Appends 15 copies of the second news (index 1) with ids 21 to 35. The copy is made
			// by reparsing its JSON text, so changing the id leaves the original entry alone.
			for (int id = 21; id <= 35; id++)
				d.getJSONArray("news").put(new JSONObject(d.getJSONArray("news").getJSONObject(1).toString()).put("id", id).put("date", 1800000000));
		});
		// The finally block restores the data even when an assertion fails, so later tests of the
		// class see the 20 news again.
		try {
			list.setSelection(16);
			// The test asks only for more than 21 rows, because the repeated articles make the
			// exact count unknown.
			waitUntil(() -> list.getAdapter().getCount() > 21);
			// Position 20 must hold the same article as with the unchanged data.
			assertEquals("Tower Siege: a beginner's guide", ((GiftCodeGame) item(list, 20)).getTitle());
		} finally {
			changeData(d -> {
				// put appended the copies, so removing index 20 until 20 entries remain leaves
				// just the original news.
				while (d.getJSONArray("news").length() > 20)
					d.getJSONArray("news").remove(20);
			});
		}
	}

	@Test
	public void pullingTheNewestListDownReloadsIt() throws Exception {
		ListView list = homeTab(6, R.id.newest_listview);
		// Kept so the reload can be detected: a reload installs a new adapter.
		ListAdapter first = list.getAdapter();
		// The pull-to-refresh view is the parent of the inner ListView that homeTab returned.
		PullToRefreshListView pull = (PullToRefreshListView) list.getParent();

		// All four events share the down time t, so the view treats them as one gesture.
		long t = SystemClock.uptimeMillis();
		// The gesture starts horizontally centred, a quarter of the way down.
		float x = pull.getWidth() / 2f, y = pull.getHeight() / 4f;
		// Down, two moves that reach 400 px below the start, then up: a downward drag and release.
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y + 100, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, y + 400, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x, y + 400, 0));

		// Identity comparison; equal contents in a new adapter still count as reloaded.
		waitUntil(() -> list.getAdapter() != first);
		// The same 17 rows as the first load: header, 15 items and the pending row.
		assertEquals(17, list.getAdapter().getCount());
		// No loading label under the pull view means the refresh has finished.
		assertFalse(texts(pull).contains(app.getString(R.string.loading)));
	}

	@Test
	public void offlineTheNewestListShowsTheNetworkMessageAndRetryLoadsIt() throws Exception {
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Saved so the network can be restored before the retry.
		NetworkInfo online = connectivity.getActiveNetworkInfo();
		// A null active network is how the app's connectivity check sees offline.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		MainActivity main = Robolectric.buildActivity(MainActivity.class,
				new Intent(app, MainActivity.class).putExtra("tab", 6)).setup().get();
		// The tab's views appear only after the home screen builds the tab.
		waitUntil(() -> main.findViewById(R.id.newest_listview) != null);
		// The list's parent holds both the list and the check layout with its message and retry
		// button.
		View page = (View) main.findViewById(R.id.newest_listview).getParent();
		waitUntil(() -> page.findViewById(R.id.layout_check).isShown());
		assertEquals(app.getString(R.string.no_network_connection_toast),
				((TextView) page.findViewById(R.id.text_check)).getText().toString());

		// The network must be back before the retry, or the retry would show the same message.
		shadowOf(connectivity).setActiveNetworkInfo(online);
		page.findViewById(R.id.btn_check).performClick();
		// The inner ListView inside the pull-to-refresh wrapper.
		ListView list = ((PullToRefreshListView) page.findViewById(R.id.newest_listview)).getRefreshableView();
		waitUntil(() -> list.getAdapter() != null);
		assertEquals(17, list.getAdapter().getCount());
		assertFalse(page.findViewById(R.id.layout_check).isShown());
	}

	@Test
	public void anArticlesTagListsOnlyTheNewsWithThatTag() throws Exception {
		// News 2's first tag is "guide", as the extras below confirm.
		NewsDetailActivity detail = openArticle(news(2));
		TwoWayGridView tags = (TwoWayGridView) detail.findViewById(R.id.tags);
		// Position 0 is the first tag in the grid.
		tags.performItemClick(null, 0, 0);
		Intent next = shadowOf(detail).getNextStartedActivity();
		assertEquals(TagListActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("NEWS", next.getStringExtra("arg_content_type"));
		assertEquals("guide", next.getStringExtra("arg_current_tag"));

		TagListActivity tagList = Robolectric.buildActivity(TagListActivity.class, next).setup().get();
		// The adapter is created only when the tag's load returns.
		waitUntil(() -> tagList.newsLoadMoreAdapter != null);
		// The data holds seven news with the tag "guide".
		assertEquals(7, tagList.newsLoadMoreAdapter.getNewsAdapter().getCount());
		for (int i = 0; i < 7; i++)
			assertEquals("guide", ((GiftCodeGame) tagList.newsLoadMoreAdapter.getNewsAdapter().getItem(i)).getTag());
		assertTrue(texts(tagList.listView).contains("Block Builder: a beginner's guide"));
	}

	@Test
	public void anArticleWithTwoTagsIsInTheListOfEach() throws Exception {
		NewsDetailActivity detail = openArticle(news(6));
		TwoWayGridView tags = (TwoWayGridView) detail.findViewById(R.id.tags);
		// News 6's two tags, in grid order.
		String[] each = { "review", "racing" };
		for (int i = 0; i < each.length; i++) {
			tags.performItemClick(null, i, 0);
			// Each intent is consumed in turn, so every pass reads its own click.
			Intent next = shadowOf(detail).getNextStartedActivity();
			assertEquals(each[i], next.getStringExtra("arg_current_tag"));
			TagListActivity tagList = Robolectric.buildActivity(TagListActivity.class, next).setup().get();
			waitUntil(() -> tagList.newsLoadMoreAdapter != null);
			// The two-tag article appears in each tag's list.
			assertTrue(texts(tagList.listView).contains("Turbo Drift: our review"));
		}
	}

	@Test
	public void aTagWithNoNewsShowsTheEmptyMessage() throws Exception {
		Intent intent = new Intent(app, TagListActivity.class).putExtra("arg_content_type", "NEWS")
				.putExtra("arg_current_tag", "nothing-here");
		TagListActivity tagList = Robolectric.buildActivity(TagListActivity.class, intent).setup().get();
		// The loading view leaving the screen marks the end of the load.
		waitUntil(() -> tagList.loadingView.getVisibility() != View.VISIBLE);
		assertEquals(app.getString(R.string.empty_data), tagList.emptyText.getText().toString());
		assertTrue(tagList.emptyLayout.isShown());
		// An empty result never installs an adapter.
		assertNull(tagList.listView.getAdapter());
	}

	@Test
	public void anOpenedArticleShowsItsContentAndGame() throws Exception {
		NewsDetailActivity detail = openArticle(news(2));
		// The web view's content arrives from a background load.
		waitUntil(() -> shadowOf(detail.contentWebView).getLastLoadDataWithBaseURL() != null);
		assertTrue(shadowOf(detail.contentWebView).getLastLoadDataWithBaseURL().data
				.contains("Block Builder: a beginner's guide"));
		assertEquals("Block Builder: a beginner's guide", detail.getTitle().toString());
		// The download layout is filled by a separate load, so it is awaited on its own.
		waitUntil(() -> texts(detail.downloadLayout).contains("Block Builder"));
	}

	@Test
	public void theLoginPromptsRegisterButtonCreatesTheAccount() throws Exception {
		NewsDetailActivity detail = openArticle(news(2));
		detail.commentInput.setText("Nice guide");
		detail.findViewById(R.id.send).performClick(); // signed out: the login prompt
		// Runs the queued fragment transaction, so the login dialog exists before the lookup by
		// tag.
		detail.getFragmentManager().executePendingTransactions();
		((android.app.DialogFragment) detail.getFragmentManager().findFragmentByTag("login")).getDialog()
				.findViewById(R.id.register).performClick();
		// Likewise attaches the register fragment before its view is read.
		detail.getFragmentManager().executePendingTransactions();
		View form = ((android.app.DialogFragment) detail.getFragmentManager().findFragmentByTag("register")).getView();
		// The helper types the password into both password fields.
		fillRegisterForm(form, "News Reader", "newsreader", "secret3", "reader@example.com", "0911222444");
		form.findViewById(R.id.register).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick(); // confirm
		// Waits until the account is stored and the register dialog is gone.
		waitUntil(() -> new UserStore(app).getUser() != null && detail.getFragmentManager().findFragmentByTag("register") == null);
		assertEquals("newsreader", new UserStore(app).getUser().getUsername());
	}

	@Test
	public void readingToTheEndOfTheCountdownAddsAViewAndPoints() throws Exception {
		signIn();
		// The score before reading, for the +5 comparison.
		int score = GameApi.getUserScore(app);
		// The view count arrives as a string.
		int views = Integer.parseInt(news(3).getView());
		NewsDetailActivity detail = openArticle(news(3));
		// The screen's own countdown runs 10 s; the same task, given 1 s, ends as it does.
		new NewsDetailCountdownTask(detail).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
		// The countdown task sets loaded when it ends.
		waitUntil(() -> detail.loaded);
		assertEquals(app.getString(R.string.add_score), detail.remainingText.getText().toString());
		// The server counts the view from a background request, so the test polls for it.
		waitUntil(() -> Integer.parseInt(news(3).getView()) == views + 1);
		assertEquals(score + 5, GameApi.getUserScore(app)); // read_score in the data

		// Reading it again counts a view but adds no points.
		NewsDetailActivity again = openArticle(news(3));
		// The second task runs on the second screen's instance.
		new NewsDetailCountdownTask(again).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
		// The test allows more than one extra view, since the screens' own 10 s countdowns may add
		// views too.
		waitUntil(() -> Integer.parseInt(news(3).getView()) >= views + 2);
		// The score is unchanged, so a second reading earns no points.
		assertEquals(score + 5, GameApi.getUserScore(app));
	}

	@Test
	public void sharingAnArticlePublishesItOnTheSocialFeed() throws Exception {
		// Counted first, so the assertions hold whatever earlier tests published.
		int before = f.a().published.size();
		NewsDetailActivity detail = openArticle(news(4));
		detail.findViewById(R.id.share).performClick();
		// The first click publishes exactly one entry.
		assertEquals(before + 1, f.a().published.size());
		// The new entry sits at index before, just after the earlier ones.
		com.c.a.a.b.f feed = (com.c.a.a.b.f) f.a().published.get(before);
		assertEquals("Goal Rush: version 1.4 is out", feed.name);
		// The toast confirms the share.
		assertEquals(app.getString(R.string.share_successful), ShadowToast.getTextOfLatestToast());
		// Signed in now: the next share publishes at once.
		detail.findViewById(R.id.share).performClick();
		assertEquals(before + 2, f.a().published.size());
	}

	@Test
	public void searchingNewsListsTheMatchesAndOpensOne() throws Exception {
		HomeSearchActivity search = Robolectric.buildActivity(HomeSearchActivity.class).setup().get();
		// The search box; results appear in the list with id content.
		CustomSearchView box = (CustomSearchView) search.findViewById(R.id.search_view);
		ListView results = (ListView) search.findViewById(R.id.content);

		// An empty search does nothing.
		box.setText("");
		// Sends the search action, as the keyboard's search key would.
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// An empty query never installs an adapter, and the title stays hidden.
		assertNull(results.getAdapter());
		assertFalse(search.findViewById(R.id.title).isShown());

		box.setText("guide");
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// The title shows the query.
		assertEquals("guide", ((TextView) search.findViewById(R.id.title)).getText().toString());
		// The same seven news that carry the "guide" tag match the query.
		waitUntil(() -> ((NewsLoadMoreAdapter) results.getAdapter()).getNewsAdapter().getCount() == 7);
		assertTrue(texts(results).contains("Block Builder: a beginner's guide"));
		// Position 0 is the first result (this list has no header) and opens news 2.
		results.performItemClick(null, 0, 0);
		Intent next = shadowOf(search).getNextStartedActivity();
		assertEquals(NewsDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(2, GiftCodeGame.fromBundle(next.getBundleExtra("arg_news_detail")).getId());
	}
}
