/*
 * Loads the first batch of comments for activity.gameId and commentType in the background and
 * shows them in ListCommentActivity's list. onPreExecute shows the loading bar and hides the empty
 * view. onPostExecute hides the bar, then either installs a PagedItemList with the activity as
 * item listener or, for a null or empty result, reveals the empty view. PostListCommentTask
 * reloads through the activity after a post succeeds.
 */
package vn.evnedor.ecom.ggame;

import android.os.AsyncTask;
import android.view.View;

import java.util.List;

import vn.evnedor.ecom.ggame.adapter.PagedItemList;
import vn.evnedor.ecom.ggame.instances.ForumPost;
import vn.evnedor.ecom.ggame.instances.GameApi;

class LoadCommentListTask extends AsyncTask<Void, Void, List<ForumPost>> {

    final ListCommentActivity activity;

    LoadCommentListTask(ListCommentActivity activity) {
        super();

        this.activity = activity;
    }

    protected List<ForumPost> loadComments(Void... params) {
        return GameApi.getGameComments(activity, activity.gameId, 0,
                activity.commentType);
    }

    protected void showComments(List<ForumPost> results) {
        super.onPostExecute(results);

        activity.loadingBar.setVisibility(View.GONE);
        // Null and an empty list are handled alike; in that case commentList keeps whatever
        // adapter it already had.
        if (results != null && results.size() > 0) {
            PagedItemList resultAdapter = new PagedItemList(
                    activity.getApplicationContext(), results);
            resultAdapter.setParams(activity.commentType, activity.gameId, 1);
            // The activity becomes the listener, so it must implement the item listener type
            // PagedItemList expects.
            resultAdapter.setItemListener(activity);

            activity.commentList.setAdapter(resultAdapter);
        } else {
            activity.emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected List<ForumPost> doInBackground(Void... params) {
        return loadComments(params);
    }

    @Override
    protected void onPostExecute(List<ForumPost> results) {
        showComments(results);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // The empty view is hidden only when the bar was GONE, so a task started while one is
        // loading leaves both views unchanged.
        if (activity.loadingBar.getVisibility() == View.GONE) {
            activity.loadingBar.setVisibility(View.VISIBLE);
            activity.emptyView.setVisibility(View.GONE);
        }
    }
}
