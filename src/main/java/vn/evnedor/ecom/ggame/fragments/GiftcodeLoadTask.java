package vn.evnedor.ecom.ggame.fragments;

import android.os.AsyncTask;
import android.view.View;

import java.util.List;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.adapter.EndlessListAdapter;
import vn.evnedor.ecom.ggame.instances.GameApi;
import vn.evnedor.ecom.ggame.instances.Giftcode;

/**
 * Fetches gift codes off the main thread and writes the result straight into the fragment's views.
 */
class GiftcodeLoadTask extends AsyncTask<Void, Void, List<Giftcode>> {
	
	final GiftcodeListFragment fragment;
	
	GiftcodeLoadTask(GiftcodeListFragment fragment) {
		this.fragment = fragment;
	}
	
	protected List<Giftcode> fetchGiftcodes(Void... params) {
		return GameApi.getGiftCodes(fragment.getActivity(), null, 0);
	}
	
	/**
	 * Runs on the main thread. The progress bar is hidden for every result. A null or empty list
	 * shows empty_data, and a non-empty one gets a fresh adapter that replaces any earlier one. A
	 * fragment that left its screen during the load (no activity) gets neither.
	 */
	protected void showResult(List<Giftcode> result) {
		super.onPostExecute(result);
		fragment.progressBar.setVisibility(View.GONE);
		if (fragment.refreshing) {
			fragment.listView.onRefreshComplete();
		}
		if (fragment.getActivity() == null) {
			return;
		}
		if (result != null && result.size() > 0) {
			fragment.adapter = new EndlessListAdapter(fragment.getActivity(), result);
			fragment.adapter.setQuery(null, 1);
            fragment.listView.setAdapter(fragment.adapter);
        } else {
        	fragment.listView.setRefreshing(false);
            fragment.emptyLayout.setVisibility(View.VISIBLE);
            fragment.messageText.setText(fragment.getString(R.string.empty_data));
        }
	}
	
	@Override
	protected List<Giftcode> doInBackground(Void... params) {
		// Runs on a worker thread: only the fetch happens here, with no view access.
		return fetchGiftcodes(params);
	}
	
	@Override
	protected void onPostExecute(List<Giftcode> result) {
		showResult(result);
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Shown on the main thread before the fetch starts.
		fragment.progressBar.setVisibility(View.VISIBLE);
	}
}
