/*
 * Displays a community post read from the intent with the pieces around it: onCreate builds the
 * tag grid and starts LoadHtmlTask, LoadDetailTask with the post's game id, and LoadRelatedTask.
 * Download state is held in downloadInfo and pollingTarget: showDownloadInfo chooses the button
 * label, and a PollingThread calls poll to follow a running download until it ends, stopping in
 * onPause and restarting in onResume. Commenting, login, registration and sharing run through
 * dialogs and helper tasks that read and write this activity's package fields, such as
 * progressDialog, shareDialog and commentInput, directly.
 */
package vn.evnedor.ecom.ggame;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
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
import vn.evnedor.ecom.ggame.instances.GameArticle;
import vn.evnedor.ecom.ggame.instances.GameInfo;
import vn.evnedor.ecom.ggame.instances.Toaster;
import vn.evnedor.ecom.ggame.instances.UserStore;
import vn.evnedor.ecom.ggame.service.downloads.DownloadDatabase;
import vn.evnedor.ecom.ggame.service.downloads.DownloadQuery;
import vn.evnedor.ecom.ggame.view.ProgressWheel;
import vn.evnedor.ecom.ggame.view.TwoWayGridView;

/**
 * A community post: its HTML body, tags, the related game with its download state, comments,
 * login and share. Extra "arg_communication_detail": GameArticle.toBundle().
 */
