/*
 * Fetches the user's installed packages off the main thread and fills InstalledAppsFragment's list
 * with them, showing its spinner meanwhile. It writes the fragment's fields directly, so the
 * fragment's views must already exist.
 */
package vn.evnedor.ecom.ggame.fragments;

import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.view.View;

import java.util.List;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.adapter.InstalledAppAdapter;
import vn.evnedor.ecom.ggame.instances.GameApi;

class LoadInstalledAppsTask extends
		AsyncTask<Void, Void, List<PackageInfo>> {
	final InstalledAppsFragment owner;

	LoadInstalledAppsTask(InstalledAppsFragment owner) {
		this.owner = owner;
	}

	@Override
	protected List<PackageInfo> doInBackground(Void... params) {
		try {
			return GameApi.getInstalledUserPackages(owner.getActivity());
		} catch (Exception e) {
		}
		return null;
	}

	@Override
	protected void onPostExecute(List<PackageInfo> result) {
		super.onPostExecute(result);
		owner.loadingBar.setVisibility(View.GONE);
		if (owner.refreshing) {
			owner.listView.onRefreshComplete();
		}
		if (result != null && result.size() > 0) {
			// A new adapter is built on every successful load, and the fragment is set as its
			// listener so a row's more button reaches onMoreClick.
			owner.adapter = new InstalledAppAdapter(owner.getActivity(), result);
			owner.adapter.setListener(owner);
			owner.listView.setAdapter(owner.adapter);
		} else {
			owner.listView.setRefreshing(false);
			owner.emptyLayout.setVisibility(View.VISIBLE);
			owner.messageText.setText(owner
					.getString(R.string.empty_app_installed));
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		owner.loadingBar.setVisibility(View.VISIBLE);
	}
}
