/*
 * onCreate reads the giftcode from the intent bundle and starts three background jobs at once: the
 * HTML body, the comments and the reading countdown. Get code, send and like check UserStore
 * first. A missing user opens LoginDialog, with pendingAction recording which action asked for it.
 * The login and register callbacks then hand off to their own tasks. Social login, profile and
 * share run through small listener and callback objects that hold this activity and use its
 * package-private fields and static helpers such as showGiftcodeDialog and handleResponse.
 * onDestroy stops the countdown and dismisses loadingDialog.
 */
package vn.evnedor.ecom.ggame;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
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
import vn.evnedor.ecom.ggame.dialogs.GiftCodeDialog;
import vn.evnedor.ecom.ggame.dialogs.LoginDialog;
import vn.evnedor.ecom.ggame.dialogs.LoginListener;
import vn.evnedor.ecom.ggame.dialogs.RegisterCallback;
import vn.evnedor.ecom.ggame.dialogs.RegisterDialog;
import vn.evnedor.ecom.ggame.instances.ContentType;
import vn.evnedor.ecom.ggame.instances.ForumPost;
import vn.evnedor.ecom.ggame.instances.Giftcode;
import vn.evnedor.ecom.ggame.instances.Toaster;
import vn.evnedor.ecom.ggame.instances.UserInfo;
import vn.evnedor.ecom.ggame.instances.UserStore;

/**
 * A giftcode: its HTML body, comments, a reading countdown that earns points, "get code" (the
 * server hands out one code per user) and share. Extra "arg_giftcode_detail":
 * Giftcode.toBundle().
 */
