/*
 * Loads the home data off the main thread and fills a HomeListFragment. The background step stores
 * the top gift codes on the fragment and then returns the events. The main-thread step hides the
 * loading bar, ends any pull refresh, then fills the event header, the gift code header and a new
 * HomeListAdapter, or shows the empty panel when no events came back.
 */
package vn.evnedor.ecom.ggame.fragments;

import android.os.AsyncTask;
import android.view.View;

import java.util.List;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.adapter.HomeListAdapter;
import vn.evnedor.ecom.ggame.instances.GamePost;
import vn.evnedor.ecom.ggame.instances.GameApi;

class HomeLoadTask extends AsyncTask<Void, Void, List<GamePost>> {
	final HomeListFragment fragment;
	final HomeEventHeaderView eventHeader;
	final GiftcodeHeaderView giftcodeHeader;

	HomeLoadTask(HomeListFragment homeListFragment, HomeEventHeaderView eventHeader, GiftcodeHeaderView giftcodeHeader) {
		this.fragment = homeListFragment;
		this.eventHeader = eventHeader;
		this.giftcodeHeader = giftcodeHeader;
	}


	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (fragment.loadingBar != null && fragment.loadingBar.getVisibility() == View.GONE) {
			fragment.loadingBar.setVisibility(View.VISIBLE);
		}
	}

	protected List<GamePost> fetchHome(Void... args) {
		// Written from the background thread before the events are fetched; showHome reads it
		// afterwards on the main thread.
		fragment.giftcodes = GameApi.getTopGiftCodes(fragment.getActivity());
		return GameApi.getEvents(fragment.getActivity(), null, null, fragment.currentEvent == null ? -1
				: fragment.currentEvent.getId(), 0);
	}


	protected void showHome(List<GamePost> result) {
		// When nothing is loaded, the text on the check panel ends up as the empty-data message.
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
			eventHeader.setEvents(result);
			giftcodeHeader.setGiftcodes(fragment.giftcodes);
			// On an empty list view the header is added as a non-selectable row; otherwise the
			// existing row at child index 1 is refilled.
			if(fragment.listView.getRefreshableView().getChildCount() == 0){
				fragment.listView.getRefreshableView().addHeaderView(eventHeader.createView(),null,false);
			}else{
				View child = (View)fragment.listView.getRefreshableView().getChildAt(1);
				eventHeader.bindViews(child);
			}

			// createView here inflates and binds a view only to check that building succeeds; on
			// an empty list a second, fresh view is added as a header.
			if(giftcodeHeader.createView() != null){
				if(fragment.listView.getRefreshableView().getChildCount() == 0){
					fragment.listView.getRefreshableView().addHeaderView(giftcodeHeader.createView(),null,false);
				}else{
					// Rebinds the row at child index 2, the gift code header after the event
					// header; bindViews ignores null.
					View child = (View)fragment.listView.getRefreshableView().getChildAt(2);
					giftcodeHeader.bindViews(child);
				}
			}
			// Both the list and its grouped pairs start at index 1, so event 0 appears only in the
			// banner.
			fragment.adapter = new HomeListAdapter(fragment.getActivity(), fragment.subListFrom(result, 1),GameApi.groupEventPairs(fragment.subListFrom(result, 1)));
			fragment.adapter.bind(null, null, fragment.currentEvent == null ? -1 : fragment.currentEvent.getId(), 1);
			fragment.listView.setAdapter(fragment.adapter);
		} else {
			fragment.listView.setRefreshing(false);
			fragment.checkLayout.setVisibility(View.VISIBLE);
			fragment.checkText.setText(fragment.getString(R.string.empty_data));
		}
	}

	@Override
	protected List<GamePost> doInBackground(Void... args) {
		return fetchHome(args);
	}

	@Override
	protected void onPostExecute(List<GamePost> result) {
		showHome(result);
	}
}
