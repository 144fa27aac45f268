/*
 * Shows a pull-to-refresh list of videos, optionally narrowed to one game taken from the fragment
 * arguments, and plays a tapped video in VideoPlayActivity. loadVideos reads that game into
 * currentGame, then either shows the offline panel or starts a VideoListLoadTask. That task reads
 * currentGame for its query and fills the list through the package-visible fields. onCreateView
 * must run before any load, because each load path touches its views. Analytics start and stop
 * follow the fragment's own.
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
import vn.evnedor.ecom.ggame.VideoPlayActivity;
import vn.evnedor.ecom.ggame.adapter.PagedVideoAdapter;
import vn.evnedor.ecom.ggame.instances.GameApi;
import vn.evnedor.ecom.ggame.instances.GameInfo;
import vn.evnedor.ecom.ggame.instances.NetworkUtils;
import vn.evnedor.ecom.ggame.instances.NewsArticle;
import vn.evnedor.ecom.ggame.instances.NotifyType;

public class VideoListFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {
	
	/**
	 * Set on the first onActivityCreated, so the automatic load runs once per fragment instance.
	 */
	private boolean initialized;
	boolean refreshing = false;
	
	/**
	 * Null when the arguments hold no game; the load task then sends -1 in place of a game id.
	 */
	GameInfo currentGame;
	
	PagedVideoAdapter adapter;
	
	private View rootView;
	private Button checkButton;
	
	LinearLayout emptyLayout;
	TextView emptyText;
	
	PullToRefreshListView listView;
	CircularProgressBar loadingView;
	
	public VideoListFragment(){
		
	}
	
	final void loadVideos(){
		// The game is read again on every load. A null arguments bundle, or any exception while
		// parsing, lands in the catch, which leaves currentGame null instead of stopping the load.
		try{
			final Bundle bundle = getArguments();
			currentGame = GameInfo.fromBundle(bundle.getBundle("arg_current_game_video"));
		}catch(Exception e){
			currentGame = null;
		}
		
		if(!NetworkUtils.isConnected(getActivity())){
			listView.setRefreshing(false);
			emptyLayout.setVisibility(View.VISIBLE);
			emptyText.setText(getString(R.string.no_network_connection_toast));
			loadingView.setVisibility(View.GONE);
		} else {
			emptyLayout.setVisibility(View.GONE);
			new VideoListLoadTask(this).execute();
		}
	}
	
	private void openVideo(NewsArticle video){
		Intent intent = new Intent(getActivity(), VideoPlayActivity.class);
		intent.putExtra("arg_video", video.toBundle());
    	startActivity(intent);
    	// After the player starts, GameApi.startTask is given the video's id together with
    	// NotifyType.VIDEO.
    	GameApi.startTask(getActivity(), NotifyType.VIDEO, video.getId());
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if(!initialized){
			initialized = true;
			loadVideos();
		}
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()){
			case R.id.btn_check:
				loadVideos();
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
			rootView = inflater.inflate(R.layout.custom_video, container, false);
			
			listView = (PullToRefreshListView) rootView.findViewById(R.id.video_listview);
			listView.setOnItemClickListener(this);
			listView.setPullLabel(getString(R.string.pull_to_refresh));
			listView.setReleaseLabel(getString(R.string.release_to_refresh));
			listView.setRefreshingLabel(getString(R.string.loading));
			listView.setOnRefreshListener(new VideoRefreshListener(this));
			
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
		// The position is one ahead of the wrapped adapter's index, so tapping position 2 plays
		// item 1.
		final NewsArticle video = (NewsArticle) adapter.getWrappedAdapter().getItem(position - 1);
		openVideo(video);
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
