/*
 * Shows the downloads recorded in the app's downloads content provider as a list and keeps each
 * visible row's progress in step with the database. onCreate builds the views, and refreshList
 * reads the rows into a DownloadAdapter and starts a fresh DownloadPollingThread that is given
 * this activity. updateProgressViews queries each item's row and redraws its progress bar and
 * text. Pause, resume and cancel requests from the adapter's listener go to a DownloadDatabase,
 * and cancelling then rebuilds the list. onPause stops the polling thread and sets a flag, and
 * onResume rebuilds the list only when that flag is set.
 */
package vn.evnedor.ecom.ggame;

import android.app.ActivityManager;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.text.DecimalFormat;
import java.util.List;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.adapter.DownloadAdapter;
import vn.evnedor.ecom.ggame.adapter.DownloadListener;
import vn.evnedor.ecom.ggame.instances.DownloadItem;
import vn.evnedor.ecom.ggame.instances.GameApi;
import vn.evnedor.ecom.ggame.instances.GameInfo;
import vn.evnedor.ecom.ggame.instances.Logger;
import vn.evnedor.ecom.ggame.service.downloads.DownloadDatabase;
import vn.evnedor.ecom.ggame.service.downloads.DownloadQuery;
import vn.evnedor.ecom.ggame.service.downloads.DownloadsContract;

public class DownloadManagerActivity extends ActionBarActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, DownloadListener {
	
	private ActionBar actionBar;
	private Toolbar toolbar;
	private CircularProgressBar loadingProgressBar;
	private LinearLayout checkLayout;
	private TextView checkText;
	private Button checkButton;

	private ListView downloadListView;
	private DownloadAdapter downloadAdapter;
	private DownloadDatabase downloadStore;
	/**
	 * Replaced on every refreshList; a stopped instance is never started again.
	 */
	private DownloadPollingThread progressPollThread;
	/**
	 * Set in onPause so that onResume rebuilds the list only after a real pause, not on the first
	 * resume after onCreate, where initViews has already built it.
	 */
	private boolean paused = false;
	/**
	 * At most two decimals with no trailing zeros, so 5.0 shows as "5" and 2.5 as "2.5".
	 */
	private DecimalFormat sizeFormat = new DecimalFormat("0.##");

	/**
	 * Deletes the stored file only when localPath parses to a path under the external storage
	 * directory. The download record is removed in every case, including a null path.
	 */
	private void removeDownloadFile(long downloadId, String localPath) {
		if (localPath != null && Uri.parse(localPath).getPath()
				.startsWith(Environment.getExternalStorageDirectory().getPath())) {
			downloadStore.removeFiles(new long[] { downloadId });
		}
		downloadStore.removeDownload(downloadId);
	}

	/**
	 * Called before leaving by Back or Up. It looks at the top running task. When that task holds
	 * one activity and that activity is this class, GameApi.openApp is called with this app's
	 * package name. The adapter cache is cleared afterwards whether or not that happens.
	 */
	private void releaseResources() {
		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(10);
		if (taskInfo.get(0).numActivities == 1
				&& taskInfo.get(0).topActivity.getClassName().equals(this
						.getClass().getName())) {
			// Download Manager is the last running activity, open GGame
			GameApi.openApp(this, getPackageName());
		}
		if (downloadAdapter != null) {
			downloadAdapter.clearCache();
		}
	}

	private void initViews() {
		setTitle(getString(R.string.download_manager));
		
		downloadStore = new DownloadDatabase(getContentResolver(),
				getPackageName());
		loadingProgressBar = (CircularProgressBar) findViewById(R.id.loading);
		loadingProgressBar.setVisibility(View.GONE);
		checkLayout = (LinearLayout) findViewById(R.id.layout_check);
		checkText = (TextView) findViewById(R.id.text_check);
		checkButton = (Button) findViewById(R.id.btn_check);
		checkButton.setOnClickListener(this);
		downloadListView = (ListView) findViewById(R.id.download_manager_list_view);
		downloadListView.setOnItemClickListener(this);
		refreshList();
	}

	/**
	 * A Java thread can be started only once, so each refresh asks any running poller to stop and
	 * builds a new one. The adapter is also rebuilt from a new database read, so added or removed
	 * downloads appear.
	 */
	private void refreshList() {
		downloadAdapter = new DownloadAdapter(getApplicationContext(),
				loadDownloadItems());
		downloadListView.setAdapter(downloadAdapter);
		downloadAdapter.setListener(this);
		if (progressPollThread != null && progressPollThread.isRunning()) {
			progressPollThread.setRunning(false);
		}
		progressPollThread = new DownloadPollingThread(this);
		progressPollThread.setRunning(true);
		progressPollThread.start();
	}

