/*
 * Shows one comment per row from a list of Product objects. Each bind sets the row's title, star
 * rating and message from the product's title, price and thumbnail fields. getItem and getItemId
 * return no real data, so callers cannot fetch a row's product through the adapter.
 */
package vn.evnedor.ecom.ggame.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import java.util.List;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.instances.Product;

/**
 * One row per Product, showing a title, a rating and a message.
 */
public class RatedCommentAdapter extends BaseAdapter {
	private Context context;
	private List<Product> comments;

	public RatedCommentAdapter(Context context, List<Product> comments) {
		this.context = context;
		this.comments = comments;
	}

	@Override
	public int getCount() {
		return comments.size();
	}

	@Override
	public Object getItem(int position) {
		// Always null, so list callbacks must use the comments list directly.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// parent supplies the layout params; false because the list attaches the row itself.
			convertView = LayoutInflater.from(context).inflate(R.layout.custom_comment_item, parent, false);
		}

		// A new CommentHolder is made on every bind and is not attached to the view.
		CommentHolder holder = new CommentHolder(this);
		holder.titleView = (TextView) convertView.findViewById(R.id.title);
		holder.ratingView = (RatingBar) convertView.findViewById(R.id.vote);
		holder.messageView = (TextView) convertView.findViewById(R.id.msg);

		Product comment = comments.get(position);

		holder.titleView.setText(comment.getTitle());
		// Product fields are reused here: getPrice() sets the rating and getThumbnail() the
		// message text.
		holder.ratingView.setRating(comment.getPrice());
		// Rows are not cleared first; each bind overwrites all three views.
		holder.messageView.setText(comment.getThumbnail());

		return convertView;
	}
}
