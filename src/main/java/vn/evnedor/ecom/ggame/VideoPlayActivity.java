/*
 * Plays one video and manages the download card for the video's game. onCreate builds the player,
 * the info header and the related list, then starts three load tasks keyed by the game id, which
 * fill the package-private fields. Once downloadInfo is known, updateDownloadButton labels the
 * button open, install or download. For a running download, watchDownload stores its id and starts
 * a PlaybackThread that calls onDownloading off the UI thread. onDownloading posts progress
 * Runnables and, when the download ends, clears pendingDownloadId so the button can be relabelled.
 * Polling stops in onPause and restarts in onResume while an id is pending.
 */
package vn.evnedor.ecom.ggame;

import android.app.DownloadManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.c.a.a.f;
import com.facebook.UiLifecycleHelper;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.adapter.RelatedVideoAdapter;
import vn.evnedor.ecom.ggame.instances.DownloadInfo;
import vn.evnedor.ecom.ggame.instances.GameApi;
import vn.evnedor.ecom.ggame.instances.GameInfo;
import vn.evnedor.ecom.ggame.instances.NewsArticle;
import vn.evnedor.ecom.ggame.service.downloads.DownloadDatabase;
import vn.evnedor.ecom.ggame.service.downloads.DownloadQuery;
import vn.evnedor.ecom.ggame.view.ProgressWheel;
import vn.evnedor.ecom.ggame.view.VideoPlayerView;

/**
 * Plays a video with its info panel (title, description, comments), the related videos and the
 * download card of its game. Extra "arg_video": NewsArticle.toBundle(). In landscape the video
 * fills the screen.
 */
