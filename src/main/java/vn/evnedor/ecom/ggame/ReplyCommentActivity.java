/*
 * Shows one forum comment with its replies and lets the user post a reply, asking for a login
 * first when no user is stored. onCreate reads the parent comment and item keys from the intent,
 * binds the views and starts the first reply load. The helper tasks and listeners
 * (CommentLoadTask, PostReplyTask, ReplyLoginTask, ReplyFacebookLoginTask, CommentRegisterTask)
 * read and write the package-private fields directly. Login works by name and password, by
 * ReplyProfileListener passing a profile to handleLoginResult, or by registering from the login
 * dialog. Activity results go to both uiHelper and f.a(this).
 */
package vn.evnedor.ecom.ggame;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.c.a.a.f;
import com.facebook.UiLifecycleHelper;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.adapter.LoginRequiredListener;
import vn.evnedor.ecom.ggame.dialogs.LoginDialog;
import vn.evnedor.ecom.ggame.dialogs.LoginListener;
import vn.evnedor.ecom.ggame.dialogs.RegisterCallback;
import vn.evnedor.ecom.ggame.dialogs.RegisterDialog;
import vn.evnedor.ecom.ggame.instances.ForumPost;
import vn.evnedor.ecom.ggame.instances.Toaster;
import vn.evnedor.ecom.ggame.instances.UserStore;

/**
 * One comment with its replies and a reply box. Extras: "arg_game_comment" (ForumPost.toBundle()),
 * "arg_game_name", "arg_game_id" (int) and "arg_comment_type".
 */
public class ReplyCommentActivity extends ActionBarActivity implements View.OnClickListener,
		LoginRequiredListener, LoginListener, RegisterCallback {

	/**
	 * Decoded from the arg_game_comment bundle. Its title and body fill the header, and its post
	 * id becomes the parent of every reply sent.
	 */
	ForumPost parentComment;
	/**
	 * Stays -1 when arg_game_id is absent; it is sent with each reply.
	 */
	int itemId;
	/**
	 * Null when arg_comment_type is absent; it is sent with each reply.
	 */
	String itemType;

	View loadingView;
	View emptyView;
	ListView commentList;
	EditText commentInput;

	/**
	 * Passed to CommentRegisterTask, and shown and dismissed by both login tasks.
	 */
	ProgressDialog progressDialog;
	/**
	 * Null until showLoginDialog runs. onRegister() and ReplyFacebookLoginTask dismiss it without
	 * a null check, while ReplyLoginTask checks first.
	 */
	LoginDialog loginDialog;
	/**
	 * Created in onRegister() and handed to CommentRegisterTask.
	 */
	RegisterDialog registerDialog;

	/**
	 * Created in onCreate and given every activity result in onActivityResult.
	 */
	private UiLifecycleHelper uiHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reply_comment);
		setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		uiHelper = new UiLifecycleHelper(this, new ReplySessionCallback(this));

		Intent intent = getIntent();
		parentComment = ForumPost.fromBundle(intent.getBundleExtra("arg_game_comment"));
		itemId = intent.getIntExtra("arg_game_id", -1);
		itemType = intent.getStringExtra("arg_comment_type");
		setTitle(intent.getStringExtra("arg_game_name"));

		((TextView) findViewById(R.id.name_main)).setText(parentComment.getTitle());
		((TextView) findViewById(R.id.content_main)).setText(parentComment.getBody());
		loadingView = findViewById(R.id.loading);
		emptyView = findViewById(R.id.empty);
		commentList = (ListView) findViewById(R.id.list_comment);
		commentInput = (EditText) findViewById(R.id.comment_msg);
		findViewById(R.id.send).setOnClickListener(this);

		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(R.string.loading));

		// Starts only after every view field is assigned, so the load task finds them set.
		refreshComments();
	}

	/** Loads the first page of replies again. */
	final void refreshComments() {
		// A new task is created each time, because an AsyncTask instance can run only once.
		new CommentLoadTask(this).execute();
	}

	/** Social sign-in done: fetch the profile (ReplyProfileListener). */
	final void requestProfile() {
		f.a().a(new ReplyProfileListener(this));
	}

	/** Logs in to the app with the social profile. */
	final void handleLoginResult(com.c.a.a.b.s profile) {
		// The profile is the task's only parameter and is read back as params[0].
		new ReplyFacebookLoginTask(this).execute(profile);
	}

	@SuppressLint("NewApi")
	private void showLoginDialog() {
		// A new dialog each time; it replaces the earlier reference in loginDialog, which the
		// tasks later dismiss.
		loginDialog = new LoginDialog();
		loginDialog.setLoginListener(this);
		loginDialog.show(getFragmentManager(), "login");
	}

	@Override
	public void onClick(View v) {
		// Whitespace-only input counts as empty, but the untrimmed text is what gets sent.
		if (commentInput.getText().toString().trim().equals("")) {
			Toaster.showToast(this, getString(R.string.please_input_content));
		} else if (new UserStore(this).getUser() == null) {
			showLoginDialog();
		} else {
			// The text is read before execute runs onPreExecute, which empties the box, so the
			// request still carries it.
			new PostReplyTask(this).execute(commentInput.getText().toString());
		}
	}

	@Override
	public void onLoginRequired() {
		showLoginDialog();
	}

	@Override
	public void onLogin(String username, String password) {
		// ReplyLoginTask reloads the comments on success or shows dialog id 1 on failure.
		new ReplyLoginTask(this, username, password).execute();
	}

	@Override
	public void onLoginWithFacebook() {
		f.a().a(new ReplyCallback(this));
	}

	@SuppressLint("NewApi")
	@Override
	public void onRegister() {
		// Swaps the login dialog for the registration dialog, so loginDialog must already have
		// been created by showLoginDialog.
		loginDialog.dismiss();
		registerDialog = new RegisterDialog();
		registerDialog.setListener(this);
		registerDialog.show(getFragmentManager(), "register");
	}

	@Override
	public void onRegister(String fullName, String userName, String password, String email,
			String phone) {
		// The five fields are passed in this order as the task's varargs.
		new CommentRegisterTask(this, progressDialog, registerDialog).execute(fullName, userName,
				password, email, phone);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.user_title_error));
		// Any id other than 2 gets the login-failure message, so ReplyLoginTask's showDialog(1)
		// shows user_login_fail.
		builder.setMessage(getString(id == 2 ? R.string.user_register_fail : R.string.user_login_fail));
		builder.setPositiveButton(getString(R.string.ok), null);
		return builder.create();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both uiHelper and f.a(this) receive every result; nothing here filters by request code.
		uiHelper.onActivityResult(requestCode, resultCode, data, null);
		f.a(this).a(this, requestCode, resultCode, data);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			// The Up arrow finishes this screen instead of navigating to a declared parent.
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
