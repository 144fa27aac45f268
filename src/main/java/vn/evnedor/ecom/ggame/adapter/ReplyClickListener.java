/*
 * Handles a reply tap on a comment row: with a stored user it asks the listener to open a reply,
 * and otherwise it reports that login is needed first.
 */
package vn.evnedor.ecom.ggame.adapter;

import android.view.View;

import vn.evnedor.ecom.ggame.instances.ForumPost;
import vn.evnedor.ecom.ggame.instances.UserStore;

class ReplyClickListener implements View.OnClickListener {
	final CommentAdapter adapter;
	final ForumPost comment;
	ReplyClickListener(CommentAdapter adapter, ForumPost comment) {
		this.adapter = adapter;
		this.comment = comment;
	}

	@Override
	public void onClick(View view) {
		// The user is read at tap time, so a login after the row was bound counts.
		UserStore store = new UserStore(adapter.context);
		if(store.getUser() != null)
			adapter.listener.onReply(comment);
		else adapter.listener.onLoginRequired(comment);
	}
}
