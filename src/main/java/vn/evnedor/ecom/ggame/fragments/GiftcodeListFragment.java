/*
 * Lists giftcodes fetched by GiftcodeLoadTask, with pull-to-refresh, a retry button and a tap that
 * opens GiftcodeDetailActivity. The task and GiftcodeRefreshListener reach the package-private
 * view fields and the adapter directly: the task shows the spinner before the fetch and, on
 * return, fills the adapter or shows the empty message. A pull sets refreshing first, so the task
 * ends the pull indicator when results arrive. The first load runs once per fragment instance,
 * from onActivityCreated.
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
import vn.evnedor.ecom.ggame.GiftcodeDetailActivity;
import vn.evnedor.ecom.ggame.adapter.EndlessListAdapter;
import vn.evnedor.ecom.ggame.instances.Giftcode;
import vn.evnedor.ecom.ggame.instances.NetworkUtils;

public class GiftcodeListFragment extends Fragment implements View.OnClickListener,
										AdapterView.OnItemClickListener {

	public static GiftcodeListFragment newInstance() {
		GiftcodeListFragment fragment = new GiftcodeListFragment();
		return fragment;
	}
	
	/**
	 * Instance field, so a returning fragment whose view is rebuilt keeps its list instead of
	 * fetching again.
	 */
	private boolean loaded;
	
	private View rootView;
	PullToRefreshListView listView;
	CircularProgressBar progressBar;
	EndlessListAdapter adapter;
	LinearLayout emptyLayout;
	TextView messageText;
	
	private Button checkButton;
	
	boolean refreshing = false;
	
	private void openDetail(Giftcode giftcode) {
		Intent showDetail = new Intent(getActivity(), GiftcodeDetailActivity.class);
		showDetail.putExtra("arg_giftcode_detail", giftcode.toBundle());
        startActivity(showDetail);
	}
	
	/**
	 * With no connection, the empty layout shows the no-network text and both indicators stop;
	 * otherwise the empty layout hides and a new task runs, whose onPreExecute shows the spinner
	 * again.
	 */
	final void loadGiftcodes() {
		if (!NetworkUtils.isConnected(getActivity())) {
			listView.setRefreshing(false);
			listView.setRefreshing(false);
			emptyLayout.setVisibility(View.VISIBLE);
			messageText.setText(getString(R.string.no_network_connection_toast));
			progressBar.setVisibility(View.GONE);
		} else {
			emptyLayout.setVisibility(View.GONE);
			new GiftcodeLoadTask(this).execute();
		}
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (!loaded) {
			loaded = true;
			loadGiftcodes();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_check:
			loadGiftcodes();
			break;

		default:
			break;
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Built once and reused; later calls detach it from its old parent first, since a view may
		// have only one parent.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.giftcode_listview, container, false);
			listView = (PullToRefreshListView) rootView.findViewById(R.id.giftcode_listview);
			listView.setOnItemClickListener(this);
			
			listView.setPullLabel(getString(R.string.pull_to_refresh));
			listView.setReleaseLabel(getString(R.string.release_to_refresh));
			listView.setRefreshingLabel(getString(R.string.loading));
			listView.setOnRefreshListener(new GiftcodeRefreshListener(this));
			
			progressBar = (CircularProgressBar) rootView.findViewById(R.id.loading); 
			emptyLayout = (LinearLayout) rootView.findViewById(R.id.layout_check);
			messageText = (TextView) rootView.findViewById(R.id.text_check);
			checkButton = (Button) rootView.findViewById(R.id.btn_check);
			checkButton.setOnClickListener(this);
		} else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
		}
		return rootView;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Taps before a successful load are ignored, as adapter is still null; tapping the first
		// giftcode row reports position 1 and reads item 0.
		if (adapter != null) {
			// The pull-to-refresh header occupies position 0.
			openDetail((Giftcode) adapter.getAdapter().getItem(position - 1));
		}
	}
}
