/*
 * Fetches one sorted page of a header group's games off the UI thread, then fills
 * GameListFragment's list. onPreExecute shows the loading bar, doInBackground calls
 * GameApi.getHeaderGroupGames with the group id and sort type, and onPostExecute hands the result
 * to showGames. showGames splits the results between a header and the adapter by sort type. It
 * reuses a tagged header already in the list on a reload, then configures and attaches the new
 * adapter, or shows the empty-data message when nothing came back. It writes the fragment's
 * package fields directly.
 */
package vn.evnedor.ecom.ggame.fragments;

import android.os.AsyncTask;
import android.view.View;

import java.util.List;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.adapter.EndlessGameDetailAdapter;
import vn.evnedor.ecom.ggame.instances.GameApi;
import vn.evnedor.ecom.ggame.instances.GameInfo;
import vn.evnedor.ecom.ggame.instances.FeedSection;
import vn.evnedor.ecom.ggame.instances.Logger;

/**
 * Fetches one sorted page of a header group's games and fills the list, adding a header on TOP and
 * NEW tabs.
 */
class HeaderGroupGamesLoadTask extends AsyncTask<Void, Void, List<GameInfo>> {
	final GameListFragment owner;
	final FeedSection type;
	final int gameHeaderId;

	HeaderGroupGamesLoadTask(GameListFragment owner, int gameHeaderId, FeedSection type) {
		this.owner = owner;
		this.gameHeaderId = gameHeaderId;
		this.type = type;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Shown before every load. showGames hides it again whatever the result.
		owner.loadingBar.setVisibility(View.VISIBLE);
	}

	protected List<GameInfo> loadGames(Void... params) {
		// Runs on the background thread, with the owner's activity as the context, the group id
		// and type, and null and 0 passed as they stand.
		return GameApi.getHeaderGroupGames(owner.getActivity(), gameHeaderId, null, type,
				0);
	}

	protected void showGames(List<GameInfo> result) {
		super.onPostExecute(result);
		owner.loadingBar.setVisibility(View.GONE);
		// Only a pull-started load has a refresh indicator to close.
		if (owner.refreshing) {
			owner.listView.onRefreshComplete();
		}
		// A fragment that left its screen during the load has no activity: nothing more is shown.
		if (owner.getActivity() == null) {
			return;
		}
		if (result != null && result.size() > 0) {
			Logger.logInfo("result: size: " + result.size());
			// On TOP, the first five results feed the pager and the list starts at index 5. With
			// 20 results, the pager shows 0 to 4 and the list shows 15.
			if (type == FeedSection.TOP) {
				owner.adapter = new EndlessGameDetailAdapter(owner.getActivity(),
						owner.subList(result, 5), 0);
				// A new header view is built on every TOP load and replaces the fragment's
				// previous one.
				owner.headerView = new HeaderPagerView(owner, owner.getActivity());
				if (!owner.getActivity().isFinishing() && owner.headerView != null
						&& owner.headerView.createHeaderView() != null) {
					// Items are set after the createHeaderView probe above, so only the fill or
					// create below attaches the pager adapter.
					owner.headerView.setItems(result);
					// On a reload the header tagged new_tag is refilled, so a second pager is not
					// added.
					if (owner.listView.getRefreshableView().getChildCount() != 0) {
						// Scans the list's current children for the first one tagged new_tag. If
						// none is found, no header is filled or added on this path.
						View tmpView = null;
						for (int i = 0; i < owner.listView.getRefreshableView()
								.getChildCount(); i++) {
							Object tag = owner.listView.getRefreshableView()
									.getChildAt(i).getTag();
							if (tag != null && tag.toString().equals("new_tag")) {
								tmpView = owner.listView.getRefreshableView()
										.getChildAt(i);
								break;
							}
						}
						if (tmpView != null)
							owner.headerView.fillHeaderView(tmpView);
					} else {
						// On a list with no children yet, the header is added before setAdapter
						// below.
						owner.listView
								.getRefreshableView()
								.addHeaderView(owner.headerView.createHeaderView());
					}
				}
			} else if (type == FeedSection.NEW) {
				// On NEW, the first four results go to the header and the list starts at index 4.
				GameListHeaderView gameListHeader = new GameListHeaderView(owner,
						owner.getActivity());
				// The header gets the whole result list, not just its first four games.
				gameListHeader.setGames(result);
				// Example: 10 results give the header games 0 to 3 and the list games 4 to 9. The
				// adapter's last argument is 4 here but 0 on TOP and HOT.
				owner.adapter = new EndlessGameDetailAdapter(owner.getActivity(),
						owner.subList(result, 4), 4);
				// Reuses the child tagged top_tag when one exists, instead of adding another
				// header.
				if (owner.listView.getRefreshableView().getChildCount() != 0) {
					View tmpView = null;
					for (int i = 0; i < owner.listView.getRefreshableView()
							.getChildCount(); i++) {
						Object tag = owner.listView.getRefreshableView()
								.getChildAt(i).getTag();
						if (tag != null && tag.toString().equals("top_tag")) {
							tmpView = owner.listView.getRefreshableView()
									.getChildAt(i);
							break;
						}
					}
					if (tmpView != null)
						gameListHeader.bindViews(tmpView);
				} else {
					owner.listView.getRefreshableView().addHeaderView(
							gameListHeader.createHeaderView());
				}
			} else {
				// HOT lists take every result and add no header.
				owner.adapter = new EndlessGameDetailAdapter(owner.getActivity(), result,
						0);
			}
			
			// The same configuration runs for every sort type, passing null, the group id, 1 and
			// the type.
			owner.adapter.configure(null, gameHeaderId, 1, type);

			// Setting a new adapter replaces the list's rows instead of appending to them.
			owner.listView.setAdapter(owner.adapter);
		} else {
			// Clears any pull state, because there are no rows to show.
			owner.listView.setRefreshing(false);
			owner.checkLayout.setVisibility(View.VISIBLE);
			owner.checkText.setText(owner.getString(R.string.empty_data));
		}
	}

	@Override
	protected List<GameInfo> doInBackground(Void... params) {
		return loadGames(params);
	}

	/**
	 * This matches AsyncTask.onPostExecute and so overrides it even without the annotation, which
	 * means showGames runs on the UI thread.
	 */
	protected void onPostExecute(List<GameInfo> result) {
		showGames(result);
	}

}
