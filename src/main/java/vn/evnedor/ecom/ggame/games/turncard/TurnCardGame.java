/*
 * Full-screen activity for the turn-card game: it loads card data, runs rounds, shows the result
 * and shares a screenshot of it. onCreate sets up the window, and initViews ends in loadCardView,
 * which builds the card view from cached data or through LoadCardTask. The start button stays
 * unclickable until the card view exists and again during each round. The first start is free, and
 * later starts pass through ConsumeTurnTask. A round's result opens a WinnerDialog whose OK leads
 * through WinnerCallback to shareOrLogin, which relies on shareHelper set in onResume.
 */
package vn.evnedor.ecom.ggame.games.turncard;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.dialogs.TurnCardTopScoreDialog;
import vn.evnedor.ecom.ggame.dialogs.WinnerDialog;
import vn.evnedor.ecom.ggame.games.turncard.model.DisplayUtils;
import vn.evnedor.ecom.ggame.games.turncard.model.FontUtils;
import vn.evnedor.ecom.ggame.games.turncard.view.TurnCardListener;
import vn.evnedor.ecom.ggame.games.turncard.view.TurnCardView;
import vn.evnedor.ecom.ggame.instances.UserInfo;
import vn.evnedor.ecom.ggame.instances.NetworkUtils;
import vn.evnedor.ecom.ggame.instances.RewardWheel;
import vn.evnedor.ecom.ggame.instances.Toaster;
import vn.evnedor.ecom.ggame.instances.UserStore;

