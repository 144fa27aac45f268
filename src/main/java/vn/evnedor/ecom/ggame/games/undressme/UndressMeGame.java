/*
 * Runs one GameView board at a time inside contentLayout and swaps that layout between the start,
 * board, game-over and victory screens. onCreate prepares the window, then calls bindViews, which
 * needs the inflated layout, builds the dialogs and shows the start screen. The board reports back
 * through the BeerCallback methods, which post UI work with runOnUiThread. A level change pauses
 * the board while the beer sound plays, and onCompletion resumes it. A game over opens the
 * send-or-share score dialog, while onScoreChanged opens the dialog that leads to victory.
 */
package vn.evnedor.ecom.ggame.games.undressme;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.analytics.tracking.android.EasyTracker;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.games.turncard.model.DisplayUtils;
import vn.evnedor.ecom.ggame.games.undressme.view.BeerCallback;
import vn.evnedor.ecom.ggame.games.undressme.view.GameView;
import vn.evnedor.ecom.ggame.instances.UserInfo;
import vn.evnedor.ecom.ggame.instances.Logger;
import vn.evnedor.ecom.ggame.instances.UserStore;

public class UndressMeGame extends FragmentActivity implements MediaPlayer.OnCompletionListener, BeerCallback {

    // controller
    boolean immersiveMode = true;
    /**
     * Set by onPause and cleared by onResume. onCompletion checks it so that the end of the beer
     * sound does not restart a board while the activity is in the background.
     */
    private boolean paused = false;

    // view
    private View decorView;
    private RelativeLayout contentLayout;
    private GameView gameBoard;
    ImageView pictureView;
    ImageView beerView;
    ImageView[] liveViews;
    private MediaPlayer beerSound;
    /**
     * Refreshed in every onResume from com.c.a.a.f.a(this) and read only by onActivityResult to
     * pass results on.
     */
    private com.c.a.a.f shareManager;

    // resources
    int[] pictureResIds, beerResIds;

    // dialogs
    AlertDialog.Builder scoreDialogBuilder;
    private Dialog loginDialog;
    Dialog notEnoughDialog;
    ProgressDialog progressDialog;

    /**
     * Messages with what 1 are the delayed hide requests queued by scheduleHide; a
     * HideHandlerCallback bound to this activity receives them.
     */
    private Handler handler = new Handler(new HideHandlerCallback(this));

    /**
     * When a message is obtained, any queued message 1 is removed first. So taps at 0 s and 1 s
     * with a 3000 ms delay leave a single hide due at 4 s.
     */
    final void scheduleHide(int delayMillis) {
        Message message = handler.obtainMessage(1);

        if (message == null) {
            message = new Message();
            message.what = 1;
        } else {
            handler.removeMessages(1);
        }

        handler.sendMessageDelayed(message, delayMillis);
    }

    /**
     * The upload runs in SaveScoreTask, and every caller moves on to the next screen without
     * waiting for it.
     */
    final void saveScore(int score) {
        new SaveScoreTask(this, score).execute();
    }

    /**
     * When com.c.a.a.f.a().c() is true, the score goes straight to submitScore. Otherwise a
     * LoginCallback holding the score is handed to com.c.a.a.f.a().a(...); its b() submits later,
     * and its a(String) shows the game-over screen instead.
     */
    final void shareScore(int score) {
        if (com.c.a.a.f.a().c()) {
            submitScore(score);
        } else {
            LoginCallback loginCallback = new LoginCallback(this, score);

            com.c.a.a.f.a().a(loginCallback);
        }
    }

    /**
     * Needs a stored user because the shared text names the user. The built content goes to
     * com.c.a.a.f.a().a(...) with a ShareResultCallback, which shows the game-over screen on
     * either outcome.
     */
    final void submitScore(int score) {
        UserStore userStore = new UserStore(this);
        UserInfo userData = userStore.getUser();
        if (userData == null) {
            // No stored user to name in the post: the login prompt, as startOrLogin shows it.
            loginDialog.show();
            showGameOver();
            return;
        }
        // %s takes getFullName() and %d the raw score, so a score of 42 appears as 42. The chained
        // calls then add fixed strings and the app name before a() builds the content.
        com.c.a.a.b.f content = new com.c.a.a.b.h().a(
                String.format("%s đã chơi được với số điểm: %d \n Xin chúc mừng bạn !", userData.getFullName(),
                        score)).d("http://api.arcade.example/icon.png").e(getString(R.string.app_name))
                .c("http://arcade.example/").a();

        com.c.a.a.f.a().a(content, true, new ShareResultCallback(this));
    }

