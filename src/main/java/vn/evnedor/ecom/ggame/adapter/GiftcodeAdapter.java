/*
 * Shows gift codes as rows with an image, title, publish time and a use count. Each bind inflates
 * a row only when no view is offered for reuse, then fills it from the entry at that position.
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

import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.instances.Giftcode;

public class GiftcodeAdapter extends BaseAdapter {
	/**
	 * One formatter for every row: day/month/year, then 24-hour hour:minute, in the device's
	 * default time zone.
	 */
	@SuppressLint("SimpleDateFormat")
	private SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy | HH:mm");
	private Context context;
	private List<Giftcode> giftcodes;

	public GiftcodeAdapter(Context context, List<Giftcode> giftCodes) {
		this.context = context;
		this.giftcodes = giftCodes;
	}

	@Override
	public int getCount() {
		return giftcodes.size();
	}

	@Override
	public Object getItem(int pos) {
		return giftcodes.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		if (convertView == null) {
           convertView = LayoutInflater.from(context).inflate(R.layout.custom_giftcode_item, parent, false);
        }
		// A fresh holder is made on every call and is not kept on the view, so all four lookups
		// run on each bind.
		GiftcodeHolder holder = new GiftcodeHolder();
		holder.image = (ImageView) convertView.findViewById(R.id.event_item_image);
		holder.title = (TextView) convertView.findViewById(R.id.event_item_title);
		holder.duration = (TextView) convertView.findViewById(R.id.event_item_duration);
		holder.used = (TextView) convertView.findViewById(R.id.event_item_used);
		Giftcode giftCode = giftcodes.get(pos);
		holder.title.setText(giftCode.getTitle());
		// The publish date is a decimal string of seconds, and times 1000 gives milliseconds, so
		// "60" gives 60000, one minute past the epoch. A non-numeric string throws
		// NumberFormatException here.
		holder.duration.setText(dateFormat.format(new Date(Long.parseLong(giftCode.getPublishDate()) * 1000)));
		// The label and the count are joined with one space.
		holder.used.setText(String.format("%s %s", context.getString(R.string.giftcode_used), giftCode.getUseCount()));
		// The extra field is loaded as the image address, asynchronously by Picasso.
		Picasso.with(context).load(giftCode.getExtra()).into(holder.image);
		return convertView;
	}
}
