/*
 * Shows a pull-to-refresh list of articles loaded from the network, and opens a detail screen when
 * an article is tapped. onCreateView builds the view hierarchy once and reuses it, and
 * onActivityCreated starts the first load. Later loads come from the retry button or from a pull
 * gesture through RefreshListener, and every path ends in loadData. Item taps are ignored until
 * CommunicationLoadTask has set adapter, and analytics tracking follows onStart and onStop.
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

import com.google.analytics.tracking.android.EasyTracker;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.CommunicationDetailActivity;
import vn.evnedor.ecom.ggame.adapter.LoadMoreListAdapter;
import vn.evnedor.ecom.ggame.instances.GameArticle;
import vn.evnedor.ecom.ggame.instances.NetworkUtils;

public class CommunicationFragment extends Fragment
		implements View.OnClickListener , AdapterView.OnItemClickListener {
	
	/**
	 * Package-private because RefreshListener writes it and the load task in this package reads
	 * it.
	 */
	boolean refreshing = false;
	
	PullToRefreshListView listView;
	
	/**
	 * Kept on the fragment instance, so a later onActivityCreated for the same instance, for
	 * example after its view is recreated, does not start a second initial load.
	 */
	private boolean loaded;
	
	private View rootView;	
		
	CircularProgressBar progressBar;
	
	LoadMoreListAdapter adapter;
	
	LinearLayout emptyLayout;
	TextView emptyText;
	private Button checkButton;
	
	/**
	 * When offline, shows the empty layout with a no-connection message and stops both the refresh
	 * and the spinner. When online, hides the empty layout and starts CommunicationLoadTask, which sets
	 * adapter.
	 */
	final void loadData() {
		if (!NetworkUtils.isConnected(getActivity())) {
			this.listView.setRefreshing(false);
			this.emptyLayout.setVisibility(View.VISIBLE);
			this.emptyText.setText(getString(R.string.no_network_connection_toast));
			this.progressBar.setVisibility(View.GONE);
		} else {
			this.emptyLayout.setVisibility(View.GONE);
			// A new task is built on each call because an AsyncTask instance can be executed only
			// once.
			new CommunicationLoadTask(this).execute();
		}
	}
	
	private void openDetail(GameArticle article) {
		Intent intent = new Intent(getActivity(), CommunicationDetailActivity.class);
		intent.putExtra("arg_communication_detail" , article.toBundle());
		startActivity(intent);
	}
	
	public CommunicationFragment() {
		
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (!loaded) {
			loaded = true;
			loadData();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_check:
				loadData();
			break;
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// On a repeat call the cached rootView may still be attached to the previous container.
		// The else branch detaches it, because Android throws when a view that already has a
		// parent is added to another one.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.custom_cummunication, container, false);
			listView = (PullToRefreshListView) rootView.findViewById(R.id.commu_listview);
			listView.setOnItemClickListener(this);
			listView.setPullLabel(getString(R.string.pull_to_refresh));
			listView.setReleaseLabel(getString(R.string.release_to_refresh));
			listView.setRefreshingLabel(getString(R.string.loading));
			listView.setOnRefreshListener(new RefreshListener(this));
			
			progressBar = (CircularProgressBar) rootView.findViewById(R.id.loading);
			
			emptyLayout = (LinearLayout) rootView.findViewById(R.id.layout_check);
			emptyText = (TextView) rootView.findViewById(R.id.text_check);
			checkButton = (Button) rootView.findViewById(R.id.btn_check);
			checkButton.setOnClickListener(this);
		} else if (rootView.getParent() != null) {
			((ViewGroup) rootView.getParent()).removeView(rootView);
		}
		
		return rootView;
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (adapter != null) {
			// Looks up position - 1, so a tap the list reports at position 1 opens data item 0;
			// list positions run one ahead of data positions.
			GameArticle article = (GameArticle) adapter.getDataAdapter().getItem(position - 1);
			openDetail(article);
		}
	}
	
	@Override
	public void onStart() {
		super.onStart();
		EasyTracker.getInstance().activityStart(getActivity());
	}
	
	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(getActivity());
	}	
}
