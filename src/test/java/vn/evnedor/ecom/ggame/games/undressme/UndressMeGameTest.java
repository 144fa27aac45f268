/*
 * Drives the catch game end to end against the test server: the intro page charges a turn and
 * starts UndressMeGame, then each test reaches into its GameView by reflection and steps it by
 * hand. The helpers set an item's state and position, call update under the holder's lock, and
 * read score, level and lives back from private fields, while dialogs and drawables are read
 * through Robolectric shadows. Effects that go through the server, such as points charged and
 * scores sent, are polled for with waitUntil. Every count is taken relative to a value read at the
 * start, because the server (started once per class) and com.c.a.a.f's published list outlive each
 * test.
 */
package vn.evnedor.ecom.ggame.games.undressme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.MainActivity;
import vn.evnedor.ecom.ggame.PortalTestBase;
import vn.evnedor.ecom.ggame.dialogs.TopScoreDialog;
import vn.evnedor.ecom.ggame.fragments.UndressMeIntroFragment;
import vn.evnedor.ecom.ggame.games.undressme.model.Catcher;
import vn.evnedor.ecom.ggame.games.undressme.model.FallingItem;
import vn.evnedor.ecom.ggame.games.undressme.model.ItemState;
import vn.evnedor.ecom.ggame.games.undressme.view.GameView;
import vn.evnedor.ecom.ggame.instances.GameApi;
import vn.evnedor.ecom.ggame.instances.Progress;
import vn.evnedor.ecom.ggame.instances.UserStore;

/**
 * The catch game: started from its intro page, then its board stepped as the game thread does (catches,
 * stages, lives, victory), the score sent and listed, a new game, and the score shared.
 */
public class UndressMeGameTest extends PortalTestBase {
	/** The server on a copy of the test data with a poor user (5 points, a game costs 10). */
	@BeforeClass
	public static void startServer() throws Exception {
		// The copy of user 0 is made by printing and parsing it, so the new object is separate and
		// the id, name and score set here leave user 0 as it is; every field it does not overwrite
		// is kept, and signIn uses one secret for pooruser and tester alike.
		startServerOnCopy(d -> d.getJSONArray("users").put(new JSONObject(d.getJSONArray("users").getJSONObject(0).toString())
				.put("id", 2).put("user", "pooruser").put("fullname", "Poor User").put("score", 5)));
	}

	/** Robolectric's MediaPlayer.create gives null unless it knows the media. */
	@Before
	public void sounds() {
		// Every sound gets 100 ms of length and no preparation delay, so a played sound completes
		// once the main looper is advanced past 100 ms, as the stage check does with one second.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
	}

	private void signIn(String user) {
		// Switching users is just calling this again with another name, as
		// startTheGameFromTheIntro does; the password always goes as the MD5 hex of the same
		// secret.
		GameApi.loginUser(app, null, user, GameApi.md5Hex("secret1"));
	}

	private int points() {
		// Reads the score of the locally stored user, not the server's, so a charge shows here
		// only after the app has stored the user again.
		return new UserStore(app).getUser().getScore();
	}

	private static String message() {
		// Only the latest dialog counts: an earlier dialog's message stays readable here until a
		// newer one is shown, so polling for a new text waits for the newer dialog.
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	private static AlertDialog scoreDialog() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Asserting the message here makes every caller fail at once if the latest dialog is not
		// the end-of-game score prompt.
		assertEquals("Send your score to the high score list?", shadowOf(dialog).getMessage().toString());
		return dialog;
	}

	/** The game as the intro starts it (no extras), past its start screen. */
	private UndressMeGame game() {
		// setup runs the activity through create, start and resume before the start button is
		// clicked, so the board exists when board(game) reads it.
		UndressMeGame game = Robolectric.buildActivity(UndressMeGame.class, new Intent(app, UndressMeGame.class)).setup().get();
		game.findViewById(R.id.undress_me_start).performClick();
		return game;
	}

	private static GameView board(UndressMeGame game) {
		// The field name must match UndressMeGame's private field, since reflection gives no
		// compile-time check.
		return ReflectionHelpers.getField(game, "gameBoard");
	}

