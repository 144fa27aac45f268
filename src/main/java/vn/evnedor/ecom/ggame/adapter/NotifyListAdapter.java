/*
 * Binds each NotifyContent to a notification row with its title, a formatted date and a banner
 * image loaded by Picasso. Only the inflated row is reused; each getView call makes a new
 * NotifyViewHolder and looks up the views again.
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

import com.squareup.picasso.Picasso;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.instances.NotifyContent;

public class NotifyListAdapter extends BaseAdapter {
	private Context context;
	private List<NotifyContent> notifications;
	@SuppressLint("SimpleDateFormat")
	private SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy | HH:mm");
	
	public NotifyListAdapter(Context context, List<NotifyContent> notifications) {
		this.context = context;
		this.notifications = notifications;
	}

	@Override
	public int getCount() {
		
		return this.notifications.size();
	}

	@Override
	public Object getItem(int position) {
		return this.notifications.get(position);
		
	}

	@Override
	public long getItemId(int position) {
		
		// Every position reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		NotifyViewHolder holder;
		if (view == null) {
			LayoutInflater layoutInflater = LayoutInflater.from(context);
			view = layoutInflater.inflate(R.layout.home_custom_notify_item, parent, false);
		}
		holder  = new NotifyViewHolder();
		holder.image = (ImageView) view.findViewById(R.id.notify_item_image);
		holder.title = (TextView) view.findViewById(R.id.notify_item_title);
		holder.duration = (TextView) view.findViewById(R.id.notify_item_duration);
		NotifyContent content = this.notifications.get(position);
		holder.title.setText(content.getTitle());
		// The date string holds epoch seconds; times 1000 gives milliseconds, and a non-numeric
		// value makes parseLong throw NumberFormatException.
		holder.duration.setText(dateFormat.format(new Date(Long.parseLong(content.getDate()) * 1000)));
		
		// Picasso cancels any earlier load into the same ImageView, so a recycled row does not end
		// up with the old banner.
		Picasso.with(context).load(content.getBanner()).into(holder.image);
		
		
		return view;
	}

}
