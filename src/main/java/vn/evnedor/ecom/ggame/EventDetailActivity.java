/*
 * Drives the event screen. onCreate binds the views and starts five background jobs at once: the
 * HTML body, the game, its group, the posts and the reading countdown. Package-visible fields such
 * as scoreButton, canAddScore and progressDialog are shared with the helper classes that write
 * back into this activity. updateGameViews picks the download button's label from the install and
 * download state. Either that label or a download found in progress leads to watchDownload, which
 * hands polling to RefreshThread, and updateDownloadStatus turns each poll into UI runnables until
 * the download ends. Commenting needs a stored user, and onDestroy stops the countdown and the
 * poller.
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
import android.widget.TextView;

import com.c.a.a.f;
import com.facebook.UiLifecycleHelper;
import com.google.analytics.tracking.android.EasyTracker;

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
import vn.evnedor.ecom.ggame.instances.GamePost;
import vn.evnedor.ecom.ggame.instances.Toaster;
import vn.evnedor.ecom.ggame.instances.UserStore;
import vn.evnedor.ecom.ggame.service.downloads.DownloadDatabase;
import vn.evnedor.ecom.ggame.service.downloads.DownloadQuery;
import vn.evnedor.ecom.ggame.view.ProgressWheel;
import vn.evnedor.ecom.ggame.view.TwoWayGridView;

/**
 * An event: its HTML body, tags, the related game with its download state, comments, a reading
 * countdown that earns points, login and share. Extra "arg_event_detail": GamePost.toBundle().
 */
