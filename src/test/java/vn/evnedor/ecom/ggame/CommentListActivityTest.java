package vn.evnedor.ecom.ggame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;

import vn.evnedor.ecom.ggame.instances.AppPreferences;
import vn.evnedor.ecom.ggame.instances.GameApi;

/** An article's post comments: CommentListActivity (no starter in the app; started with the extras it reads). */
public class CommentListActivityTest extends PortalTestBase {

	CommentListActivity open(int articleId) throws Exception {
		Intent intent = new Intent(app, CommentListActivity.class).putExtra("arg_game_id", articleId)
				.putExtra("comment_type", "NEWS");
		final CommentListActivity activity = Robolectric.buildActivity(CommentListActivity.class, intent).setup().get();
		waitUntil(() -> activity.commentListView.getChildCount() > 0 || activity.emptyView.isShown());
		return activity;
	}

	@Test
	public void readsAnArticlesPostCommentsNewestFirst() throws Exception {
		signIn();
		for (String text : new String[] {"good read", "thanks"}) {
			new AppPreferences(app).setTimeSendComment(0);
			assertTrue(GameApi.sendComment(app, 1, text, 0, "NEWS"));
		}
		CommentListActivity activity = open(1);
		assertEquals(Arrays.asList("Test User", "thanks"), texts(activity.commentListView.getChildAt(0)));
		assertEquals(Arrays.asList("Test User", "good read"), texts(activity.commentListView.getChildAt(1)));
	}

	@Test
	public void anArticleWithoutCommentsShowsTheEmptyView() throws Exception {
		assertTrue(open(2).emptyView.isShown());
	}
}
