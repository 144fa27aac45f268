/*
 * Runs one fetch of a category's games on a worker thread and lays the result into the fragment's
 * pull-to-refresh list on the UI thread. onPreExecute shows the loading bar, and doInBackground
 * asks GameApi for the games. onPostExecute hides the bar, ends any pending refresh, then picks a
 * layout by sort type: a pager header for TOP, a game header for NEW, or a plain list otherwise.
 * Each run writes a fresh adapter, and for TOP a fresh header pager, into the fragment's fields,
 * so the last task to finish decides what is shown.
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
import vn.evnedor.ecom.ggame.instances.Logger;

/**
 * Loads a category's games for one sort type and builds the header that matches that type.
 */
class LoadCategoryGamesTask extends AsyncTask<Void, Void, List<GameInfo>> {

	/**
	 * All UI state lives on the fragment; the task only reads and replaces the fragment's fields.
	 */
	final CategoryGameListFragment owner;
	final int categoryId;
	final FeedSection sortType;

	LoadCategoryGamesTask(CategoryGameListFragment owner, int categoryId,
			FeedSection sortType) {
		this.owner = owner;
		this.categoryId = categoryId;
		this.sortType = sortType;
	}

	@Override
	protected List<GameInfo> doInBackground(Void... params) {
		// A null result ends in the same empty-data message as an empty list.
		return GameApi.getGamesByCategory(owner.getActivity(), categoryId,
				null, sortType, 0);
	}

	@Override
	protected void onPostExecute(List<GameInfo> result) {
		super.onPostExecute(result);
		// The bar is hidden and the refresh ended before the activity check, so neither is left
		// spinning when the fragment has gone.
		owner.loadingBar.setVisibility(View.GONE);
		if (owner.refreshing) {
			owner.listView.onRefreshComplete();
		}
		// A fragment that left its screen during the load has no activity: nothing more is shown.
		if (owner.getActivity() == null) {
			return;
		}
		if (result != null && result.size() > 0) {
			Logger.logInfo("result: size: " + result.size());
			// For TOP, all results feed the header pager, which shows at most five, and the list
			// starts after the first five. For example, 12 games give pager games 1-5 and list
			// games 6-12.
			if (sortType == FeedSection.TOP) {
				owner.adapter = new PagedGameList(owner.getActivity(),
						owner.subList(result, 5), 0);
				// A new pager object replaces any earlier one on every TOP load; the old header
				// view stays in the list and is rebound below.
				owner.headerPager = new CategoryHeaderPagerView(owner,
						owner.getActivity());
				// createHeaderView inflates a new view on every call, so this check and the add
				// below each build their own header.
				if (!owner.getActivity().isFinishing()
						&& owner.headerPager != null
						&& owner.headerPager.createHeaderView() != null) {
					owner.headerPager.setItems(result);
					// The header is added only while the list has no child views. Later loads find
					// it by tag, so it is never added twice.
					if (owner.listView.getRefreshableView().getChildCount() == 0) {
						owner.listView
								.getRefreshableView().addHeaderView(
										owner.headerPager.createHeaderView());
					} else {
						// on reload, rebind the header already in the list
						View child = null;
						for (int i = 0; i < owner.listView.getRefreshableView()
								.getChildCount(); i++) {
							Object tag = owner.listView.getRefreshableView()
									.getChildAt(i).getTag();
							if (tag != null
									&& tag.toString().equals("new_tag")) {
								child = owner.listView.getRefreshableView()
										.getChildAt(i);
								break;
							}
						}
						if (child != null) {
							owner.headerPager.bindViews(child);
						}
					}
				}
			} else if (sortType == FeedSection.NEW) {
				// For NEW, the header gets every result and the list starts at the fifth game. For
				// example, 10 games give a header over all 10 and a list of games 5-10.
				GameListHeader header = new GameListHeader(owner,
						owner.getActivity());
				// The header gets the full list before its view is created or rebound, so both
				// paths show the same games.
				header.setGames(result);
				owner.adapter = new PagedGameList(owner.getActivity(),
						owner.subList(result, 4), 4);
				if (owner.listView.getRefreshableView().getChildCount() == 0) {
					owner.listView
							.getRefreshableView().addHeaderView(
									header.createView());
				} else {
					// on reload, rebind the header already in the list
					View child = null;
					for (int i = 0; i < owner.listView.getRefreshableView()
							.getChildCount(); i++) {
						Object tag = owner.listView.getRefreshableView()
								.getChildAt(i).getTag();
						// The NEW header is looked up by "top_tag"; a mismatch leaves the existing
						// header showing its previous games.
						if (tag != null && tag.toString().equals("top_tag")) {
							child = owner.listView.getRefreshableView()
									.getChildAt(i);
							break;
						}
					}
					if (child != null) {
						header.bindViews(child);
					}
				}
			} else {
				// HOT, and any other sort, shows every result with no header.
				owner.adapter = new PagedGameList(owner.getActivity(), result,
						0);
			}
			// Params are set for every sort type before the adapter is attached.
			owner.adapter.setParams(null, categoryId, 1, sortType);
			// Setting the adapter replaces the previous one, so a reload never appends to old
			// rows.
			owner.listView.setAdapter(owner.adapter);
		} else {
			// On an empty or null result, the previous adapter, if any, stays attached underneath
			// the empty message.
			owner.listView.setRefreshing(false);
			owner.emptyLayout.setVisibility(View.VISIBLE);
			owner.messageText.setText(owner.getString(R.string.empty_data));
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		owner.loadingBar.setVisibility(View.VISIBLE);
	}
}
