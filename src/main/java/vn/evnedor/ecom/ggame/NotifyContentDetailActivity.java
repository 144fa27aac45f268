/*
 * Shows a notified item from the arg_notify_detail bundle in a WebView, with close, share and a
 * download panel for the item's game. onCreate starts a content loader, a game detail loader and
 * the reading countdown. gameItem, which onClick and updateDownloadButton read, is set outside
 * this class. A started download is watched by NotifyRefreshThread, which calls
 * updateDownloadStatus off the UI thread and gets progress and the end of the download posted back
 * as runnables.
 */
package vn.evnedor.ecom.ggame;

import android.app.DownloadManager;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.UiLifecycleHelper;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.instances.DownloadInfo;
import vn.evnedor.ecom.ggame.instances.GameApi;
import vn.evnedor.ecom.ggame.instances.NotifyContent;
import vn.evnedor.ecom.ggame.service.downloads.DownloadDatabase;
import vn.evnedor.ecom.ggame.service.downloads.DownloadQuery;
import vn.evnedor.ecom.ggame.view.ProgressWheel;

/**
 * One notified item: its page, a reading countdown that earns points, the related game's download
 * panel, sharing its link and a close button.
 */
public class NotifyContentDetailActivity extends ActionBarActivity implements View.OnClickListener {

	/** Seconds of reading before the points are given. */
	private static final int READING_SECONDS = 10;

	/**
	 * Decoded from the intent; it supplies the title, banner, share link and game id.
	 */
	NotifyContent newsItem;
	WebView contentWebView;
	TextView remainingText;
	boolean loaded;
	ProgressBar loadingProgressBar;
	View downloadLayout;
	DownloadInfo gameItem;
	/**
	 * -1 until the download button starts a download; after that it holds the id
	 * GameApi.startDownload returned.
	 */
	long pendingDownloadId = -1;
	ProgressWheel downloadProgress;
	TextView percentText;

	private Button downloadButton;
	private NotifyCountdownTask countdownTask;
	private NotifyRefreshThread refreshThread;
	/**
	 * Used only to pass on activity results.
	 */
	private UiLifecycleHelper sessionHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notify_detail);
		newsItem = NotifyContent.fromBundle(getIntent().getBundleExtra("arg_notify_detail"));
		sessionHelper = new UiLifecycleHelper(this, new NotifyDetailSessionCallback(this));

		contentWebView = (WebView) findViewById(R.id.content);
		// Page events for the item's content go to NotifyWebViewClient, which holds this activity.
		contentWebView.setWebViewClient(new NotifyWebViewClient(this));
		remainingText = (TextView) findViewById(R.id.remaining);
		findViewById(R.id.close).setOnClickListener(new NotifyCloseListener(this));
		findViewById(R.id.share).setOnClickListener(this);
		loadingProgressBar = (ProgressBar) findViewById(R.id.loading);
		downloadLayout = findViewById(R.id.layout_download);
		downloadProgress = (ProgressWheel) findViewById(R.id.download_progress);
		percentText = (TextView) findViewById(R.id.download_percent);
		downloadButton = (Button) findViewById(R.id.download);
		downloadButton.setOnClickListener(this);

		// Tasks run one after another, so the countdown goes last.
		new NotifyDetailContentLoadTask(this).execute();
		new NotifyDetailLoadTask(this).execute(newsItem.getGameId());
		countdownTask = new NotifyCountdownTask(this);
		// Unlike NewsDetailActivity, no thread pool is used, so a slow loader delays the reading
		// timer.
		countdownTask.execute(READING_SECONDS);
	}

	@Override
	protected void onDestroy() {
		// Signals the countdown to stop. The polling thread gets the same signal, but only if a
		// download was started.
		countdownTask.setRunning(false);
		if (refreshThread != null) {
			refreshThread.setRunning(false);
		}
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the session helper gets results here, unlike the news screen, which also passes
		// them to f.a(this).
		sessionHelper.onActivityResult(requestCode, resultCode, data, null);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.share:
			// When com.c.a.a.f.a().c() is true, initViews publishes at once; otherwise a
			// NotifyCallback is handed over first.
			if (com.c.a.a.f.a().c()) {
				initViews();
			} else {
				com.c.a.a.f.a().a(new NotifyCallback(this));
			}
			break;
		case R.id.download:
			// An installed game opens directly. Otherwise the URL ending decides between an in-app
			// download and the store page, and ".APK" also matches because of the lowercasing.
			if (GameApi.isPackageInstalled(this, gameItem.getPackageName())) {
				GameApi.openApp(this, gameItem.getPackageName());
			} else if (gameItem.getApkUrl().toLowerCase().endsWith(".apk")) {
				pendingDownloadId = GameApi.startDownload(this, gameItem.getApkUrl(), gameItem.getGameId(),
						gameItem.getVersionCode());
				downloadProgress.setVisibility(View.VISIBLE);
				downloadProgress.startSpinning();
				// The thread holds this activity; it is stopped through setRunning(false) when the
				// download ends or the screen is destroyed.
				refreshThread = new NotifyRefreshThread(this);
				refreshThread.start();
			} else {
				// Any other URL is opened with ACTION_VIEW, so the system picks the app that
				// handles it.
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(gameItem.getStoreUrl())));
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Runs once signed in (NotifyCallback): publishes the item's link.
	 */
	void initViews() {
		// The feed value is built with the builder from the item's title, share link and banner,
		// then passed with true and NotifyDetailShareCallback to com.c.a.a.f.a().
		com.c.a.a.b.f feed = new com.c.a.a.b.h().a(newsItem.getTitle()).c(newsItem.getLinkShare())
				.d(newsItem.getBanner()).a();
		com.c.a.a.f.a().a(feed, true, new NotifyDetailShareCallback(this));
	}

	void updateDownloadButton() {
		// Only two states here, open or download; unlike the news screen, there is no install
		// label.
		downloadButton.setText(GameApi.isPackageInstalled(this, gameItem.getPackageName())
				? R.string.game_open : R.string.game_download);
	}

	/**
	 * Called by NotifyRefreshThread: posts the percent while the download runs and hides the
	 * wheel once it ends.
	 */
	void updateDownloadStatus(long id) {
		// Runs on the polling thread, so UI changes are posted with runOnUiThread.
		DownloadQuery query = new DownloadQuery();
		query.setFilterById(id);
		Cursor cursor = new DownloadDatabase(getContentResolver(), getPackageName()).query(query);
		// A missing row posts nothing. Only success or failure stops the thread, so pending,
		// running and paused all fall through to the percent branch.
		if (cursor != null && cursor.moveToFirst()) {
			int status = cursor.getInt(cursor.getColumnIndex("status"));
			long total = cursor.getLong(cursor.getColumnIndex("total_size"));
			if (status == DownloadManager.STATUS_SUCCESSFUL || status == DownloadManager.STATUS_FAILED) {
				refreshThread.setRunning(false);
				runOnUiThread(new NotifyDetailHideProgressRunnable(this));
			} else if (total > 0) {
				// For example, 3,000,000 of 12,000,000 bytes gives 300,000,000 / 12,000,000 = 25.
				// A total of 0 or less posts nothing, which also avoids dividing by zero.
				int percent = (int) (cursor.getLong(cursor.getColumnIndex("bytes_so_far")) * 100 / total);
				runOnUiThread(new NotifyDetailProgressRunnable(this, percent));
			}
		}
		// Closed whenever a cursor exists, including when it has no rows.
		if (cursor != null) {
			cursor.close();
		}
	}
}
