/*
 * Exercises the game comment screens against the test server. seed posts comments through GameApi
 * after clearing the app's send time. open starts ListCommentActivity with the extras game
 * detail's more button gives and waits for the first page or the empty view. row turns an adapter
 * position into the child shown for it. Each test uses its own game id, 1 to 6, so comments seeded
 * in one test stay out of another's list. Posting, replying and liking go through the screen and
 * are then checked both on screen and through GameApi.
 */
package vn.evnedor.ecom.ggame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.instances.AppPreferences;
import vn.evnedor.ecom.ggame.instances.GameApi;
import vn.evnedor.ecom.ggame.instances.UserStore;

/** Game comments: ListCommentActivity as game detail's "more" opens it, and ReplyCommentActivity from a row. */
public class ListCommentActivityTest extends PortalTestBase {

	/** Posts a comment as the signed-in user, clear of the app's rate limit. */
	void seed(int gameId, String text) {
		// A last send time of 0 keeps the app's rate limit from refusing seeded posts; the last
		// test sets it to now to reach that limit.
		new AppPreferences(app).setTimeSendComment(0);
		assertTrue(GameApi.sendComment(app, gameId, text, 0, "GAME"));
	}

	/** Opens a game's comments the way game detail's "more" does, and waits for the first page. */
	ListCommentActivity open(int gameId) throws Exception {
		Intent intent = new Intent(app, ListCommentActivity.class).putExtra("arg_game_id", gameId)
				.putExtra("arg_game_name", "Star Racer").putExtra("comment_type", "GAME");
		final ListCommentActivity activity = Robolectric.buildActivity(ListCommentActivity.class, intent).setup().get();
		// Ends on either rows in the list or the empty view showing, so the helper serves games
		// with and without comments.
		waitUntil(() -> activity.commentList.getChildCount() > 0 || activity.emptyView.isShown());
		return activity;
	}