    /**
     * Must run after setContentView, since every findViewById here reads undressme_main. It leaves
     * the start screen in contentLayout and all dialogs built but hidden.
     */
    private void bindViews() {
        contentLayout = (RelativeLayout) findViewById(R.id.layout_content);
        pictureView = (ImageView) findViewById(R.id.image);
        // The picture and beer arrays are parallel, ten entries each, and StageRunnable reads them
        // at stage minus one, so stages 1 to 10 map onto them.
        pictureResIds = new int[] {
                R.drawable.nt1,
                R.drawable.nt2,
                R.drawable.nt3,
                R.drawable.nt4,
                R.drawable.nt5,
                R.drawable.nt6,
                R.drawable.nt7,
                R.drawable.nt8,
                R.drawable.nt9,
                R.drawable.nt10,
        };
        beerResIds = new int[] {
                R.drawable.bia1,
                R.drawable.bia2,
                R.drawable.bia3,
                R.drawable.bia4,
                R.drawable.bia5,
                R.drawable.bia6,
                R.drawable.bia7,
                R.drawable.bia8,
                R.drawable.bia9,
                R.drawable.bia10

        };
        // Holds three life icons; onLivesChanged passes its value straight in as the index, and
        // startGame resets all three.
        liveViews = new ImageView[] {
                (ImageView) findViewById(R.id.live1),
                (ImageView) findViewById(R.id.live2),
                (ImageView) findViewById(R.id.live3),
        };
        // The completion listener is this activity, which resumes the board paused in
        // onLevelChanged.
        beerSound = MediaPlayer.create(this, R.raw.drink_beer);
        beerSound.setOnCompletionListener(this);
        beerView = (ImageView) findViewById(R.id.beer);
        contentLayout.addView((new StartView(this, this)).createView());
        // One builder is shared by ScoreDialogRunnable and GameOverDialogRunnable. Each sets its
        // own two buttons just before show(), replacing the other's listeners, and each show()
        // creates a new dialog.
        scoreDialogBuilder = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.send_score_title))
                .setMessage(getString(R.string.send_score_msg)).setCancelable(false);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.loading));

        // A null button listener still closes the dialog on OK, so the login and not-enough
        // dialogs only inform.
        loginDialog = (new AlertDialog.Builder(this)).setTitle(getString(R.string.user_title_confirm))
                .setMessage(getString(R.string.required_login_msg)).setPositiveButton(getString(android.R.string.ok), null)
                .create();

        notEnoughDialog = (new AlertDialog.Builder(this)).setTitle(getString(R.string.user_title_update_warning))
                .setMessage(getString(R.string.dont_enough)).setPositiveButton(getString(android.R.string.ok), null)
                .create();
    }

    /**
     * Releases any previous board, restores all three lives and the first stage images, then fills
     * contentLayout with a fresh GameView. The board is 4/7 of the width by the full height, each
     * less padding_xlarge on both sides: 1280 x 720 with 16 px padding gives 731 - 32 = 699 by 720
     * - 32 = 688.
     */
    final void startGame() {
        if (gameBoard != null) {
            gameBoard.release();
        }

        for (ImageView view : liveViews) {
            view.setImageResource(R.drawable.live);
        }

        beerView.setImageResource(beerResIds[0]);
        pictureView.setImageResource(pictureResIds[0]);
        contentLayout.removeAllViews();

        int screenWidth = DisplayUtils.getScreenWidth(this);
        int screenHeight = DisplayUtils.getScreenHeight(this);
        // Multiplying before dividing keeps the integer result from collapsing, since 4 / 7 alone
        // is 0.
        int boardWidth = screenWidth * 4 / 7;
        int boardHeight = screenHeight;
        int paddingLarge = getResources().getDimensionPixelSize(R.dimen.padding_xlarge);

        gameBoard = new GameView(this, boardWidth - paddingLarge * 2, boardHeight - paddingLarge * 2);
        // Registering this activity routes the board's level, life, score and game-over events
        // back to the BeerCallback methods below.
        gameBoard.setBeerCallback(this);
        contentLayout.addView(gameBoard);
    }

    /**
     * Sets immersiveMode so later touches only reschedule the hide, then applies the full-screen
     * flags. With SYSTEM_UI_FLAG_IMMERSIVE, a swipe from the edge brings the bars back.
     */
    @SuppressLint("NewApi")
    final void hideSystemUi() {
        immersiveMode = true;

        decorView.setSystemUiVisibility(
                        // Set the content to appear under the system bars so that the
                        // content doesn't resize when the system bars hide and show.
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        // Hide the nav bar and status bar
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_IMMERSIVE);
    }

    /**
     * Greys the first life icon, drops the board reference and replaces contentLayout with the
     * game-over view. It is reached from SendScoreListener, submitScore, LoginCallback and
     * ShareResultCallback.
     */
    final void showGameOver() {
        liveViews[0].setImageResource(R.drawable.live_none);

        gameBoard = null;
        contentLayout.removeAllViews();
        contentLayout.addView((new GameOverView(this, getApplicationContext())).createView());
    }

    /**
     * Gates the new-game buttons. With no stored user only the login notice appears; otherwise
     * CheckLoginTask chooses in the background between startGame and notEnoughDialog.
     */
    final void startOrLogin() {
        UserStore userStore = new UserStore(this);
        UserInfo userData = userStore.getUser();

        if (userData == null) {
            loginDialog.show();
        } else {
            new CheckLoginTask(this).execute();
        }
    }

    /**
     * Pauses the board for the beer sound; onCompletion resumes it when the sound ends. The image
     * swap is posted with runOnUiThread so it runs on the UI thread whichever thread calls this.
     */
    @Override
    public void onLevelChanged(int level) {
        if (pictureView != null) {
            runOnUiThread(new StageRunnable(this, level));
        }

        if (gameBoard != null) {
            gameBoard.pause();
        }

        if (beerSound != null) {
            beerSound.start();
        }
    }

    /**
     * Logs the score and pauses the final board, then posts the send-or-share dialog for that
     * score; level is not used.
     */
    @Override
    public void onGameOver(int level, int score) {
        Logger.logInfo("score: " + score);

        if (gameBoard != null) {
            gameBoard.pause();
        }

        runOnUiThread(new ScoreDialogRunnable(this, score));
    }

    /**
     * live is passed on unchanged as the liveViews index, so a value of 1 greys the second icon.
     */
    @Override
    public void onLivesChanged(int live) {
        if (liveViews != null) {
            runOnUiThread(new HideLiveRunnable(this, live));
        }
    }

    /**
     * Pauses the board and shows the dialog whose buttons both lead to the victory screen.
     */
    @Override
    public void onScoreChanged(int score) {
        if (gameBoard != null) {
            gameBoard.pause();
        }

        // Only the send button also starts the upload through saveScore before the victory screen.
        runOnUiThread(new GameOverDialogRunnable(this, score));
    }

    /**
     * Performs the same screen swap as showGameOver but with VictoryView, and it leaves the life
     * icons as they are.
     */
    public void showVictory() {
        gameBoard = null;
        contentLayout.removeAllViews();
        contentLayout.addView((new VictoryView(this, getApplicationContext())).createView());
    }

    /**
     * Passes every result on to shareManager, which an earlier onResume has set.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        shareManager.a(this, requestCode, resultCode, data);
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        if (gameBoard != null && !paused) {
            gameBoard.resume();
        }
    }

    /**
     * Keeps the screen on, hides the bars once and routes decor-view touches to GameTouchListener.
     * It inflates the layout before bindViews, which needs it.
     */
    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        decorView.setOnTouchListener(new GameTouchListener(this));
        setContentView(R.layout.undressme_main);

        bindViews();
    }

    /**
     * Frees the MediaPlayer created in bindViews before the activity is torn down.
     */
    @Override
    public void onDestroy() {
        if (beerSound != null) {
            beerSound.release();
        }

        super.onDestroy();
    }

    /**
     * Pauses the running board, if any, and records paused for onCompletion and onResume.
     */
    @Override
    public void onPause() {
        super.onPause();

        paused = true;

        if (gameBoard != null) {
            gameBoard.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        shareManager = com.c.a.a.f.a(this);

        // A board that exists is resumed; paused is cleared either way, so a later board runs.
        if ((paused) && gameBoard != null) {
            gameBoard.resume();
        }
        paused = false;
    }

    /**
     * activityStart here pairs with activityStop in onStop, bracketing the visible lifetime for
     * EasyTracker.
     */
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

    /**
     * Hides the system bars again whenever the window regains focus, for example after a dialog
     * closes.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (hasFocus) {
            hideSystemUi();
        }
    }

}