public class GiftcodeDetailActivity extends ActionBarActivity implements View.OnClickListener,
		CommentActionListener, LoginListener, RegisterCallback {

	/** Seconds of reading before the points are added. */
	private static final int READ_SECONDS = 10;

	/**
	 * Set once in onCreate; the tasks and callbacks read its title, article id, alias and banner
	 * URL.
	 */
	Giftcode giftcode;
	/** 0: the login asked for is for getting the code, which is shown after it; 1: for a comment. */
	int pendingAction;

	/**
	 * Created in onCreate and toggled by the profile listener; onDestroy dismisses it before
	 * super.onDestroy.
	 */
	ProgressDialog loadingDialog;
	/**
	 * showLoginDialog replaces it with a new dialog on every call; onRegister dismisses it without
	 * a null check, so a login dialog must have been shown first.
	 */
	LoginDialog loginDialog;
	RegisterDialog registerDialog;

	/**
	 * Shows the seconds left from the countdown task, then the add-score text once it reaches
	 * zero.
	 */
	TextView remainingView;
	/** Set when the reading points were added. */
	boolean commentsLoaded;

	WebView contentWebView;
	ListView commentList;
	View moreCommentButton;
	List<ForumPost> comments;
	CommentAdapter commentAdapter;
	EditText commentInput;

	/**
	 * Kept so onDestroy can clear its running flag; nothing in this class cancels it.
	 */
	private GiftcodeDetailCountdownTask countdownTask;
	/**
	 * Created in onCreate with a GiftcodeSessionCallback that holds this activity;
	 * onActivityResult forwards every result to it.
	 */
	private UiLifecycleHelper uiHelper;

	/** Shows the code in GiftCodeDialog; an empty code means none is left. */
	static void showGiftcodeDialog(GiftcodeDetailActivity activity, String code) {
		// Null and zero-length codes are treated alike: a toast and no dialog.
		if (code == null || code.length() == 0) {
			Toaster.showToast(activity.getApplicationContext(),
					activity.getString(R.string.giftcode_empty));
			return;
		}
		GiftCodeDialog dialog = new GiftCodeDialog();
		// The code goes into the fragment arguments under arg_giftcode, which a fragment keeps
		// when it is recreated.
		Bundle args = new Bundle();
		args.putString("arg_giftcode", code);
		dialog.setArguments(args);
		dialog.show(activity.getFragmentManager(), "giftcode");
	}

	/** The social profile is known: log it in on the server, with the giftcode when asked. */
	static void handleResponse(GiftcodeDetailActivity activity, com.c.a.a.b.s profile) {
		// A new task for each profile, because an AsyncTask instance can execute only once.
		new GiftcodeRedeemTask(activity).execute(profile);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_giftcode_detail);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		uiHelper = new UiLifecycleHelper(this, new GiftcodeSessionCallback(this));

		// Everything below reads giftcode, so it is parsed before the title is set and before the
		// tasks start.
		giftcode = Giftcode.fromBundle(getIntent().getBundleExtra("arg_giftcode_detail"));
		setTitle(giftcode.getTitle());

		loadingDialog = new ProgressDialog(this);
		loadingDialog.setMessage(getString(R.string.loading));

		remainingView = (TextView) findViewById(R.id.remaining);
		contentWebView = (WebView) findViewById(R.id.content_webview);
		commentList = (ListView) findViewById(R.id.list_comment);
		moreCommentButton = findViewById(R.id.button_more);
		commentInput = (EditText) findViewById(R.id.comment_msg);
		// One onClick handles all four buttons, switching on the view id.
		moreCommentButton.setOnClickListener(this);
		findViewById(R.id.get_code).setOnClickListener(this);
		findViewById(R.id.send).setOnClickListener(this);
		findViewById(R.id.share).setOnClickListener(this);

		new LoadGiftcodeHtmlTask(this, giftcode).execute();
		new LoadGiftcodeCommentsTask(this).execute();
		countdownTask = new GiftcodeDetailCountdownTask(this);
		// execute() above uses AsyncTask's default executor, which is serial on newer Android.
		// THREAD_POOL_EXECUTOR lets the countdown start without waiting behind the two loads.
		countdownTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, READ_SECONDS);
	}

	/**
	 * pendingAction is set before the dialog opens. Each call builds a fresh LoginDialog that
	 * reports back to this activity's LoginListener methods.
	 */
	private void showLoginDialog(int action) {
		pendingAction = action;
		loginDialog = new LoginDialog();
		loginDialog.setLoginListener(this);
		loginDialog.show(getFragmentManager(), "login");
	}

	/** "Get code": by user name or social id when signed in, else through the login dialog. */
	private void getCode() {
		// For example, a stored user with a zero-length user name but a social id takes the last
		// branch, GiftcodeCheckTask.
		UserInfo user = new UserStore(this).getUser();
		if (user == null) {
			showLoginDialog(0);
		} else if (user.getUsername() != null && user.getUsername().length() > 0) {
			new GiftcodeLookupTask(this).execute(user.getUsername(), user.getPassword());
		} else {
			new GiftcodeCheckTask(this).execute(user.getFacebookId());
		}
	}

	/** Social login from the login dialog is done: fetch the profile (GiftcodeProfileListener). */
	final void refreshFacebookSession() {
		// Each call makes a new GiftcodeProfileListener, which toggles loadingDialog and, on
		// success, forwards the profile to handleResponse.
		f.a().a(new GiftcodeProfileListener(this));
	}

	/** Shares the giftcode on the social feed. */
	final void shareGiftcode() {
		// The shared link is built from the giftcode alias, appended to a fixed path and followed
		// by .html.
		com.c.a.a.b.f feed = new com.c.a.a.b.h().a(giftcode.getTitle())
				.d(giftcode.getBannerUrl())
				.c("http://games.example/giftcode/" + giftcode.getAlias() + ".html").a();
		// GiftcodeDetailShareCallback shows the success toast when the share reports back.
		f.a().a(feed, true, new GiftcodeDetailShareCallback(this));
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Backs showDialog: id 2 gives the register-failure message and any other id gives the
		// login failure, each with an OK button that only closes it.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.user_title_error));
		builder.setMessage(getString(id == 2 ? R.string.user_register_fail : R.string.user_login_fail));
		builder.setPositiveButton(getString(android.R.string.ok), null);
		return builder.create();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.get_code:
			getCode();
			break;
		case R.id.send:
			// Whitespace-only input is rejected before the user check, so an empty comment never
			// opens the login dialog.
			if (commentInput.getText().toString().trim().equals("")) {
				Toaster.showToast(this, getString(R.string.please_input_content));
			} else if (new UserStore(this).getUser() == null) {
				// Login comes first, with pendingAction 1; the typed text stays in commentInput.
				showLoginDialog(1);
			} else {
				// The untrimmed text is posted.
				new PostGiftcodeCommentTask(this).execute(commentInput.getText().toString());
			}
			break;
		case R.id.button_more:
			// The full list is another screen, keyed by article id and marked as giftcode
			// comments.
			Intent intent = new Intent(this, ListCommentActivity.class);
			intent.putExtra("arg_game_id", giftcode.getArticleId());
			intent.putExtra("arg_game_name", giftcode.getTitle());
			intent.putExtra("comment_type", ContentType.GIFTCODE.name());
			startActivity(intent);
			break;
		case R.id.share:
			// If f.a().c() is true the share goes out at once; otherwise DetailRequestListener is
			// passed to f.a().a instead.
			if (f.a().c()) {
				shareGiftcode();
			} else {
				f.a().a(new DetailRequestListener(this));
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onLogin(String username, String password) {
		// LoginDialog supplies the typed credentials; GiftcodeLoadTask receives them through its
		// constructor, not through execute.
		new GiftcodeLoadTask(this, username, password).execute();
	}

	@Override
	public void onLoginWithFacebook() {
		f.a().a(new DetailReloadListener(this));
	}

	@Override
	public void onRegister() {
		loginDialog.dismiss();
		registerDialog = new RegisterDialog();
		registerDialog.setListener(this);
		registerDialog.show(getFragmentManager(), "register");
	}

	@Override
	public void onRegister(String fullName, String userName, String password, String email,
			String phone) {
		new GiftcodeSubmitTask(this, fullName, userName, password, email, phone).execute();
	}

	@Override
	public void onLikeLoginRequired(int index) {
		// A like also needs login and reuses pendingAction 1, the comment value.
		showLoginDialog(1);
	}

	@Override
	public void onLoginRequired(ForumPost comment) {
		// Routes straight to onReply, so the reply screen opens with no login step here.
		onReply(comment);
	}

	@Override
	public void onReply(ForumPost comment) {
		Intent intent = new Intent(this, ReplyCommentActivity.class);
		// Here the type goes under arg_comment_type, while ListCommentActivity receives it under
		// comment_type.
		intent.putExtra("arg_game_comment", comment.toBundle());
		intent.putExtra("arg_game_name", giftcode.getTitle());
		intent.putExtra("arg_game_id", giftcode.getArticleId());
		intent.putExtra("arg_comment_type", ContentType.GIFTCODE.name());
		startActivity(intent);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result goes to both uiHelper and f.a(this), with no filtering by requestCode.
		uiHelper.onActivityResult(requestCode, resultCode, data, null);
		f.a(this).a(this, requestCode, resultCode, data);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			// Up navigation only finishes this screen; no parent activity is started.
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Screen start and stop are reported to EasyTracker in step with the activity lifecycle.
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}

	@Override
	protected void onDestroy() {
		// Clearing the flag ends the countdown loop within about a second. Its finish step then
		// does nothing unless the count had already reached zero.
		countdownTask.setRunning(false);
		loadingDialog.dismiss();
		super.onDestroy();
	}
}
