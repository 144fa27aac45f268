/*
 * Plain view fields for one comment row: avatar, name, content and time, plus the like text, count
 * and icon that ReplyLikeClickListener updates on click.
 */
package vn.evnedor.ecom.ggame.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one comment row, shared with that row's like listener.
 */
class ReplyViewHolder {
	ImageView avatar;
	TextView name;
	TextView content;
	TextView duration;
	TextView likeText;
	TextView likeCount;
	ImageView likeIcon;
}