public class VideoPlayActivity extends ActionBarActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	VideoPlayerView playerView;

	ListView videoList;
	RelatedVideoAdapter videoAdapter;

	View downloadLayout;
	View downloadLoading;
	Button downloadButton;
	ProgressWheel downloadWheel;
	/**
	 * When present, a download that cannot start opens this game's detail page instead.
	 */
	GameInfo gameItem;
	/**
	 * Null until a load task sets it; while it is null, updateDownloadButton and
	 * handleDownloadButton return at once.
	 */
	DownloadInfo downloadInfo;
	/**
	 * -1 means no download is watched. Any other value is the id being polled, and while it is set
	 * both button methods return early.
	 */
	long pendingDownloadId = -1;

	private NewsArticle video;
	/**
	 * startPolling signals the previous thread with setRunning(false) before replacing it, so only
	 * the newest reference is kept.
	 */
	private PlaybackThread playbackThread;
	private UiLifecycleHelper uiHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_play);
		uiHelper = new UiLifecycleHelper(this, new VideoPlaySessionCallback(this));
		video = NewsArticle.fromBundle(getIntent().getBundleExtra("arg_video"));

		FrameLayout videoFrame = (FrameLayout) findViewById(R.id.video_frame);
		playerView = new VideoPlayerView(this);
		videoFrame.addView(playerView);
		playerView.setVideoSource(video);

		downloadLayout = findViewById(R.id.game_layout);
		downloadLoading = findViewById(R.id.loading);
		downloadWheel = (ProgressWheel) findViewById(R.id.progress_wheel);
		downloadButton = (Button) findViewById(R.id.btn_download);
		downloadButton.setOnClickListener(this);
		findViewById(R.id.share).setOnClickListener(this);
		((TextView) findViewById(R.id.video_view)).setText(video.getView() + " "
				+ getString(R.string.view));

		// The comment page of the info panel is keyed by the video's URL.
		VideoInfoView infoView = new VideoInfoView(this, this, video.getVideo());
		infoView.setVideoInfo(video);
		videoList = (ListView) findViewById(R.id.list_video);
		// Added as an unselectable header, so onItemClick must offset list positions by the header
		// count.
		videoList.addHeaderView(infoView.createView(), null, false);
		videoList.setOnItemClickListener(this);

		// The orientation is read once, at creation, and the landscape layout is applied here
		// only.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			videoFrame.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
			findViewById(R.id.layout_info).setVisibility(View.GONE);
			getWindow().getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		}
		// Later changes to the system UI flags set above are reported to
		// SystemUiVisibilityListener.
		getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(
				new SystemUiVisibilityListener(this));

		new LoadRelatedVideosTask(this).execute();
		new LoadDownloadInfoTask(this).execute(video.getGameId());
		new LoadVideoTask(this).execute(video.getGameId());
	}

	/** Sets the download button for the current state of the game. */
	final void updateDownloadButton() {
		// Returns while downloadInfo is missing or a download is watched, so the progress text
		// written by the Runnables is not overwritten.
		if (downloadInfo == null || pendingDownloadId != -1) {
			return;
		}
		// Installed wins over downloaded, and downloaded wins over neither, so an installed game
		// shows open even if its APK is also present.
		if (GameApi.isPackageInstalled(this, downloadInfo.getPackageName())) {
			downloadButton.setText(getString(R.string.game_open));
		} else if (GameApi.isApkDownloaded(downloadInfo.getApkUrl(), downloadInfo.getVersionCode())) {
			downloadButton.setText(getString(R.string.game_install));
		} else {
			downloadButton.setText(getString(R.string.game_download));
			// A download already recorded for this URL and version is watched again instead of a
			// new one being started.
			long id = GameApi.findDownloadId(this, downloadInfo.getApkUrl(),
					downloadInfo.getVersionCode());
			if (id != -1) {
				watchDownload(id);
			}
		}
	}

	/** Shows the wheel and polls the download until it ends. */
	private void watchDownload(long id) {
		// Set before polling starts, so both button methods ignore the button while the download
		// runs.
		pendingDownloadId = id;
		downloadWheel.setVisibility(View.VISIBLE);
		downloadWheel.startSpinning();
		startPolling();
	}

	private void startPolling() {
		if (playbackThread != null) {
			playbackThread.setRunning(false);
		}
		playbackThread = new PlaybackThread(this);
		playbackThread.start();
	}

	/** Called by PlaybackThread off the UI thread: shows the progress of download id. */
	final void onDownloading(long id) {
		DownloadQuery query = new DownloadQuery();
		query.setFilterById(id);
		// Queries the download table filtered to this one id. A null cursor ends this call without
		// changing any state.
		Cursor cursor = new DownloadDatabase(getContentResolver(), getPackageName()).query(query);
		if (cursor == null) {
			return;
		}
		if (cursor.moveToFirst()) {
			int status = cursor.getInt(cursor.getColumnIndex("status"));
			long total = cursor.getLong(cursor.getColumnIndex("total_size"));
			long done = cursor.getLong(cursor.getColumnIndex("bytes_so_far"));
			// Example: 2500 of 10000 bytes gives 25, and a zero or unknown total gives 0 with no
			// division. done * 100 is computed as a long, so large files do not overflow int.
			int percent = total > 0 ? (int) (done * 100 / total) : 0;
			// A pending download matches no branch, so the display stays as it is until the
			// download runs.
			if (status == DownloadManager.STATUS_RUNNING) {
				runOnUiThread(new VideoPlayProgressRunnable(this, percent));
			} else if (status == DownloadManager.STATUS_PAUSED) {
				runOnUiThread(new VideoPlayPausedProgressRunnable(this, percent));
			} else if (status != DownloadManager.STATUS_PENDING) {
				// 8 finished or 16 failed: polling ends and the button shows the new state.
				playbackThread.setRunning(false);
				// Cleared before VideoDownloadButtonRunnable is posted; otherwise
				// updateDownloadButton would return early and leave the progress text on the
				// button.
				pendingDownloadId = -1;
				// runOnUiThread from this background thread queues the Runnables in order, so the
				// controller Runnable runs before the button update.
				runOnUiThread(status == DownloadManager.STATUS_SUCCESSFUL ? new ControllerRefreshRunnable(this)
						: new ControllerHideRunnable(this));
				runOnUiThread(new VideoDownloadButtonRunnable(this));
			}
		}
		// Closed on every path after a non-null query, including when no row matches.
		cursor.close();
	}

	private void handleDownloadButton() {
		if (downloadInfo == null || pendingDownloadId != -1) {
			return;
		}
		// The action follows the label set by updateDownloadButton. A progress label such as "40
		// %" would fall to the download branch, which the pendingDownloadId check above prevents.
		String label = downloadButton.getText().toString();
		if (label.equals(getString(R.string.game_open))) {
			GameApi.openApp(this, downloadInfo.getPackageName());
		} else if (label.equals(getString(R.string.game_install))) {
			GameApi.openApk(this, downloadInfo.getApkUrl(), downloadInfo.getVersionCode());
		} else {
			// A result of -1 is treated as no download started.
			long id = GameApi.startDownload(this, downloadInfo.getApkUrl(), video.getGameId(),
					downloadInfo.getVersionCode());
			if (id != -1) {
				watchDownload(id);
			} else if (gameItem != null) {
				// No download can start here: the game's own page offers the rest.
				Intent intent = new Intent(this, GameDetailActivity.class);
				intent.putExtra("arg_game", gameItem.toBundle());
				startActivity(intent);
			}
		}
	}

	/** Shares the video on the social feed. */
	final void shareVideo() {
		com.c.a.a.b.f feed = new com.c.a.a.b.h().a(video.getTitle()).f(video.getDescription())
				.d(video.getBanner()).c(video.getVideo()).a();
		// VideoPlayShareCallback shows the share_successful toast when the result comes back.
		f.a().a(feed, true, new VideoPlayShareCallback(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.share:
			// When f.a().c() is false, VideoPlaybackListener is passed to f.a().a instead, and no
			// share is made here.
			if (f.a().c()) {
				shareVideo();
			} else {
				f.a().a(new VideoPlaybackListener(this));
			}
			break;
		case R.id.btn_download:
			handleDownloadButton();
			break;
		default:
			break;
		}
	}

	/** A related video replaces this one. */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Subtracting the header count turns the list position into the adapter's index; for
		// example, position 1 with one header gives item 0.
		NewsArticle related = (NewsArticle) videoAdapter.getItem(position
				- videoList.getHeaderViewsCount());
		Intent intent = new Intent(this, VideoPlayActivity.class);
		intent.putExtra("arg_video", related.toBundle());
		startActivity(intent);
		// This screen finishes, so related videos replace it instead of piling up on the back
		// stack.
		finish();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		uiHelper.onActivityResult(requestCode, resultCode, data, null);
		// Both uiHelper and f.a(this) receive every result; nothing here filters by request code.
		f.a(this).a(this, requestCode, resultCode, data);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Polling resumes only when a watched download was still pending at onPause.
		if (pendingDownloadId != -1) {
			startPolling();
		}
	}

	@Override
	protected void onPause() {
		// Stops polling while in the background; pendingDownloadId is kept, so onResume can start
		// polling again.
		if (playbackThread != null) {
			playbackThread.setRunning(false);
		}
		super.onPause();
	}
}
