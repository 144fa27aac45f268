/*
 * Loads events off the main thread and puts them into an EventListFragment. doInBackground fetches
 * through GameApi; onPostExecute hides the loading bar, ends any pull refresh, then sets the first
 * event into the header and the rest into a new EventListAdapter, or shows the empty panel when
 * nothing came back.
 */
package vn.evnedor.ecom.ggame.fragments;

import android.os.AsyncTask;
import android.view.View;

import java.util.List;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.adapter.EventListAdapter;
import vn.evnedor.ecom.ggame.instances.GamePost;
import vn.evnedor.ecom.ggame.instances.GameApi;

class EventListLoadTask extends AsyncTask<Void, Void, List<GamePost>> {
	final EventListFragment fragment;
	final EventHeaderView header;

	EventListLoadTask(EventListFragment eventListFragment, EventHeaderView header) {
		this.fragment = eventListFragment;
		this.header = header;
	}


	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (fragment.loadingBar != null && fragment.loadingBar.getVisibility() == View.GONE) {
			fragment.loadingBar.setVisibility(View.VISIBLE);
		}
	}

	protected List<GamePost> fetchEvents(Void... args) {
		// Sends -1 when the fragment read no game from its arguments.
		return GameApi.getEvents(fragment.getActivity(), null, null, fragment.currentEvent == null ? -1
				: fragment.currentEvent.getId(), 0);
	}


	protected void showEvents(List<GamePost> result) {
		super.onPostExecute(result);
		if (fragment.loadingBar != null) {
			fragment.loadingBar.setVisibility(View.GONE);
		}
		if (fragment.refreshing) {
			fragment.listView.onRefreshComplete();
		}
		// A fragment that left its screen during the load has no activity: nothing more is shown.
		if (fragment.getActivity() == null) {
			return;
		}
		if (result != null && result.size() > 0) {
			header.setEvents(result);
			// An empty list view gets the header added as a non-selectable row; otherwise the row
			// at child index 1 is refilled in place, so a refresh does not add a second header.
			if(fragment.listView.getRefreshableView().getChildCount() == 0){
				fragment.listView.getRefreshableView().addHeaderView(header.createView(),null,false);
			}else{
				View child = (View)fragment.listView.getRefreshableView().getChildAt(1);
				header.bindViews(child);
			}
			// Event 0 is shown in the header, so the adapter gets the list from index 1; a single
			// event leaves it empty.
			fragment.adapter = new EventListAdapter(fragment.getActivity(), fragment.subListFrom(result, 1));
			fragment.adapter.configure(null, null, fragment.currentEvent == null ? -1 : fragment.currentEvent.getId(), 1);
			fragment.listView.setAdapter(fragment.adapter);
		} else {
			// A null or empty result shows the check panel with the empty-data message.
			fragment.listView.setRefreshing(false);
			fragment.checkLayout.setVisibility(View.VISIBLE);
			fragment.checkText.setText(fragment.getString(R.string.empty_data));
		}
	}

	@Override
	protected List<GamePost> doInBackground(Void... args) {
		return fetchEvents(args);
	}

	@Override
	protected void onPostExecute(List<GamePost> result) {
		showEvents(result);
	}
}
