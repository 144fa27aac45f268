/*
 * Shows the list of notification contents and opens a detail screen for a tapped item. initViews
 * cancels a fixed notification id, reads arg_start_new_id, and calls loadNotifications. Without
 * network, loadNotifications shows a panel whose button calls it again; with network it starts
 * NotifyContentLoadTask. Back and home both check whether this is the only activity in its task
 * before leaving.
 */
package vn.evnedor.ecom.ggame;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;

import java.util.List;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.adapter.NotifyListAdapter;
import vn.evnedor.ecom.ggame.instances.GameApi;
import vn.evnedor.ecom.ggame.instances.NetworkUtils;
import vn.evnedor.ecom.ggame.instances.NotifyContent;

public class ListNotifyContentActivity extends ActionBarActivity implements
		OnClickListener, OnItemClickListener {

	private ActionBar actionBar;
	private Toolbar toolbar;

	ListView listView;
	ProgressBar loadingBar;
	LinearLayout checkLayout;
	TextView checkText;

	private Button checkButton;

	/**
	 * onItemClick ignores taps while this is null.
	 */
	NotifyListAdapter adapter;

	/**
	 * 0 when the intent has no arg_start_new_id.
	 */
	int startNewId;

	private void openNotifyDetail(NotifyContent event) {
		Intent intent = new Intent(this, NotifyContentDetailActivity.class);
		intent.putExtra("arg_notify_detail", event.toBundle());
		startActivity(intent);
	}

	private void initViews() {
		NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		notificationManager.cancel(801);
		Intent intent = getIntent();
		startNewId = intent.getIntExtra("arg_start_new_id", 0);
		listView = (ListView) findViewById(R.id.list_event_new);
		listView.setOnItemClickListener(this);
		loadingBar = (ProgressBar) findViewById(R.id.loading);
		checkLayout = (LinearLayout) findViewById(R.id.layout_check);
		checkText = (TextView) findViewById(R.id.text_check);
		checkButton = (Button) findViewById(R.id.btn_check);
		checkButton.setOnClickListener(this);
		loadNotifications();
	}

	/**
	 * The retry button also calls this, so each call resets the panel. Offline, it shows the
	 * message and hides the loading bar; online, it hides the panel and starts the task.
	 */
	private void loadNotifications() {
		if (!NetworkUtils.isConnected(this)) {
			checkLayout.setVisibility(View.VISIBLE);
			checkText.setText(getString(R.string.no_network_connection_toast));
			loadingBar.setVisibility(View.GONE);
		} else {
			checkLayout.setVisibility(View.GONE);
			NotifyContentLoadTask notifyLoadTask = new NotifyContentLoadTask(
					this);
			notifyLoadTask.execute();
		}
	}

	/**
	 * Reads up to ten running tasks and checks only the first one.
	 */
	private void leaveIfOnlyActivity() {
		ActivityManager mngr = (ActivityManager) getSystemService(ACTIVITY_SERVICE);

		List<ActivityManager.RunningTaskInfo> taskList = mngr
				.getRunningTasks(10);

		// When that task holds a single activity and its top activity is this class,
		// GameApi.openApp is called with this app's package name.
		if (taskList.get(0).numActivities == 1
				&& taskList.get(0).topActivity.getClassName().equals(
						this.getClass().getName())) {
			GameApi.openApp(this, getPackageName());
		}
	}

	@Override
	public void onBackPressed() {
		leaveIfOnlyActivity();
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_check:
			loadNotifications();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list_event);
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		if (toolbar != null) {
			setSupportActionBar(toolbar);
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			actionBar = getSupportActionBar();
			actionBar.setDisplayHomeAsUpEnabled(true);
		}
		initViews();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (adapter != null)
			openNotifyDetail((NotifyContent) adapter.getItem(position));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// The check runs before finish, while this activity is still at the top of its task.
			leaveIfOnlyActivity();
			finish();
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onStart() {
		super.onStart();
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}

}
