/*
 * Holds a comment row's title, message and rating views and the RatedCommentAdapter given at
 * construction.
 */
package vn.evnedor.ecom.ggame.adapter;

import android.widget.RatingBar;
import android.widget.TextView;

class CommentHolder {
	final RatedCommentAdapter adapter;
	
	CommentHolder(RatedCommentAdapter adapter) {
		this.adapter = adapter;
	}
	
	public TextView titleView, messageView;
	public RatingBar ratingView;
}
