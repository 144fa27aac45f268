/*
 * Callbacks a comment list raises when a reply or a like needs handling.
 */
package vn.evnedor.ecom.ggame.adapter;

import vn.evnedor.ecom.ggame.instances.ForumPost;

public interface CommentActionListener {
	void onLikeLoginRequired(int index);
	void onLoginRequired(ForumPost comment);
	void onReply(ForumPost comment);
}
