/*
 * Plain field holder for one comment row's views: the main comment, two reply-preview blocks and a
 * more-comments link, filled by CommentAdapter and read by the like click handler.
 */
package vn.evnedor.ecom.ggame.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class CommentViewHolder {
	public ImageView icon;
	public TextView name;
	public TextView content;
	public TextView duration;
	public TextView like;
	public ImageView likeIcon;
	public TextView likeCount;
	public TextView reply;
	public TextView replyCount;
	//subcomment1
	public LinearLayout subComment1;
	public ImageView subIcon1;
	public TextView subName1;
	public TextView subContent1;
	public TextView subDuration1;
	public TextView subLike1;
	public ImageView subLikeIcon1;
	public TextView subLikeCount1;
	//subcomment2
	public LinearLayout subComment2;
	public ImageView subIcon2;
	public TextView subName2;
	public TextView subContent2;
	public TextView subDuration2;
	public TextView subLike2;
	public ImageView subLikeIcon2;
	public TextView subLikeCount2;
	
	public TextView moreComment;
}
