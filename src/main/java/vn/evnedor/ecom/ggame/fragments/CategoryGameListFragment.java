/*
 * Shows one sorted tab of a single category's games in a pull-to-refresh list. newInstance stores
 * the tab position and category id in the arguments. onActivityCreated runs the first load, and
 * the check button and CategoryGameListRefreshListener start later ones through loadGames, which
 * reads both arguments back and hands this fragment to a new LoadCategoryGamesTask. The views,
 * adapter, headerPager and refreshing flag are package-visible so those helpers can reach them,
 * which means onCreateView must have run before any load. Taps are mapped from list position to an
 * adapter item to open the detail screen, and onPause and onResume stop and restart the header's
 * auto-scroll.
 */
package vn.evnedor.ecom.ggame.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;
import java.util.List;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.GameDetailActivity;
import vn.evnedor.ecom.ggame.adapter.PagedGameList;
import vn.evnedor.ecom.ggame.instances.FeedSection;
import vn.evnedor.ecom.ggame.instances.GameApi;
import vn.evnedor.ecom.ggame.instances.GameInfo;
import vn.evnedor.ecom.ggame.instances.InventoryItem;
import vn.evnedor.ecom.ggame.instances.Logger;
import vn.evnedor.ecom.ggame.instances.NetworkUtils;
import vn.evnedor.ecom.ggame.instances.NotifyType;

/**
 * One tab of a category game list. The tab position in the arguments picks the sort order, and the
 * load task picks the header from that order.
 */
public class CategoryGameListFragment extends Fragment implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	private View rootView;
	CircularProgressBar loadingBar;
	PullToRefreshListView listView;
	LinearLayout emptyLayout;
	private Button checkButton;
	TextView messageText;
	/**
	 * Stays null until a load installs one, and onItemClick ignores taps while it is null.
	 */
	PagedGameList adapter;
	CategoryHeaderPagerView headerPager;
	/**
	 * Set true by the refresh listener just before a pull-started reload.
	 */
	boolean refreshing = false;
	/**
	 * Makes the first load happen once per instance, even when the cached view is re-attached.
	 */
	private boolean loaded;

	/**
	 * Copies games from startOffset to the end. An offset at or past the size gives an empty list.
	 * For example, 8 games with offset 5 give the last 3.
	 */
	List<GameInfo> subList(List<GameInfo> games, int startOffset) {
		List<GameInfo> subList = new ArrayList<GameInfo>();
		// startOffset must not be negative, or games.get throws IndexOutOfBoundsException on the
		// first pass.
		for (int i = startOffset; i < games.size(); i++) {
			subList.add(games.get(i));
		}
		return subList;
	}

	/**
	 * Only the category id is stored, not the whole item. position is later mapped to a sort type
	 * by sortTypeFor.
	 */
	public static CategoryGameListFragment newInstance(int position,
			InventoryItem category) {
		CategoryGameListFragment f = new CategoryGameListFragment();
		Bundle args = new Bundle();
		// The same key is read back in loadGames and onItemClick, so all three places must agree
		// on it.
		args.putInt("listgame_fragment", position);
		args.putInt("category_id", category.getId());
		f.setArguments(args);
		return f;
	}

	/**
	 * 1 maps to NEW and 2 to HOT. Every other position, including 0, maps to TOP.
	 */
	private FeedSection sortTypeFor(int position) {
		switch (position) {
		case 2:
			return FeedSection.HOT;
		case 1:
			return FeedSection.NEW;
		default:
			return FeedSection.TOP;
		}
	}

	/**
	 * Without a connection no task starts. The empty panel shows the network message and the
	 * spinner is hidden.
	 */
	final void loadGames() {
		if (NetworkUtils.isConnected(getActivity())) {
			emptyLayout.setVisibility(View.GONE);
			// Both arguments are read again on every load, so a retry or refresh always reloads
			// the same tab and category.
			FeedSection sortType = sortTypeFor(getArguments().getInt(
					"listgame_fragment"));
			int categoryId = getArguments().getInt("category_id");
			Logger.logInfo("category id: " + categoryId);
			// A new task is built for each load, because an AsyncTask instance can execute only
			// once.
			new LoadCategoryGamesTask(this, categoryId, sortType).execute();
		} else {
			listView.setRefreshing(false);
			emptyLayout.setVisibility(View.VISIBLE);
			messageText.setText(getString(R.string.no_network_connection_toast));
			loadingBar.setVisibility(View.GONE);
		}
	}

	/**
	 * Starts the detail screen with the game as a bundle, then reports the open through
	 * GameApi.startTask with NotifyType.GAME and the game's id.
	 */
	void openGameDetail(GameInfo game) {
		Intent intent = new Intent(getActivity(), GameDetailActivity.class);
		intent.putExtra("arg_game", game.toBundle());
		startActivity(intent);
		GameApi.startTask(getActivity(), NotifyType.GAME, game.getId());
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (!loaded) {
			loaded = true;
			loadGames();
		}
	}

	@Override
	public void onClick(View view) {
		// Only the check button in the empty panel is handled, and it retries the same load.
		switch (view.getId()) {
		case R.id.btn_check:
			loadGames();
			break;

		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The root view is inflated once and kept, so later calls return the same view with its
		// list, adapter and header intact.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.listgame_listview, container,
					false);
			listView = (PullToRefreshListView) rootView
					.findViewById(R.id.listgame_listview);
			listView.setOnItemClickListener(this);
			listView.setPullLabel(getString(R.string.pull_to_refresh));
			listView.setReleaseLabel(getString(R.string.release_to_refresh));
			listView.setRefreshingLabel(getString(R.string.loading));
			// A pull sets refreshing on this fragment and then calls loadGames.
			listView.setOnRefreshListener(new CategoryGameListRefreshListener(this));
			loadingBar = (CircularProgressBar) rootView
					.findViewById(R.id.loading);
			emptyLayout = (LinearLayout) rootView
					.findViewById(R.id.layout_check);
			messageText = (TextView) rootView.findViewById(R.id.text_check);
			checkButton = (Button) rootView.findViewById(R.id.btn_check);
			checkButton.setOnClickListener(this);
		} else if (rootView.getParent() != null) {
			((ViewGroup) rootView.getParent()).removeView(rootView);
		}
		return rootView;
	}

	/**
	 * Positions include header rows. HOT lists get no header from the load task, so one leading
	 * row is skipped. TOP and NEW add one header, so two are skipped. For example, with TOP,
	 * position 3 is adapter item 1.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (adapter != null
				&& sortTypeFor(getArguments().getInt("listgame_fragment")) != FeedSection.HOT) {
			openGameDetail((GameInfo) adapter.getGameAdapter().getItem(
					position - 2));
		} else if (adapter != null) {
			openGameDetail((GameInfo) adapter.getGameAdapter().getItem(
					position - 1));
		}
	}

	/**
	 * Auto-scroll runs only while the fragment is resumed. headerPager exists only after a TOP
	 * load with results.
	 */
	@Override
	public void onPause() {
		super.onPause();
		if (headerPager != null) {
			headerPager.pause();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (headerPager != null) {
			headerPager.resume();
		}
	}
}
