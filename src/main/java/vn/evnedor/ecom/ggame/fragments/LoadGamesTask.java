/*
 * Loads one feed section's games in the background and builds the fragment's list from them.
 * onPreExecute shows the loading bar, the background step asks GameApi for the section, and
 * onPostExecute hides the bar, ends any pull-to-refresh and picks a layout by section. TOP gets a
 * header pager plus the rest of the list, NEW gets a four-slot TopHeaderView plus the rest, and
 * any other section gets the whole list. A null or empty result shows the empty-data message
 * instead. The task writes straight into the fragment's adapter, header, list and empty-view
 * fields.
 */
package vn.evnedor.ecom.ggame.fragments;

import android.os.AsyncTask;
import android.view.View;

import java.util.List;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.adapter.PagedGameList;
import vn.evnedor.ecom.ggame.instances.FeedSection;
import vn.evnedor.ecom.ggame.instances.GameApi;
import vn.evnedor.ecom.ggame.instances.GameInfo;

class LoadGamesTask extends AsyncTask<Void, Void, List<GameInfo>>{
	
	final FeedGameListFragment fragment;
	final FeedSection listType;
	
	LoadGamesTask(FeedGameListFragment fragment, FeedSection section) {
		this.fragment = fragment;
		this.listType = section;
	}
	
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        fragment.loadingBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected List<GameInfo> doInBackground(Void... params) {
        return loadGamesInBackground(params);
    }
    
	protected List<GameInfo> loadGamesInBackground(Void... params) {
		// Only the section differs between tasks; the other arguments are fixed as -1, null and 0.
		return GameApi.getGamesByCategory(fragment.getActivity(), -1, null, listType, 0);
	}

    @Override
    protected void onPostExecute(List<GameInfo> result) {
        super.onPostExecute(result);
        fragment.loadingBar.setVisibility(View.GONE);
        // This runs before the activity check, so the pull indicator is reset even when the
        // fragment has left its screen.
        if (fragment.refreshing)
        	fragment.listView.onRefreshComplete();
        // A fragment that left its screen during the load has no activity: nothing more is shown.
        if (fragment.getActivity() == null) {
            return;
        }
        if (result != null && result.size() > 0) {
    		if (listType == FeedSection.TOP) {
    			// The list skips the first five games, which the header pager shows
    			fragment.adapter = new PagedGameList(fragment.getActivity(), fragment.copyFrom(result, 5), 0);
    			fragment.headerView = new FeedHeaderPagerView(fragment, fragment.getActivity());
    			
    			if (!fragment.getActivity().isFinishing() && fragment.headerView != null) {
    				if (fragment.headerView.createView() != null) {
    					fragment.headerView.setItems(result);
    					View newView = null;
    					// A list that already has children is searched for the view tagged
    					// "new_tag", and the pager is rebound to it instead of adding a second
    					// header. The header is added only when the list has no children yet.
    					if (fragment.listView.getRefreshableView().getChildCount() != 0) {
        					for (int i = 0; i < fragment.listView.getRefreshableView().getChildCount(); i++ ) {
        						Object tag = fragment.listView.getRefreshableView().getChildAt(i).getTag();
        						if (tag != null && tag.toString().equals("new_tag")) {
        							newView = fragment.listView.getRefreshableView().getChildAt(i);
        							break;
        						}
        					}
    						if (newView != null)
    							fragment.headerView.setupPager(newView);
    					} else {
    						fragment.listView.getRefreshableView().addHeaderView(fragment.headerView.createView());
    					}
    				}
    			}
    		} else if (listType == FeedSection.NEW) {
    			//Top header on New
    			TopHeaderView headerView = new TopHeaderView(fragment, fragment.getActivity());
    			headerView.setItems(result);
    			
   				// The header's four slots show result items 0 to 3, and the adapter is built from
   				// copyFrom(result, 4). For example, 10 games give 4 header slots plus the list.
   				fragment.adapter = new PagedGameList(fragment.getActivity(), fragment.copyFrom(result, 4), 4);
   				
				View newView = null;
				// This finds the view tagged "top_tag", which TopHeaderView.createView sets, and
				// rebinds the new header to it. Repeated loads therefore reuse the existing header
				// instead of stacking headers.
				if (fragment.listView.getRefreshableView().getChildCount() != 0) {
					for (int i = 0; i < fragment.listView.getRefreshableView().getChildCount(); i++ ) {
						Object tag = fragment.listView.getRefreshableView().getChildAt(i).getTag();
						if (tag != null && tag.toString().equals("top_tag")) {
							newView = fragment.listView.getRefreshableView().getChildAt(i);
							break;
						}
					}
    				if (newView != null) {
    					headerView.bindViews(newView);
    				}
				} else {
					fragment.listView.getRefreshableView().addHeaderView(headerView.createView());
				}
    		} else {
    			fragment.adapter = new PagedGameList(fragment.getActivity(), result, 0);
    		}
        	// Each of the three branches above assigns fragment.adapter, so it is set before it is
        	// configured here.
        	fragment.adapter.setParams(null, -1, 1, listType);
        	fragment.listView.setAdapter(fragment.adapter);
        } else {
        	// Both a null result and an empty list end here.
        	fragment.listView.setRefreshing(false);
        	fragment.emptyLayout.setVisibility(View.VISIBLE);
    		fragment.emptyText.setText(fragment.getString(R.string.empty_data));
        }
    }
}
