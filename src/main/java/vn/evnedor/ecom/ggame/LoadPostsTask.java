/*
 * Loads the comments for the event's id under the EVENT content type name and shows them in the
 * comment list with its header. The list and header stay hidden while loading and when no comments
 * come back.
 */
package vn.evnedor.ecom.ggame;

import android.os.AsyncTask;
import android.view.View;

import java.util.List;

import vn.evnedor.ecom.ggame.adapter.CommentAdapter;
import vn.evnedor.ecom.ggame.instances.ContentType;
import vn.evnedor.ecom.ggame.instances.ForumPost;
import vn.evnedor.ecom.ggame.instances.GameApi;
import vn.evnedor.ecom.ggame.view.ListViewHeightUtil;

class LoadPostsTask extends
		AsyncTask<Void, Void, List<ForumPost>> {

	final EventDetailActivity activity;

	LoadPostsTask(EventDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		// Both are hidden before the fetch starts, so comments from an earlier load are not on
		// screen while it runs.
		this.activity.commentListView.setVisibility(View.GONE);
		this.activity.commentHeader.setVisibility(View.GONE);
		super.onPreExecute();
	}

	@Override
	protected List<ForumPost> doInBackground(Void... params) {
		return GameApi.getGameCommentsByType(this.activity,
				this.activity.event.getId(),
				ContentType.EVENT.name());
	}

	@Override
	protected void onPostExecute(List<ForumPost> result) {
		if (result != null && result.size() > 0) {
			this.activity.commentListView.setVisibility(View.VISIBLE);
			this.activity.commentHeader.setVisibility(View.VISIBLE);
			// The list is kept on the activity and wrapped in a new CommentAdapter, and the
			// activity becomes that adapter's listener.
			this.activity.comments = result;
			this.activity.commentAdapter = new CommentAdapter(this.activity,
					this.activity.comments);
			this.activity.commentListView
					.setAdapter(this.activity.commentAdapter);
			this.activity.commentAdapter.setListener(this.activity);
			// The list height is fitted last, after the new adapter is attached.
			ListViewHeightUtil.fitListViewHeight(this.activity.commentListView);
		} else {
			// An empty or null result leaves the activity's comments and commentAdapter fields at
			// their earlier values.
			this.activity.commentListView.setVisibility(View.GONE);
			this.activity.commentHeader.setVisibility(View.GONE);
		}
		super.onPostExecute(result);
	}
}