	/**
	 * Only rows whose view is found by its download id tag are queried, so items without a current
	 * view are skipped. data_game chooses the display: 0 or 1 follows the download status, 2 shows
	 * the unzipping state, and 3 only records the pending id.
	 */
	final void updateProgressViews() {
		DownloadItem downloadItems[] = downloadAdapter.getGames();
		for (int i = 0; i < downloadItems.length; i++) {
			long downloadId = downloadItems[i].getDownloadId();
			Cursor c = null;
			try {
				View ve = downloadListView.findViewWithTag(downloadId);
				if (ve != null) {
					// Get download information
					DownloadQuery query = new DownloadQuery();
					query.setFilterById(downloadId);
					c = downloadStore.query(query);
					if (c != null && c.moveToFirst()) {
						int status = c.getInt(c.getColumnIndex("status"));
						int dataGame = c.getInt(c.getColumnIndex("data_game"));
						// Read as text. A value that does not parse leaves pendingId at 0, and an
						// item with a pending id of 0 is not updated.
						String pendingIdText = c.getString(c.getColumnIndex("pendding_id"));
						long pendingId = 0;
						try {
							pendingId = Long.parseLong(pendingIdText);
						} catch (Exception ex) {
							ex.printStackTrace();
							pendingId = 0;
						}
						String highResPendingId = c.getString(c
								.getColumnIndex("download_pending"));
						if(dataGame == 0 || dataGame == 1) {
							downloadItems[i].setStatus(status);
							switch (status) {							
							case DownloadManager.STATUS_SUCCESSFUL:
								// The bar becomes determinate only when the download_pending value
								// is empty.
								if (highResPendingId.equals("")) {
									((ProgressBar) ve.findViewById(R.id.manager_progress_download)).setIndeterminate(false);
								}
								break;
							case DownloadManager.STATUS_PENDING:
								((ProgressBar) ve.findViewById(R.id.manager_progress_download)).setIndeterminate(true);
								break;
							case DownloadManager.STATUS_RUNNING:
								Logger.logDebug("status: " + status);
								int bytesSoFar = c.getInt(c
										.getColumnIndex("bytes_so_far"));
								int fileSize = c.getInt(c
										.getColumnIndex("total_size"));
								// The 100L keeps the product in long arithmetic, because
								// 30,000,000 bytes times 100 would pass the int limit. For
								// 5,120,000 of 10,240,000 bytes the percent is 50 and the text is
								// "5MB/10MB", since a megabyte here is 1,024,000 bytes.
								int percent = (int) (bytesSoFar * 100L / fileSize);
								float downloadedMegaBs = (float) bytesSoFar
										/ 1024000;
								float fileMegaBs = (float) fileSize / 1024000;
								String progress = String.format("%sMB/%sMB",
										sizeFormat.format(downloadedMegaBs),
										sizeFormat.format(fileMegaBs));
								((ProgressBar) ve.findViewById(R.id.manager_progress_download)).setIndeterminate(false);
								((ProgressBar) ve.findViewById(R.id.manager_progress_download)).setProgress(percent);
								runOnUiThread(new UpdateDownloadStatusRunnable(DownloadManagerActivity.this, ve, percent, progress));
								break;
							case DownloadManager.STATUS_PAUSED:
								Logger.logDebug("status pause: " + status);
								bytesSoFar = c.getInt(c
										.getColumnIndex("bytes_so_far"));
								fileSize = c.getInt(c
										.getColumnIndex("total_size"));
								percent = (int) (bytesSoFar * 100L / fileSize);
								downloadedMegaBs = (float) bytesSoFar
										/ 1024000;
								fileMegaBs = (float) fileSize / 1024000;
								progress = String.format("%sMB/%sMB",
										sizeFormat.format(downloadedMegaBs),
										sizeFormat.format(fileMegaBs));
								((ProgressBar) ve.findViewById(R.id.manager_progress_download)).setIndeterminate(false);
								((ProgressBar) ve.findViewById(R.id.manager_progress_download)).setProgress(percent);
								runOnUiThread(new UpdateDownloadProgressRunnable(DownloadManagerActivity.this, ve, percent, progress));
								break;
							default:
								
								break;
							}
							
						} else if(dataGame == 2) {
							runOnUiThread(new ShowUnzippingRunnable(DownloadManagerActivity.this, ve));
							((ProgressBar) ve.findViewById(R.id.manager_progress_download)).setIndeterminate(true);
						} else if(dataGame == 3) {
							// Zero is the value left by a failed parse, so it never overwrites the
							// item's pending id.
							if(pendingId != 0) {
								downloadItems[i].setPendingId(pendingId);
							}
						}
					}
				}
			} catch (Exception e) {
				// Caught per item, so a bad row does not stop the remaining rows from updating.
				// The cursor is closed in finally either way.
				e.printStackTrace();
			} finally {
				if (c != null) {
					c.close();
				}
			}
		}
	}

