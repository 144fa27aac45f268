/*
 * Loads the first page of comments for the activity's content off the UI thread and shows them in
 * a PagedCommentAdapter, or the empty view when none come back. The loading view is shown before
 * the request and hidden afterwards in both cases.
 */
package vn.evnedor.ecom.ggame;

import android.os.AsyncTask;
import android.view.View;

import java.util.List;

import vn.evnedor.ecom.ggame.adapter.PagedCommentAdapter;
import vn.evnedor.ecom.ggame.instances.GameApi;
import vn.evnedor.ecom.ggame.instances.Product;

class LoadCommentsTask extends AsyncTask<Void, List<Product>, List<Product>> {
	final CommentListActivity activity;
	
	LoadCommentsTask(CommentListActivity activity) {
		this.activity = activity;
	}

	@Override
	protected List<Product> doInBackground(Void... args) {
		return GameApi.getComments(activity.getApplicationContext(),
				activity.contentId, activity.contentType, 0);
	}

	@Override
	protected void onPostExecute(List<Product> articles) {
		super.onPostExecute(articles);
		activity.loadingView.setVisibility(View.GONE);
		// A null result and an empty list are handled alike. Both show emptyView and leave
		// whatever adapter the list already had in place.
		if (articles != null && articles.size() > 0) {
			PagedCommentAdapter adapter = new PagedCommentAdapter(
					activity.getApplicationContext(), articles);
			adapter.setFilter(activity.contentType, activity.contentId, 1);
			activity.commentListView.setAdapter(adapter);
		} else {
			activity.emptyView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (activity.loadingView.getVisibility() == View.GONE) {
			activity.loadingView.setVisibility(View.VISIBLE);
		}
	}
}
