/*
 * Loads comments for the owner's game in the background and shows them in the owner's comment
 * list. onPreExecute hides the list and its more button. onPostExecute shows both again with a new
 * CommentAdapter only when the result is non-empty; a null or empty result leaves them hidden.
 * Each successful load replaces the owner's comments and commentAdapter fields.
 */
package vn.evnedor.ecom.ggame.fragments;

import android.os.AsyncTask;
import android.view.View;

import java.util.List;

import vn.evnedor.ecom.ggame.adapter.CommentAdapter;
import vn.evnedor.ecom.ggame.instances.ContentType;
import vn.evnedor.ecom.ggame.instances.ForumPost;
import vn.evnedor.ecom.ggame.instances.GameApi;
import vn.evnedor.ecom.ggame.view.ListViewHeightUtil;

class ItemListLoadTask extends AsyncTask<Void, Void, List<ForumPost>> {
  final GameInfoFragment owner;

  ItemListLoadTask(GameInfoFragment owner) {
    super();
    this.owner = owner;
  }

  @Override
  protected List<ForumPost> doInBackground(Void... params) {
    // Runs off the UI thread and asks for comments of the GAME content type for owner.game's id.
    return GameApi.getGameCommentsByType(owner.getActivity(), owner.game.getGameId(),
        ContentType.GAME.name());
  }

  @Override
  protected void onPostExecute(List<ForumPost> list) {
    // A fragment that left its screen during the load has no activity: nothing more is shown.
    if (owner.getActivity() == null) {
      return;
    }
    if (list != null && list.size() > 0) {
      owner.commentList.setVisibility(View.VISIBLE);
      owner.moreCommentButton.setVisibility(View.VISIBLE);
      owner.comments = list;
      owner.commentAdapter = new CommentAdapter(owner.getActivity(), owner.comments);
      owner.commentList.setAdapter(owner.commentAdapter);
      owner.commentAdapter.setListener(owner);

      // Sets the list's height from its new rows.
      ListViewHeightUtil.fitListViewHeight(owner.commentList);
    } else {
      owner.commentList.setVisibility(View.GONE);
      owner.moreCommentButton.setVisibility(View.GONE);
    }

    super.onPostExecute(list);
  }

  @Override
  protected void onPreExecute() {
    owner.commentList.setVisibility(View.GONE);
    owner.moreCommentButton.setVisibility(View.GONE);
    super.onPreExecute();
  }
}
