/*
 * Exercises GameDetailActivity against the PortalTestBase server. open builds the activity from a
 * game bundle and waits for the loading layout to go. The other helpers read a TextView, fetch a
 * support DialogFragment by tag after draining the main looper, and fill and send the phone and
 * message report form. Tests click the page's views and check texts, started intents, dialogs, the
 * server's reports and UserStore. InstalledApps.installedApps is static and shared across tests,
 * so the last test clears it both before and after it runs.
 */
package vn.evnedor.ecom.ggame;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowMediaPlayer;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.instances.DownloadInfo;
import vn.evnedor.ecom.ggame.instances.GameApi;
import vn.evnedor.ecom.ggame.instances.GameInfo;
import vn.evnedor.ecom.ggame.instances.InstalledApps;
import vn.evnedor.ecom.ggame.instances.UserStore;
import vn.evnedor.ecom.ggame.view.TwoWayGridView;

/** A game's page: info, captures, rating, related games, reports, trial video, tabs, download. */
public class GameDetailActivityTest extends PortalTestBase {

	/** Opens the game as the game lists do (arg_game = the listed GameInfo's bundle) and waits for GAME_INFO. */
	ActivityController<GameDetailActivity> open(GameInfo game) throws Exception {
		// arg_game carries the whole listed GameInfo; the activity then loads the full info
		// itself.
		Intent intent = new Intent(app, GameDetailActivity.class).putExtra("arg_game", game.toBundle());
		// The controller is returned, not the activity, so a caller can still drive the lifecycle;
		// open(int) and the tests just call get().
		final ActivityController<GameDetailActivity> controller = Robolectric.buildActivity(GameDetailActivity.class, intent).setup();
		final GameDetailActivity activity = controller.get();
		// layout_loading goes GONE after a successful load and also when the check layout replaces
		// the page for an unknown game, which the retry test depends on.
		waitUntil(() -> activity.findViewById(R.id.layout_loading).getVisibility() == View.GONE);
		return controller;
	}

	GameDetailActivity open(int id) throws Exception {
		// Looks the game up by id first, so the bundle holds the fields the server lists.
		return open(GameApi.getGamesByIds(app, new int[] { id }).get(0)).get();
	}