public class EventDetailActivity extends ActionBarActivity implements View.OnClickListener,
		CommentActionListener, LoginListener, RegisterCallback {

	/** Seconds of reading before the points are added. */
	private static final int READ_SECONDS = 10;

	/**
	 * Read from the intent in onCreate. Its id keys the comments, the score task and replies, and
	 * its game id keys the game loads and downloads.
	 */
	GamePost event;

	/**
	 * Shows the countdown seconds, then the add-score label. EventDetailCountdownTask writes both.
	 */
	Button scoreButton;
	/**
	 * Set to true only by EventDetailCountdownTask, when its count reaches zero.
	 */
	boolean canAddScore;

	/**
	 * A single dialog reused by the login task, the profile listener and the register task.
	 * onDestroy dismisses it.
	 */
	ProgressDialog progressDialog;
	/**
	 * Null until showLoginDialog first runs. It is kept so the login task and onRegister can
	 * dismiss it.
	 */
	LoginDialog loginDialog;
	RegisterDialog registerDialog;

	WebView contentWebView;
	TagListAdapter tagAdapter;

	View gameLayout;
	View loadingView;
	/**
	 * While game is null, updateGameViews skips the game card. While downloadInfo is null, it
	 * leaves the button as it was.
	 */
	GameInfo game;
	DownloadInfo downloadInfo;
	ProgressWheel progressWheel;
	TextView progressText;
	/**
	 * Holds -1 until watchDownload records the id being watched.
	 */
	long currentDownload = -1;

	ListView commentListView;
	View commentHeader;
	List<ForumPost> comments;
	CommentAdapter commentAdapter;
	EditText commentInput;

	private ImageView gameIcon;
	private TextView gameName;
	private Button downloadButton;
	/**
	 * Kept so that onDestroy can stop the count.
	 */
	private EventDetailCountdownTask countdownTask;
	/**
	 * There is at most one poller: watchDownload stops the old one before it starts another.
	 */
	private RefreshThread refreshThread;
	private UiLifecycleHelper uiHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_event_detail);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		uiHelper = new UiLifecycleHelper(this, new EventDetailSessionCallback(this));

		event = GamePost.fromBundle(getIntent().getBundleExtra("arg_event_detail"));
		setTitle(event.getTitle());

		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(R.string.loading));

		scoreButton = (Button) findViewById(R.id.score_button);
		contentWebView = (WebView) findViewById(R.id.content_webview);
		gameLayout = findViewById(R.id.game_layout);
		loadingView = findViewById(R.id.loading);
		gameIcon = (ImageView) findViewById(R.id.game_icon);
		gameName = (TextView) findViewById(R.id.game_name);
		progressWheel = (ProgressWheel) findViewById(R.id.progress_wheel);
		progressText = (TextView) findViewById(R.id.progress_text);
		downloadButton = (Button) findViewById(R.id.btn_download);
		commentHeader = findViewById(R.id.comment_header);
		commentListView = (ListView) findViewById(R.id.list_comment);
		commentInput = (EditText) findViewById(R.id.comment_msg);
		downloadButton.setOnClickListener(this);
		gameLayout.setOnClickListener(this);
		findViewById(R.id.more_comment).setOnClickListener(this);
		findViewById(R.id.send).setOnClickListener(this);
		findViewById(R.id.share).setOnClickListener(this);
		findViewById(R.id.close).setOnClickListener(new EventDetailCloseListener(this));

		TwoWayGridView tagView = (TwoWayGridView) findViewById(R.id.tags);
		// A null, empty or blank tag string hides the grid. Otherwise the comma-separated text
		// gives one grid item per part, so "rpg,pvp" gives two.
		if (event.getTag() != null && event.getTag().trim().length() > 0) {
			tagAdapter = new TagListAdapter(this, event.getTag().split(","));
			tagView.setAdapter(tagAdapter);
			tagView.setOnItemClickListener(new EventDetailTagClickListener(this));
		} else {
			tagView.setVisibility(View.GONE);
		}

		// The four loaders and the countdown start together and finish in no set order. The
		// countdown uses the thread pool so it is not queued behind the serial executor that
		// execute() uses.
		new LoadContentHtmlTask(this).execute();
		new LoadGameTask(this).execute(event.getGameId());
		new LoadGroupTask(this).execute(event.getGameId());
		new LoadPostsTask(this).execute();
		countdownTask = new EventDetailCountdownTask(this);
		countdownTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, READ_SECONDS);
	}

	/** Shows the game card and the download button for the current state of the game. */
	final void updateGameViews() {
		if (game != null) {
			gameName.setText(game.getName());
			com.squareup.picasso.Picasso.with(this).load(game.getIcon()).into(gameIcon);
		}
		// Without download info there is no URL or version to check, so the button keeps its
		// state.
		if (downloadInfo == null) {
			return;
		}
		String apkUrl = downloadInfo.getApkUrl();
		int versionCode = downloadInfo.getVersionCode();
		// Resets to the button view. watchDownload below may switch back to the wheel.
		progressWheel.setVisibility(View.GONE);
		progressText.setVisibility(View.GONE);
		downloadButton.setVisibility(View.VISIBLE);
		// The label chosen here is what handleDownloadButton later compares against. An installed
		// package wins over a downloaded APK, which wins over offering a download.
		if (GameApi.isPackageInstalled(this, downloadInfo.getPackageName())) {
			downloadButton.setText(getString(R.string.game_open));
		} else if (GameApi.isApkDownloaded(apkUrl, versionCode)) {
			downloadButton.setText(getString(R.string.game_install));
		} else {
			downloadButton.setText(getString(R.string.game_download));
			// A download already known for this URL and version (an id other than -1) is picked up
			// and watched, rather than offering a new one.
			long id = GameApi.findDownloadId(this, apkUrl, versionCode);
			if (id != -1) {
				watchDownload(id);
			}
		}
	}

	/** Shows the wheel instead of the button and polls the download until it ends. */
	private void watchDownload(long id) {
		currentDownload = id;
		downloadButton.setVisibility(View.GONE);
		progressWheel.setVisibility(View.VISIBLE);
		progressText.setVisibility(View.VISIBLE);
		progressWheel.startSpinning();
		// Stopping the previous poller first keeps two threads from polling at once.
		if (refreshThread != null) {
			refreshThread.setRunning(false);
		}
		refreshThread = new RefreshThread(this);
		refreshThread.start();
	}

	/** Called by RefreshThread off the UI thread: shows the progress of download id. */
	final void updateDownloadStatus(long id) {
		DownloadQuery query = new DownloadQuery();
		query.setFilterById(id);
		Cursor cursor = new DownloadDatabase(getContentResolver(), getPackageName()).query(query);
		// A missing cursor skips this poll only. The thread keeps polling.
		if (cursor == null) {
			return;
		}
		if (cursor.moveToFirst()) {
			int status = cursor.getInt(cursor.getColumnIndex("status"));
			long total = cursor.getLong(cursor.getColumnIndex("total_size"));
			long done = cursor.getLong(cursor.getColumnIndex("bytes_so_far"));
			// The multiplication is done in long and guarded against a size of 0 or less. For
			// example, 3,000,000 of 12,000,000 bytes gives 25.
			int percent = total > 0 ? (int) (done * 100 / total) : 0;
			// A pending download updates nothing and leaves polling on.
			if (status == DownloadManager.STATUS_RUNNING) {
				runOnUiThread(new EventDetailProgressRunnable(this, percent));
			} else if (status == DownloadManager.STATUS_PAUSED) {
				runOnUiThread(new EventDetailPausedProgressRunnable(this, percent));
			} else if (status != DownloadManager.STATUS_PENDING) {
				// 8 finished or 16 failed: polling ends and the button shows the new state.
				refreshThread.setRunning(false);
				// Both runnables are queued on the UI thread in order, so the wheel changes first
				// and GameViewsRunnable then refreshes the button.
				runOnUiThread(status == DownloadManager.STATUS_SUCCESSFUL ? new StopProgressRunnable(this)
						: new EventDetailHideProgressRunnable(this));
				runOnUiThread(new GameViewsRunnable(this));
			}
		}
		// Reached only with a non-null cursor, because the null case returned above.
		cursor.close();
	}

	private void handleDownloadButton() {
		// The visible label chooses the action, so it must match one of the strings set in
		// updateGameViews. Any other label starts a new download, and a result of -1 starts no
		// watching.
		String label = downloadButton.getText().toString();
		if (label.equals(getString(R.string.game_open))) {
			GameApi.openApp(this, downloadInfo.getPackageName());
		} else if (label.equals(getString(R.string.game_install))) {
			GameApi.openApk(this, downloadInfo.getApkUrl(), downloadInfo.getVersionCode());
		} else {
			long id = GameApi.startDownload(this, downloadInfo.getApkUrl(), event.getGameId(),
					downloadInfo.getVersionCode());
			if (id != -1) {
				watchDownload(id);
			}
		}
	}

	private void showLoginDialog() {
		// A new dialog is made on each call, and the field keeps the latest one so it can be
		// dismissed.
		loginDialog = new LoginDialog();
		loginDialog.setLoginListener(this);
		loginDialog.show(getFragmentManager(), "login");
	}

	/** Shares the event on the social feed. */
	final void shareEvent() {
		// The feed carries the event title, the banner and an address built from the alias.
		// EventDetailShareCallback toasts on the result.
		com.c.a.a.b.f feed = new com.c.a.a.b.h().a(event.getTitle()).d(event.getBanner())
				.c("http://games.example/event/" + event.getAlias() + ".html").a();
		f.a().a(feed, true, new EventDetailShareCallback(this));
	}

	/** Social login from the login dialog is done: fetch the profile. */
	final void onLoginCompleted() {
		// EventDetailProfileListener shows the progress dialog, then hands the loaded profile to
		// onProfileLoaded.
		f.a().a(new EventDetailProfileListener(this));
	}

	/** Social login for sharing is done. */
	final void onLoginFinished() {
		shareEvent();
	}

	/** Logs the social profile in on the server. */
	final void onProfileLoaded(com.c.a.a.b.s profile) {
		new ShareTask(this).execute(profile);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.send:
			// Blank or whitespace-only text shows a toast. A logged-out user gets the login dialog
			// and the text stays in the box. Otherwise the untrimmed text is posted.
			if (commentInput.getText().toString().trim().equals("")) {
				Toaster.showToast(this, getString(R.string.please_input_content));
			} else if (new UserStore(this).getUser() == null) {
				showLoginDialog();
			} else {
				new EventDetailPostCommentTask(this).execute(commentInput.getText().toString());
			}
			break;
		case R.id.share:
			// When f.a().c() is true the share happens now. Otherwise f.a().a runs first with
			// EventDetailFinishListener.
			if (f.a().c()) {
				shareEvent();
			} else {
				f.a().a(new EventDetailFinishListener(this));
			}
			break;
		case R.id.btn_download:
			handleDownloadButton();
			break;
		case R.id.game_layout:
			// Does nothing until the game has been loaded.
			if (game != null) {
				Intent intent = new Intent(this, GameDetailActivity.class);
				intent.putExtra("arg_game", game.toBundle());
				startActivity(intent);
			}
			break;
		case R.id.more_comment:
			Intent intent = new Intent(this, CommentListActivity.class);
			// The event's own id goes under arg_game_id, with EVENT as the comment type.
			intent.putExtra("arg_game_id", event.getId());
			intent.putExtra("comment_type", ContentType.EVENT.name());
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public void onLogin(String username, String password) {
		// Runs EventDetailLoginTask with the credentials typed into the dialog.
		new EventDetailLoginTask(this, username, password).execute();
	}

	@Override
	public void onLoginWithFacebook() {
		// EventDetailCompletionListener receives the outcome of this login.
		f.a().a(new EventDetailCompletionListener(this));
	}

	@Override
	public void onRegister() {
		// The login dialog is closed first so that the register dialog does not stack on top of
		// it.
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
		// CommentRegisterTask gets the shared progress dialog and the register dialog together
		// with the five fields.
		new CommentRegisterTask(this, progressDialog, registerDialog).execute(fullName, userName,
				password, email, phone);
	}

	/** Dialog 2: the account could not be created. */
	@Override
	protected Dialog onCreateDialog(int id) {
		// The same error alert is returned for every id.
		return new AlertDialog.Builder(this).setTitle(R.string.user_title_error)
				.setMessage(R.string.user_register_fail).setPositiveButton(android.R.string.ok, null).create();
	}

	@Override
	public void onLikeLoginRequired(int index) {
		// The index is ignored, so any like by a logged-out user opens the login dialog.
		showLoginDialog();
	}

	@Override
	public void onLoginRequired(ForumPost comment) {
		// Opens the reply screen rather than the login dialog.
		onReply(comment);
	}

	@Override
	public void onReply(ForumPost comment) {
		// The extras carry the comment bundle, the event title as the game name, the event id and
		// the EVENT type.
		Intent intent = new Intent(this, ReplyCommentActivity.class);
		intent.putExtra("arg_game_comment", comment.toBundle());
		intent.putExtra("arg_game_name", event.getTitle());
		intent.putExtra("arg_game_id", event.getId());
		intent.putExtra("arg_comment_type", ContentType.EVENT.name());
		startActivity(intent);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result goes to both the session helper and f.a(this), so each login flow gets the
		// results it waits for.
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
	protected void onDestroy() {
		// Stopping the countdown keeps the score task from starting after the screen is gone. The
		// loop sees the flag after its current one-second sleep.
		countdownTask.setRunning(false);
		if (refreshThread != null) {
			refreshThread.setRunning(false);
		}
		// Dismissed here so that the dialog's window does not outlive the activity.
		progressDialog.dismiss();
		super.onDestroy();
	}
}
