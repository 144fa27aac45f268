/*
 * Tests the video screens: the home tab's list and paging, its offline retry, a game's video tab,
 * the player with its controller, the description toggle, related videos and the trial video.
 * Fragments are found by searching child fragment managers recursively, because pager pages nest
 * them. Robolectric creates no real surface or media, so playable registers a URL's duration with
 * ShadowMediaPlayer and surfaceCreated fires the surface callbacks, which lets the player prepare
 * and start. waitPaging stretches waitUntil past the adapters' 10 s pause between page fetches.
 */
package vn.evnedor.ecom.ggame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.fragments.VideoListFragment;
import vn.evnedor.ecom.ggame.instances.GameApi;
import vn.evnedor.ecom.ggame.instances.GameInfo;
import vn.evnedor.ecom.ggame.instances.NewsArticle;
import vn.evnedor.ecom.ggame.view.VideoControllerView;
import vn.evnedor.ecom.ggame.view.VideoPlayerView;

/** The video lists, the player with its controller, related videos and the trial video. */
public class VideosTest extends PortalTestBase {

	/** The first fragment of the type under the manager, looking into child managers (pager pages). */
	static <T> T find(FragmentManager manager, Class<T> type) {
		// A manager with no fragments yet may return null.
		if (manager.getFragments() == null) return null;
		for (Fragment f : manager.getFragments()) {
			// Lists may hold null slots.
			if (f == null) continue;
			if (type.isInstance(f)) return type.cast(f);
			// Depth-first into each child manager, so a fragment inside a pager page inside
			// another fragment is found.
			T inner = find(f.getChildFragmentManager(), type);
			if (inner != null) return inner;
		}
		return null;
	}

	static <T> T waitFor(final FragmentManager manager, final Class<T> type) throws Exception {
		// Carries each lookup out of the lambda; add always returns true, so the condition reduces
		// to the latest lookup being non-null.
		final List<T> found = new ArrayList<T>();
		waitUntil(() -> found.add(find(manager, type)) && found.get(found.size() - 1) != null);
		return found.get(found.size() - 1);
	}

	/** The list of a list fragment, and the items it shows (the pull-to-refresh header and the pending row left out). */
	static ListView list(Fragment fragment, int id) {
		return ((PullToRefreshListView) fragment.getView().findViewById(id)).getRefreshableView();
	}

	static <T> List<T> shown(ListView list) {
		List<T> out = new ArrayList<T>();
		// With no adapter the loop never runs and the result is empty.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++)
			if (list.getAdapter().getItem(i) != null) out.add((T) list.getAdapter().getItem(i));
		return out;
	}

	/**
	 * Waits through the paging pause: the endless adapters fetch a next page only 10 s after the
	 * last fetch of any list of their kind (a static), which waitUntil alone may not outlast.
	 */
	static void waitPaging(Callable<Boolean> condition) throws Exception {
		// A second waitUntil gives up to 30 s in all, enough to outlast the 10 s pause and then
		// the load.
		try {
			waitUntil(condition);
		} catch (AssertionError stillPausing) {
			waitUntil(condition);
		}
	}

