/*
 * Shows a fixed array of tag strings, one per row, each in the tag_item text view.
 */
package vn.evnedor.ecom.ggame.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import vn.ggame.R;

public class TagListAdapter extends BaseAdapter {
	/**
	 * Must be non-null by the time the list asks for its size, because getCount reads its length.
	 */
	private String[] tags = null;
	private Context context;
	
	public TagListAdapter(Context context, String[] arrays) {
		this.context = context;
		this.tags = arrays;
	}

	@Override
	public int getCount() {
		return tags.length;
	}

	@Override
	public Object getItem(int position) {
		return tags[position];
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			 LayoutInflater layoutInflater = LayoutInflater.from(context);
			 view = layoutInflater.inflate(R.layout.custom_tag_item, parent, false);
		}
		((TextView)view.findViewById(R.id.tag_item)).setText(tags[position]);
		return view;
	}

}