public class CommunicationDetailActivity extends ActionBarActivity implements
		View.OnClickListener, CommentActionListener, LoginListener, RegisterCallback {

	GameArticle communication;

	ProgressDialog progressDialog;
	LoginDialog shareDialog;
	RegisterDialog registerDialog;

	WebView webView;
	TagListAdapter tagAdapter;

	View loadingView;
	View contentLayout;
	DownloadInfo downloadInfo;
	GameInfo game;
	ProgressWheel progressWheel;
	TextView progressText;
	/**
	 * -1 means no download is being followed; any other value is the download id that poll
	 * watches, and while it is set showDownloadInfo leaves the wheel in place.
	 */
	long pollingTarget = -1;

	ListView commentListView;
	View commentHeader;
	List<ForumPost> comments;
	CommentAdapter commentAdapter;
	EditText commentInput;

	private TextView gameName;
	private Button downloadButton;
	private PollingThread pollingThread;
	private UiLifecycleHelper uiHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_communication_detail);
		setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		uiHelper = new UiLifecycleHelper(this, new CommunicationDetailSessionCallback(this));

		communication = GameArticle.fromBundle(getIntent().getBundleExtra("arg_communication_detail"));
		setTitle(communication.getTitle());

		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(R.string.loading));

		webView = (WebView) findViewById(R.id.content_webview);
		loadingView = findViewById(R.id.loading);
		contentLayout = findViewById(R.id.game_layout);
		gameName = (TextView) findViewById(R.id.game_name);
		progressWheel = (ProgressWheel) findViewById(R.id.progress_wheel);
		progressText = (TextView) findViewById(R.id.progress_text);
		downloadButton = (Button) findViewById(R.id.btn_download);
		commentHeader = findViewById(R.id.comment_header);
		commentListView = (ListView) findViewById(R.id.list_comment);
		commentInput = (EditText) findViewById(R.id.comment_msg);
		downloadButton.setOnClickListener(this);
		contentLayout.setOnClickListener(this);
		findViewById(R.id.more_comment).setOnClickListener(this);
		findViewById(R.id.send).setOnClickListener(this);
		findViewById(R.id.share).setOnClickListener(this);
		// The close button has its own listener that finishes the activity, so it is not handled
		// in onClick's switch.
		findViewById(R.id.close).setOnClickListener(new CommunicationDetailCloseListener(this));

		TwoWayGridView tagView = (TwoWayGridView) findViewById(R.id.tags);
		// A null or blank tag string hides the grid and leaves tagAdapter null. Otherwise the
		// string is split on commas without trimming, so "a, b" gives the tags "a" and " b".
		if (communication.getTag() != null && communication.getTag().trim().length() > 0) {
			tagAdapter = new TagListAdapter(this, communication.getTag().split(","));
			tagView.setAdapter(tagAdapter);
			tagView.setOnItemClickListener(new CommunicationDetailTagClickListener(this));
		} else {
			tagView.setVisibility(View.GONE);
		}

		new LoadHtmlTask(this).execute();
		new LoadDetailTask(this).execute(communication.getGameId());
		new LoadRelatedTask(this).execute();
	}

	/** Shows the game card and the download button for the current state of the game. */
	final void showDownloadInfo() {
		// The name is set before the early return, so it updates even while a download is
		// followed.
		gameName.setText(communication.getGameName());
		if (pollingTarget != -1) {
			return;
		}
		// downloadInfo must be set from here on. The checks run in order installed, downloaded,
		// neither, so an installed game shows Open even if isApkDownloaded would also be true.
		String apkUrl = downloadInfo.getApkUrl();
		int versionCode = downloadInfo.getVersionCode();
		progressWheel.setVisibility(View.GONE);
		progressText.setVisibility(View.GONE);
		downloadButton.setVisibility(View.VISIBLE);
		if (GameApi.isPackageInstalled(this, downloadInfo.getPackageName())) {
			downloadButton.setText(getString(R.string.game_open));
		} else if (GameApi.isApkDownloaded(apkUrl, versionCode)) {
			downloadButton.setText(getString(R.string.game_install));
		} else {
			downloadButton.setText(getString(R.string.game_download));
			// Only the Download case looks for an existing download of this URL and version code,
			// and a found id is followed instead of offering a new download.
			long id = GameApi.findDownloadId(this, apkUrl, versionCode);
			if (id != -1) {
				watchDownload(id);
			}
		}
	}

	/** Shows the wheel instead of the button and polls the download until it ends. */
	private void watchDownload(long id) {
		// Set first, so a showDownloadInfo call during the download returns early and keeps the
		// wheel on screen.
		pollingTarget = id;
		downloadButton.setVisibility(View.GONE);
		progressWheel.setVisibility(View.VISIBLE);
		progressText.setVisibility(View.VISIBLE);
		progressWheel.startSpinning();
		startPolling();
	}

	private void startPolling() {
		// The earlier thread is told to stop before its replacement starts, as when onResume
		// restarts polling.
		if (pollingThread != null) {
			pollingThread.setRunning(false);
		}
		pollingThread = new PollingThread(this);
		pollingThread.start();
	}

	/** Called by PollingThread off the UI thread: shows the progress of download id. */
	final void poll(long id) {
		DownloadQuery query = new DownloadQuery();
		query.setFilterById(id);
		// This runs on PollingThread, so every view change below is posted with runOnUiThread.
		Cursor cursor = new DownloadDatabase(getContentResolver(), getPackageName()).query(query);
		// A null cursor returns without touching pollingTarget or the thread's running flag.
		if (cursor == null) {
			return;
		}
		// An id with no row leaves everything unchanged; the cursor is still closed below.
		if (cursor.moveToFirst()) {
			int status = cursor.getInt(cursor.getColumnIndex("status"));
			long total = cursor.getLong(cursor.getColumnIndex("total_size"));
			long done = cursor.getLong(cursor.getColumnIndex("bytes_so_far"));
			if (status == DownloadManager.STATUS_PENDING) {
				runOnUiThread(new RefreshRunnable(this));
			} else if (status == DownloadManager.STATUS_RUNNING || status == DownloadManager.STATUS_PAUSED) {
				// done * 100 is computed in long, so 5,000,000 of 20,000,000 bytes gives 25; a
				// total of 0 or less shows 0 instead of dividing.
				runOnUiThread(new CommunicationDetailProgressRunnable(this, total > 0 ? (int) (done * 100 / total) : 0));
			} else {
				// Successful or failed: polling ends and the button shows the new state.
				pollingThread.setRunning(false);
				// Cleared before DownloadInfoRunnable is posted, so a later showDownloadInfo call
				// no longer returns early.
				pollingTarget = -1;
				runOnUiThread(new DownloadInfoRunnable(this));
			}
		}
		cursor.close();
	}

	private void handleDownloadButton() {
		// The action is chosen by matching the button's text against the strings showDownloadInfo
		// writes, so any text other than Open or Install starts a download.
		String label = downloadButton.getText().toString();
		if (label.equals(getString(R.string.game_open))) {
			GameApi.openApp(this, downloadInfo.getPackageName());
		} else if (label.equals(getString(R.string.game_install))) {
			GameApi.openApk(this, downloadInfo.getApkUrl(), downloadInfo.getVersionCode());
		} else {
			long id = GameApi.startDownload(this, downloadInfo.getApkUrl(),
					communication.getGameId(), downloadInfo.getVersionCode());
			// -1 from startDownload leaves the button as it is.
			if (id != -1) {
				watchDownload(id);
			}
		}
	}

	private void showLoginDialog() {
		// A new dialog each time; the field holds the latest so the login tasks and onRegister can
		// dismiss it.
		shareDialog = new LoginDialog();
		shareDialog.setLoginListener(this);
		shareDialog.show(getFragmentManager(), "login");
	}

	/** Social login for sharing is done: shares the post on the social feed. */
	final void reload() {
		com.c.a.a.b.f feed = new com.c.a.a.b.h().a(communication.getTitle())
				.d(communication.getBanner())
				.c("http://games.example/community/" + communication.getAlias() + ".html").a();
		// The outcome goes to CommunicationDetailShareCallback, which shows the success toast.
		f.a().a(feed, true, new CommunicationDetailShareCallback(this));
	}

	/** Social login from the login dialog is done: fetch the profile. */
	final void refreshComments() {
		// The outcome arrives in CommunicationDetailProfileListener, which passes a received
		// profile to handleEntity.
		f.a().a(new CommunicationDetailProfileListener(this));
	}

	/** Logs the social profile in on the server. */
	final void handleEntity(com.c.a.a.b.s profile) {
		// That task dismisses shareDialog when it ends, so showLoginDialog must have run before.
		new CommunicationDetailFacebookLoginTask(this).execute(profile);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.send:
			// Blank text, spaces included, only shows a toast; with no stored user the login
			// dialog opens and the typed text stays in the box; otherwise the comment is posted.
			if (commentInput.getText().toString().trim().equals("")) {
				Toaster.showToast(this, getString(R.string.please_input_content));
			} else if (new UserStore(this).getUser() == null) {
				showLoginDialog();
			} else {
				// The untrimmed text is passed; the task clears the box before sending.
				new CommunicationDetailPostCommentTask(this).execute(commentInput.getText().toString());
			}
			break;
		case R.id.share:
			// When f.a().c() is true reload() shares at once; otherwise ReloadCallback is handed
			// to f.a().a first.
			if (f.a().c()) {
				reload();
			} else {
				f.a().a(new ReloadCallback(this));
			}
			break;
		case R.id.btn_download:
			handleDownloadButton();
			break;
		case R.id.game_layout:
			// game stays null until something assigns it, and a tap on the card before then does
			// nothing.
			if (game != null) {
				Intent intent = new Intent(this, GameDetailActivity.class);
				intent.putExtra("arg_game", game.toBundle());
				startActivity(intent);
			}
			break;
		case R.id.more_comment:
			Intent intent = new Intent(this, CommentListActivity.class);
			// The post id and the COMMUNICATION name go under the two extras CommentListActivity
			// reads.
			intent.putExtra("arg_game_id", communication.getId());
			intent.putExtra("comment_type", ContentType.COMMUNICATION.name());
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public void onLogin(String username, String password) {
		new CommunicationDetailLoginTask(this, username, password).execute();
	}

	@Override
	public void onLoginWithFacebook() {
		f.a().a(new CommentRefreshCallback(this));
	}

	@Override
	public void onRegister() {
		if (shareDialog != null) {
			shareDialog.dismiss();
		}
		registerDialog = new RegisterDialog();
		registerDialog.setListener(this);
		registerDialog.show(getFragmentManager(), "register");
	}

	@Override
	public void onRegister(String fullName, String userName, String password, String email,
			String phone) {
		// The task gets progressDialog and the current registerDialog, showing the first while it
		// runs and closing the second on success.
		new CommentRegisterTask(this, progressDialog, registerDialog).execute(fullName, userName,
				password, email, phone);
	}

	/** Dialog 2: the account could not be created. */
	@Override
	protected Dialog onCreateDialog(int id) {
		// Every id gets the same registration-failure alert; CommentRegisterTask asks for id 2
		// when registration returns null.
		return new AlertDialog.Builder(this).setTitle(R.string.user_title_error)
				.setMessage(R.string.user_register_fail).setPositiveButton(android.R.string.ok, null).create();
	}

	@Override
	public void onLikeLoginRequired(int index) {
		showLoginDialog();
	}

	@Override
	public void onLoginRequired(ForumPost comment) {
		// A login-required event on a comment opens the reply screen exactly like a reply, without
		// a login dialog.
		onReply(comment);
	}

	@Override
	public void onReply(ForumPost comment) {
		Intent intent = new Intent(this, ReplyCommentActivity.class);
		// The reply screen gets the comment, the post title as its name, the post id and the
		// COMMUNICATION type name.
		intent.putExtra("arg_game_comment", comment.toBundle());
		intent.putExtra("arg_game_name", communication.getTitle());
		intent.putExtra("arg_game_id", communication.getId());
		intent.putExtra("arg_comment_type", ContentType.COMMUNICATION.name());
		startActivity(intent);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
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
		// Analytics tracking is started and stopped with onStart and onStop, so it covers the time
		// the screen is visible.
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
		// Polling restarts only if a download was being followed when the activity paused.
		if (pollingTarget != -1) {
			startPolling();
		}
	}

	@Override
	protected void onPause() {
		// Polling stops while the screen is paused but pollingTarget is kept, so onResume can pick
		// it up again.
		if (pollingThread != null) {
			pollingThread.setRunning(false);
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Dismissed here so its window is not left attached to the destroyed activity.
		progressDialog.dismiss();
		super.onDestroy();
	}
}
