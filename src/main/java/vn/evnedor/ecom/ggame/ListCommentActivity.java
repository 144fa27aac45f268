/*
 * Lists the comments on one game and lets the user post, reply, log in or register. The game id,
 * name and comment type come from the launching intent; initViews reads them and starts
 * LoadCommentListTask. Sending checks UserStore for a user: without one a LoginDialog opens, whose
 * callbacks run ListCommentLoginTask or switch to a RegisterDialog that runs CommentRegisterTask.
 * Replies open ReplyCommentActivity with the same game extras. Every activity result goes to both
 * the Facebook UiLifecycleHelper and socialHelper.
 */
package vn.evnedor.ecom.ggame;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.c.a.a.f;
import com.facebook.UiLifecycleHelper;
import com.google.analytics.tracking.android.EasyTracker;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.adapter.CommentActionListener;
import vn.evnedor.ecom.ggame.dialogs.LoginDialog;
import vn.evnedor.ecom.ggame.dialogs.LoginListener;
import vn.evnedor.ecom.ggame.dialogs.RegisterCallback;
import vn.evnedor.ecom.ggame.dialogs.RegisterDialog;
import vn.evnedor.ecom.ggame.instances.ForumPost;
import vn.evnedor.ecom.ggame.instances.Toaster;
import vn.evnedor.ecom.ggame.instances.UserStore;

