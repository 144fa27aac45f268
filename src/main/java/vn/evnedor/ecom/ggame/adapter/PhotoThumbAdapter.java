/*
 * Shows photo thumbnails and marks one selected position with a colored background, leaving the
 * rest transparent.
 */
package vn.evnedor.ecom.ggame.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

import com.squareup.picasso.Picasso;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.instances.ItemRef;

public class PhotoThumbAdapter extends BaseAdapter {
	private Context context;
	private List<ItemRef> photos;
	/**
	 * Starts at 0, so the first thumbnail is marked until setSelectedIndex is called; an index
	 * outside the list marks none.
	 */
	private int selectedIndex = 0;

    public PhotoThumbAdapter(Context context, List<ItemRef> photos) {
        this.context = context;
        this.photos = photos;
    }

	public int getSelectedIndex() {
		return selectedIndex;
	}

	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
		// Redraws the visible thumbnails so the old highlight clears and the new one appears.
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return photos.size();
	}

	@Override
	public Object getItem(int position) {
		return photos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		View convertView = view;
		if (convertView == null) {
			 LayoutInflater layoutInflater = LayoutInflater.from(context);
			 convertView = layoutInflater.inflate(R.layout.custom_photo_thumb_item, viewGroup, false);
		}
		ImageView imageThumb = (ImageView)convertView.findViewById(R.id.thumb);
		// The ItemRef's title is used as the image address.
		Picasso.with(context).load( photos.get(position).getTitle()).into(imageThumb);
		// Both branches set the background because a recycled view may carry the highlight from
		// another position.
		if (position == getSelectedIndex()) {
			imageThumb.setBackgroundColor(Color.parseColor("#00d636"));
		} else { 
			imageThumb.setBackgroundColor(Color.TRANSPARENT);
		}
		return convertView;
	}
}
