/*
 * Lists inventory categories, filling each row with the category's name, its count as "N Games"
 * and an icon loaded by Picasso. getView builds a fresh holder on every call instead of storing
 * one on the row.
 */
package vn.evnedor.ecom.ggame.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.instances.InventoryItem;

public class CategoryAdapter extends BaseAdapter {

	private Context context;
	private List<InventoryItem> categories;

	public CategoryAdapter(Context context, List<InventoryItem> categories) {
		this.context = context;
		this.categories = categories;
	}

	@Override
	public int getCount() {
		return categories.size();
	}

	@Override
	public Object getItem(int position) {
		return categories.get(position);
	}

	@Override
	public long getItemId(int position) {
		// All rows report id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates only when there is no recycled row to reuse.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.custom_category_item, parent, false);
		}
		// The holder is filled with findViewById on each call and never kept as a tag, so it only
		// groups this call's lookups.
		CategoryHolder h = new CategoryHolder();
		h.iconView = (ImageView) convertView.findViewById(R.id.icon);
		h.nameView = (TextView) convertView.findViewById(R.id.name);
		h.countView = (TextView) convertView.findViewById(R.id.count);
		
		InventoryItem category = categories.get(position);
		
		h.nameView.setText(category.getName());
		// Formats the count with %d, so a count of 12 shows as "12 Games".
		h.countView.setText(String.format("%d Games", category.getCount()));
		// Picasso loads the icon asynchronously into the row's icon view.
		com.squareup.picasso.Picasso.with(context).load(category.getIcon()).into(h.iconView);
		return convertView;
	}
}
