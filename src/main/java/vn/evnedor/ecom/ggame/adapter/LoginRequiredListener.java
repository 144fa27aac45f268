/*
 * One no-argument callback; CommentListAdapter keeps one via setListener.
 */
package vn.evnedor.ecom.ggame.adapter;

public interface LoginRequiredListener {
	void onLoginRequired();
}