	/** The shown row at the adapter position. */
	static View row(ListView list, int position) {
		// ListView children are only the rows on screen, so the position is made relative to the
		// first visible one; a position off screen gives null.
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	void send(View screen, String text) {
		((android.widget.EditText) screen.findViewById(R.id.comment_msg)).setText(text);
		screen.findViewById(R.id.send).performClick();
	}

	@Test
	public void readsAGamesCommentsNewestFirstAndThePendingRowLoadsTheRest() throws Exception {
		signIn();
		for (int i = 1; i <= 20; i++) seed(1, "comment " + i);
		final ListView list = open(1).commentList;
		// A first page of 15 comments plus the pending row.
		assertEquals(15 + 1, list.getAdapter().getCount());
		// comment 20, posted last, is the top row, so comments come newest first.
		assertTrue(texts(row(list, 0)).contains("comment 20"));

		// Position 14 is the last comment of the first page, which brings the pending row into
		// view and loads the next page: 20 comments plus the pending row.
		list.setSelection(14);
		waitUntil(() -> list.getAdapter().getCount() == 20 + 1);
		list.setSelection(19);
		// After the next page is fetched, the pending row is dropped and only the 20 comments
		// remain.
		waitUntil(() -> list.getAdapter().getCount() == 20);
		// Row 19 may not be laid out yet, hence the null check; comment 1, posted first, comes
		// last.
		waitUntil(() -> row(list, 19) != null && texts(row(list, 19)).contains("comment 1"));
	}

	@Test
	public void postsACommentThatShowsAtTheTop() throws Exception {
		signIn();
		seed(2, "an older comment");
		final ListCommentActivity activity = open(2);

		send(activity.getWindow().getDecorView(), "Great game");
		waitUntil(() -> activity.getString(R.string.post_finished).equals(ShadowToast.getTextOfLatestToast()));
		// The new comment shows at row 0 without reopening the screen, above the seeded one.
		waitUntil(() -> activity.commentList.getChildCount() > 0 && texts(row(activity.commentList, 0)).contains("Great game"));
		assertTrue(texts(row(activity.commentList, 1)).contains("an older comment"));
		// The input box is emptied after a successful post.
		assertEquals("", activity.commentInput.getText().toString());
		assertEquals("Great game", GameApi.getGameComments(app, 2, 0, "GAME").get(0).getBody());
	}

	@Test
	public void repliesToACommentAndReadsTheReplies() throws Exception {
		signIn();
		seed(3, "who plays tonight?");
		ListCommentActivity list = open(3);
		row(list.commentList, 0).findViewById(R.id.reply_main).performClick();
		Intent reply = shadowOf(list).getNextStartedActivity();
		assertEquals(ReplyCommentActivity.class.getName(), reply.getComponent().getClassName());

		// Robolectric does not run started intents, so the test builds ReplyCommentActivity from
		// the recorded one itself.
		final ReplyCommentActivity activity = Robolectric.buildActivity(ReplyCommentActivity.class, reply).setup().get();
		// A comment with no replies yet shows the empty view, with the parent comment's text still
		// on screen.
		waitUntil(() -> activity.emptyView.isShown());
		assertTrue(texts(activity.getWindow().getDecorView()).contains("who plays tonight?"));
		send(activity.getWindow().getDecorView(), "me, at nine");
		waitUntil(() -> activity.getString(R.string.post_finished).equals(ShadowToast.getTextOfLatestToast()));
		waitUntil(() -> activity.commentList.getChildCount() > 0);
		assertTrue(texts(activity.commentList.getChildAt(0)).contains("me, at nine"));
		// Through the API, the parent comment's reply count is now 1.
		assertEquals(1, GameApi.getGameComments(app, 3, 0, "GAME").get(0).getCommentCount());
	}

	@Test
	public void likesAndUnlikesAComment() throws Exception {
		signIn();
		seed(4, "nice update");
		ListCommentActivity activity = open(4);
		View like = row(activity.commentList, 0).findViewById(R.id.like_main);

		like.performClick();
		// The row changes at once (texts 3 and 4 become Unlike and 1), before the server has the
		// like, hence the wait on getLiked.
		assertEquals(Arrays.asList("Unlike", "1"), texts(row(activity.commentList, 0)).subList(3, 5));
		waitUntil(() -> GameApi.getGameComments(app, 4, 0, "GAME").get(0).getLiked() == 1);
		// A freshly opened screen shows the same state, now read from the server.
		assertEquals(Arrays.asList("Unlike", "1"), texts(row(open(4).commentList, 0)).subList(3, 5));

		like.performClick();
		assertEquals(Arrays.asList("Like", "0"), texts(row(activity.commentList, 0)).subList(3, 5));
		waitUntil(() -> GameApi.getGameComments(app, 4, 0, "GAME").get(0).getLikeCount() == 0);
		assertEquals(Arrays.asList("Like", "0"), texts(row(open(4).commentList, 0)).subList(3, 5));
	}

	@Test
	public void refusesEmptyTextAsksASignedOutUserToLogInAndKeepsTheRateLimit() throws Exception {
		signIn();
		seed(5, "first");
		// The comment is seeded while signed in, then the user is cleared so the screen opens
		// signed out.
		new UserStore(app).clearUser();
		ListCommentActivity activity = open(5);
		View screen = activity.getWindow().getDecorView();

		send(screen, "   ");
		// Blank text is refused with a toast before any login prompt, so loginDialog is never
		// created.
		assertEquals(activity.getString(R.string.please_input_content), ShadowToast.getTextOfLatestToast());
		assertNull(activity.loginDialog);

		send(screen, "hello");
		waitUntil(() -> activity.loginDialog.getDialog() != null && activity.loginDialog.getDialog().isShowing());
		activity.loginDialog.dismiss();

		// Liking while signed out also brings up the login prompt, and the row's count (text 4)
		// stays 0.
		row(activity.commentList, 0).findViewById(R.id.like_main).performClick();
		waitUntil(() -> activity.loginDialog.getDialog() != null && activity.loginDialog.getDialog().isShowing());
		assertEquals("0", texts(row(activity.commentList, 0)).get(4));

		signIn();
		AppPreferences prefs = new AppPreferences(app);
		// With the last send time set to now and the commented count set to 3, the post is refused
		// with post_unfinished and a send_comment_limit alert.
		prefs.setTimeSendComment(System.currentTimeMillis());
		prefs.setCommented(3);
		send(screen, "too fast");
		waitUntil(() -> activity.getString(R.string.post_unfinished).equals(ShadowToast.getTextOfLatestToast()));
		AlertDialog limit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.send_comment_limit), shadowOf(limit).getMessage().toString());
		// Only the seeded comment reached the server; none of the three attempts on screen posted.
		assertEquals(1, GameApi.getGameComments(app, 5, 0, "GAME").size());
	}

	@Test
	public void aGameWithoutCommentsShowsTheEmptyView() throws Exception {
		// Game 6 never has a comment seeded.
		assertTrue(open(6).emptyView.isShown());
	}
}
