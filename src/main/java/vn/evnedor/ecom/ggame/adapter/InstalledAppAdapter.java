/*
 * Lists installed packages: each row shows a 1-based number with the app's label, its version name
 * and its icon, all read through the PackageManager. The row's more icon gets a new
 * AppMoreClickHandler bound to that package, which passes taps on to the listener given to
 * setListener.
 */
package vn.evnedor.ecom.ggame.adapter;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import vn.ggame.R;

public class InstalledAppAdapter extends BaseAdapter {
	/**
	 * Package-private so AppMoreClickHandler can read it when a more icon is tapped; set through
	 * setListener.
	 */
	AppMoreListener listener;

	private Context context;
	private List<PackageInfo> apps;

	public InstalledAppAdapter(Context context, List<PackageInfo> apps) {
		this.context = context;
		this.apps = apps;
	}

	public PackageInfo getApp(int position) {
		return apps.get(position);
	}

	public void setListener(AppMoreListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return apps.size();
	}

	@Override
	public Object getItem(int position) {
		return getApp(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates only when no recycled row is offered.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.custom_item_app_installed, parent, false);
		}
		// A fresh holder per call; it lives only as long as the click handler that keeps it.
		InstalledAppHolder holder = new InstalledAppHolder();

		holder.iconView = (ImageView) convertView.findViewById(R.id.icon);
		holder.nameView = (TextView) convertView.findViewById(R.id.name);
		holder.versionView = (TextView) convertView.findViewById(R.id.version_name);
		holder.moreView = (ImageView) convertView.findViewById(R.id.icon_more);

		PackageInfo app = apps.get(position);

		// Numbers rows from 1: position 0 for an app labelled Mail shows "1. Mail".
		holder.nameView.setText(String.format("%d. %s", position + 1,
				app.applicationInfo.loadLabel(context.getPackageManager())));
		// Joins the version string resource, a colon with no space, and the package's versionName.
		holder.versionView.setText(context.getString(R.string.version) + ":"
				 + app.versionName);
		holder.iconView.setImageDrawable(app.applicationInfo
				.loadIcon(context.getPackageManager()));

		// A new handler is set on each bind and replaces the one from the row's previous position,
		// so a recycled row reports its current app.
		holder.moreView.setOnClickListener(new AppMoreClickHandler(this, app,
				holder));

		return convertView;
	}
}
