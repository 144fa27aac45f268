/*
 * Shows the user's installed apps in a pull-to-refresh list, with a loading spinner and an empty
 * panel that has a retry button. Loading runs through LoadInstalledAppsTask, started by the first
 * onActivityCreated, the retry button, or a pull handled by InstalledAppsRefreshListener. The task
 * reads and writes this fragment's package-private views, adapter and refreshing flag directly, so
 * onCreateView must have run before loadApps. A row's more button calls onMoreClick, whose popup
 * choices AppMenuItemClickListener handles.
 */
package vn.evnedor.ecom.ggame.fragments;

import android.annotation.TargetApi;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.adapter.AppMoreListener;
import vn.evnedor.ecom.ggame.adapter.InstalledAppAdapter;

public class InstalledAppsFragment extends Fragment implements
		View.OnClickListener, AdapterView.OnItemClickListener, AppMoreListener {
	private View rootView;
	CircularProgressBar loadingBar;
	PullToRefreshListView listView;
	LinearLayout emptyLayout;
	private Button checkButton;
	TextView messageText;
	InstalledAppAdapter adapter;
	/**
	 * Set true by a pull gesture, so the load task knows to close the pull header when it
	 * finishes.
	 */
	boolean refreshing = false;
	/**
	 * Keeps onActivityCreated from starting another load for this fragment instance.
	 */
	private boolean loaded;

	/**
	 * Hides the empty panel before each load, and the task shows it again if no apps come back.
	 */
	final void loadApps() {
		emptyLayout.setVisibility(View.GONE);
		new LoadInstalledAppsTask(this).execute();
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void onMoreClick(PackageInfo packageInfo, View view) {
		PopupMenu popup = new PopupMenu(getActivity(), view);
		popup.getMenuInflater().inflate(R.menu.popup, popup.getMenu());
		popup.setOnMenuItemClickListener(new AppMenuItemClickListener(this,
				packageInfo));
		popup.show();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (!loaded) {
			loaded = true;
			loadApps();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_check:
			loadApps();
			break;

		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflates and wires the views only once. Later calls reuse the same view, first detaching
		// it from its old parent, since a view can have only one parent.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.custom_update_app, container,
					false);
			listView = (PullToRefreshListView) rootView
					.findViewById(R.id.listgame_listview);
			listView.setOnItemClickListener(this);
			listView.setPullLabel(getString(R.string.pull_to_refresh));
			listView.setReleaseLabel(getString(R.string.release_to_refresh));
			listView.setRefreshingLabel(getString(R.string.loading));
			listView.setOnRefreshListener(new InstalledAppsRefreshListener(this));

			loadingBar = (CircularProgressBar) rootView
					.findViewById(R.id.loading);
			emptyLayout = (LinearLayout) rootView
					.findViewById(R.id.layout_check);
			messageText = (TextView) rootView.findViewById(R.id.text_check);
			checkButton = (Button) rootView.findViewById(R.id.btn_check);
			checkButton.setOnClickListener(this);
		} else if (rootView.getParent() != null) {
			((ViewGroup) rootView.getParent()).removeView(rootView);
		}
		return rootView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}
}
