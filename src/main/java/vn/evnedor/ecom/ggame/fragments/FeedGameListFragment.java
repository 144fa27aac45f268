/*
 * Lists the games of one feed in a pull-to-refresh list. newInstance stores the feed type,
 * onActivityCreated runs the first load, and the check button and FeedGameListRefreshListener
 * start later ones through loadGames, which hands this fragment and the chosen section to a new
 * LoadGamesTask. The views, adapter, headerView and refreshing flag are package-visible so those
 * helpers can reach them, which means onCreateView must have run first. Taps are mapped from list
 * position to an adapter item to open the detail screen, and onPause and onResume stop and restart
 * the header's auto-scroll.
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
import vn.evnedor.ecom.ggame.instances.NetworkUtils;
import vn.evnedor.ecom.ggame.instances.NotifyType;

/**
 * Shows one game feed (TOP, NEW or HOT) in a pull-to-refresh list. The feed is chosen by the
 * "listgame_fragment" argument set in newInstance.
 */
public class FeedGameListFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Null until a load installs one, and onItemClick ignores taps while it is null.
	 */
	PagedGameList adapter;
	/**
	 * Set true by the refresh listener just before a pull-started reload.
	 */
	boolean refreshing = false;
	CircularProgressBar loadingBar;
	LinearLayout emptyLayout;
	TextView emptyText;
	private Button checkButton;
	FeedHeaderPagerView headerView;
	/**
	 * onActivityCreated can run again on this instance when the kept view is reattached, so this
	 * flag keeps the first load from repeating.
	 */
	private boolean loaded;
	private View rootView;
	PullToRefreshListView listView;
	
	/**
	 * Returns the games from offset to the end as a new list. An offset at or past the size gives
	 * an empty list. Example: 12 games with offset 5 gives the last 7.
	 */
	final List<GameInfo> copyFrom(List<GameInfo> games, int offset) {
		List<GameInfo> copy = new ArrayList<GameInfo>(); 
		// offset must not be negative, or games.get throws IndexOutOfBoundsException on the first
		// pass.
		for (int i = offset; i < games.size(); i++) {
			copy.add(games.get(i));
		}
		return copy;
	}

	/**
	 * listType 2 selects NEW, 3 selects HOT, and any other value selects TOP.
	 */
	public static FeedGameListFragment newInstance(int listType) {
		FeedGameListFragment instance = new FeedGameListFragment();
		Bundle args = new Bundle();
		// Stored as given. toListType maps it each time the fragment loads or handles a tap.
		args.putInt("listgame_fragment", listType);
		instance.setArguments(args);
		return instance;
	}
	
	/**
	 * Offline, no task starts. The pull-to-refresh state is cleared, the loading bar is hidden and
	 * the empty layout shows the network message.
	 */
	final void loadGames() {
		if (NetworkUtils.isConnected(getActivity())) {
			emptyLayout.setVisibility(View.GONE);
			// The section is worked out again from the arguments on every load, so retries and
			// refreshes reload the same feed.
			FeedSection section = toListType(getArguments().getInt("listgame_fragment"));
			// A new task is built for each load, because an AsyncTask instance can execute only
			// once.
			new LoadGamesTask(this, section).execute();
		} else {
			listView.setRefreshing(false);
			emptyLayout.setVisibility(View.VISIBLE);
			emptyText.setText(getString(R.string.no_network_connection_toast));
			loadingBar.setVisibility(View.GONE);
		}
	}

	/**
	 * Starts the detail screen with the game's bundle, then calls GameApi.startTask with
	 * NotifyType.GAME and the game's id.
	 */
	void openGameDetail(GameInfo game) {
		Intent intent = new Intent(getActivity(), GameDetailActivity.class);
		intent.putExtra("arg_game", game.toBundle());
		startActivity(intent);
		GameApi.startTask(getActivity(), NotifyType.GAME, game.getId());
	}
	
	/**
	 * Unknown values fall back to TOP.
	 */
	private FeedSection toListType(int listType) {
		// Starts at TOP, so any value the switch does not match keeps it. For example, 0 and 1
		// both give TOP.
		FeedSection section = FeedSection.TOP;
		switch (listType) {
			case 2 : {
				section = FeedSection.NEW;
				break;
			}
			case 3 : {
				section = FeedSection.HOT;
				break;
			}
		}
		return section;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Limits the automatic load to once per fragment instance. Later loads come only from
		// pull-to-refresh or the check button.
		if (!loaded) {
			loaded = true;
			loadGames();
		}
	}

	@Override
	public void onClick(View v) {
		// Only the check button in the empty layout is handled, and it retries the load.
		switch (v.getId()) {
			case R.id.btn_check: {
				loadGames();
				break;
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
		// The inflated view is kept and reused. On later calls it is first detached from its old
		// parent, since a view can have only one parent.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.listgame_listview, parent, false);
			listView = (PullToRefreshListView) rootView.findViewById(R.id.listgame_listview);
			listView.setOnItemClickListener(this);
			listView.setPullLabel(getString(R.string.pull_to_refresh));
		    listView.setReleaseLabel(getString(R.string.release_to_refresh));
		    listView.setRefreshingLabel(getString(R.string.loading));
			// A pull sets refreshing on this fragment and then calls loadGames.
			listView.setOnRefreshListener(new FeedGameListRefreshListener(this));

			loadingBar = (CircularProgressBar) rootView.findViewById(R.id.loading);
			emptyLayout = (LinearLayout) rootView.findViewById(R.id.layout_check);
			emptyText = (TextView) rootView.findViewById(R.id.text_check);
			checkButton = (Button) rootView.findViewById(R.id.btn_check);
			checkButton.setOnClickListener(this);
		} else if (rootView.getParent() != null) {
			ViewGroup p=(ViewGroup)rootView.getParent();
			p.removeView(rootView);
		}
		return rootView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// TOP and NEW lists shift the position back by two, HOT by one, to skip the rows ahead of
		// the adapter items.
		if (adapter != null && toListType(getArguments().getInt("listgame_fragment")) != FeedSection.HOT) {
			// Example: on a TOP list, a tap at position 2 opens adapter item 0.
			GameInfo game = (GameInfo) adapter.getGameAdapter().getItem(position -2 );
			openGameDetail(game);
		} else if (adapter != null) {
			GameInfo game = (GameInfo) adapter.getGameAdapter().getItem(position - 1); // Headerview is the first.
			openGameDetail(game);
		}
	}

	/**
	 * The header pager auto-scrolls only while the fragment is resumed. headerView exists only
	 * after a TOP load.
	 */
	@Override
	public void onPause() {
		super.onPause();
		if (headerView != null)
			headerView.stopAutoScroll();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (headerView != null)
			headerView.startAutoScroll();
	}
}
