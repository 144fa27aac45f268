/*
 * Binds each Comment to a reply row that shows the author's name and avatar by role, the content,
 * a formatted time, the like count and a like/unlike label. getView reuses only the inflated row;
 * it makes a new ReplyViewHolder and looks up every view on each call. It then hands that holder,
 * the comment and this adapter to a new ReplyLikeClickListener on the like label.
 */
package vn.evnedor.ecom.ggame.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import com.squareup.picasso.Picasso;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.instances.Comment;

public class CommentListAdapter extends BaseAdapter {
	Context context;
	private List<Comment> comments;
	/**
	 * Formats in the device's default time zone and locale.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy | HH:mm");
	LoginRequiredListener listener;
		
	public CommentListAdapter(Context context, List<Comment> comments) {
        this.context = context;
        this.comments = comments;
	}

	public Comment getComment(int index) {
		return comments.get(index);
	}

	public void setListener(LoginRequiredListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return comments.size();
	}

	@Override
	public Object getItem(int index) {
		return getComment(index);
	}

	@Override
	public long getItemId(int position) {
		// Every position reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		ReplyViewHolder holder = new ReplyViewHolder();
		View convertView = view;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.custom_reply_comment_item, null);
		}
		
		Comment comment = getComment(position);
        holder.avatar = (ImageView)convertView.findViewById(R.id.icon_main);
        holder.name = (TextView)convertView.findViewById(R.id.name_main);
        holder.content = (TextView)convertView.findViewById(R.id.content_main);
        holder.duration = (TextView)convertView.findViewById(R.id.duration_main);
        holder.likeText = (TextView)convertView.findViewById(R.id.like_main);
        holder.likeCount = (TextView)convertView.findViewById(R.id.number_like_main);
		holder.likeIcon = (ImageView)convertView.findViewById(R.id.icon_like_main);

		// name && avatar
		if (comment.getRole() == 0) {
			holder.name.setText(comment.getName());
			holder.name.setTextColor(context.getResources().getColor(R.color.black));
			Picasso.with(context).load(String.format("https://graph.facebook.com/%s/picture?type=large", comment.getFacebookId())).into(holder.avatar);
		} else {
			holder.name.setText(context.getString(R.string.admin));
			holder.avatar.setImageResource(R.drawable.ic_launcher);
			holder.name.setTextColor(context.getResources().getColor(R.color.red));
		}

		// content
		holder.content.setText(comment.getContent());
		// getDate holds seconds as a decimal string; times 1000 gives milliseconds, so 60 becomes
		// 60000, and a non-numeric string makes parseLong throw NumberFormatException.
		holder.duration.setText(dateFormat.format(new Date(Long.parseLong(comment.getDate()) * 1000)));

		// like
		holder.likeCount.setText(String.valueOf(comment.getLikeCount()));
		// Like status 0 offers like with the icon unselected; any other value offers unlike and
		// selects the icon.
		if (comment.getLikeStatus() == 0) {
			holder.likeText.setText(context.getString(R.string.like));
			holder.likeIcon.setSelected(false);
		} else {
			holder.likeText.setText(context.getString(R.string.unlike));
			holder.likeIcon.setSelected(true);
		}
		holder.likeText.setOnClickListener(new ReplyLikeClickListener(this, comment, holder));

		return convertView;
	}
}