	private static int get(GameView board, String field) {
		// Unboxes an Integer, so it only suits int fields such as score, level, lives and
		// screenHeight.
		return (Integer) ReflectionHelpers.getField(board, field);
	}

	private static FallingItem item(GameView board) {
		// Always the first falling item, which catchOne and missOne reposition before every step.
		return ReflectionHelpers.<List<FallingItem>>getField(board, "items").get(0);
	}

	/** Steps the board as GameThread does, under the holder's lock. */
	private static void step(GameView board, int times) {
		// Each update is one tick of the board; catches, misses, stage changes and the end of a
		// game all happen inside these calls.
		for (int i = 0; i < times; i++)
			synchronized (board.getHolder()) {
				board.update();
			}
	}

	/** An item falls onto the catcher, just above its top. */
	private static void catchOne(GameView board) {
		Catcher catcher = ReflectionHelpers.getField(board, "catcher");
		FallingItem item = item(board);
		// The item is put in flight and made visible whatever state the board left it in, such as
		// already caught.
		item.setState(ItemState.FLIGHT);
		item.setVisible(true);
		// Lined up with the catcher on X, so only the vertical fall decides the catch.
		item.setPositionX(catcher.getPositionX());
		// With the catcher's top at Y 500 and an effective speed of 8, the item starts at 491, one
		// pixel more than one fall step above the top.
		item.setPositionY(catcher.getPositionY() - 1 - item.getSpeed().getEffectiveSpeed());
		step(board, 2);
	}

	/** An item falls past the bottom. */
	private static void missOne(GameView board) {
		item(board).setState(ItemState.FLIGHT);
		// One pixel below the screen height, so the item is already past the bottom before the
		// first step.
		item(board).setPositionY(get(board, "screenHeight") + 1);
		step(board, 2);
	}

	/** Presses a button of the dialog (its listener runs through the main looper). */
	private static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static int shown(ImageView view) {
		// Compares the resource id the shown drawable was created from, so the check fails for a
		// drawable not made from a resource.
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	private static View.OnClickListener newGame(UndressMeGame game) {
		// The listener's class tells which end screen set up the new-game button: game over or
		// victory.
		return shadowOf((View) game.findViewById(R.id.new_game)).getOnClickListener();
	}

	/** The list of the shown TopScoreDialog, if any. */
	private static ListView topScores(UndressMeGame game) {
		TopScoreDialog top = (TopScoreDialog) game.getSupportFragmentManager().findFragmentByTag("undressme-top-score");
		// Null both before the dialog is added and before its view exists, so waitUntil can poll
		// this without a null check of its own.
		return top == null || top.getView() == null ? null : (ListView) top.getView().findViewById(R.id.list_hight_score);
	}

	private static UndressMeIntroFragment intro(MainActivity main) throws Exception {
		// Both waits are needed because the pager and then its page fragment appear only after
		// these calls return; page 1 of the pager holds the intro fragment.
		main.showFragment(2);
		waitUntil(() -> main.findViewById(R.id.viewpager3) != null);
		((ViewPager) main.findViewById(R.id.viewpager3)).setCurrentItem(1);
		waitUntil(() -> page(main) != null && page(main).getView() != null);
		return page(main);
	}

	private static UndressMeIntroFragment page(MainActivity main) {
		// Found by type, not by tag, among all fragments of the activity.
		for (Fragment f : main.getSupportFragmentManager().getFragments())
			if (f instanceof UndressMeIntroFragment) return (UndressMeIntroFragment) f;
		return null;
	}

	/** Signed out: the login prompt; no turns: the warning; with turns: a turn is charged and the game starts. */
	@Test
	public void startTheGameFromTheIntro() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		View start = intro(main).getView().findViewById(R.id.start_game);
		// Checked without waiting: the log-in prompt is shown during the click itself.
		start.performClick();
		assertEquals("Please log in first.", message());

		signIn("pooruser");
		start.performClick();
		// pooruser's 5 points are below the 10 a game costs, so the refusal comes and no activity
		// is started.
		waitUntil(() -> "You do not have enough turns.".equals(message()));
		assertNull(shadowOf(main).getNextStartedActivity());

		signIn("tester");
		// Read after signing in as tester, so the charge is measured against tester's own points.
		int before = points();
		start.performClick();
		waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals(UndressMeGame.class.getName(), started.getComponent().getClassName());
		assertNull(started.getExtras());
		assertEquals(before - 10, points());
	}