	static String text(GameDetailActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static DialogFragment dialog(GameDetailActivity activity, String tag) {
		// Dialogs are shown through fragment transactions posted to the main looper; idling first
		// makes a just-requested dialog findable, and an absent tag gives null.
		shadowOf(Looper.getMainLooper()).idle();
		return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
	}

	/**
	 * Fills both fields and clicks send in one step; a refused form stays open, so the same dialog
	 * can be filled again.
	 */
	static void fill(DialogFragment dialog, String phone, String message) {
		((EditText) dialog.getDialog().findViewById(R.id.phone)).setText(phone);
		((EditText) dialog.getDialog().findViewById(R.id.message)).setText(message);
		dialog.getDialog().findViewById(R.id.send).performClick();
	}

	@Test
	public void openingAGameShowsItsInfo() throws Exception {
		GameDetailActivity activity = open(1);
		assertEquals("Star Racer", activity.getTitle().toString());
		List<String> shown = texts(activity.findViewById(R.id.scrollView));
		for (String s : new String[] { "Star Racer", "Blue Fox Games", "1.1", "3 MB", "Star Racer is a racing game by Blue Fox Games." })
			assertTrue(s + " in " + shown, shown.contains(s));
		// rates 3,4,4,5 stars: four ratings, average 4.0, two in the four-star bar
		assertEquals("4", text(activity, R.id.number_rate));
		// (3 + 4 + 4 + 5) / 4 = 16 / 4 = 4.0, shown with one decimal.
		assertEquals("4.0", text(activity, R.id.info_rate_average));
		ProgressBar fourStars = (ProgressBar) activity.findViewById(R.id.info_rate4);
		// The bar's progress is the number of four-star ratings and its max the total, 2 out of 4.
		assertEquals(2, fourStars.getProgress());
		assertEquals(4, fourStars.getMax());

		TextView description = (TextView) activity.findViewById(R.id.info_description);
		// More expands the description to 100 lines; a click on the description itself collapses
		// it back to 3.
		activity.findViewById(R.id.des_more).performClick();
		assertEquals("Less", text(activity, R.id.des_more));
		assertEquals(100, description.getMaxLines());
		description.performClick();
		assertEquals("More", text(activity, R.id.des_more));
		assertEquals(3, description.getMaxLines());
	}

	@Test
	public void tappingACaptureShowsTheFullImagesFromThatOne() throws Exception {
		GameDetailActivity activity = open(1);
		TwoWayGridView captures = (TwoWayGridView) activity.findViewById(R.id.info_capture);
		assertEquals(3, captures.getAdapter().getCount());
		// Position 1 is the second capture, so the pager opened below must start there.
		captures.performItemClick(null, 1, 1);

		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(CaptureDetailActivity.class.getName(), next.getComponent().getClassName());
		// Full-image URLs are the server base with /api replaced by /files/, one
		// capture_<game>_<n>.png per capture.
		String files = server.url().replace("/api", "/files/");
		assertArrayEquals(new String[] { files + "capture_1_1.png", files + "capture_1_2.png", files + "capture_1_3.png" },
				next.getStringArrayExtra("TAG_IMAGE_ORIGINAL"));
		// The started intent is replayed into a real CaptureDetailActivity to check that it opens
		// at index 1 of the 3 images.
		ViewPager pager = (ViewPager) Robolectric.buildActivity(CaptureDetailActivity.class, next).setup().get()
				.findViewById(R.id.capture_pager);
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(1, pager.getCurrentItem());
	}

	@Test
	public void aSignedInUserRatesTheGame() throws Exception {
		signIn();
		// Stats are taken before rating, so both the total and the four-star count can be checked
		// for +1.
		DownloadInfo before = GameApi.getGameInfo(app, 2);
		GameDetailActivity activity = open(2);
		// Signed in and not yet rated, so the never-rated group is shown.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.group_never_rate).getVisibility());

		((RatingBar) activity.findViewById(R.id.info_rating)).setRating(4);
		// Setting the bar opens the rating dialog; its submit switches the page to the
		// already-rated group with the user's name and stars.
		dialog(activity, "rating-dialog").getDialog().findViewById(R.id.submit).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, activity.findViewById(R.id.group_never_rate).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.group_have_been_rate).getVisibility());
		assertEquals(4f, ((RatingBar) activity.findViewById(R.id.info_rating_old)).getRating(), 0f);
		assertEquals("Test User", text(activity, R.id.info_user_name_have_been_rate));

