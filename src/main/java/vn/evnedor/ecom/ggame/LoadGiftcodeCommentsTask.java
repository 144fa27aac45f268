/*
 * Fetches comments of type GIFTCODE for the giftcode's article in the background and shows them in
 * GiftcodeDetailActivity. The comment list and the more-comment button are hidden before the
 * fetch. They become visible again only when at least one comment arrives. The result is stored in
 * activity.comments and wrapped in a new CommentAdapter whose listener is the activity, and the
 * list is then resized to fit. PostGiftcodeCommentTask runs this task again after a successful
 * post.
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

class LoadGiftcodeCommentsTask extends AsyncTask<Void, Void, List<ForumPost>> {

    final GiftcodeDetailActivity activity;

    LoadGiftcodeCommentsTask(GiftcodeDetailActivity activity) {
        super();

        this.activity = activity;
    }

    protected List<ForumPost> loadComments(Void... params) {
        return GameApi.getGameCommentsByType(activity, activity.giftcode.getArticleId(),
                ContentType.GIFTCODE.name());
    }

    protected void showComments(List<ForumPost> result) {
        if (result != null && result.size() > 0) {
            activity.commentList.setVisibility(View.VISIBLE);
            activity.moreCommentButton.setVisibility(View.VISIBLE);

            activity.comments = result;
            activity.commentAdapter = new CommentAdapter(activity, activity.comments);
            activity.commentList.setAdapter(activity.commentAdapter);
            activity.commentAdapter.setListener(activity);
            // Runs after setAdapter, so the fitted height is based on the new rows.
            ListViewHeightUtil.fitListViewHeight(activity.commentList);
        } else {
            activity.commentList.setVisibility(View.GONE);
            activity.moreCommentButton.setVisibility(View.GONE);
        }

        super.onPostExecute(result);
    }

    @Override
    protected List<ForumPost> doInBackground(Void... params) {
        return loadComments(params);
    }

    @Override
    protected void onPostExecute(List<ForumPost> result) {
        showComments(result);
    }

    @Override
    protected void onPreExecute() {
        // Hidden during the fetch, so earlier comments are not shown while a reload is still
        // running.
        activity.commentList.setVisibility(View.GONE);
        activity.moreCommentButton.setVisibility(View.GONE);

        super.onPreExecute();
    }
}
