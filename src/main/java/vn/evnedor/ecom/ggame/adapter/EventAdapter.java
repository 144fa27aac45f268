/*
 * Binds one GamePost per row from a list it does not own. EventListAdapter appends pages to that
 * same list and then notifies, and this adapter reads it again at the next bind. Each row shows
 * the event's title, its date formatted from epoch seconds, and its banner loaded through Picasso.
 */
package vn.evnedor.ecom.ggame.adapter;

import android.annotation.SuppressLint;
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

import vn.ggame.R;
import vn.evnedor.ecom.ggame.instances.GamePost;

/**
 * One event per row (banner, title, date), bound from the list EventListAdapter appends to.
 */
public class EventAdapter extends BaseAdapter {
	private Context context;
	private List<GamePost> events;
	/**
	 * Day/month/year, a literal " | ", then 24-hour time, in the device's default time zone.
	 */
	@SuppressLint("SimpleDateFormat")
	private SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy | HH:mm");

	public EventAdapter(Context context, List<GamePost> events) {
		this.context = context;
		this.events = events;
	}

	@Override
	public int getCount() {
		return events.size();
	}

	@Override
	public Object getItem(int position) {
		return events.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so the list cannot tell rows apart by id.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.home_custom_news_item, parent, false);
		}
		// A recycled convertView already holds views for this layout, so only the text and image
		// are set again.
		GamePost event = events.get(position);
		((TextView) convertView.findViewById(R.id.news_item_title)).setText(event.getTitle());
		// the date is stored in seconds
		((TextView) convertView.findViewById(R.id.news_item_duration))
				.setText(dateFormat.format(new Date(Long.parseLong(event.getDate()) * 1000)));
		com.squareup.picasso.Picasso.with(context).load(event.getBanner())
				.into((ImageView) convertView.findViewById(R.id.news_item_image));
		return convertView;
	}
}
