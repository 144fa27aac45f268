/*
 * Exercises the prize wheel against a server on a changed copy of the test data: a second user
 * with 10 points is added once for the class, and prizeRate rewrites the wheel's prize rates
 * before a test, so that at 100 a spin wins the 10.000 card and at 0 it wins nothing. Tests sign
 * in through GameApi, build TurnCardGame with the plain intent the intro sends, and spin by
 * stepping cardView on the test thread until Start can be clicked again. Scores and winners are
 * read back from UserStore and GameApi to check what a turn charged and recorded.
 */
package vn.evnedor.ecom.ggame.games.turncard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.MainActivity;
import vn.evnedor.ecom.ggame.PortalTestBase;
import vn.evnedor.ecom.ggame.fragments.TurnCardIntroFragment;
import vn.evnedor.ecom.ggame.instances.Attachment;
import vn.evnedor.ecom.ggame.instances.GameApi;
import vn.evnedor.ecom.ggame.instances.UserStore;

/** The prize wheel: started from its intro page, spun to a prize or none, its winners, sharing. */
public class TurnCardGameTest extends PortalTestBase {
	/** The server on a copy of the test data with a poor user (10 points, a turn costs 20). */
	@BeforeClass
	public static void startServer() throws Exception {
		// Copies user 0 and changes only its id, names and score, so pooruser keeps the other
		// fields, and signIn uses one password for both users.
		startServerOnCopy(d -> d.getJSONArray("users").put(new JSONObject(d.getJSONArray("users").getJSONObject(0).toString())
				.put("id", 2).put("user", "pooruser").put("fullname", "Poor User").put("score", 10)));
	}

	/** TURNCARD_CONFIG from now on: the 10.000 card at the given rate, the other prizes at 0. */
	private static void prizeRate(double card10) throws Exception {
		// Replaces the whole turncard_config object, so every prize key is set each time; later
		// requests see the change.
		changeData(d -> d.put("turncard_config", new JSONObject().put("card_10", card10).put("card_20", 0).put("card_50", 0)
				.put("card_100", 0).put("card_200", 0).put("card_500", 0)));
	}

	private void signIn(String user) {
		// The password is sent as the MD5 hex of "secret1".
		GameApi.loginUser(app, null, user, GameApi.md5Hex("secret1"));
	}

	private int score() {
		// Read from the stored user, so it shows what the app saved after its last server call.
		return new UserStore(app).getUser().getScore();
	}

	/** The gifts section's third page, hosted by the main screen as the app shows it. */
	private TurnCardIntroFragment intro(MainActivity main) throws Exception {
		// Section 2 is gifts; the intro is page 2 of its pager, viewpager3.
		main.showFragment(2);
		waitUntil(() -> main.findViewById(R.id.viewpager3) != null);
		((ViewPager) main.findViewById(R.id.viewpager3)).setCurrentItem(2);
		// Found by type among the manager's fragments; its view is null until the page has been
		// created.
		waitUntil(() -> page(main) != null && page(main).getView() != null);
		return page(main);
	}

	private static TurnCardIntroFragment page(MainActivity main) {
		for (Fragment f : main.getSupportFragmentManager().getFragments())
			if (f instanceof TurnCardIntroFragment) return (TurnCardIntroFragment) f;
		return null;
	}

	/** The game as the intro starts it (no extras), once its configuration is loaded. */
	private TurnCardGame game() throws Exception {
		TurnCardGame game = Robolectric.buildActivity(TurnCardGame.class, new Intent(app, TurnCardGame.class)).setup().get();
		// A cardView and a clickable Start mark the configuration as loaded.
		waitUntil(() -> game.cardView != null && game.startButton.isClickable());
		return game;
	}

	/** Presses Start and steps the wheel, as the draw thread does, until it stops. */
	private static void spin(TurnCardGame game) throws Exception {
		game.startButton.performClick();
		// Start is not clickable while the wheel turns; its coming back is the stop signal.
		assertTrue(!game.startButton.isClickable());
		// Steps every 16 ms, about one frame, and fails after 20 s.
		long end = System.currentTimeMillis() + 20000;
		while (!game.startButton.isClickable()) {
			assertTrue("the wheel did not stop", System.currentTimeMillis() < end);
			game.cardView.step();
			Thread.sleep(16);
		}
		// Runs results posted to the main thread when the wheel stopped, such as the winner
		// dialog.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String message() {
		// Throws if no alert dialog has been shown yet.
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	private static DialogFragment shown(TurnCardGame game, String tag) {
		return (DialogFragment) game.getSupportFragmentManager().findFragmentByTag(tag);
	}

	@Test
	public void startTheGameFromTheIntro() throws Exception {
		signIn("tester");
		int before = score();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		intro(main).getView().findViewById(R.id.start_game).performClick();
		// The start comes only after the charge, so it is awaited.
		waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);

		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals(TurnCardGame.class.getName(), started.getComponent().getClassName());
		assertNull(started.getExtras());
		// A turn costs 20 points, taken when the intro starts the game.
		assertEquals(before - 20, score());
	}