	/**
	 * Picks rows whose status lies between 100 and 199 and whose visibility is null, 0 or 1. It
	 * builds one DownloadItem per row in cursor order.
	 */
	private DownloadItem[] loadDownloadItems() {
		// Read database information to create download items.
		Cursor cursor = getContentResolver().query(DownloadsContract.CONTENT_URI,
				new String[] { "_id", "status", "uri", "uri_data", "local_path_data", "version_code" }, 
					"(status >= '100') AND (status <= '199') AND (visibility IS NULL OR visibility == '0' OR visibility == '1')",
					null, null);
		DownloadItem[] downloadItems = new DownloadItem[cursor.getCount()];
		for (int i = 0; i < cursor.getCount(); i++) {
			cursor.moveToPosition(i);
			String packageName = cursor.getString(cursor.getColumnIndex("uri_data"));
			int versionCode = cursor.getInt(cursor.getColumnIndex("version_code"));
			// The partial-file path is built from the version code and a value computed from the
			// package name. For example, version 12 gives a file under GGame on external storage
			// whose name begins "g12_" and ends in ".part".
			String path = Environment.getExternalStorageDirectory() + "/GGame/g" + versionCode + "_" + c.a.a.a.a_2.c(packageName) + ".part";
			downloadItems[i] = new DownloadItem(cursor.getLong(cursor
					.getColumnIndex("_id")), cursor.getInt(cursor
					.getColumnIndex("status")), path);
		}
		cursor.close();
		return downloadItems;
	}

	@Override
	public void pauseDownload(long downloadId) {
		downloadStore.pauseDownload(downloadId);
	}

	@Override
	public void resumeDownload(long downloadId) {
		downloadStore.resumeDownload(downloadId);
		// Calls the lifecycle method directly, so the list is rebuilt here only when the paused
		// flag is still set.
		onResume();
	}

	@Override
	public void cancelDownload(long downloadId, String localPath) {
		// Removes the record, and possibly its file, and then rebuilds the list. The one-argument
		// overload instead asks the store to cancel the download.
		removeDownloadFile(downloadId, localPath);
		if(progressPollThread != null) {
			progressPollThread.setRunning(false);
		}
		refreshList();

	}

	public void cancelDownload(long downloadId) {
		downloadStore.cancelDownload(downloadId);
		refreshList();
	}

	@Override
	public void onBackPressed() {
		releaseResources();
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fetched before the layout is set. When the layout provides a toolbar, that toolbar
		// becomes the action bar and the action bar is read again.
		actionBar = getSupportActionBar();
		setContentView(R.layout.activity_download_manager);
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		if (toolbar != null) {
			setSupportActionBar(toolbar);
			actionBar = getSupportActionBar();
			actionBar.setDisplayHomeAsUpEnabled(true);
		}
		initViews();
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The adapter item is cast to GameInfo, and a null item opens nothing.
		GameInfo g = (GameInfo) downloadAdapter.getItem(position);
		if (g == null)
			return;
		Intent showContent = new Intent(this, GameDetailActivity.class);
		showContent.putExtra("arg_game", g.toBundle());
		startActivity(showContent);
	}	

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {			
		case android.R.id.home:
			releaseResources();
			finish();
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		super.onPause();
		paused = true;
		// The thread is both flagged to stop and interrupted, and any exception from interrupt is
		// ignored.
		if (progressPollThread != null && progressPollThread.isRunning()) {
			progressPollThread.setRunning(false);
			try {
				progressPollThread.interrupt();
			} catch (Exception e) {

			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (paused) {
			paused = false;
			refreshList();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Pairs with activityStop in onStop so analytics records this screen's start and end.
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}

}
