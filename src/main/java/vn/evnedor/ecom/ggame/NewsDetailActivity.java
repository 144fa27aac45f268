/*
 * Builds the article screen from a GiftCodeGame bundle, wires its buttons and tag grid, then
 * starts four loader tasks and the reading countdown in onCreate. The download panel is driven by
 * two things: the button label and pendingDownloadId. updateDownloadButton picks open, install or
 * download. watchDownload hands a download id to an AutoRefreshThread, which calls
 * updateDownloadStatus off the UI thread until the download ends and posts its results back as
 * runnables. The helper tasks, listeners and runnables in the package get this activity and use
 * its package-private fields directly, so those fields are state shared with them. Share and
 * social login go through f.a() calls that lead back into publishFeed or sendRequest.
 */
package vn.evnedor.ecom.ggame;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.c.a.a.f;
import com.facebook.UiLifecycleHelper;
import com.google.analytics.tracking.android.EasyTracker;
import com.squareup.picasso.Picasso;

import java.util.List;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.adapter.CommentActionListener;
import vn.evnedor.ecom.ggame.adapter.CommentAdapter;
import vn.evnedor.ecom.ggame.adapter.TagListAdapter;
import vn.evnedor.ecom.ggame.dialogs.LoginDialog;
import vn.evnedor.ecom.ggame.dialogs.LoginListener;
import vn.evnedor.ecom.ggame.dialogs.RegisterCallback;
import vn.evnedor.ecom.ggame.dialogs.RegisterDialog;
import vn.evnedor.ecom.ggame.instances.ContentType;
import vn.evnedor.ecom.ggame.instances.DownloadInfo;
import vn.evnedor.ecom.ggame.instances.ForumPost;
import vn.evnedor.ecom.ggame.instances.GameApi;
import vn.evnedor.ecom.ggame.instances.GameInfo;
import vn.evnedor.ecom.ggame.instances.GiftCodeGame;
import vn.evnedor.ecom.ggame.instances.Toaster;
import vn.evnedor.ecom.ggame.instances.UserStore;
import vn.evnedor.ecom.ggame.service.downloads.DownloadDatabase;
import vn.evnedor.ecom.ggame.service.downloads.DownloadQuery;
import vn.evnedor.ecom.ggame.view.ProgressWheel;
import vn.evnedor.ecom.ggame.view.TwoWayGridView;

/**
 * A news article: its HTML body, a reading countdown that earns points, tags, the related game
 * with its download state, comments, login and share. Extra "arg_news_detail":
 * GiftCodeGame.toBundle().
 */
