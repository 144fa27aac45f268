/*
 * Lists game groups with pull-to-refresh and a retry button, and can open
 * DetailHeaderGroupActivity for a group. Loading runs in HeaderLoadTask and pulls go through
 * PullRefreshListener; both are handed this fragment and can reach its package-private fields: the
 * list, spinner, error views, adapters, header data and refreshing flag. The first load runs once
 * per instance from onActivityCreated, and the view tree is inflated once and reused.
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

import com.google.analytics.tracking.android.EasyTracker;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.List;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.DetailHeaderGroupActivity;
import vn.evnedor.ecom.ggame.adapter.EndlessGameAdapter;
import vn.evnedor.ecom.ggame.instances.GameBrief;
import vn.evnedor.ecom.ggame.instances.NetworkUtils;

public class GroupGameFragment extends Fragment implements View.OnClickListener {
	
	public static GroupGameFragment newInstance() {
		GroupGameFragment fragment = new GroupGameFragment();
		return fragment;
	}
	
	private boolean loaded = false;
	
	private View rootView;
	PullToRefreshListView listView;
	CircularProgressBar progressBar;
	LinearLayout errorLayout;
	TextView errorText;
	private Button checkButton;
	EndlessGameAdapter adapter;
	HeaderGroupView headerAdapter;
	
	List<GameBrief> headerGroups;
	
	int[] headerIcons = new int[] {
		R.drawable.button_header_group_selector,
		R.drawable.button_header_group_selector_1,
		R.drawable.button_header_group_selector_2,
		R.drawable.button_header_group_selector_3,
		R.drawable.button_header_group_selector_4,
		R.drawable.button_header_group_selector_5,
		R.drawable.button_header_group_selector_6,
		R.drawable.button_header_group_selector_7,
		R.drawable.button_header_group_selector_8,
		R.drawable.button_header_group_selector_9
	};
	
	boolean refreshing = false;
	
	/**
	 * Passes the group as a bundle under arg_header_group; final and package-private, so other
	 * classes in this package can call it.
	 */
	final void openDetail(GameBrief header) {
		Intent showDetail = new Intent(getActivity(), DetailHeaderGroupActivity.class);
		showDetail.putExtra("arg_header_group", header.toBundle());
        startActivity(showDetail);
	}
	
	/**
	 * Offline, stops any pull indicator, shows the no-network text and hides the spinner; online,
	 * hides the error layout and starts a new HeaderLoadTask, execute(new Void[0]) being the same
	 * as calling it with no arguments.
	 */
	final void loadGroups() {
		if (!NetworkUtils.isConnected(getActivity())) {
			listView.setRefreshing(false);
			errorLayout.setVisibility(View.VISIBLE);
			errorText.setText(getString(R.string.no_network_connection_toast));
			progressBar.setVisibility(View.GONE);
		} else {
			errorLayout.setVisibility(View.GONE);
			new HeaderLoadTask(this).execute(new Void[0]);
		}
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// loaded is an instance field, so a view rebuilt for the same fragment does not fetch
		// again.
		if (!loaded) {
			loaded = true;
			loadGroups();
		}
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_check:
			loadGroups();
			break;

		default:
			break;
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Later calls detach the cached tree from its old parent and return it unchanged. Unlike
		// the giftcode list, no item-click listener is set on this list here.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.custom_group_game, container, false);
			listView = (PullToRefreshListView) rootView.findViewById(R.id.group_game_listview);
			
			listView.setPullLabel(getString(R.string.pull_to_refresh));
			listView.setReleaseLabel(getString(R.string.release_to_refresh));
			listView.setRefreshingLabel(getString(R.string.loading));
			listView.setOnRefreshListener(new PullRefreshListener(this));
			
			progressBar = (CircularProgressBar) rootView.findViewById(R.id.loading); 
			errorLayout = (LinearLayout) rootView.findViewById(R.id.layout_check);
			errorText = (TextView) rootView.findViewById(R.id.text_check);
			checkButton = (Button) rootView.findViewById(R.id.btn_check);
			checkButton.setOnClickListener(this);
			
		} else if (rootView.getParent() != null) {
			((ViewGroup) rootView.getParent()).removeView(rootView);
		}
		return rootView;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Analytics start and stop are paired with the fragment's own start and stop, passing the
		// host activity.
		EasyTracker.getInstance().activityStart(getActivity());
	}
	
	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(getActivity());
	}
}
