/*
 * Tests the community posts: the home tab's list and its paging, an opened post with its web
 * content, comments and linked game, and sharing a post. openPost takes page 0 of the community
 * items and opens the indexed post through its bundle extra. The @After step signs out of the
 * social account after every test.
 */
package vn.evnedor.ecom.ggame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.c.a.a.f;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.instances.GameApi;
import vn.evnedor.ecom.ggame.instances.GameArticle;
import vn.evnedor.ecom.ggame.instances.GameInfo;

/** The community posts: the list, a post with its comments and game, sharing it. */
public class CommunityPostsTest extends PortalTestBase {

	@After
	public void leaveTheSocialFeed() {
		signOutSocial();
	}

	CommunicationDetailActivity openPost(int index) {
		GameArticle post = GameApi.getCommunicationItems(app, null, 0).get(index);
		Intent intent = new Intent(app, CommunicationDetailActivity.class)
				.putExtra("arg_communication_detail", post.toBundle());
		return Robolectric.buildActivity(CommunicationDetailActivity.class, intent).setup().get();
	}

	@Test
	public void theCommunityTabListsPostsAndPagesOnToTheEnd() throws Exception {
		ListView list = homeTab(4, R.id.commu_listview);
		// The stand-in's header row, page 1 (15 posts) and the pending row.
		assertEquals(17, list.getAdapter().getCount());
		assertEquals("Star Racer fan art", ((GameArticle) item(list, 1)).getTitle());
		assertTrue(texts(list).contains("Star Racer fan art"));

		// Scrolling to the pending row loads page 2 (3 posts); scrolling to it again ends the list.
		list.setSelection(16);
		// Page 2 adds 3 posts, so 17 rows become 20. Selecting the last row again ends the list
		// and drops the pending row, leaving 19: the header and 18 posts, the last at position 18.
		waitUntil(() -> list.getAdapter().getCount() == 20);
		list.setSelection(19);
		waitUntil(() -> list.getAdapter().getCount() == 19);
		assertEquals("Tower Siege best moments", ((GameArticle) item(list, 18)).getTitle());

		// Position 2 must open the post with id 2.
		list.performItemClick(null, 2, 0);
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(CommunicationDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(2, GameArticle.fromBundle(next.getBundleExtra("arg_communication_detail")).getId());
	}

	@Test
	public void anOpenedPostShowsItsContentCommentsAndGame() throws Exception {
		signIn();
		// The comment goes to post id 2, which openPost(1) opens.
		assertTrue(GameApi.sendComment(app, 2, "Good tips, thanks", 0, "COMMUNICATION"));
		CommunicationDetailActivity detail = openPost(1);

		// The post body reaches the web view through loadDataWithBaseURL, so the test waits for
		// that call and then searches its data.
		waitUntil(() -> shadowOf(detail.webView).getLastLoadDataWithBaseURL() != null);
		assertTrue(shadowOf(detail.webView).getLastLoadDataWithBaseURL().data.contains("Shadow Run tips from players"));
		waitUntil(() -> detail.commentListView.isShown());
		assertTrue(texts(detail.commentListView).contains("Good tips, thanks"));
		waitUntil(() -> detail.contentLayout.isShown());
		assertTrue(texts(detail.contentLayout).contains("Shadow Run"));
		assertTrue(texts(detail.contentLayout).contains(app.getString(R.string.game_download)));

		// The test waits until the post's game is loaded before tapping the content layout. The
		// page it opens must carry Shadow Run.
		waitUntil(() -> detail.game != null);
		detail.contentLayout.performClick();
		Intent next = shadowOf(detail).getNextStartedActivity();
		assertEquals(GameDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("Shadow Run", GameInfo.fromBundle(next.getBundleExtra("arg_game")).getName());
	}

	@Test
	public void sharingAPostPublishesItOnTheSocialFeed() throws Exception {
		// The size is taken first because entries from earlier tests may remain. Sharing post
		// index 3 must add one entry named "Block Builder fan art" and show the success toast.
		int before = f.a().published.size();
		CommunicationDetailActivity detail = openPost(3);
		detail.findViewById(R.id.share).performClick();
		assertEquals(before + 1, f.a().published.size());
		assertEquals("Block Builder fan art", ((com.c.a.a.b.f) f.a().published.get(before)).name);
		assertEquals(app.getString(R.string.share_successful), ShadowToast.getTextOfLatestToast());
	}
}
