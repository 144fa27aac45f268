/*
 * Routes a tap in an installed app's popup menu to GameApi, passing the package name this listener
 * was built with; InstalledAppsFragment builds a new one for each popup it shows.
 */
package vn.evnedor.ecom.ggame.fragments;

import android.content.pm.PackageInfo;
import android.view.MenuItem;
import android.widget.PopupMenu;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.instances.GameApi;

class AppMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {

	final InstalledAppsFragment owner;
	final PackageInfo packageInfo;

	AppMenuItemClickListener(InstalledAppsFragment owner,
			PackageInfo packageInfo) {
		this.owner = owner;
		this.packageInfo = packageInfo;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
		case R.id.menu_open_app:
			try {
				GameApi.openApp(owner.getActivity(), packageInfo.packageName);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		case R.id.menu_detail_app:
			GameApi.openAppSettings(owner.getActivity(), packageInfo.packageName);
			break;
		case R.id.menu_uninstall_app:
			GameApi.uninstallPackage(owner.getActivity(), packageInfo.packageName);
			break;
		// Ids other than the three menu entries return false, so the click is reported as not
		// handled.
		default:
			result = false;
			break;
		}
		return result;
	}
}
