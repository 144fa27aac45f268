/*
 * Handles a click on a comment's like control. Without a signed-in user it only asks the adapter's
 * listener to start login. Otherwise it flips the comment's like status and count, updates the
 * row's text, icon and count views, and then calls the server.
 */
package vn.evnedor.ecom.ggame.adapter;

import android.view.View;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.instances.Comment;
import vn.evnedor.ecom.ggame.instances.GameApi;
import vn.evnedor.ecom.ggame.instances.UserStore;

/**
 * Toggles a comment's like, updating the row views and the comment itself before the server call.
 */
class ReplyLikeClickListener implements View.OnClickListener {
    final CommentListAdapter adapter;
    final Comment comment;
    /**
     * This is the holder of the row this listener was bound to, so these views are the ones
     * updated.
     */
    final ReplyViewHolder holder;

    ReplyLikeClickListener(CommentListAdapter adapter, Comment comment, ReplyViewHolder holder) {
        this.adapter = adapter;
        this.comment = comment;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // A signed-out user is sent to login and nothing is changed.
        if ((new UserStore(adapter.context)).getUser() == null) {
            adapter.listener.onLoginRequired();
            return;
        }

        // Status 0 takes the like branch; any other value takes the unlike branch.
        if (comment.getLikeStatus() == 0) {
            holder.likeText.setText(adapter.context.getString(R.string.unlike));
            holder.likeIcon.setSelected(true);
            // The comment is changed as well, so a later rebind shows the new state.
            comment.setLikeStatus(1);
            // The count goes up by one, so 4 becomes 5.
            comment.setLikeCount(comment.getLikeCount() + 1);
            holder.likeCount.setText(String.valueOf(comment.getLikeCount()));
            // The views and the comment are already updated before this call, so a failed call
            // does not roll them back.
            GameApi.likeComment(adapter.context, comment.getId());
        } else {
            holder.likeText.setText(adapter.context.getString(R.string.like));
            holder.likeIcon.setSelected(false);
            comment.setLikeStatus(0);
            // The count goes down by one, so 5 becomes 4.
            comment.setLikeCount(comment.getLikeCount() - 1);
            holder.likeCount.setText(String.valueOf(comment.getLikeCount()));
            // The unlike branch calls GameApi.startBackgroundTask with the comment id, where the
            // like branch calls likeComment.
            GameApi.startBackgroundTask(adapter.context, comment.getId());
        }
    }
}