	@Test
	public void spinAndWinAPrize() throws Exception {
		prizeRate(100);
		signIn("tester");
		// Counted first, so the record this spin adds shows as exactly one more.
		int before = GameApi.getTurncardWinners().size();
		TurnCardGame game = game();
		spin(game);

		assertNotNull(game.winnerDialog);
		assertTrue(texts(game.winnerDialog.getView()).contains("You won 10.000!"));
		waitUntil(() -> GameApi.getTurncardWinners().size() == before + 1);
		// The new record is expected first in the list.
		Attachment winner = GameApi.getTurncardWinners().get(0);
		assertEquals("Test User", winner.getName());
		// The prize value is carried in the url field.
		assertEquals("10.000", winner.getUrl());
	}

	/** No prize: no winner dialog and nothing recorded; the next Start charges a turn. */
	@Test
	public void spinWithNoPrizeThenStartAgain() throws Exception {
		prizeRate(0);
		signIn("tester");
		int winners = GameApi.getTurncardWinners().size(), before = score();
		TurnCardGame game = game();
		spin(game);

		assertNull(game.winnerDialog);
		assertNull(shown(game, "turncard-winner"));
		assertEquals(winners, GameApi.getTurncardWinners().size());

		game.startButton.performClick();
		// The spin after opening took no points; only this second Start charges 20, both in the
		// score text and in the stored user.
		waitUntil(() -> !game.progressDialog.isShowing() && !game.startButton.isClickable());
		assertEquals("Points: " + (before - 20), game.scoreText.getText().toString());
		assertEquals(before - 20, score());
	}

	@Test
	public void theWinnersList() throws Exception {
		signIn("tester");
		// A winner is recorded first so the list is not empty and this record is expected on top.
		GameApi.sendTurncardWinner(app, "50.000");
		TurnCardGame game = game();
		game.findViewById(R.id.hight_score).performClick();
		waitUntil(() -> shown(game, "turncard-top-score") != null && shown(game, "turncard-top-score").getView() != null
				&& ((ListView) shown(game, "turncard-top-score").getView().findViewById(R.id.list_hight_score)).getAdapter() != null);
		View dialog = shown(game, "turncard-top-score").getView();
		ListView list = (ListView) dialog.findViewById(R.id.list_hight_score);

		assertEquals(GameApi.getTurncardWinners().size(), list.getAdapter().getCount());
		List<String> row = texts(list.getAdapter().getView(0, null, list));
		assertEquals("Test User", row.get(0));
		assertEquals("50.000", row.get(1));
		// getSize holds seconds, multiplied to milliseconds and shown as dd/MM/yyyy.
		assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(new Date(GameApi.getTurncardWinners().get(0).getSize() * 1000)), row.get(2));

		dialog.findViewById(R.id.okay).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shown(game, "turncard-top-score"));
	}

	@Test
	public void shareTheResult() throws Exception {
		prizeRate(100);
		signIn("tester");
		// Counted first, so the new entry is at index before.
		int before = com.c.a.a.f.a().published.size();
		TurnCardGame game = game();
		spin(game);
		game.winnerDialog.getView().findViewById(R.id.okay).performClick();
		waitUntil(() -> com.c.a.a.f.a().published.size() == before + 1);
		shadowOf(Looper.getMainLooper()).idle();

		// The entry added by the share is the one at index before.
		com.c.a.a.b.k photo = (com.c.a.a.b.k) com.c.a.a.f.a().published.get(before);
		assertNotNull(photo.image);
		assertEquals(app.getString(R.string.app_name), photo.name);
		assertNull(shown(game, "turncard-winner"));
	}

	/** Signed out, or too few points at the intro or for a second turn in the game. */
	@Test
	public void startRefusedSignedOutOrWithoutTurns() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TurnCardIntroFragment intro = intro(main);
		intro.getView().findViewById(R.id.start_game).performClick();
		assertEquals("Please log in first.", message());

		signIn("pooruser");
		intro.getView().findViewById(R.id.start_game).performClick();
		// The refusal arrives after an asynchronous check, so the wait covers both the message and
		// the dialog showing.
		waitUntil(() -> "You do not have enough turns.".equals(message()) && ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertNull(shadowOf(main).getNextStartedActivity());
		// A refused start takes no points.
		assertEquals(10, score());

		prizeRate(0);
		TurnCardGame game = game();
		spin(game);
		game.startButton.performClick();
		// With 10 points the second Start shows notEnoughDialog and leaves Start clickable.
		waitUntil(() -> game.notEnoughDialog.isShowing());
		assertTrue(game.startButton.isClickable());
		assertEquals(10, score());
	}
}
