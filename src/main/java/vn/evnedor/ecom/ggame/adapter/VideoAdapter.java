/*
 * Lists videos, filling each row with the title, the date as day/month/year | hour:minute and a
 * banner loaded by Picasso; PagedVideoAdapter wraps this adapter for endless loading.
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

public class VideoAdapter extends BaseAdapter {

	private Context context;
	private List<NewsArticle> videos;
	/**
	 * One formatter per adapter, using the default time zone and locale.
	 */
	@SuppressLint("SimpleDateFormat")
	private SimpleDateFormat dateFormat = new SimpleDateFormat(
			"dd/MM/yyyy | HH:mm");

	public VideoAdapter(Context context, List<NewsArticle> videos) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.home_custom_video_item, parent, false);
		}
		// A fresh holder per call, used only for this call's view lookups.
		VideoHolder holder = new VideoHolder();
		holder.thumbnailView = (ImageView) convertView.findViewById(R.id.video_img);
		holder.titleView = (TextView) convertView.findViewById(R.id.video_title);
		holder.dateView = (TextView) convertView.findViewById(R.id.video_date);
		
		NewsArticle video = videos.get(position);
		
		holder.titleView.setText(video.getTitle());
		// getDate holds Unix seconds as text; times 1000 gives milliseconds, so "60" becomes
		// 60,000 ms. A non-numeric value makes parseLong throw NumberFormatException.
		holder.dateView.setText(dateFormat.format(new Date(Long
				.parseLong(video.getDate()) * 1_000l)));
		
		// Loads the banner image here, not the icon RelatedVideoAdapter uses.
		com.squareup.picasso.Picasso.with(context).load(video.getBanner())
				.into(holder.thumbnailView);
		return convertView;
	}
}
