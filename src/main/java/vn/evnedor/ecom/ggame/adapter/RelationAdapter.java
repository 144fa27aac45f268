/*
 * Shows related games as rows with an image and a name. Each bind inflates a row only when no view
 * is offered for reuse, then fills it from the GameInfo at that position.
 */
package vn.evnedor.ecom.ggame.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.instances.GameInfo;

public class RelationAdapter extends BaseAdapter{
	private Context context;
	private List<GameInfo> relations;

	public RelationAdapter(Context context, List<GameInfo> relations) {
		this.context = context;
		this.relations = relations;
	}

	@Override
	public int getCount() {
		return relations.size();
	}

	@Override
	public Object getItem(int pos) {
		return relations.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		if (convertView == null) {
           convertView = LayoutInflater.from(context).inflate(R.layout.custom_item_game_relation, parent, false);
        }
		// The holder is built on every call and is not kept on the view, so both lookups run on
		// each bind.
		RelationHolder holder = new RelationHolder(this);
		holder.image = (ImageView) convertView.findViewById(R.id.relation_image);
		holder.text = (TextView) convertView.findViewById(R.id.relation_text);
		// Picasso loads asynchronously and replaces any earlier request for the same ImageView, so
		// a reused row does not keep its old image load.
		Picasso.with(context).load(relations.get(pos).getIcon()).into(holder.image);
		holder.text.setText(relations.get(pos).getName());
		return convertView;
	}
}
