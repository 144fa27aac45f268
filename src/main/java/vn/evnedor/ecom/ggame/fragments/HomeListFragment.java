/*
 * Shows the home screen as a pull-to-refresh list topped by an event banner and a gift code pager.
 * loadHome reads the current game from the arguments and either shows the offline panel or starts
 * HomeLoadTask with fresh header objects. The task fills the package-visible fields (giftcodes,
 * adapter, listView, loadingBar, checkLayout). The load runs on first activity creation, from the
 * retry button and on a pull via HomeRefreshListener.
 */
package vn.evnedor.ecom.ggame.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;
import java.util.List;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.EventDetailActivity;
import vn.evnedor.ecom.ggame.adapter.HomeListAdapter;
import vn.evnedor.ecom.ggame.instances.GamePost;
import vn.evnedor.ecom.ggame.instances.GameInfo;
import vn.evnedor.ecom.ggame.instances.Giftcode;
import vn.evnedor.ecom.ggame.instances.NetworkUtils;

public class HomeListFragment extends Fragment implements View.OnClickListener  {
	PullToRefreshListView listView;
	CircularProgressBar loadingBar;
	private View rootView;
	private boolean loaded;
	LinearLayout checkLayout;
	TextView checkText;
	private Button checkButton;
	/**
	 * Null when the argument is missing or unreadable; the task then sends -1 in place of a game
	 * id.
	 */
	GameInfo currentEvent;
	HomeListAdapter adapter;
	/**
	 * Set true by HomeRefreshListener so the task closes the pull animation; this class never
	 * resets it.
	 */
	boolean refreshing = false;
	/**
	 * Reset to an empty list before each load; the task then replaces it with GameApi's result.
	 */
	List<Giftcode> giftcodes;

	/**
	 * Copies items from index from onward; with from 1, event 0 is left for the banner. A from
	 * past the end gives an empty list.
	 */
	final List<GamePost> subListFrom(List<GamePost> list, int from) {
		List<GamePost> sublist = new ArrayList<GamePost>();
		for (int i = from; i < list.size(); i++) {
			sublist.add(list.get(i));
		}
		return sublist;
	}

	final void loadHome() {
		try {
			// Any failure reading the bundle falls back to null so the load still goes ahead.
			currentEvent = GameInfo.fromBundle(getArguments().getBundle("arg_current_game_event"));
		} catch (Exception e) {
			currentEvent = null;
		}
		// Offline: the pull stops, the check panel shows a no-network message and the loading bar
		// hides; no task starts.
		if (!NetworkUtils.isConnected(getActivity())) {
			listView.setRefreshing(false);
			checkLayout.setVisibility(View.VISIBLE);
			checkText.setText(getString(R.string.no_network_connection_toast));
			loadingBar.setVisibility(View.GONE);
		} else {
			checkLayout.setVisibility(View.GONE);
			HomeEventHeaderView eventHeaderView = new HomeEventHeaderView(this, getActivity());
			GiftcodeHeaderView giftcodeHeaderView = new GiftcodeHeaderView(this, getActivity());
			giftcodes = new ArrayList<Giftcode>();
			new HomeLoadTask(this, eventHeaderView, giftcodeHeaderView).execute();
		}

	}

	final void openEventDetail(final GamePost event) {
		Intent intent = new Intent(getActivity(), EventDetailActivity.class);

		intent.putExtra("arg_event_detail", event.toBundle());
		startActivity(intent);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// rootView is reused across view recreations, so this guard keeps the load from running
		// again on each attach.
		if (!loaded) {
			loaded = true;
			loadHome();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_check:

			loadHome();
			break;
		default:
			break;
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated once and kept; on later calls the view is taken off its old parent before it is
		// returned again.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.custom_event, container, false);
			listView = (PullToRefreshListView) rootView.findViewById(R.id.event_listview);
			listView.setPullLabel(getString(R.string.pull_to_refresh));
			listView.setReleaseLabel(getString(R.string.release_to_refresh));
			listView.setRefreshingLabel(getString(R.string.loading));
			listView.setOnRefreshListener(new HomeRefreshListener(this));
			loadingBar = (CircularProgressBar) rootView.findViewById(R.id.loading);
			checkLayout = (LinearLayout) rootView.findViewById(R.id.layout_check);
			checkText = (TextView) rootView.findViewById(R.id.text_check);
			checkButton = (Button) rootView.findViewById(R.id.btn_check);
			checkButton.setOnClickListener(this);
		} else if (rootView.getParent() != null) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			parent.removeView(rootView);
		}

		return rootView;
	}

	@Override
	public void onStart() {
		super.onStart();
		com.google.analytics.tracking.android.EasyTracker.getInstance().activityStart(getActivity());

	}

	@Override
	public void onStop() {
		super.onStop();
		com.google.analytics.tracking.android.EasyTracker.getInstance().activityStop(getActivity());

	}

}
