/*
 * Checks CommentListActivity as reached from a community post, from an event and on its own.
 * sendComments signs in and posts comments through GameApi. open checks that an intent targets
 * CommentListActivity, builds it, and waits until either a comment row or the empty view shows.
 * Each test asserts which of the two appeared, and that comments come back newest first.
 */
package vn.evnedor.ecom.ggame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import vn.ggame.R;

import vn.evnedor.ecom.ggame.instances.AppPreferences;
import vn.evnedor.ecom.ggame.instances.GameApi;
import vn.evnedor.ecom.ggame.instances.GameArticle;
import vn.evnedor.ecom.ggame.instances.GamePost;

/** An item's post comments: CommentListActivity, opened by the event and community post screens' "more comments". */
public class CommentListActivityTest extends PortalTestBase {

	CommentListActivity open(Intent intent) throws Exception {
		assertEquals(CommentListActivity.class.getName(), intent.getComponent().getClassName());
		final CommentListActivity activity = Robolectric.buildActivity(CommentListActivity.class, intent).setup().get();
		// The wait ends either way, so the caller decides whether rows or the empty view were
		// expected.
		waitUntil(() -> activity.commentListView.getChildCount() > 0 || activity.emptyView.isShown());
		return activity;
	}

	void sendComments(int id, String type, String... texts) {
		signIn();
		for (String text : texts) {
			// The stored time of the last sent comment is reset before every send, so each send
			// starts from zero rather than from the previous send's time.
			new AppPreferences(app).setTimeSendComment(0);
			assertTrue(GameApi.sendComment(app, id, text, 0, type));
		}
	}

	@Test
	public void aCommunityPostsMoreCommentsListsThemNewestFirst() throws Exception {
		sendComments(2, "COMMUNICATION", "good read", "thanks");
		// Index 1 of the first page is the post with id 2, the one just commented on.
		GameArticle post = GameApi.getCommunicationItems(app, null, 0).get(1);
		Intent intent = new Intent(app, CommunicationDetailActivity.class)
				.putExtra("arg_communication_detail", post.toBundle());
		CommunicationDetailActivity detail = Robolectric.buildActivity(CommunicationDetailActivity.class, intent).setup().get();
		waitUntil(() -> detail.commentHeader.isShown());
		detail.findViewById(R.id.more_comment).performClick();

		CommentListActivity activity = open(shadowOf(detail).getNextStartedActivity());
		// "thanks" was sent last, so it is row 0 and "good read" is row 1.
		assertEquals(Arrays.asList("Test User", "thanks"), texts(activity.commentListView.getChildAt(0)));
		assertEquals(Arrays.asList("Test User", "good read"), texts(activity.commentListView.getChildAt(1)));
	}

	@Test
	public void anEventShowsItsFiveNewestCommentsAndMoreCommentsListsAll() throws Exception {
		GamePost event = GameApi.getEvents(app, "Block Builder", null, -1, 0).get(0);
		sendComments(event.getId(), "EVENT", "one", "two", "three", "four", "five", "six");
		Intent intent = new Intent(app, EventDetailActivity.class).putExtra("arg_event_detail", event.toBundle());
		ActivityController<EventDetailActivity> controller = Robolectric.buildActivity(EventDetailActivity.class, intent).setup();
		EventDetailActivity detail = controller.get();
		waitUntil(() -> detail.commentHeader.isShown());
		// The event holds six comments, but its screen lists only the five newest.
		assertEquals(5, detail.commentListView.getAdapter().getCount());
		detail.findViewById(R.id.more_comment).performClick();
		Intent next = shadowOf(detail).getNextStartedActivity();
		// The event screen is destroyed before the comment list is built.
		controller.destroy(); // stops the reading countdown

		CommentListActivity activity = open(next);
		// The full list holds all six comments plus one pending row, so position 5 is "one", the
		// oldest. getView builds that row directly because it may not be laid out.
		assertEquals(6 + 1, activity.commentListView.getAdapter().getCount()); // and the pending row
		ListView list = activity.commentListView;
		assertEquals(Arrays.asList("Test User", "one"), texts(list.getAdapter().getView(5, null, list)));
	}

	@Test
	public void anItemWithoutCommentsShowsTheEmptyView() throws Exception {
		// Game 2 has no EVENT comments, so only the empty view can end the wait.
		Intent intent = new Intent(app, CommentListActivity.class).putExtra("arg_game_id", 2)
				.putExtra("comment_type", "EVENT");
		assertTrue(open(intent).emptyView.isShown());
	}
}
