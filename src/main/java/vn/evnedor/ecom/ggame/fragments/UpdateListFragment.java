/*
 * Shows a pull-to-refresh list of apps with updates and opens a tapped one in GameDetailActivity.
 * loadUpdates either shows the offline panel or starts an UpdateListLoadTask. That task and
 * UpdateRefreshListener work through the package-visible fields to close the pull indicator, fill
 * the list or show the empty panel. onCreateView must run first, since every load path touches the
 * views it finds.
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

import vn.ggame.R;
import vn.evnedor.ecom.ggame.GameDetailActivity;
import vn.evnedor.ecom.ggame.adapter.UpdateAppAdapter;
import vn.evnedor.ecom.ggame.instances.AppInfo;
import vn.evnedor.ecom.ggame.instances.GameApi;
import vn.evnedor.ecom.ggame.instances.GameInfo;
import vn.evnedor.ecom.ggame.instances.NetworkUtils;
import vn.evnedor.ecom.ggame.instances.NotifyType;

public class UpdateListFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {
	
	/**
	 * Set on the first onActivityCreated, so the automatic first load runs once per fragment
	 * instance even when the view is built again.
	 */
	private boolean initialized;
	
	/**
	 * Raised by UpdateRefreshListener, and lowered by UpdateListLoadTask after it closes the pull
	 * indicator.
	 */
	boolean refreshing = false;
	
	LinearLayout emptyLayout;
	TextView emptyText;
	
	UpdateAppAdapter adapter;
	
	private View rootView;
	private Button checkButton;
	
	PullToRefreshListView listView;
	CircularProgressBar loadingView;
	
	/**
	 * When connected, the retry panel is hidden and a background load starts. When offline, the
	 * pull indicator and spinner stop and the panel shows the no-network text.
	 */
	final void loadUpdates(){
		if(NetworkUtils.isConnected(getActivity())){
			emptyLayout.setVisibility(View.GONE);
			new UpdateListLoadTask(this).execute();
		} else {
			listView.setRefreshing(false);
			emptyLayout.setVisibility(View.VISIBLE);
			emptyText.setText(getString(R.string.no_network_connection_toast));
			loadingView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * After the detail screen starts, GameApi.startTask is given the opened game's id together
	 * with NotifyType.GAME.
	 */
	private void openGameDetail(GameInfo gameInfo){
		Intent intent = new Intent(getActivity(), GameDetailActivity.class);
		intent.putExtra("arg_game", gameInfo.toBundle());
    	startActivity(intent);
    	GameApi.startTask(getActivity(), NotifyType.GAME, gameInfo.getId());
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if(!initialized){
			initialized = true;
			loadUpdates();
		}
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()){
			case R.id.btn_check:
				loadUpdates();
				break;
			default:
				break;
		}
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// The inflated view is kept across calls. A reused view is first removed from its old
		// parent, since a view can have only one parent.
		if(rootView == null){
			rootView = inflater.inflate(R.layout.custom_update_app, container, false);
			
			listView = (PullToRefreshListView) rootView.findViewById(R.id.listgame_listview);
			listView.setOnItemClickListener(this);
			listView.setPullLabel(getString(R.string.pull_to_refresh));
			listView.setReleaseLabel(getString(R.string.release_to_refresh));
			listView.setRefreshingLabel(getString(R.string.loading));
			listView.setOnRefreshListener(new UpdateRefreshListener(this));
			
			loadingView = (CircularProgressBar) rootView.findViewById(R.id.loading);
			
			emptyLayout = (LinearLayout) rootView.findViewById(R.id.layout_check);
			emptyText = (TextView) rootView.findViewById(R.id.text_check);
			checkButton = (Button) rootView.findViewById(R.id.btn_check);
			checkButton.setOnClickListener(this);
		} else {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if(parent != null){
				parent.removeView(rootView);
			}
		}
		
		return rootView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Reads the adapter directly rather than a wrapped one, treating the position as one ahead
		// of the index: position 1 gives item 0.
		final AppInfo appInfo = (AppInfo) adapter.getItem(position - 1);
		openGameDetail(appInfo.getGameInfo());
	}

}
