/*
 * Forwards a tap on one installed-app row to the adapter's listener, bound to that row's package
 * and holder.
 */
package vn.evnedor.ecom.ggame.adapter;

import android.content.pm.PackageInfo;
import android.view.View;

class AppMoreClickHandler implements View.OnClickListener {

	final InstalledAppAdapter adapter;
	final PackageInfo app;
	final InstalledAppHolder holder;

	AppMoreClickHandler(InstalledAppAdapter adapter, PackageInfo app,
			InstalledAppHolder holder) {
		this.adapter = adapter;
		this.app = app;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		// Reads adapter.listener at tap time, so a setListener call made after the row was bound
		// still takes effect.
		adapter.listener.onMoreClick(app, holder.moreView);
	}
}
