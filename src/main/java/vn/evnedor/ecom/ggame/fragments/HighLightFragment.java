package vn.evnedor.ecom.ggame.fragments;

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

import vn.ggame.R;
import vn.evnedor.ecom.ggame.adapter.GameLoadMoreAdapter;
import vn.evnedor.ecom.ggame.instances.FeedSection;
import vn.evnedor.ecom.ggame.instances.GameBrief;
import vn.evnedor.ecom.ggame.instances.Logger;
import vn.evnedor.ecom.ggame.instances.NetworkUtils;

/**
 * Fragment show the list of highlighted games.
 */
public class HighLightFragment extends Fragment implements View.OnClickListener {

	/**
	 * Create a new instance of Fragment for the header group id of the given GameBrief.
	 * 
	 * @return {@link HighLightFragment}
	 */
	public static HighLightFragment newInstance(GameBrief gameBrief) {
		// The brief's game id is stored as "header_group_id", and loadGames reads it back from the
		// arguments.
		HighLightFragment fragment = new HighLightFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("header_group_id", gameBrief.getGameId());
		fragment.setArguments(bundle);
		return fragment;
	}

	/** Root view of this Fragment */
	private View rootView;
	
	/** Indicate that data are loaded or not */
	private boolean dataLoaded;
	
	PullToRefreshListView listView;
	GameLoadMoreAdapter adapter;
	CircularProgressBar loadingBar;
	LinearLayout checkLayout;
	TextView checkText;
	private Button checkButton;
	
	/** Indicate that we are refresing... */
	boolean refreshing = false;
	
	/**
	 * Start loading games from the Internet.
	 */
	final void loadGames() {
		if (NetworkUtils.isConnected(getActivity())) {
			checkLayout.setVisibility(View.GONE);
			final FeedSection listType = FeedSection.HIGH_LIGHT;
			int headerGroupID = getArguments().getInt("header_group_id");
			Logger.logDebug("headerGroupID: " + headerGroupID);
			
			new LoadHighLightTask(this, headerGroupID, listType).execute();
		} else {
			// No network connection
			listView.setRefreshing(false);
			checkLayout.setVisibility(View.VISIBLE);
			checkText.setText(getString(R.string.no_network_connection_toast));
			loadingBar.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Load data for the first time only
		if (!dataLoaded) {
			dataLoaded = true;
			loadGames();
		}
	}
	
	@Override
	public void onClick(View view) {
		switch(view.getId()) {
			// The retry button repeats the same load.
			case R.id.btn_check: {
				loadGames();
				break;
			}
			default:
				break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The last two arguments ensure LayoutParams are inflated properly.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.custom_high_light, container, false);
			
			listView = (PullToRefreshListView) rootView.findViewById(R.id.list_game);
			listView.setPullLabel(getString(R.string.pull_to_refresh));   
			listView.setReleaseLabel(getString(R.string.release_to_refresh));   
			listView.setRefreshingLabel(getString(R.string.loading));   
			listView.setOnRefreshListener(new HighLightRefreshListener(this));

			loadingBar = (CircularProgressBar) rootView.findViewById(R.id.loading);
			
			checkLayout = (LinearLayout) rootView.findViewById(R.id.layout_check);
			checkText = (TextView) rootView.findViewById(R.id.text_check);
			checkButton = (Button) rootView.findViewById(R.id.btn_check);
			checkButton.setOnClickListener(this);
		} else if (rootView.getParent() != null) {
			// Removing it before adding it to a new parent is required
			((ViewGroup) rootView.getParent()).removeView(rootView);
		}
		return rootView;
	}
	
}
