/*
 * Binds one news entry per row with its title, a "dd/MM/yyyy | HH:mm" date and a Picasso banner;
 * unlike NewestAdapter it has no game-name view. The items list is shared by reference with
 * NewsLoadMoreAdapter, which appends to it as pages arrive.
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
import vn.evnedor.ecom.ggame.instances.GiftCodeGame;

public class NewsAdapter extends BaseAdapter {
	private Context context;
	private List<GiftCodeGame> items;
	/**
	 * Formats in the device's default locale and time zone.
	 */
	@SuppressLint("SimpleDateFormat") private SimpleDateFormat dateFormat = new SimpleDateFormat(
			"dd/MM/yyyy | HH:mm");
	public NewsAdapter(Context context, List<GiftCodeGame> items) {
		this.context = context;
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
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater
					.from(context);
			convertView = inflater.inflate(
					R.layout.home_custom_news_item, parent, false);
		}
		// The holder is rebuilt for every bound row rather than kept on the view.
		NewsViewHolder holder = new NewsViewHolder();
		holder.image = (ImageView) convertView
				.findViewById(R.id.news_item_image);
		holder.title = (TextView) convertView
				.findViewById(R.id.news_item_title);
		holder.duration = (TextView) convertView
				.findViewById(R.id.news_item_duration);

		GiftCodeGame item = items.get(position);

		holder.title.setText(item.getTitle());
		// The date is stored in seconds
		holder.duration.setText(dateFormat.format(new Date(Long
				.parseLong(item.getDate()) * 1000)));
		com.squareup.picasso.Picasso.with(context).load(item.getBanner())
				.into(holder.image);
		return convertView;
	}
}
