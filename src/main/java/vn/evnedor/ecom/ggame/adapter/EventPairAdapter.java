/*
 * Shows events two to a row. Each entry of items is an ItemList holding zero, one or two
 * GamePosts. getView picks the one-event layout, with title, date and banner, or the two-event
 * layout, with two titles and banners, and hides the other layout. It wires click listeners that
 * call openEventDetail, which starts EventDetailActivity with the event as a bundle. The items
 * list is shared with HomeListAdapter, which appends rows to it before the list is refreshed.
 */
package vn.evnedor.ecom.ggame.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.EventDetailActivity;
import vn.evnedor.ecom.ggame.instances.GamePost;
import vn.evnedor.ecom.ggame.instances.ItemList;

/**
 * Each list entry is an ItemList that fills one row with one or two events, so the row count is
 * the number of ItemList entries, not the number of events.
 */
public class EventPairAdapter extends BaseAdapter {

	private Context context;
	private List<ItemList> items;

	/**
	 * Day/month/year, a literal " | ", then 24-hour time. The pattern has no time zone, so the
	 * device default applies.
	 */
	@SuppressLint("SimpleDateFormat")
	private SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy | HH:mm");

	public EventPairAdapter(Context c, List<ItemList> items) {
		context = c;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so row ids carry no meaning.
		return 0;
	}

	/**
	 * The event travels as a bundle under "arg_event_detail", and EventDetailActivity must read
	 * that same key.
	 */
	final void openEventDetail(GamePost event) {
		Intent intent = new Intent(context, EventDetailActivity.class);
		// toBundle turns the event into a Bundle for the intent.
		intent.putExtra("arg_event_detail", event.toBundle());
		context.startActivity(intent);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view may come from a one-event or a two-event row, so every bind sets both
		// layouts' visibility.
		View rowView = convertView;
		if (rowView == null) {
			rowView = LayoutInflater.from(context).inflate(
					R.layout.home_custom_news_item_n, parent, false);
		}
		// The holder is filled again on every bind and is never stored on the view.
		EventViewHolder holder = new EventViewHolder();

		holder.layoutOne = (LinearLayout) rowView
				.findViewById(R.id.layout_one_item);
		holder.layoutTwo = (LinearLayout) rowView
				.findViewById(R.id.layout_two_item);
		holder.item1 = (LinearLayout) rowView.findViewById(R.id.item1);
		holder.item2 = (LinearLayout) rowView.findViewById(R.id.item2);

		holder.image = (ImageView) rowView.findViewById(R.id.image);
		holder.image1 = (ImageView) rowView.findViewById(R.id.image1);
		holder.image2 = (ImageView) rowView.findViewById(R.id.image2);
		holder.text = (TextView) rowView.findViewById(R.id.text);
		holder.text1 = (TextView) rowView.findViewById(R.id.text1);
		holder.text2 = (TextView) rowView.findViewById(R.id.text2);
		holder.duration = (TextView) rowView.findViewById(R.id.duration);

		// getItem returns the ItemList itself, so the cast always holds for positions inside
		// items.
		ItemList row = (ItemList) getItem(position);

		// A row with no event (from an empty list) shows nothing; 1 takes the single layout.
		if (row.getCount() == 0) {
			holder.layoutOne.setVisibility(View.GONE);
			holder.layoutTwo.setVisibility(View.GONE);
		} else if (row.getCount() == 1) {
			holder.layoutTwo.setVisibility(View.GONE);
			holder.layoutOne.setVisibility(View.VISIBLE);
			GamePost event = row.getItem(0);
			holder.text.setText(event.getTitle());
			
			// the date is stored in seconds
			holder.duration.setText(dateFormat.format(new Date(Long.parseLong(event.getDate())*1000)));

			com.squareup.picasso.Picasso.with(context).load(event.getBanner())
					.into(holder.image);

			// Each bind replaces the listener, so a recycled view opens the event of its current
			// row.
			holder.layoutOne
					.setOnClickListener(new SingleItemClickListener(this, event));
		} else {
			// Both visibilities are set on every bind because convertView may come from a row of
			// the other kind.
			holder.layoutTwo.setVisibility(View.VISIBLE);
			holder.layoutOne.setVisibility(View.GONE);
			// Both events are read by index, so an ItemList with more than two events shows only
			// the first two.
			GamePost event = row.getItem(0);
			GamePost event1 = row.getItem(1);
			holder.text1.setText(event.getTitle());
			com.squareup.picasso.Picasso.with(context).load(event.getBanner()).into(
					holder.image1);
			holder.text2.setText(event1 .getTitle());
			com.squareup.picasso.Picasso.with(context).load(event1 .getBanner()).into(
					holder.image2);
			
			// Each half of the two-event layout gets its own listener, bound to the event shown in
			// that half.
			holder.item1.setOnClickListener(new FirstItemClickListener(this,event));
			holder.item2.setOnClickListener(new SecondItemClickListener(this,event1));
			
		}
		return rowView;
	}

}
