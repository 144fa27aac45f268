/*
 * Runs the second stage of the GroupGameFragment load and is started by HeaderLoadTask once
 * headerGroups is set. It shows the progress bar, fetches the category list in the background, and
 * then builds the header table and the list adapter. The header is refilled in place when the list
 * already has a row tagged HEADER_TAG; otherwise it is added as a new header view.
 */
package vn.evnedor.ecom.ggame.fragments;

import android.os.AsyncTask;
import android.view.View;

import java.util.List;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.adapter.EndlessGameAdapter;
import vn.evnedor.ecom.ggame.instances.GameApi;
import vn.evnedor.ecom.ggame.instances.GameCategory;

class GameLoadTask extends AsyncTask<Void, Void, List<GameCategory>> {
	final HeaderLoadTask owner;
	
	GameLoadTask(HeaderLoadTask owner) {
		this.owner = owner;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (owner.owner.progressBar != null 
				&& owner.owner.progressBar.getVisibility() == View.GONE) {
			owner.owner.progressBar.setVisibility(View.VISIBLE);
		}
	}
	
	protected List<GameCategory> loadGames(Void... params) {
		return GameApi.getGroupGames(owner.owner.getActivity(), 
				0);
	}
	
	protected void showGames(List<GameCategory> result) {
		super.onPostExecute(result);
		owner.owner.progressBar.setVisibility(View.GONE);
		// The refreshing flag set by the pull listener tells this step to end the pull animation.
		if (owner.owner.refreshing) {
			owner.owner.listView.onRefreshComplete();
		}
		// A fragment that left its screen during the load has no activity: nothing more is shown.
		if (owner.owner.getActivity() == null) {
			return;
		}
		if (result != null && result.size() > 0) {
			owner.owner.headerAdapter = new HeaderGroupView(owner.owner, owner.owner.getActivity(), owner.owner.headerGroups);
			if (!owner.owner.getActivity().isFinishing() && owner.owner.headerAdapter != null && owner.owner.headerAdapter.createHeaderView() != null) {
				// A list that already has children has been filled before, so the existing header
				// row is found by its HEADER_TAG tag and refilled rather than adding a second
				// header. If no child carries the tag, nothing is refilled.
				if (owner.owner.listView.getRefreshableView().getChildCount() != 0) {
					View tmpView = null;
					for (int i = 0; i < owner.owner.listView.getRefreshableView().getChildCount(); i++) {
						Object tag = owner.owner.listView.getRefreshableView().getChildAt(i).getTag();
						if (tag != null && tag.toString().equals("HEADER_TAG")) {
							tmpView = owner.owner.listView.getRefreshableView().getChildAt(i);
							break;
						}
					}
					if (tmpView != null)
						owner.owner.headerAdapter.fillHeaderGroup(tmpView);
				} else {
					owner.owner.listView.getRefreshableView().addHeaderView(owner.owner.headerAdapter.createHeaderView());	
				}
			}
			
			owner.owner.adapter = new EndlessGameAdapter(owner.owner.getActivity(), result);
			owner.owner.listView.setAdapter(owner.owner.adapter);
		} else {
			// A null or empty result stops the refresh and shows the empty-data message in the
			// error panel.
			owner.owner.listView.setRefreshing(false);
			owner.owner.errorLayout.setVisibility(View.VISIBLE);
			owner.owner.errorText.setText(owner.owner.getString(R.string.empty_data));
		}
	}

	@Override
	protected List<GameCategory> doInBackground(Void... params) {
		return loadGames(params);
	}
	
	protected void onPostExecute(List<GameCategory> result) {
		showGames(result);
	}

}