public class TurnCardGame extends FragmentActivity
		implements View.OnClickListener ,
		TurnCardListener {
	
	private ImageView backButton, highScoreButton;
	ImageView startButton;
	TextView scoreText;
	private TextView nameText;
	
	RelativeLayout contentLayout;
	
	TurnCardView cardView;
	/**
	 * Cached card configuration: while it is non-null, loadCardView builds the view without a
	 * network call.
	 */
	RewardWheel cardData;
	
	ProgressDialog progressDialog;
	
	private Dialog loginDialog;
	
	Dialog notEnoughDialog;
	
	/**
	 * Kept so ShareListener can close the dialog once sharing completes.
	 */
	WinnerDialog winnerDialog;
	
	/**
	 * True at start and set again by every hideSystemUi call; TouchHideListener reads it to choose
	 * between delaying the hide and hiding at once.
	 */
	boolean hideUiPending = true;
	
	private View decorView;
	
	/**
	 * Lets the first start skip the ConsumeTurnTask check; it is cleared on that first start.
	 */
	private boolean firstStart = true;
	
	private Handler handler = new Handler(new HideHandlerCallback(this));
	
	/**
	 * Null until the first onResume; login, shareOrLogin, onActivityResult and ScreenshotTask all
	 * call through it.
	 */
	com.c.a.a.f shareHelper;
	
	
	/**
	 * Keeps only one pending hide, because earlier what-1 messages are removed before the new one
	 * is sent. With a 3000 ms delay, touches at 0 ms and 1000 ms hide the bars once, at 4000 ms.
	 */
	void scheduleHide(int delay) {
		Message msg = handler.obtainMessage(1);
		if (msg == null) {
			msg = new Message();
			msg.what = 1;
		} else {
			handler.removeMessages(1);
		}
		handler.sendMessageDelayed(msg, delay);
	}
	
	private void saveScore(String score) {
		new SaveScoreTask(this, score).execute();
	}
	
	@SuppressLint("NewApi")
	final void hideSystemUi() {
		hideUiPending = true;
		// The LAYOUT flags lay the content out as if the bars were absent, so showing or hiding
		// them does not resize the game view.
		decorView.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE);
	}
	
	private void initViews() {
		this.nameText = (TextView) findViewById(R.id.name);
		this.scoreText = (TextView) findViewById(R.id.score);
		
		nameText.setTypeface(FontUtils.getTypeface(this));
		scoreText.setTypeface(FontUtils.getTypeface(this));
		
		this.backButton = (ImageView) findViewById(R.id.back);
		this.highScoreButton = (ImageView) findViewById(R.id.hight_score);
		this.startButton = (ImageView) findViewById(R.id.start);
		
		UserInfo detail = (new UserStore(this)).getUser();
		
		scoreText.setText(String.format(getString(R.string.turn_card_score) , detail.getScore()));
		nameText.setText(detail.getFullName());
		
		backButton.setOnClickListener(this);
		highScoreButton.setOnClickListener(this);
		startButton.setOnClickListener(this);
		
		contentLayout = (RelativeLayout) findViewById(R.id.frame_content);
		
		// Stays unclickable until LoadCardTask has built the card view.
		startButton.setClickable(false);
		
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(R.string.loading));
		
		// Both dialogs are built once here and only shown later; their OK buttons have no
		// listener, so OK just closes them.
		loginDialog = new AlertDialog.Builder(this)
				.setTitle(getString(R.string.user_title_confirm))
				.setMessage(getString(R.string.required_login_msg))
				.setPositiveButton(getString(android.R.string.ok), null)
				.create();
		notEnoughDialog = new AlertDialog.Builder(this)
				.setTitle(getString(R.string.user_title_update_warning))
				.setMessage(getString(R.string.dont_enough))
				.setPositiveButton(getString(android.R.string.ok), null)
				.create();
		
		loadCardView();
	}
	
	private void loadCardView() {
		contentLayout.removeAllViews();
		float width = DisplayUtils.getScreenWidth(this);
		// The game area takes the full width and 60% of the screen height, so a 1280-pixel-tall
		// screen gives 768.
		float height = 0.6f * DisplayUtils.getScreenHeight(this);
		if (cardData == null) {
			new LoadCardTask(this, width, height).execute();
		} else {
			cardView = new TurnCardView(getApplicationContext(), width, height, cardData);
			contentLayout.addView(cardView);
		}
	}
	

	private void onStartClicked() {
		UserStore us = new UserStore(this);
		// With no stored user, show the login prompt and start nothing.
		if (us.getUser() == null) {
			loginDialog.show();
		} else if (!firstStart) {
			new ConsumeTurnTask(this).execute();
		} else {
			firstStart = false;
			startGame();
		}
	}
	
	/**
	 * Same steps ConsumeTurnTask runs after a passed check: reset the cards, set them running,
	 * lock the start button, and register this activity as the TurnCardListener.
	 */
	private void startGame() {
		cardView.restartTurn();
		cardView.setRunning(true);
		startButton.setClickable(false);
		cardView.setTurnCardCallback(this);
	}
	
	private void login() {
		LoginListener listener = new LoginListener(this);
		shareHelper.a(listener);
	}
	
	final void shareScreenshot() {
		new ScreenshotTask(this).execute();
	}
	
	final void shareOrLogin() {
		if (shareHelper.c()) {	// logged in
			shareScreenshot(); // capture view for sharing
		} else { // perform login
			login();
		}
	}
	

	@Override
	public void onResult(String result) {
		// Called on the draw thread: the dialog and the toast are shown on the UI thread.
		runOnUiThread(new ResultRunnable(this, result));
	}
	
	final void showResult(String result) {
		// OK on this dialog runs WinnerCallback, which leads to shareOrLogin.
		winnerDialog = WinnerDialog.newInstance(result);
		winnerDialog.setOnOkListener(new WinnerCallback(this));
		winnerDialog.show(getSupportFragmentManager(), "turncard-winner");
		// The result is sent only when a network is available; offline, a toast is the only
		// response.
		if (NetworkUtils.isConnected(this)) {
			saveScore(result);
		} else {
			Toaster.showToast(this, getString(R.string.no_network_connection_toast));
		}
	}

	@Override
	public void onFinished() {
		// TurnCardListener callback that unlocks the start button for the next round.
		startButton.setClickable(true);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		shareHelper.a(this, requestCode, resultCode, data);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.hight_score:
			new TurnCardTopScoreDialog().show(getSupportFragmentManager(), "turncard-top-score");
			break;
		case R.id.start:
			onStartClicked();
			break;
		default:
			break;
		}
	}
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		decorView = getWindow().getDecorView();
		// Hides the bars before the layout is set; hideSystemUi applies the fuller immersive set
		// once the window has focus.
		decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
		decorView.setOnTouchListener(new TouchHideListener(this));
		setContentView(R.layout.turncard_main);
		initViews();
	}
	
	@Override
	public void onDestroy() {
		if (cardView != null) {
			// Frees the card view's bitmaps before the activity goes away; the view is null if the
			// card data never loaded.
			cardView.recycleBitmaps();
		}
		super.onDestroy();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Fetched anew on every resume.
		shareHelper = com.c.a.a.f.a(this);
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
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Focus comes back when a dialog closes, so the bars are hidden again at that point.
		if (hasFocus) {
			hideSystemUi();
		}
	}
	
}
