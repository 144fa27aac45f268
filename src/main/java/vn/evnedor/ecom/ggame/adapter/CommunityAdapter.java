/*
 * Feeds a list view of game articles: each row shows the title, a date formatted from a seconds
 * timestamp, and a banner image loaded with Picasso. The list is held by reference, so entries
 * added to it elsewhere show up once the view refreshes.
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
import vn.evnedor.ecom.ggame.instances.GameArticle;

public class CommunityAdapter extends BaseAdapter{

	private Context context;
	private List<GameArticle> items;
	@SuppressLint("SimpleDateFormat")
	private SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy | HH:mm");
	
	public CommunityAdapter(Context c, List<GameArticle> list) {
		context = c;
		items = list;
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int index) {
		return items.get(index);
	}

	@Override
	public long getItemId(int index) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int index, View view, ViewGroup group) {
		if(view==null){
			view = LayoutInflater.from(context).inflate(R.layout.home_custom_commu_item, group, false);
		}
		// A fresh holder is built on each call and not stored on the view, so the view lookups run
		// again for recycled rows too.
		CommunityViewHolder holder = new CommunityViewHolder();
		holder.thumbnail = (ImageView) view.findViewById(R.id.commu_item_image);
		holder.title = (TextView) view.findViewById(R.id.commu_item_title);
		holder.duration = (TextView) view.findViewById(R.id.commu_item_duration);
		
		GameArticle info = items.get(index);
		holder.title.setText(info.getTitle());
		// The stored date is in seconds; multiplying by 1000 gives the milliseconds Date expects,
		// e.g. "1500" becomes 1500000 ms, and a non-numeric value throws NumberFormatException.
		holder.duration.setText(dateFormat.format(new Date(Long
				.parseLong(info.getDate()) * 1000)));
		
		com.squareup.picasso.Picasso.with(context).load(info.getBanner()).into(holder.thumbnail);
		return view;
	}

}
