/*
 * Lists related videos: each row shows the title, the date as day/month/year | hour:minute and an
 * icon loaded by Picasso.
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
import vn.evnedor.ecom.ggame.instances.NewsArticle;

public class RelatedVideoAdapter extends BaseAdapter {

	private Context context;
	private List<NewsArticle> videos;
	/**
	 * One formatter per adapter, using the default time zone and locale.
	 */
	@SuppressLint("SimpleDateFormat")
	private SimpleDateFormat dateFormat = new SimpleDateFormat(
			"dd/MM/yyyy | HH:mm");

	public RelatedVideoAdapter(Context context, List<NewsArticle> videos) {
		this.context = context;
		this.videos = videos;
	}

	@Override
	public int getCount() {
		return videos.size();
	}

	@Override
	public Object getItem(int position) {
		return videos.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.custom_video_relation_item, parent, false);
		}
		// A fresh holder per call, used only for this call's lookups.
		RelatedVideoHolder holder = new RelatedVideoHolder();
		holder.imageView = (ImageView) convertView.findViewById(R.id.video_item_image);
		holder.titleView = (TextView) convertView.findViewById(R.id.video_item_title);
		// The date text, not a duration, goes into durationView.
		holder.durationView = (TextView) convertView.findViewById(R.id.video_item_duration);
		
		NewsArticle video = videos.get(position);
		
		holder.titleView.setText(video.getTitle());
		// getDate holds Unix seconds as text; multiplying by 1000 gives milliseconds, so "1500"
		// becomes 1,500,000 ms. A non-numeric value makes parseLong throw NumberFormatException.
		holder.durationView.setText(dateFormat.format(new Date(Long
				.parseLong(video.getDate()) * 1_000l)));
		
		com.squareup.picasso.Picasso.with(context).load(video.getIcon())
				.into(holder.imageView);
		return convertView;
	}
}
