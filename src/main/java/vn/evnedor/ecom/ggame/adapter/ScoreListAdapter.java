/*
 * Lists score entries stored as Attachment objects: the name fills the name view, the url fills
 * the winner view, and the size is shown as a date.
 */
package vn.evnedor.ecom.ggame.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.instances.Attachment;

public class ScoreListAdapter extends BaseAdapter {
	private Context context;
	private List<Attachment> scores;
	@SuppressLint("SimpleDateFormat")
	private SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
	
	public ScoreListAdapter(Context context, List<Attachment> scores) {
		this.context = context;
		this.scores = scores;
	}

	@Override
	public int getCount() {
		return this.scores.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every position, so callers cannot fetch the Attachment through the
		// adapter.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		View convertView = view;
		if (convertView == null) {
			 LayoutInflater layoutInflater = LayoutInflater.from(context);
			 convertView = layoutInflater.inflate(R.layout.turncard_custom_item_score, parent, false);
		}		
		// A new TextViewHolder is made and filled on every call; only the inflated row is reused.
		TextViewHolder viewHolder = new TextViewHolder(this);
		viewHolder.titleView = (TextView)convertView.findViewById(R.id.name);
		viewHolder.subtitleView = (TextView)convertView.findViewById(R.id.winner);
		viewHolder.valueView = (TextView)convertView.findViewById(R.id.duration);
		Attachment score = this.scores.get(position);
		viewHolder.titleView.setText(score.getName());
		viewHolder.subtitleView.setText(score.getUrl());
		// size is read as epoch seconds; 1000L forces long arithmetic so large second counts do
		// not overflow int, and 60 becomes 60000 ms, shown as dd/MM/yyyy.
		viewHolder.valueView.setText(dateFormat.format(new Date(score.getSize() * 1000L)));		
		return convertView;
	}

}
