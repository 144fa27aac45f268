/*
 * Binds forum comments to list rows, showing author, body, post time, and like and reply counts,
 * and attaching like and reply click handlers. Each bind looks up the row's views into a fresh
 * holder that the like handler keeps, so a like click updates that row in place. Clicks that need
 * a signed-in user are reported through the listener given to setListener. The layout's two
 * reply-preview blocks and its more-comments link are hidden on every bind.
 */
package vn.evnedor.ecom.ggame.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.instances.ForumPost;

public class CommentAdapter extends BaseAdapter {
	/**
	 * One formatter for every row: day/month/year, then 24-hour hour:minute, in the device's
	 * default time zone.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy | HH:mm");
	private List<ForumPost> comments;
	/**
	 * Package-private so the click handlers can read it for strings and for the user store.
	 */
	Context context;

	public CommentAdapter(Context context, List<ForumPost> comments) {
		this.comments = comments;
		this.context = context;
	}

	public ForumPost getComment(int pos) {
		return comments.get(pos);
	}

	/**
	 * Both click handlers call this without a null check, so it must be set before any row can be
	 * clicked.
	 */
	CommentActionListener listener;
	public void setListener(CommentActionListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return comments.size();
	}

	@Override
	public Object getItem(int pos) {
		return getComment(pos);
	}

	@Override
	public long getItemId(int pos) {
		// Uses the post id, so each id follows its comment rather than its position.
		return comments.get(pos).getPostId();
	}

	@Override
	public View getView(final int pos, View convertView, ViewGroup parent) {
		// A new holder is made on each call and is not stored on the view, so the lookups below
		// run on every bind, even for a reused view.
		final CommentViewHolder holder = new CommentViewHolder();
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.custom_game_comment_item, null);
		}

		holder.icon = (ImageView) convertView.findViewById(R.id.icon_main);
		holder.name = (TextView) convertView.findViewById(R.id.name_main);
		holder.content = (TextView) convertView.findViewById(R.id.content_main);
		holder.duration = (TextView) convertView.findViewById(R.id.duration_main);
		holder.like = (TextView) convertView.findViewById(R.id.like_main);
		holder.likeIcon = (ImageView) convertView.findViewById(R.id.icon_like_main);
		holder.likeCount = (TextView) convertView.findViewById(R.id.number_like_main);
		holder.reply = (TextView) convertView.findViewById(R.id.reply_main);
		holder.replyCount = (TextView) convertView.findViewById(R.id.number_reply);
		
		//sub comment 1
		holder.subComment1 = (LinearLayout) convertView.findViewById(R.id.sub_comment_1);
		holder.subIcon1 = (ImageView) convertView.findViewById(R.id.sub_icon_1);
		holder.subName1 = (TextView) convertView.findViewById(R.id.sub_name_1);
		holder.subContent1 = (TextView) convertView.findViewById(R.id.sub_content_1);
		holder.subDuration1 = (TextView) convertView.findViewById(R.id.sub_duration_1);
		holder.subLike1 = (TextView) convertView.findViewById(R.id.sub_like_1);
		holder.subLikeIcon1 = (ImageView) convertView.findViewById(R.id.sub_icon_like_1);
		holder.subLikeCount1 = (TextView) convertView.findViewById(R.id.sub_number_like_1);
		// sub comment 2
		holder.subComment2 = (LinearLayout) convertView.findViewById(R.id.sub_comment_2);
		holder.subIcon2 = (ImageView) convertView.findViewById(R.id.sub_icon_2);
		holder.subName2 = (TextView) convertView.findViewById(R.id.sub_name_2);
		holder.subContent2 = (TextView) convertView.findViewById(R.id.sub_content_2);
		holder.subDuration2 = (TextView) convertView.findViewById(R.id.sub_duration_2);
		holder.subLike2 = (TextView) convertView.findViewById(R.id.sub_like_2);
		holder.subLikeIcon2 = (ImageView) convertView.findViewById(R.id.sub_icon_like_2);
		holder.subLikeCount2 = (TextView) convertView.findViewById(R.id.sub_number_like_2);
		holder.moreComment = (TextView) convertView.findViewById(R.id.more_comment);

		ForumPost comment = getComment(pos);
		holder.content.setText(comment.getBody());
		holder.duration.setText("");
		// A liked value of 0 means not liked; any other value shows the unlike label and a
		// selected icon.
		if (comment.getLiked() == 0) {
			holder.like.setText(context.getString(R.string.like));
			holder.likeIcon.setSelected(false);
		} else {
			holder.like.setText(context.getString(R.string.unlike));
			holder.likeIcon.setSelected(true);
		}
		holder.likeCount.setText(String.valueOf(comment.getLikeCount()));
		holder.replyCount.setText(String.valueOf(comment.getCommentCount()));
		// The post date is a decimal string of seconds, and times 1000 gives milliseconds, so "60"
		// becomes 60000, one minute past the epoch. A non-numeric string throws
		// NumberFormatException here.
		holder.duration.setText(dateFormat.format(new Date(Long.parseLong(comment.getPostDate()) * 1000)));
		// Any non-zero admin flag replaces the author's picture and title with the app icon and
		// the admin label in red.
		if (comment.getAdminFlag() != 0) {
			holder.icon.setImageResource(R.drawable.ic_launcher);
			holder.name.setText(context.getString(R.string.admin));
			holder.name.setTextColor(context.getResources().getColor(R.color.red));
		} else {
			// The icon value goes into the path of a Facebook Graph picture address instead of
			// being used as a whole address; Picasso loads the image into the view asynchronously.
			Picasso.with(context).load(String.format("https://graph.facebook.com/%s/picture?type=large", comment.getIconUrl())).into(holder.icon);
			holder.name.setText(comment.getTitle());
			holder.name.setTextColor(context.getResources().getColor(R.color.black));
		}
		// New listeners are set on each bind, which drops the ones a reused view held for the
		// comment it showed before.
		holder.reply.setOnClickListener(new ReplyClickListener(this, comment));
		holder.like.setOnClickListener(new LikeClickListener(this, comment, holder, pos));
		// A reused view may come from any row, so these are set back to hidden every time.
		holder.moreComment.setVisibility(View.GONE);
		holder.subComment1.setVisibility(View.GONE);
		holder.subComment2.setVisibility(View.GONE);
		return convertView;
	}
	
}