public class ListCommentActivity extends ActionBarActivity implements
		OnClickListener, CommentActionListener, LoginListener, RegisterCallback {

	private Toolbar toolbar;

	/**
	 * -1 when the intent carries no arg_game_id.
	 */
	int gameId;
	/**
	 * Read from the comment_type extra but forwarded as arg_comment_type to ReplyCommentActivity.
	 */
	String commentType;
	private String gameName;

	ProgressBar loadingBar;
	ListView commentList;
	TextView emptyView;
	EditText commentInput;
	private Button sendButton;

	LoginDialog loginDialog;
	RegisterDialog registerDialog;
	ProgressDialog progressDialog;

	/**
	 * Created in onCreate by f.a(this) and null-checked before activity results are passed to it.
	 */
	private f socialHelper;

	private UiLifecycleHelper facebookLifecycle;

	@SuppressLint("NewApi")
	final void postComment(com.c.a.a.b.s gameComment) {
		ListCommentLoadTask listCommentLoadTask = new ListCommentLoadTask(this);
		listCommentLoadTask
				.execute(new com.c.a.a.b.s[]{gameComment});
	}

	/**
	 * Reads the extras before touching views, and sets the title only when a toolbar exists. The
	 * ProgressDialog is created here so it exists before onRegister hands it to
	 * CommentRegisterTask.
	 */
	private void initViews() {
		Intent intent = getIntent();
		gameId = intent.getIntExtra("arg_game_id", -1);
		gameName = intent.getStringExtra("arg_game_name");
		commentType = intent.getStringExtra("comment_type");
		if (toolbar != null) {
			setTitle(gameName);
		}
		loadingBar = (ProgressBar) findViewById(R.id.loading);
		commentList = (ListView) findViewById(R.id.list_comment);
		emptyView = (TextView) findViewById(R.id.empty);

		commentInput = (EditText) findViewById(R.id.comment_msg);
		sendButton = (Button) findViewById(R.id.send);
		sendButton.setOnClickListener(this);

		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle(getString(R.string.loading));

		loadComments();
	}

	final void loadComments() {
		LoadCommentListTask loadCommentTask = new LoadCommentListTask(this);
		loadCommentTask.execute(new Void[]{});
	}

	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(commentInput.getWindowToken(), 0);
	}

	/**
	 * Sends the raw input text; trimming is used only for the empty check in onClick.
	 */
	private void sendNewComment() {
		PostListCommentTask sendCommentTask = new PostListCommentTask(this);
		sendCommentTask.execute(new String[]{commentInput.getText()
				.toString()});
	}

	private void refreshLoginState() {
		f.a().a(new ListCommentRequestListener(this));
	}

	final void fetchProfile() {
		f.a()
				.a(new ListCommentProfileListener(this));
	}

	/**
	 * Shows the same login dialog that sending without a stored user does.
	 */
	@Override
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void onLikeLoginRequired(int postId) {
		loginDialog = new LoginDialog();
		loginDialog.setLoginListener(this);
		loginDialog.show(getFragmentManager(), "login");
	}

	@Override
	public void onLogin(String email, String passWord) {
		ListCommentLoginTask loginTask = new ListCommentLoginTask(this,
				email, passWord);
		loginTask.execute();
	}

	/**
	 * Opens ReplyCommentActivity exactly as onReply does.
	 */
	@Override
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void onLoginRequired(ForumPost post) {
		Intent intent = new Intent(this, ReplyCommentActivity.class);
		intent.putExtra("arg_game_comment", post.toBundle());
		intent.putExtra("arg_game_name", gameName);
		intent.putExtra("arg_game_id", gameId);
		intent.putExtra("arg_comment_type", commentType);
		startActivity(intent);
	}

	/**
	 * Expects loginDialog to have been shown already, because it dismisses that dialog before
	 * showing the register dialog.
	 */
	@Override
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void onRegister() {
		loginDialog.dismiss();
		registerDialog = new RegisterDialog();
		registerDialog.setListener(this);
		registerDialog.show(getFragmentManager(), "register");
	}

	@Override
	public void onRegister(String fullName, String userName, String password, String email,
			String phone) {
		new CommentRegisterTask(this, progressDialog, registerDialog).execute(fullName, userName,
				password, email, phone);
	}

	/**
	 * id 2 gives the register-failure message; any other id, for example 1, gives the
	 * login-failure message.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.user_title_error));
		builder.setMessage(getString(id == 2 ? R.string.user_register_fail : R.string.user_login_fail));
		builder.setPositiveButton(getString(R.string.ok), null);
		return builder.create();
	}

	@Override
	public void onReply(ForumPost post) {
		Intent intent = new Intent(this, ReplyCommentActivity.class);
		intent.putExtra("arg_game_comment", post.toBundle());
		intent.putExtra("arg_game_name", gameName);
		intent.putExtra("arg_game_id", gameId);
		intent.putExtra("arg_comment_type", commentType);
		startActivity(intent);
	}

	@Override
	public void onLoginWithFacebook() {
		refreshLoginState();
	}

	/**
	 * The Facebook helper gets the result first, then socialHelper if it was created.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		facebookLifecycle.onActivityResult(requestCode, resultCode, data, null);
		if (socialHelper != null) {
			socialHelper.a(this, requestCode, resultCode,
					data);
		}
	}

	/**
	 * The slide-down animation reverses the slide-up set in onCreate.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.put_down_in, R.anim.put_down_out);
	}

	/**
	 * Blank or whitespace-only input shows a toast. Real content with no stored user opens the
	 * login dialog instead of sending, and the text stays in the field.
	 */
	@Override
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.send:
			if (!commentInput.getText().toString().trim().equals("")) {
				if (new UserStore(this).getUser() == null) {
					loginDialog = new LoginDialog();
					loginDialog.setLoginListener(this);
					loginDialog.show(getFragmentManager(), "login");
				} else {
					sendNewComment();
				}
			} else {
				Toaster.showToast(this,
						getString(R.string.please_input_content));
			}
			break;

		default:
			break;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list_comment);
		overridePendingTransition(R.anim.put_up_in, R.anim.put_up_out);
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		if (toolbar != null) {
			setSupportActionBar(toolbar);
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}
		// Created before initViews; onActivityResult uses it without a null check.
		facebookLifecycle = new UiLifecycleHelper(this,
				new ListCommentSessionCallback(this));
		socialHelper = f.a(this);
		initViews();
	}

	/**
	 * Hides the keyboard from the comment field before teardown.
	 */
	@Override
	protected void onDestroy() {
		hideKeyboard();
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			overridePendingTransition(R.anim.put_down_in, R.anim.put_down_out);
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
