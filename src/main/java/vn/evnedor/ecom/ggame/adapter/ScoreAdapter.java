/*
 * Lists scores as a ranked table: each row shows the 1-based position, the name and the value of
 * one Progress entry, in list order.
 */
package vn.evnedor.ecom.ggame.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.instances.Progress;

public class ScoreAdapter extends BaseAdapter {

	private Context c;
	private List<Progress> scores;

	public ScoreAdapter(Context c, List<Progress> scores) {
		this.c = c;
		this.scores = scores;
	}

	@Override
	public int getCount() {
		return scores.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every position, so getItem offers no access to the Progress entries.
		return null;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(c).inflate(R.layout.undressme_custom_item_score, parent, false);
		}
		// The holder is filled and used only within this call.
		ScoreHolder holder = new ScoreHolder(this);
		holder.numberView = (TextView) convertView.findViewById(R.id.number);
		holder.nameView = (TextView) convertView.findViewById(R.id.name);
		holder.scoreView = (TextView) convertView.findViewById(R.id.score);
		
		Progress score = scores.get(position);
		
		// Ranks are 1-based: position 0 shows "1".
		holder.numberView.setText(String.valueOf(position + 1));
		holder.nameView.setText(score.getName());
		// String.valueOf renders the value as text.
		holder.scoreView.setText(String.valueOf(score.getValue()));
		
		return convertView;
	}
}
