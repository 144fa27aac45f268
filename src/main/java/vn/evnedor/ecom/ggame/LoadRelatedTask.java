/*
 * Loads the comments posted on the activity's communication in the background and shows them under
 * a header in the activity's comment list. The list is hidden before the request and stays hidden
 * if none come back. The fetched list and the CommentAdapter built from it are stored on the
 * activity, with the activity as the adapter's listener.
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

class LoadRelatedTask extends AsyncTask<Void, List<ForumPost>, List<ForumPost>> {

	final CommunicationDetailActivity activity;

	LoadRelatedTask(CommunicationDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	protected List<ForumPost> doInBackground(Void... params) {
		return GameApi.getGameCommentsByType(activity,
				activity.communication.getId(),
				ContentType.COMMUNICATION.name());

	}

	@Override
	protected void onPostExecute(List<ForumPost> commentList) {
		if (commentList != null && commentList.size() > 0) {
			activity.commentListView.setVisibility(View.VISIBLE);
			activity.commentHeader.setVisibility(View.VISIBLE);
			activity.comments = commentList;
			activity.commentAdapter = new CommentAdapter(activity,
					activity.comments);
			activity.commentListView.setAdapter(activity.commentAdapter);
			activity.commentAdapter.setListener(activity);
			// Runs after setAdapter and setListener, so the height is measured from the new rows.
			ListViewHeightUtil.fitListViewHeight(activity.commentListView);

		} else {

			activity.commentListView.setVisibility(View.GONE);
			activity.commentHeader.setVisibility(View.GONE);
		}
		super.onPostExecute(commentList);
	}

	@Override
	protected void onPreExecute() {
		activity.commentListView.setVisibility(View.GONE);
		activity.commentHeader.setVisibility(View.GONE);
		super.onPreExecute();
	}
}
