/*
 * Shows a pull-to-refresh list of albums and opens a tapped album in AlbumDetailActivity.
 * loadAlbums either shows the offline panel or starts an AlbumListLoadTask. That task and
 * AlbumRefreshListener drive the screen through the package-visible fields. onCreateView must run
 * before any load, because every load path touches the views it looks up. Analytics start and stop
 * follow the fragment's own start and stop.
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
import vn.evnedor.ecom.ggame.AlbumDetailActivity;
import vn.evnedor.ecom.ggame.adapter.AlbumListAdapter;
import vn.evnedor.ecom.ggame.instances.GameSummary;
import vn.evnedor.ecom.ggame.instances.NetworkUtils;

public class AlbumListFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {
	
	/**
	 * Set on the first onActivityCreated, so the automatic first load runs once per fragment
	 * instance even when the view is built again.
	 */
	private boolean initialized;
	
	/**
	 * Raised by AlbumRefreshListener when a load comes from a pull, so the load task knows to
	 * close the pull indicator.
	 */
	boolean refreshing = false;
	
	/**
	 * Replaced by AlbumListLoadTask with a new adapter on each non-empty result.
	 */
	AlbumListAdapter adapter;
	
	private View rootView;
	private Button checkButton;
	
	LinearLayout emptyLayout;
	TextView emptyText;
	
	PullToRefreshListView listView;
	CircularProgressBar loadingView;
	
	public AlbumListFragment(){
		
	}
	
	/**
	 * With no connection, the pull indicator and spinner are stopped and the retry panel shows the
	 * no-network text. Otherwise the panel is hidden and a new background load starts.
	 */
	final void loadAlbums(){
		if(!NetworkUtils.isConnected(getActivity())){
			listView.setRefreshing(false);
			emptyLayout.setVisibility(View.VISIBLE);
			emptyText.setText(getString(R.string.no_network_connection_toast));
			loadingView.setVisibility(View.GONE);
		} else {
			emptyLayout.setVisibility(View.GONE);
			new AlbumListLoadTask(this).execute();
		}
	}
	
	private void openAlbum(GameSummary album){
		Intent intent = new Intent(getActivity(), AlbumDetailActivity.class);
		intent.putExtra("arg_current_album", album.toBundle());
    	startActivity(intent);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if(!initialized){
			initialized = true;
			loadAlbums();
		}
	}

	@Override
	public void onClick(View v) {
		
		// Only the retry button in the empty panel is handled, and it repeats the load.
		switch (v.getId()){
			case R.id.btn_check:
				loadAlbums();
				break;
			default:
				break;
		}
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// The inflated view is kept across calls. A reused view is first detached from its old
		// parent, since a view can have only one parent.
		if(rootView == null){
			rootView = inflater.inflate(R.layout.custom_album, container, false);
			
			listView = (PullToRefreshListView) rootView.findViewById(R.id.album_gridview);
			listView.setOnItemClickListener(this);
			listView.setPullLabel(getString(R.string.pull_to_refresh));
			listView.setReleaseLabel(getString(R.string.release_to_refresh));
			listView.setRefreshingLabel(getString(R.string.loading));
			listView.setOnRefreshListener(new AlbumRefreshListener(this));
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
		// The list position is one ahead of the adapter index, so tapping position 3 reads item 2
		// of the wrapped adapter.
		final GameSummary album = (GameSummary) adapter.getWrappedAdapter().getItem(position - 1);
		openAlbum(album);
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
