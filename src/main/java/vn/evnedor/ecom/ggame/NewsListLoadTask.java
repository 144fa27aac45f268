/*
 * Fetches the comments posted on the activity's newsItem and shows them in its comment list.
 * onPreExecute hides the list and the more-comments button, and onPostExecute hands the result to
 * onListLoaded, which either fills the list or keeps both views hidden.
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

class NewsListLoadTask extends AsyncTask<Void, Void, List<ForumPost>> {
	final NewsDetailActivity activity;

	NewsListLoadTask(NewsDetailActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * Lấy danh sách comment của nội dung news.
	 */
	protected List<ForumPost> loadList(Void... params) {
		// The content type is sent as the enum constant's name, the text NEWS.
		return GameApi.getGameCommentsByType(activity, activity.newsItem.getId(), ContentType.NEWS.name());
	}

	/**
	 * Hiển thị danh sách nhận được lên hộp comment.
	 */
	protected void onListLoaded(List<ForumPost> result) {
		if (result != null && result.size() > 0) {
			activity.commentList.setVisibility(View.VISIBLE);
			activity.moreCommentButton.setVisibility(View.VISIBLE);
			activity.comments = result;
			// The new adapter is built over the same list just stored in activity.comments, so the
			// field and the adapter share one list.
			activity.commentAdapter = new CommentAdapter(activity, activity.comments);
			activity.commentList.setAdapter(activity.commentAdapter);
			activity.commentAdapter.setListener(activity);
			// Runs after setAdapter so the height can be fitted to the rows just attached.
			ListViewHeightUtil.fitListViewHeight(activity.commentList);
		} else {
			activity.commentList.setVisibility(View.GONE);
			activity.moreCommentButton.setVisibility(View.GONE);
		}
		super.onPostExecute(result);
	}

	@Override
	protected List<ForumPost> doInBackground(Void... params) {
		return loadList(params);
	}

	@Override
	protected void onPostExecute(List<ForumPost> result) {
		onListLoaded(result);
	}

	@Override
	protected void onPreExecute() {
		activity.commentList.setVisibility(View.GONE);
		activity.moreCommentButton.setVisibility(View.GONE);
		super.onPreExecute();
	}
}