public class NewsDetailActivity extends ActionBarActivity implements View.OnClickListener,
		CommentActionListener, LoginListener, RegisterCallback {

	/** Seconds of reading before the points are added. */
	private static final int READ_SECONDS = 10;

	/**
	 * Decoded from the intent. Its getId keys comments, replies and the points task; its getGameId
	 * keys the game loaders and the download.
	 */
	GiftCodeGame newsItem;

	TextView remainingText;
	/**
	 * Set to true by NewsDetailCountdownTask only when the full countdown reaches zero.
	 */
	boolean loaded;

	/**
	 * One spinner shared by the login tasks and the profile listener, which show and hide it, and
	 * by onDestroy, which dismisses it.
	 */
	ProgressDialog loadingDialog;
	/**
	 * Null until showLoginDialog runs; it holds the latest dialog so that onRegister and the login
	 * tasks can dismiss it.
	 */
	LoginDialog loginDialog;
	RegisterDialog registerDialog;

	WebView contentWebView;
	/**
	 * Created only when the article has tags; the tag click listener reads items from it by
	 * position.
	 */
	TagListAdapter tagAdapter;

	ProgressBar loadingProgressBar;
	View downloadLayout;
	/**
	 * Not set in this class; when it is null, updateDownloadButton skips the name and icon.
	 */
	GameInfo gameItem;
	/**
	 * Not set in this class; when it is null, the button label and clicks are left alone.
	 */
	DownloadInfo gameInfo;
	ProgressWheel downloadProgress;
	Button downloadButton;
	/**
	 * -1 means no download is being watched. Any other value blocks button clicks and label
	 * updates until updateDownloadStatus sees the download end and resets it.
	 */
	long pendingDownloadId = -1;

	ListView commentList;
	View moreCommentButton;
	List<ForumPost> comments;
	CommentAdapter commentAdapter;
	EditText commentInput;

	private ImageView gameIcon;
	private TextView gameName;
	private NewsDetailCountdownTask countdownTask;
	/**
	 * startRefresh stops the previous thread before replacing it, so repeated calls do not leave
	 * two pollers on one field.
	 */
	private AutoRefreshThread refreshThread;
	private UiLifecycleHelper uiHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_detail);
		setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// Its callback ignores every change; in this class the helper only receives activity
		// results.
		uiHelper = new UiLifecycleHelper(this, new NewsDetailSessionCallback(this));

		newsItem = GiftCodeGame.fromBundle(getIntent().getBundleExtra("arg_news_detail"));
		setTitle(newsItem.getTitle());

		loadingDialog = new ProgressDialog(this);
		loadingDialog.setMessage(getString(R.string.loading));

		remainingText = (TextView) findViewById(R.id.remaining);
		contentWebView = (WebView) findViewById(R.id.content_webview);
		loadingProgressBar = (ProgressBar) findViewById(R.id.loading);
		downloadLayout = findViewById(R.id.game_layout);
		gameIcon = (ImageView) findViewById(R.id.game_icon);
		gameName = (TextView) findViewById(R.id.game_name);
		downloadProgress = (ProgressWheel) findViewById(R.id.progress_wheel);
		downloadButton = (Button) findViewById(R.id.btn_download);
		commentList = (ListView) findViewById(R.id.list_comment);
		moreCommentButton = findViewById(R.id.more_comment);
		commentInput = (EditText) findViewById(R.id.comment_msg);
		downloadButton.setOnClickListener(this);
		moreCommentButton.setOnClickListener(this);
		findViewById(R.id.send).setOnClickListener(this);
		findViewById(R.id.share).setOnClickListener(this);
		findViewById(R.id.close).setOnClickListener(new NewsDetailCloseListener(this));

		TwoWayGridView tagView = (TwoWayGridView) findViewById(R.id.tags);
		// A tag string made only of blanks hides the grid. "rpg,action" gives two items, "rpg" and
		// "action", and "rpg, action" gives "rpg" and " action" because the parts are not trimmed.
		if (newsItem.getTag() != null && newsItem.getTag().trim().length() > 0) {
			tagAdapter = new TagListAdapter(this, newsItem.getTag().split(","));
			tagView.setAdapter(tagAdapter);
			tagView.setOnItemClickListener(new NewsDetailTagClickListener(this));
		} else {
			tagView.setVisibility(View.GONE);
		}

		// These four use plain execute, so they share the serial executor and run one after
		// another.
		new NewsContentLoadTask(this).execute();
		new NewsItemLoadTask(this).execute(newsItem.getGameId());
		new NewsDetailLoadTask(this).execute(newsItem.getGameId());
		new NewsListLoadTask(this).execute();
		// On its own thread: the countdown must not hold back the other tasks.
		countdownTask = new NewsDetailCountdownTask(this);
		countdownTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, READ_SECONDS);
	}

	/** Shows the game card and the download button for the current state of the game. */
	final void updateDownloadButton() {
		// gameItem and gameInfo are checked separately, so the name and icon can show before the
		// download details arrive.
		if (gameItem != null) {
			gameName.setText(gameItem.getName());
			Picasso.with(this).load(gameItem.getIcon()).into(gameIcon);
		}
		// While a download is watched, the label holds progress text set by the runnables, so it
		// is left untouched here.
		if (gameInfo == null || pendingDownloadId != -1) {
			return;
		}
		// The order matters: an installed package wins over a downloaded APK, which wins over
		// downloading.
		if (GameApi.isPackageInstalled(this, gameInfo.getPackageName())) {
			downloadButton.setText(getString(R.string.game_open));
		} else if (GameApi.isApkDownloaded(gameInfo.getApkUrl(), gameInfo.getVersionCode())) {
			downloadButton.setText(getString(R.string.game_install));
		} else {
			downloadButton.setText(getString(R.string.game_download));
			// A matching download found by URL and version code is watched again instead of being
			// started a second time.
			long id = GameApi.findDownloadId(this, gameInfo.getApkUrl(), gameInfo.getVersionCode());
			if (id != -1) {
				watchDownload(id);
			}
		}
	}

	/** Shows the wheel and polls the download until it ends. */
	private void watchDownload(long id) {
		// Set before polling starts, so clicks and label updates are locked out at once.
		pendingDownloadId = id;
		downloadProgress.setVisibility(View.VISIBLE);
		downloadProgress.startSpinning();
		startRefresh();
	}

	private void startRefresh() {
		if (refreshThread != null) {
			refreshThread.setRunning(false);
		}
		refreshThread = new AutoRefreshThread(this);
		refreshThread.start();
	}

	/** Called by AutoRefreshThread off the UI thread: shows the progress of download id. */
	final void updateDownloadStatus(long id) {
		// Runs on the polling thread, so every UI change below is posted with runOnUiThread.
		DownloadQuery query = new DownloadQuery();
		query.setFilterById(id);
		Cursor cursor = new DownloadDatabase(getContentResolver(), getPackageName()).query(query);
		if (cursor == null) {
			return;
		}
		if (cursor.moveToFirst()) {
			int status = cursor.getInt(cursor.getColumnIndex("status"));
			long total = cursor.getLong(cursor.getColumnIndex("total_size"));
			long done = cursor.getLong(cursor.getColumnIndex("bytes_so_far"));
			// Multiplying first keeps integer precision: 512 of 2048 bytes gives 51200 / 2048 =
			// 25. A total of 0 or less shows 0 instead of dividing by zero.
			int percent = total > 0 ? (int) (done * 100 / total) : 0;
			// A pending status matches none of these branches, so the wheel keeps spinning and
			// nothing is posted.
			if (status == DownloadManager.STATUS_RUNNING) {
				runOnUiThread(new ProgressUpdateRunnable(this, percent));
			} else if (status == DownloadManager.STATUS_PAUSED) {
				runOnUiThread(new NewsDetailPausedProgressRunnable(this, percent));
			} else if (status != DownloadManager.STATUS_PENDING) {
				// 8 finished or 16 failed: polling ends and the button shows the new state.
				refreshThread.setRunning(false);
				// Reset before the button refresh is posted, so the pending check in
				// updateDownloadButton no longer blocks it.
				pendingDownloadId = -1;
				// Both runnables go to the main thread's queue in order, so the wheel changes
				// before the label is recomputed.
				runOnUiThread(status == DownloadManager.STATUS_SUCCESSFUL ? new DismissProgressRunnable(this)
						: new NewsDetailHideProgressRunnable(this));
				runOnUiThread(new NewsDownloadButtonRunnable(this));
			}
		}
		// Only reached with a non-null cursor; the early return above has nothing to close.
		cursor.close();
	}

	/**
	 * This is the same guard as updateDownloadButton: with no details yet, or with a download in
	 * progress, the click is ignored.
	 */
	private void handleDownloadButton() {
		if (gameInfo == null || pendingDownloadId != -1) {
			return;
		}
		// The visible label is the state. A progress label such as "paused 40 %" never gets here,
		// because pendingDownloadId is not -1 while it shows.
		String label = downloadButton.getText().toString();
		if (label.equals(getString(R.string.game_open))) {
			GameApi.openApp(this, gameInfo.getPackageName());
		} else if (label.equals(getString(R.string.game_install))) {
			GameApi.openApk(this, gameInfo.getApkUrl(), gameInfo.getVersionCode());
		} else {
			// Uses newsItem's game id with gameInfo's URL and version code. A result of -1 leaves
			// the wheel hidden and nothing watched.
			long id = GameApi.startDownload(this, gameInfo.getApkUrl(), newsItem.getGameId(),
					gameInfo.getVersionCode());
			if (id != -1) {
				watchDownload(id);
			}
		}
	}

	private void showLoginDialog() {
		// A new dialog each time; this activity is its listener, so onLogin, onLoginWithFacebook
		// and onRegister come back here.
		loginDialog = new LoginDialog();
		loginDialog.setLoginListener(this);
		loginDialog.show(getFragmentManager(), "login");
	}

	/** Shares the article on the social feed. */
	final void publishFeed() {
		// The feed value is assembled from newsItem's title, its banner and an address ending in
		// its alias plus ".html", then passed to f.a() with true and NewsDetailShareCallback.
		com.c.a.a.b.f feed = new com.c.a.a.b.h().a(newsItem.getTitle()).d(newsItem.getBanner())
				.c("http://games.example/news/" + newsItem.getAlias() + ".html").a();
		f.a().a(feed, true, new NewsDetailShareCallback(this));
	}

	/** Social login from the login dialog is done: fetch the profile. */
	final void shareNewsLink() {
		// The listener shows the loading dialog. On a profile result it hides the dialog and calls
		// sendRequest.
		f.a().a(new NewsDetailProfileListener(this));
	}

	/** Logs the social profile in on the server. */
	final void sendRequest(com.c.a.a.b.s profile) {
		new NewsDetailFacebookLoginTask(this).execute(profile);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.send:
			// Blank or whitespace-only input only shows a toast. A logged-out user gets the login
			// dialog, and the typed text stays in the box.
			if (commentInput.getText().toString().trim().equals("")) {
				Toaster.showToast(this, getString(R.string.please_input_content));
			} else if (new UserStore(this).getUser() == null) {
				showLoginDialog();
			} else {
				// The text is sent untrimmed; the task clears the box before posting.
				new NewsDetailPostCommentTask(this).execute(commentInput.getText().toString());
			}
			break;
		case R.id.more_comment:
			Intent intent = new Intent(this, ListCommentActivity.class);
			// The article id goes under arg_game_id, with NEWS as the comment type under
			// comment_type.
			intent.putExtra("arg_game_id", newsItem.getId());
			intent.putExtra("arg_game_name", newsItem.getTitle());
			intent.putExtra("comment_type", ContentType.NEWS.name());
			startActivity(intent);
			break;
		case R.id.share:
			// When f.a().c() is true, the feed is published at once; otherwise NewsDetailCallback
			// is handed to f.a() first.
			if (f.a().c()) {
				publishFeed();
			} else {
				f.a().a(new NewsDetailCallback(this));
			}
			break;
		case R.id.btn_download:
			handleDownloadButton();
			break;
		default:
			break;
		}
	}

	@Override
	public void onLogin(String username, String password) {
		new NewsDetailLoginTask(this, username, password).execute();
	}

	@Override
	public void onLoginWithFacebook() {
		f.a().a(new NewsDetailRefreshCallback(this));
	}

	@Override
	public void onRegister() {
		// loginDialog is still null if the login dialog was never shown.
		if (loginDialog != null) {
			loginDialog.dismiss();
		}
		registerDialog = new RegisterDialog();
		registerDialog.setListener(this);
		registerDialog.show(getFragmentManager(), "register");
	}

	@Override
	public void onRegister(String fullName, String userName, String password, String email,
			String phone) {
		// The task gets both dialogs so it can manage them around the request.
		new CommentRegisterTask(this, loadingDialog, registerDialog).execute(fullName, userName,
				password, email, phone);
	}

	/** Dialog 2: the account could not be created. */
	@Override
	protected Dialog onCreateDialog(int id) {
		return new AlertDialog.Builder(this).setTitle(R.string.user_title_error)
				.setMessage(R.string.user_register_fail).setPositiveButton(android.R.string.ok, null).create();
	}

	@Override
	public void onLikeLoginRequired(int index) {
		// The index is not used: any like by a guest opens the login dialog.
		showLoginDialog();
	}

	@Override
	public void onLoginRequired(ForumPost comment) {
		// A comment that needs login is handled as a reply, so ReplyCommentActivity opens instead
		// of the login dialog.
		onReply(comment);
	}

	@Override
	public void onReply(ForumPost comment) {
		Intent intent = new Intent(this, ReplyCommentActivity.class);
		// Same article id and title as the comment list screen, but here the comment type goes
		// under arg_comment_type.
		intent.putExtra("arg_game_comment", comment.toBundle());
		intent.putExtra("arg_game_name", newsItem.getTitle());
		intent.putExtra("arg_game_id", newsItem.getId());
		intent.putExtra("arg_comment_type", ContentType.NEWS.name());
		startActivity(intent);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result goes to the session helper first, then to f.a(this).
		uiHelper.onActivityResult(requestCode, resultCode, data, null);
		f.a(this).a(this, requestCode, resultCode, data);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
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

	@Override
	protected void onResume() {
		super.onResume();
		// onPause stops polling, so a download still pending is watched again when the screen
		// returns.
		if (pendingDownloadId != -1) {
			startRefresh();
		}
	}

	@Override
	protected void onPause() {
		// Stops polling while the screen is hidden, so no progress runnables are posted for it in
		// the background.
		if (refreshThread != null) {
			refreshThread.setRunning(false);
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Stopping early makes the countdown return the seconds still left, so the points task is
		// not started after the screen closes.
		countdownTask.setRunning(false);
		loadingDialog.dismiss();
		super.onDestroy();
	}
}
