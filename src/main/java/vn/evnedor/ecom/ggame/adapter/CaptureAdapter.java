/*
 * Backs a list view with capture items, showing each item's image in a row that Picasso fills
 * asynchronously.
 */
package vn.evnedor.ecom.ggame.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.instances.CaptureItem;

public class CaptureAdapter extends BaseAdapter {

	private List<CaptureItem> captures;
	private Context context;

	public CaptureAdapter(Context context, List<CaptureItem> captures) {
		this.context = context;
		this.captures = captures;
	}

	@Override
	public int getCount() {
		return captures.size();
	}

	@Override
	public Object getItem(int position) {
		return captures.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates a row only when the list has none to recycle; otherwise the given view is
		// refilled for this position.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.custom_item_capture, parent, false);
		}
		ImageView img = (ImageView) convertView.findViewById(R.id.image);
		// Each call starts a Picasso load of this position's image into the row's ImageView,
		// whether the row is new or recycled.
		com.squareup.picasso.Picasso.with(context).load(captures.get(position).getImage())
				.into(img);
		return convertView;
	}
}
