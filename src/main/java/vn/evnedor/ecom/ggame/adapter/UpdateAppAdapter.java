/*
 * Lists apps that have updates, one row per AppInfo. Each row shows a numbered name, the version
 * GameApi reports for the app's installed package, and the version the AppInfo offers. Each bind
 * inflates a row only when no view is offered for reuse.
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
import vn.evnedor.ecom.ggame.instances.AppInfo;
import vn.evnedor.ecom.ggame.instances.GameApi;

public class UpdateAppAdapter extends BaseAdapter {
	private Context context;
	private List<AppInfo> updates;
	
	public UpdateAppAdapter(Context context, List<AppInfo> updates) {
		this.context = context;
		this.updates = updates;
	}
	
	@Override
	public int getCount() {
		return updates.size();
	}

	@Override
	public Object getItem(int position) {
		return updates.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.custom_item_update_app, parent, false);
		}
		// A fresh holder is made on every call and is not kept on the view, so all four lookups
		// run on each bind.
		UpdateAppHolder holder = new UpdateAppHolder();
		holder.icon = (ImageView) view.findViewById(R.id.icon);
		holder.name = (TextView) view.findViewById(R.id.name);
		holder.currentVersion = (TextView) view.findViewById(R.id.current_version);
		holder.updateVersion = (TextView) view.findViewById(R.id.update_version);
		AppInfo app = updates.get(position);
		// Numbering starts at 1, so position 0 shows as "1. " followed by the name.
		holder.name.setText(String.format("%d. %s", position + 1, app.getName()));
		// Both values come from GameApi for the app's package name and are shown as
		// label:name(code).
		holder.currentVersion.setText(context.getString(R.string.current_version) + ":" + GameApi.getVersionName(context, app.getPackageName()) + "("  + GameApi.getVersionCodeOfPackage(context, app.getPackageName())+ ")");
		// Same label:name(code) shape, filled from the AppInfo itself.
		holder.updateVersion.setText(context.getString(R.string.update_version) + ":" + app.getVersionName() + "(" + String.valueOf(app.getVersionCode()) + ")");
		Picasso.with(context).load(app.getIcon()).into(holder.icon);
		return view;
	}

}