	/**
	 * Started after the app was away: the catcher follows the finger; a catch gives 100; 40 catches make stage 2 with its pictures; three
	 * misses end the game; Send records the score; the top scores list it; a new game is charged again.
	 */
	@Test
	public void catchMoveAStageLoseAllLivesSendListAndPlayAgain() throws Exception {
		signIn("tester");
		// Counted first because earlier tests may have sent scores; 9000 is sent straight away so
		// the list later holds a score known to rank above this game's 4000.
		int scores = GameApi.getTopScores().size();
		GameApi.sendUndressmeScore(app, 9000);
		ActivityController<UndressMeGame> controller = Robolectric.buildActivity(UndressMeGame.class,
				new Intent(app, UndressMeGame.class)).setup();
		controller.pause().resume(); // the app was away on the start screen
		UndressMeGame game = controller.get();
		game.findViewById(R.id.undress_me_start).performClick();
		GameView board = board(game);
		// A touch at x 40 moves the catcher there at once, with no board step needed.
		board.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 40, 10, 0));
		assertEquals(40f, ReflectionHelpers.<Catcher>getField(board, "catcher").getPositionX(), 0);
		catchOne(board);
		assertEquals(100, get(board, "score"));

		// 39 more catches make 40, and 40 × 100 = 4000; the 40th catch also moves the board to
		// stage 2.
		for (int i = 1; i < 40; i++) catchOne(board);
		assertEquals(4000, get(board, "score"));
		assertEquals(2, get(board, "level"));
		assertEquals(R.drawable.nt2, shown(game.pictureView));
		assertEquals(R.drawable.bia2, shown(game.beerView));
		Thread thread;
		// Holding the holder's lock keeps the board's own thread from stepping while the looper
		// runs the stage sound to its end and the thread is checked and paused.
		synchronized (board.getHolder()) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			thread = ReflectionHelpers.getField(board, "thread");
			assertTrue("the board goes on when the stage sound ends", thread.isAlive());
			board.pause();
		}
		// Joined only after the lock is released, since the thread steps the board under that same
		// lock and could not finish while the test holds it.
		thread.join();

		// With the thread stopped, these misses are the only updates, so lives fall exactly one
		// per call, 3 to 2 to 1, and the life icons go from the last index down.
		missOne(board);
		missOne(board);
		assertEquals(1, get(board, "lives"));
		assertEquals(R.drawable.live_none, shown(game.liveViews[2]));
		assertEquals(R.drawable.live_none, shown(game.liveViews[1]));
		// The third miss leaves no lives, which brings up the score dialog.
		missOne(board);
		AlertDialog dialog = scoreDialog();
		// At game over the negative button shares; at victory it reads Cancel instead.
		assertEquals("Share", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		press(dialog, AlertDialog.BUTTON_POSITIVE);
		assertEquals(R.drawable.live_none, shown(game.liveViews[0]));
		assertTrue(newGame(game) instanceof GameOverNewGameListener);
		// Two new entries: the 9000 sent above and this game's 4000.
		waitUntil(() -> GameApi.getTopScores().size() == scores + 2);

		game.findViewById(R.id.top_score).performClick();
		waitUntil(() -> topScores(game) != null && topScores(game).getAdapter() != null);
		ListView list = topScores(game);
		List<String> rows = new ArrayList<String>();
		List<Integer> values = new ArrayList<Integer>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Each row's texts are rank, name and score, in that order, and the rank is 1-based.
			List<String> row = texts(list.getAdapter().getView(i, null, list));
			assertEquals(String.valueOf(i + 1), row.get(0));
			rows.add(row.get(1) + " " + row.get(2));
			values.add(Integer.valueOf(row.get(2)));
		}
		assertEquals(scores + 2, rows.size());
		assertTrue(rows.toString(), rows.contains("Test User 9000") && rows.contains("Test User 4000"));
		List<Integer> sorted = new ArrayList<Integer>(values);
		// The list must already be highest first, as it is compared with a copy sorted in reverse
		// order.
		sorted.sort(Collections.reverseOrder());
		assertEquals(sorted, values);

		int before = points();
		game.findViewById(R.id.new_game).performClick();
		// Waits until the game has a board again, since the new game is set up only after the
		// charge is made.
		waitUntil(() -> board(game) != null);
		assertEquals(before - 10, points());
		// board(game) is fetched afresh, so these checks see the new board, not the local board of
		// the old game.
		assertEquals(0, get(board(game), "score"));
		assertEquals(R.drawable.live, shown(game.liveViews[0]));
		assertEquals(R.drawable.nt1, shown(game.pictureView));
	}

	/**
	 * At the last stage the 400th catch wins: Send records 40000 and the victory screen shows; its new game
	 * refuses without turns and asks a signed-out player to log in.
	 */
	@Test
	public void winAtTheLastStage() throws Exception {
		signIn("tester");
		int before = GameApi.getTopScores().size();
		UndressMeGame game = game();
		GameView board = board(game);
		// One catch short of the end at the last stage: a single step counts the item already
		// touching the catcher, 39900 + 100 = 40000, the 400th catch at 100 points each.
		ReflectionHelpers.setField(board, "score", 39900);
		ReflectionHelpers.setField(board, "level", 10);
		item(board).setState(ItemState.TOUCH);
		step(board, 1);

		AlertDialog dialog = scoreDialog();
		// Cancel instead of Share marks the victory dialog.
		assertEquals("Cancel", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		press(dialog, AlertDialog.BUTTON_POSITIVE);
		assertTrue(newGame(game) instanceof VictoryNewGameListener);
		waitUntil(() -> GameApi.getTopScores().size() == before + 1);
		// Top scores are highest first, so 40000 is at index 0 as long as no stored score is
		// higher.
		assertEquals(40000, GameApi.getTopScores().get(0).getValue());

		signIn("pooruser");
		// pooruser's 5 points cannot pay for a new game.
		game.findViewById(R.id.new_game).performClick();
		waitUntil(() -> "You do not have enough turns.".equals(message()));
		new UserStore(app).clearUser();
		game.findViewById(R.id.new_game).performClick();
		// With no stored user the refusal is checked without waiting, and no board is built.
		assertEquals("Please log in first.", message());
		assertNull(board(game));
	}

	/** Game over, Share: the social stand-in signs in and publishes the score; nothing is sent to the server. */
	@Test
	public void shareTheScore() throws Exception {
		signIn("tester");
		// com.c.a.a.f keeps one instance whose published list lasts across tests, so only entries
		// from index before onward belong to this test.
		List<Object> published = com.c.a.a.f.a().published;
		int before = published.size();
		UndressMeGame game = game();
		GameView board = board(game);
		catchOne(board);
		// One life left, so the next miss ends the game with the 100 from the single catch.
		ReflectionHelpers.setField(board, "lives", 1);
		missOne(board);

		press(scoreDialog(), AlertDialog.BUTTON_NEGATIVE);
		assertEquals(before + 1, published.size());
		// add appends, so index before is the entry this share published.
		com.c.a.a.b.f feed = (com.c.a.a.b.f) published.get(before);
		assertTrue(feed.name, feed.name.startsWith("Test User") && feed.name.contains(": 100"));
		assertTrue(newGame(game) instanceof GameOverNewGameListener);
		List<Integer> values = new ArrayList<Integer>();
		for (Progress p : GameApi.getTopScores()) values.add(p.getValue());
		assertTrue(!values.contains(100));

		new UserStore(app).clearUser(); // no stored user: asked to log in, nothing published
		UndressMeGame second = game();
		ReflectionHelpers.setField(board(second), "lives", 1);
		missOne(board(second));
		// With nobody stored, Share asks for a log-in and published keeps its size.
		press(scoreDialog(), AlertDialog.BUTTON_NEGATIVE);
		assertEquals("Please log in first.", message());
		assertEquals(before + 1, published.size());
		assertTrue(newGame(second) instanceof GameOverNewGameListener);
	}
}