		// Polled, because the server records the rating after the page has already switched.
		waitUntil(() -> GameApi.getGameInfo(app, 2).getRating() == 4);
		DownloadInfo after = GameApi.getGameInfo(app, 2);
		assertEquals(before.getRatingStats().getTotalCount() + 1, after.getRatingStats().getTotalCount());
		assertEquals(before.getRatingStats().getFourStarCount() + 1, after.getRatingStats().getFourStarCount());
	}

	@Test
	public void tappingARelatedGameOpensThatGame() throws Exception {
		GameDetailActivity activity = open(1);
		final TwoWayGridView related = (TwoWayGridView) activity.findViewById(R.id.info_relation);
		// Related games load after the page; the adapter stays null until then.
		waitUntil(() -> related.getAdapter() != null);
		assertEquals(3, related.getAdapter().getCount());
		related.performItemClick(null, 0, 0);

		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(GameDetailActivity.class.getName(), next.getComponent().getClassName());
		// Position 0 is Turbo Drift; the intent is replayed into a new activity to read its title.
		assertEquals("Turbo Drift", Robolectric.buildActivity(GameDetailActivity.class, next).setup().get().getTitle().toString());
	}

	@Test
	public void aSignedInUserReportsAnError() throws Exception {
		signIn();
		GameDetailActivity activity = open(1);
		// The count before sending is the index at which the new report is read.
		int reports = server.reports().length();
		activity.findViewById(R.id.notify_game_error).performClick();
		fill(dialog(activity, "send-game-error"), "0123456789", "It crashes on start");

		// The success dialog appears only once the server has answered the report.
		waitUntil(() -> dialog(activity, "send-game-update-success") != null);
		assertEquals(reports + 1, server.reports().length());
		JSONObject report = server.reports().getJSONObject(reports);
		assertEquals("NOTIFY_GAME_ERROR", report.getString("method"));
		assertEquals(1, report.getInt("game_id"));
		assertEquals("It crashes on start", report.getString("message"));
	}

	@Test
	public void askingForAnUpdateSignsInFirstThenSendsIt() throws Exception {
		// Signed out, the update button shows a framework android.app login DialogFragment, so it
		// is found through getFragmentManager rather than the support manager.
		GameDetailActivity activity = open(3);
		activity.findViewById(R.id.notify_game_update).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		android.app.DialogFragment login = (android.app.DialogFragment) activity.getFragmentManager().findFragmentByTag("login");
		((EditText) login.getDialog().findViewById(R.id.user_name)).setText("tester");
		((EditText) login.getDialog().findViewById(R.id.pass)).setText("secret1");
		// After login the flow continues into the update form on its own, with no second click on
		// the button.
		login.getDialog().findViewById(R.id.login).performClick();

		waitUntil(() -> dialog(activity, "send-game-update") != null);
		fill(dialog(activity, "send-game-update"), "0123456789", "Version 1.4 is out");
		waitUntil(() -> dialog(activity, "send-game-update-success") != null);
		// The newest report is the one this flow sent.
		JSONObject report = server.reports().getJSONObject(server.reports().length() - 1);
		assertEquals("NOTIFY_GAME_UPDATE", report.getString("method"));
		assertEquals(3, report.getInt("game_id"));
		assertEquals("Version 1.4 is out", report.getString("message"));
	}

	@Test
	public void aReportLeftBeforeItsAnswerIsSentAndShowsNothingMore() throws Exception {
		signIn();
		GameDetailActivity activity = open(1);
		// Both report buttons share one path, so the loop runs each once with the same checks.
		int[] buttons = { R.id.notify_game_error, R.id.notify_game_update };
		for (int i = 0; i < buttons.length; i++) {
			int reports = server.reports().length();
			activity.findViewById(buttons[i]).performClick();
			DialogFragment report = dialog(activity, i == 0 ? "send-game-error" : "send-game-update");
			fill(report, "0123456789", "Sent, then left");
			awaitQueuedTasks(); // the answer is in; the screen has not taken it yet
			ShadowDialog.getLatestDialog().onBackPressed(); // the progress
			// Cancelling after the answer has arrived must not show the success dialog later,
			// though the report still reached the server exactly once.
			report.getDialog().findViewById(R.id.cancel).performClick();
			// Flushes the dismissal before looking for the success dialog.
			activity.getSupportFragmentManager().executePendingTransactions();
			assertNull(dialog(activity, "send-game-update-success"));
			assertEquals(reports + 1, server.reports().length());
		}
	}

	@Test
	public void theLoginPromptsRegisterButtonCreatesTheAccount() throws Exception {
		GameDetailActivity activity = open(3);
		activity.findViewById(R.id.notify_game_update).performClick(); // signed out: the login prompt
		// Framework fragment transactions are flushed by hand before the login dialog is looked up
		// by tag; the same is done for the register dialog.
		activity.getFragmentManager().executePendingTransactions();
		((android.app.DialogFragment) activity.getFragmentManager().findFragmentByTag("login")).getDialog()
				.findViewById(R.id.register).performClick();
		activity.getFragmentManager().executePendingTransactions();
		View form = ((android.app.DialogFragment) activity.getFragmentManager().findFragmentByTag("register")).getView();
		fillRegisterForm(form, "Game Fan", "gamefan", "secret4", "fan@example.com", "0911222555");
		form.findViewById(R.id.register).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick(); // confirm
		// Waits for both the stored user and the closed register dialog, since they follow the
		// server's answer.
		waitUntil(() -> new UserStore(app).getUser() != null && activity.getFragmentManager().findFragmentByTag("register") == null);
		assertEquals("gamefan", new UserStore(app).getUser().getUsername());
	}

	@Test
	public void reportsNeedAPhoneAndAMessageAndRatingNeedsAUser() throws Exception {
		GameDetailActivity activity = open(1);
		// signed out: no rating panel (the code shows no login prompt for rating)
		assertEquals(View.GONE, activity.findViewById(R.id.group_never_rate).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.group_have_been_rate).getVisibility());

		signIn();
		// The count before sending, to prove neither refused form reached the server.
		int reports = server.reports().length();
		activity.findViewById(R.id.notify_game_error).performClick();
		DialogFragment report = dialog(activity, "send-game-error");
		// An empty phone is refused with a toast; then a message of only spaces is refused too, so
		// whitespace counts as no message.
		fill(report, "", "It crashes");
		assertEquals("Please enter a phone number.", ShadowToast.getTextOfLatestToast());
		fill(report, "0123456789", "  ");
		assertEquals("Please write a message.", ShadowToast.getTextOfLatestToast());
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(dialog(activity, "send-game-update-success"));
		assertEquals(reports, server.reports().length());
	}

	@Test
	public void aGameTheServerDoesNotKnowOffersARetry() throws Exception {
		// Built by hand with id 999, which the server has no game for, so the page shows the check
		// layout.
		final GameDetailActivity activity = open(new GameInfo(999, "Gone", "gone", "", "", "", "1")).get();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_check).getVisibility());
		assertEquals("Nothing to show.", text(activity, R.id.text_check));
		// Retry reloads, and the same unknown id brings the check layout back.
		activity.findViewById(R.id.btn_check).performClick();
		waitUntil(() -> activity.findViewById(R.id.layout_loading).getVisibility() == View.GONE);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_check).getVisibility());
	}

	@Test
	public void theTrialVideoPlaysTheGamesLink() throws Exception {
		GameDetailActivity activity = open(1);
		activity.findViewById(R.id.play_video_trial).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(VideoTrialActivity.class.getName(), next.getComponent().getClassName());
		// The link comes from the game's own info.
		assertEquals("https://www.youtube.com/watch?v=demo01", next.getStringExtra("arg_link_video"));

		final List<DataSource> played = new ArrayList<DataSource>();
		// Records each source the player is given; the shadow player needs a MediaInfo for any
		// source it is handed.
		ShadowMediaPlayer.setMediaInfoProvider(source -> {
			played.add(source);
			return new ShadowMediaPlayer.MediaInfo();
		});
		// Building the activity is enough for it to hand the link to the player.
		Robolectric.buildActivity(VideoTrialActivity.class, next).setup();
		assertEquals(DataSource.toDataSource("https://www.youtube.com/watch?v=demo01"), played.get(0));
	}

	@Test
	public void theTabsShowTheGamesNewsEventsAndVideos() throws Exception {
		GameDetailActivity activity = open(1);
		ViewGroup tabs = (ViewGroup) activity.findViewById(R.id.tabs);
		final View pager = activity.findViewById(R.id.game_detail_pager);
		// each page lists this game's items, not the next game's
		String[][] items = { { "Star Racer: version 1.1 is out", "Block Builder: a beginner's guide" },
				{ "Star Racer weekend sale", "Goal Rush tournament" }, { "Star Racer trailer", "Turbo Drift gameplay" } };
		// Tabs 1 to 3 follow the info tab; each row of items pairs this game's item with another
		// game's item.
		for (int tab = 1; tab <= 3; tab++) {
			tabs.getChildAt(tab).performClick();
			final String item = items[tab - 1][0];
			waitUntil(() -> texts(pager).contains(item));
			assertEquals(tab, ((ViewPager) pager).getCurrentItem());
			// The other game's item must be absent from the same page.
			assertFalse(texts(pager).contains(items[tab - 1][1]));
		}
	}

	@Test
	public void anInstalledGameIsOpenedFromItsPage() throws Exception {
		// (downloading and installing from this button: DownloadsTest)
		PackageInfo installed = new PackageInfo();
		// A fake installed package with a launcher activity, so the page treats the game as
		// installed and can launch it.
		installed.packageName = "com.example.starracer";
		shadowOf(app.getPackageManager()).installPackage(installed);
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(installed.packageName);
		ResolveInfo launcher = new ResolveInfo();
		launcher.activityInfo = new ActivityInfo();
		launcher.activityInfo.packageName = installed.packageName;
		launcher.activityInfo.name = "com.example.starracer.Main";
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(launch, launcher);
		InstalledApps.installedApps = null; // the app (its process) starts after the game was installed
		GameDetailActivity activity = open(GameApi.getGamesByIds(app, new int[] { 1 }).get(0)).get();
		// Installed, so the buttons read Open and Uninstall.
		assertEquals("Open", text(activity, R.id.install_open));
		assertEquals("Uninstall", text(activity, R.id.uninstall_update));
		activity.findViewById(R.id.install_open).performClick();
		assertEquals("com.example.starracer.Main", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		shadowOf(app.getPackageManager()).removeResolveInfosForIntent(launch, installed.packageName); // no launcher activity now
		activity.findViewById(R.id.install_open).performClick();
		// With no launcher activity left, Open starts nothing.
		assertNull(shadowOf(activity).getNextStartedActivity());
		InstalledApps.installedApps = null; // the next test's device has no game installed
	}
}
