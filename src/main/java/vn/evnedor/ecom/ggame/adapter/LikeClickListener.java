/*
 * Toggles a comment's like when a signed-in user taps its row's like label. The row's views and
 * the ForumPost change at once, and then GameApi is called with the post id. Without a user, the
 * row position goes to the listener instead.
 */
package vn.evnedor.ecom.ggame.adapter;

import android.view.View;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.instances.ForumPost;
import vn.evnedor.ecom.ggame.instances.GameApi;
import vn.evnedor.ecom.ggame.instances.UserStore;

class LikeClickListener implements View.OnClickListener {
	final CommentAdapter adapter;
	final ForumPost comment;
	final CommentViewHolder holder;
	final int position;
	LikeClickListener(CommentAdapter adapter, ForumPost comment, CommentViewHolder holder, int position) {
		this.adapter = adapter;
		this.comment = comment;
		this.holder = holder;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		// The user is read at tap time, so a login after the row was bound counts.
		UserStore store = new UserStore(adapter.context);
		if (store.getUser() != null) {
			if (comment.getLiked() == 0) {
				holder.like.setText(adapter.context.getString(R.string.unlike));
				holder.likeIcon.setSelected(true);
				// The ForumPost in the adapter's list is changed in place, so a later rebind of
				// the row shows the new state.
				comment.setLiked(1);
				// For example, a count of 4 shows 5 after liking and 4 again after unliking.
				comment.setLikeCount(comment.getLikeCount() + 1);
				holder.likeCount.setText(String.valueOf(comment.getLikeCount()));
				GameApi.likeComment(adapter.context, comment.getPostId());
			} else {
				holder.like.setText(adapter.context.getString(R.string.like));
				holder.likeIcon.setSelected(false);
				comment.setLiked(0);
				comment.setLikeCount(comment.getLikeCount() - 1);
				holder.likeCount.setText(String.valueOf(comment.getLikeCount()));
				GameApi.startBackgroundTask(adapter.context, comment.getPostId());
			}
		} else {
			adapter.listener.onLikeLoginRequired(position);
		}
	}
}
