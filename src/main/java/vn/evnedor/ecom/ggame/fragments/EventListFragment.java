/*
 * Shows a pull-to-refresh list of events for the game passed in the arguments, with a banner
 * header for the first event. loadEvents reads that game and then either shows the offline panel
 * or starts EventListLoadTask, which writes into this fragment's package-visible fields such as
 * listView, adapter, loadingBar and checkLayout. The same load runs on first activity creation,
 * from the retry button and from a pull via EventListRefreshListener. Tapping the header or a row
 * opens EventDetailActivity with the event's bundle.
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
import vn.evnedor.ecom.ggame.EventDetailActivity;
import vn.evnedor.ecom.ggame.adapter.EventListAdapter;
import vn.evnedor.ecom.ggame.instances.GamePost;
import vn.evnedor.ecom.ggame.instances.GameInfo;
import vn.evnedor.ecom.ggame.instances.NetworkUtils;

public class EventListFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {
	PullToRefreshListView listView;
	CircularProgressBar loadingBar;
	private View rootView;
	private boolean loaded;
	LinearLayout checkLayout;
	TextView checkText;
	private Button checkButton;
	/**
	 * Read again on each load; null when the argument is missing or unreadable, and the task then
	 * sends -1 in place of a game id.
	 */
	GameInfo currentEvent;
	EventListAdapter adapter;
	/**
	 * Set true by the refresh listener so the load task ends the pull animation; nothing in this
	 * class sets it back to false.
	 */
	boolean refreshing = false;

	/**
	 * Copies items from index from to the end; the first event goes to the header, so the task
	 * passes 1. With a one-item list and from 1 the result is empty.
	 */
	final List<GamePost> subListFrom(List<GamePost> list, int from) {
		List<GamePost> sublist = new ArrayList<GamePost>();
		for (int i = from; i < list.size(); i++) {
			sublist.add(list.get(i));
		}
		return sublist;
	}

	final void loadEvents() {
		// Any failure reading the argument, such as a missing bundle, falls back to null so the
		// load still runs.
		try {
			currentEvent = GameInfo.fromBundle(getArguments().getBundle("arg_current_game_event"));
		} catch (Exception e) {
			currentEvent = null;
		}
		// Offline: the pull animation stops, the check panel shows a no-network message, the
		// loading bar hides and no task starts.
		if (!NetworkUtils.isConnected(getActivity())) {
			listView.setRefreshing(false);
			checkLayout.setVisibility(View.VISIBLE);
			checkText.setText(getString(R.string.no_network_connection_toast));
			loadingBar.setVisibility(View.GONE);
		} else {
			checkLayout.setVisibility(View.GONE);
			// Each load makes a new header object; the task either adds its view to the list or
			// binds it onto the header row already there.
			EventHeaderView headerView = new EventHeaderView(this, getActivity());
			new EventListLoadTask(this, headerView).execute();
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
		// onCreateView keeps and reuses rootView, so this guard stops the first load from running
		// again when the view is shown once more.
		if (!loaded) {
			loaded = true;
			loadEvents();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_check:

			loadEvents();
			break;
		default:
			break;
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated once and kept; on later calls the view is taken off its old parent first, since
		// a view can have only one parent.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.custom_event, container, false);
			listView = (PullToRefreshListView) rootView.findViewById(R.id.event_listview);
			listView.setOnItemClickListener(this);
			listView.setPullLabel(getString(R.string.pull_to_refresh));
			listView.setReleaseLabel(getString(R.string.release_to_refresh));
			listView.setRefreshingLabel(getString(R.string.loading));
			listView.setOnRefreshListener(new EventListRefreshListener(this));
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
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		if (adapter != null) {
			// Positions count the two rows ahead of the adapter's items, so 2 is subtracted:
			// position 2 opens the adapter's first item, which is the second loaded event.
			GamePost event = (GamePost) adapter.getEventAdapter().getItem(position - 2);
			openEventDetail(event);
		}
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
