/*
 * Runs one load for a LoadMoreAdapter: it fetches in the background, then updates the adapter's
 * flags, appends and refreshes the list on the UI thread.
 */
package vn.evnedor.ecom.ggame.adapter;

import android.os.AsyncTask;

/**
 * Runs cacheInBackground off the UI thread. onPostExecute is posted to the UI looper after
 * any message the fetch sent to a UI-thread Handler, so that merge runs before the append.
 */
class LoadMoreAppendTask extends AsyncTask<Void, Void, Boolean> {
	final LoadMoreAdapter owner;

	LoadMoreAppendTask(LoadMoreAdapter owner) {
		this.owner = owner;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return owner.cacheInBackground();
	}

	@Override
	protected void onPostExecute(Boolean more) {
		// keepLoading is set before notifyDataSetChanged, so the refreshed count already includes
		// or drops the pending row.
		owner.keepLoading = more;
		// running is cleared first, so the refresh can bind the pending row and start the next
		// load.
		owner.running = false;
		owner.appendCachedData();
		owner.notifyDataSetChanged();
	}
}
