/*
 * Loads the replies to the activity's parentComment on a background thread and shows them in its
 * commentList, or shows emptyView when none come back. onPreExecute switches to the loading view,
 * doInBackground fetches the replies, and onPostExecute passes them to onCommentsLoaded on the UI
 * thread.
 */
package vn.evnedor.ecom.ggame;

import android.os.AsyncTask;
import android.view.View;

import java.util.List;

import vn.evnedor.ecom.ggame.adapter.CommentEndlessAdapter;
import vn.evnedor.ecom.ggame.instances.Comment;
import vn.evnedor.ecom.ggame.instances.GameApi;

/**
 * Download danh sách trả lời của comment.
 */
class CommentLoadTask extends AsyncTask<Void, Void, List<Comment>> {
	final ReplyCommentActivity activity;

	CommentLoadTask(ReplyCommentActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected List<Comment> doInBackground(Void... params) {
		return GameApi.getSubComments(this.activity, activity.parentComment.getPostId(), 0);
	}

	protected void onCommentsLoaded(List<Comment> result) {
		super.onPostExecute(result);
		activity.loadingView.setVisibility(View.GONE);
		// Both null and an empty list fall through to emptyView, so a failed fetch and a post
		// without replies look the same.
		if (result != null && result.size() > 0) {
			CommentEndlessAdapter adapter = new CommentEndlessAdapter(activity.getApplicationContext(), result);
			adapter.setFilter(activity.parentComment.getPostId(), 1);
			adapter.getCommentAdapter().setListener(activity);
			activity.commentList.setAdapter(adapter);
		} else {
			activity.emptyView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onPostExecute(List<Comment> result) {
		onCommentsLoaded(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (activity.loadingView.getVisibility() == View.GONE) {
			activity.loadingView.setVisibility(View.VISIBLE);
			activity.emptyView.setVisibility(View.GONE);
		}
	}
}
