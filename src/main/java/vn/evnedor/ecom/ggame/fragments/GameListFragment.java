/*
 * Lists the games of one feed section (top, new or hot) for one header group, both read from the
 * arguments that newInstance sets. onCreateView builds the pull-to-refresh list once and reuses it
 * afterwards. onActivityCreated starts the first load, and the retry button and the pull gesture
 * call loadGames again. loadGames either starts HeaderGroupGamesLoadTask or, when there is no
 * network, shows the retry panel. Tapping a row opens a game detail screen, and pause and resume
 * stop and restart the header's auto scroll.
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
import vn.evnedor.ecom.ggame.adapter.EndlessGameDetailAdapter;
import vn.evnedor.ecom.ggame.instances.GameApi;
import vn.evnedor.ecom.ggame.instances.GameBrief;
import vn.evnedor.ecom.ggame.instances.GameInfo;
import vn.evnedor.ecom.ggame.instances.FeedSection;
import vn.evnedor.ecom.ggame.instances.Logger;
import vn.evnedor.ecom.ggame.instances.NetworkUtils;
import vn.evnedor.ecom.ggame.instances.NotifyType;

public class GameListFragment extends Fragment implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * Set on the first onActivityCreated so that a recreated view on the same instance does not
	 * load again.
	 */
	private boolean loaded;

	CircularProgressBar loadingBar;
	PullToRefreshListView listView;
	EndlessGameDetailAdapter adapter;
	LinearLayout checkLayout;
	TextView checkText;
	private Button checkButton;
	HeaderPagerView headerView;

	/**
	 * Set by the pull-to-refresh listener before it reloads.
	 */
	boolean refreshing = false;
	/**
	 * Inflated once and kept, so onCreateView returns the same view on later calls.
	 */
	private View rootView;

	/**
	 * get sublist of a list
	 * 
	 * @param items
	 * @param position
	 *            the start position in this list
	 * @return sublist
	 */
	List<GameInfo> subList(List<GameInfo> items, int position) {
		// Copies the items from position to the end. A position at or past size gives an empty
		// list; for example, 3 items from position 1 gives items 1 and 2.
		List<GameInfo> result = new ArrayList<GameInfo>();
		for (int i = position; i < items.size(); i++) {
			result.add(items.get(i));
		}
		return result;
	}

	public static GameListFragment newInstance(int position, GameBrief headerGroup) {
		GameListFragment f = new GameListFragment();
		Bundle args = new Bundle();
		args.putInt("listgame_fragment", position);
		args.putInt("header_group_id", headerGroup.getGameId());
		f.setArguments(args);
		return f;
	}

	/**
	 * Maps the page index to a section: 0 is top, 1 is new, 2 is hot, and any other value falls
	 * back to top.
	 */
	private FeedSection typeForIndex(int index) {
		FeedSection type;
		switch (index) {
		case 0:
			type = FeedSection.TOP;
			break;
		case 1:
			type = FeedSection.NEW;
			break;
		case 2:
			type = FeedSection.HOT;
			break;
		default:
			type = FeedSection.TOP;
			break;
		}
		return type;
	}

	final void loadGames() {
		// Without a connection the pull animation and spinner are stopped, and the retry panel
		// shows the no-network message instead.
		if (NetworkUtils.isConnected(getActivity())) {
			checkLayout.setVisibility(View.GONE);
			FeedSection type = typeForIndex(getArguments().getInt(
					"listgame_fragment"));
			int headerGroupId = getArguments().getInt("header_group_id");
			Logger.logInfo("headerGroupID: " + headerGroupId);
			new HeaderGroupGamesLoadTask(this, headerGroupId, type).execute();
		} else {
			listView.setRefreshing(false);
			checkLayout.setVisibility(View.VISIBLE);
			checkText.setText(getString(R.string.no_network_connection_toast));
			loadingBar.setVisibility(View.GONE);
		}
	}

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
			try {
				loadGames();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_check:
			try {
				loadGames();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A view kept in rootView from an earlier onCreateView must be detached from its old
		// parent before it is returned, because Android refuses to add a view that already has a
		// parent.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.listgame_listview, container,
					false);
			listView = (PullToRefreshListView) rootView
					.findViewById(R.id.listgame_listview);
			listView.setOnItemClickListener(this);
			listView.setPullLabel(getString(R.string.pull_to_refresh));
			listView.setReleaseLabel(getString(R.string.release_to_refresh));
			listView.setRefreshingLabel(getString(R.string.loading));
			listView.setOnRefreshListener(new GameListRefreshListener(this));
			loadingBar = (CircularProgressBar) rootView
					.findViewById(R.id.loading);
			checkLayout = (LinearLayout) rootView
					.findViewById(R.id.layout_check);
			checkText = (TextView) rootView.findViewById(R.id.text_check);
			checkButton = (Button) rootView.findViewById(R.id.btn_check);
			checkButton.setOnClickListener(this);
		} else if (rootView.getParent() != null)
			((ViewGroup) rootView.getParent()).removeView(rootView);

		return rootView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The inner adapter index is the row position minus two for the top and new sections and
		// minus one for hot. For example, row position 3 opens item 1 in top or item 2 in hot.
		if (adapter != null && typeForIndex(getArguments().getInt("listgame_fragment")) != FeedSection.HOT)
			openGameDetail((GameInfo) adapter.getInnerAdapter().getItem(position - 2));
		else if (adapter != null)
			openGameDetail((GameInfo) adapter.getInnerAdapter().getItem(position - 1));
	}

	@Override
	public void onPause() {
		super.onPause();
		// headerView stays null until a header is assigned, so pause and resume skip it before
		// then.
		if (headerView != null) {
			headerView.pauseAutoScroll();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (headerView != null) {
			headerView.resumeAutoScroll();
		}
	}
}