	/** The host's media player knows the URL as a 60-second video. */
	void playable(String url) {
		// MediaInfo(60000, 0) gives a 60 000 ms duration and no preparation delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(url)),
				new ShadowMediaPlayer.MediaInfo(60000, 0));
	}

	/** The surface appears, as on a device once the view is shown: the player prepares and starts. */
	static void surfaceCreated(VideoPlayerView player) {
		SurfaceHolder holder = shadowOf(player).getFakeSurfaceHolder();
		// Iterates over a copy, so a callback that changes the holder's callback list doesn't
		// disturb the loop.
		for (SurfaceHolder.Callback callback : new ArrayList<SurfaceHolder.Callback>(
				shadowOf(player).getFakeSurfaceHolder().getCallbacks()))
			callback.surfaceCreated(holder);
		// Runs whatever the player posted while preparing and starting.
		shadowOf(Looper.getMainLooper()).idle();
	}

	VideoPlayActivity open(NewsArticle video) {
		// The video goes in as a bundle under "arg_video".
		Intent intent = new Intent(app, VideoPlayActivity.class).putExtra("arg_video", video.toBundle());
		return Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();
	}

	@Test
	public void theHomeTabListsVideosPagesOnToTheEndAndOpensOne() throws Exception {
		// Tab 2 holds the VideoListFragment.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("tab", 2)).setup().get();
		final ListView list = list(waitFor(main.getSupportFragmentManager(), VideoListFragment.class), R.id.video_listview);
		// More than one child means rows past the header have been laid out.
		waitUntil(() -> list.getAdapter() != null && list.getChildCount() > 1);
		assertEquals(15, shown(list).size());
		// 17 = 1 header + 15 videos + 1 pending row.
		assertEquals(17, list.getCount());
		// Child 0 is the header, so child 1 is the first video's row.
		assertTrue(texts(list.getChildAt(1)).contains("Star Racer trailer"));

		waitPaging(() -> {
			// Each poll selects the last row again, so a fetch refused during the pause is tried
			// again.
			list.setSelection(list.getCount() - 1);
			// 19 = 1 header + 18 videos; row 18 being a video, not a pending row, means the last
			// page has come.
			return list.getCount() == 19 && list.getAdapter().getItem(18) != null;
		});
		List<NewsArticle> videos = shown(list);
		assertEquals(18, videos.size());
		// The 18th video has id 18.
		assertEquals(18, videos.get(17).getId());

		// Row 1 is video 1.
		list.performItemClick(null, 1, 0);
		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals(VideoPlayActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(1, NewsArticle.fromBundle(started.getBundleExtra("arg_video")).getId());
		// The click alone, with no player started, raised video 1's view count to "1".
		waitUntil(() -> "1".equals(GameApi.getVideos(app, null, 1, 0).get(0).getView()));
	}

	@Test
	public void offlineTheListSaysSoAndItsRetryLoadsOnceOnline() throws Exception {
		ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = manager.getActiveNetworkInfo();
		shadowOf(manager).setActiveNetworkInfo(null);
		MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("tab", 2)).setup().get();
		VideoListFragment fragment = waitFor(main.getSupportFragmentManager(), VideoListFragment.class);
		View page = fragment.getView();
		// The offline message shows at once, with no wait.
		assertEquals(app.getString(R.string.no_network_connection_toast), ((TextView) page.findViewById(R.id.text_check)).getText().toString());
		assertEquals(View.VISIBLE, page.findViewById(R.id.layout_check).getVisibility());

		shadowOf(manager).setActiveNetworkInfo(online);
		// The retry, after the network is back.
		page.findViewById(R.id.btn_check).performClick();
		final ListView list = list(fragment, R.id.video_listview);
		waitUntil(() -> list.getAdapter() != null);
		assertEquals(15, shown(list).size());
		assertEquals(View.GONE, page.findViewById(R.id.layout_check).getVisibility());
	}

	@Test
	public void aGamesVideoTabListsOnlyThatGamesVideosOrSaysThereAreNone() throws Exception {
		// Game 6 has five videos.
		GameDetailActivity detail = openVideoTab(GameApi.getGamesByIds(app, new int[] {6}).get(0));
		final ListView list = list(waitFor(detail.getSupportFragmentManager(), VideoListFragment.class), R.id.video_listview);
		waitUntil(() -> list.getAdapter() != null);
		List<NewsArticle> videos = shown(list);
		assertEquals(5, videos.size());
		for (NewsArticle video : videos)
			assertEquals(6, video.getGameId());

		// Game 2 has none.
		GameDetailActivity none = openVideoTab(GameApi.getGamesByIds(app, new int[] {2}).get(0));
		VideoListFragment empty = waitFor(none.getSupportFragmentManager(), VideoListFragment.class);
		final View check = empty.getView().findViewById(R.id.layout_check);
		// The check layout appears once the empty load returns.
		waitUntil(() -> check.getVisibility() == View.VISIBLE);
		assertEquals(app.getString(R.string.empty_data), ((TextView) empty.getView().findViewById(R.id.text_check)).getText().toString());
		// An empty result installs no adapter.
		assertEquals(null, list(empty, R.id.video_listview).getAdapter());
	}

	GameDetailActivity openVideoTab(GameInfo game) {
		Intent intent = new Intent(app, GameDetailActivity.class).putExtra("arg_game", game.toBundle());
		GameDetailActivity detail = Robolectric.buildActivity(GameDetailActivity.class, intent).setup().get();
		((ViewPager) detail.findViewById(R.id.game_detail_pager)).setCurrentItem(3);
		return detail;
	}

	@Test
	public void theControllerPlaysPausesSeeksAndGoesFullScreen() throws Exception {
		NewsArticle video = GameApi.getVideos(app, null, -1, 0).get(0);
		playable(video.getVideo());
		VideoPlayActivity activity = open(video);
		VideoPlayerView player = activity.playerView;
		// Without this the player would never prepare.
		surfaceCreated(player);
		assertTrue(player.isPlaying());

		// A touch on the player shows the controller, which is added as the frame's second child.
		player.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, 5, 0));
		ViewGroup frame = (ViewGroup) activity.findViewById(R.id.video_frame);
		VideoControllerView controller = (VideoControllerView) frame.getChildAt(1);
		List<ImageButton> buttons = new ArrayList<ImageButton>();
		SeekBar seekBar = collect(controller, buttons);
		// The controller's first text is the video's title.
		assertEquals(video.getTitle(), texts(controller).get(0));

		// Button 0 toggles between pause and play.
		buttons.get(0).performClick();
		assertFalse(player.isPlaying());
		buttons.get(0).performClick();
		assertTrue(player.isPlaying());

		// Progress 500 maps to 30 000 ms, half of the 60 s duration, so the bar spans 1000 steps.
		controller.onProgressChanged(seekBar, 500, true);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(30000, player.getCurrentPosition());

		// Button 1 switches to full screen, asking for landscape.
		buttons.get(1).performClick();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
	}

	/** Collects the controller's image buttons in order; returns its seek bar. */
	static SeekBar collect(ViewGroup group, List<ImageButton> buttons) {
		// Depth-first; a seek bar found later replaces one found earlier.
		SeekBar bar = null;
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof ImageButton) buttons.add((ImageButton) child);
			if (child instanceof SeekBar) bar = (SeekBar) child;
			if (child instanceof ViewGroup) {
				SeekBar inner = collect((ViewGroup) child, buttons);
				if (inner != null) bar = inner;
			}
		}
		return bar;
	}

	@Test
	public void theDescriptionOpensToAHundredLinesAndClosesToTwo() throws Exception {
		NewsArticle video = GameApi.getVideos(app, null, -1, 0).get(0);
		VideoPlayActivity activity = open(video);
		TextView description = (TextView) activity.findViewById(R.id.description);
		assertEquals(video.getDescription(), description.getText().toString());
		// Collapsed, the description shows two lines.
		assertEquals(2, description.getMaxLines());

		((CheckBox) activity.findViewById(R.id.description_more)).performClick();
		// Open, it shows up to 100 lines.
		assertEquals(100, description.getMaxLines());
		((CheckBox) activity.findViewById(R.id.description_more)).performClick();
		assertEquals(2, description.getMaxLines());
	}

	@Test
	public void aRelatedVideoOpensInPlaceOfThePlayingOne() throws Exception {
		final VideoPlayActivity activity = open(GameApi.getVideos(app, null, -1, 0).get(0));
		// The adapter is set once the related videos load.
		waitUntil(() -> activity.videoAdapter != null);
		NewsArticle related = (NewsArticle) activity.videoAdapter.getItem(0);
		// The first row after the headers.
		int position = activity.videoList.getHeaderViewsCount();
		// Renders the row directly through the adapter rather than relying on the list's layout.
		assertTrue(texts(activity.videoList.getAdapter().getView(position, null, activity.videoList))
				.contains(related.getTitle()));

		activity.videoList.performItemClick(null, position, 0);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(VideoPlayActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(related.getId(), NewsArticle.fromBundle(started.getBundleExtra("arg_video")).getId());
		// The current screen finishes, so the related video replaces it.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void theTrialVideoPlaysItsLink() throws Exception {
		// Game 1's trial link.
		String link = GameApi.getGameInfo(app, 1).getVideoUrl();
		playable(link);
		Intent intent = new Intent(app, VideoTrialActivity.class).putExtra("arg_link_video", link);
		VideoTrialActivity activity = Robolectric.buildActivity(VideoTrialActivity.class, intent).setup().get();
		surfaceCreated(activity.playerView);
		assertTrue(activity.playerView.isPlaying());
		// The duration comes from the MediaInfo that playable registered.
		assertEquals(60000, activity.playerView.getDuration());

		// A link the player can't open: the screen stays, nothing plays. (Players here throw, as on
		// a device, when asked to prepare without a source.)
		ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT));
		// Opening the "-gone" link throws an IOException.
		ShadowMediaPlayer.addException(DataSource.toDataSource(app, Uri.parse(link + "-gone")), new IOException("unreachable"));
		// A copy of the same intent with only the link changed.
		VideoTrialActivity broken = Robolectric.buildActivity(VideoTrialActivity.class, new Intent(intent).putExtra("arg_link_video", link + "-gone")).setup().get();
		surfaceCreated(broken.playerView);
		// The failed open leaves the player stopped.
		assertFalse(broken.playerView.isPlaying());
	}
}
