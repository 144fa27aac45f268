/*
 * Builds its bar in code and shows itself by joining the anchor, then hides by leaving it, so
 * having a parent is what "shown" means. While shown, UpdateControlsRunnable refreshes progress
 * each second and HideControlsRunnable waits to remove the view; both run on this view's handler.
 * Button clicks and seek bar drags go to the MediaPlayerControl. Both setMediaPlayer and
 * setAnchorView must be called before show does anything.
 */
package vn.evnedor.ecom.ggame.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * The play controls laid over the video's frame: title, play/pause, elapsed time, seek bar
 * (with the buffered part), length and full screen. show() puts them on the anchor view for a
 * few seconds.
 */
public class VideoControllerView extends FrameLayout implements View.OnClickListener,
		SeekBar.OnSeekBarChangeListener {
	private static final int SHOW_MILLIS = 3000;

	private MediaPlayerControl player;
	private ViewGroup anchor;
	private final TextView title;
	private final ImageButton playButton;
	private final ImageButton fullScreenButton;
	private final TextView currentTime;
	private final TextView endTime;
	private final SeekBar seekBar;
	/**
	 * True while the user holds the seek bar. It stops the auto-hide and keeps updateProgress from
	 * moving the thumb.
	 */
	private boolean dragging;
	/**
	 * A Handler made with no looper uses the thread that created the view; both runnables are
	 * posted to it.
	 */
	final Handler handler = new Handler();
	private final Runnable hider = new HideControlsRunnable(this);
	private final Runnable updater = new UpdateControlsRunnable(this);

	public VideoControllerView(Context context) {
		super(context);
		LinearLayout bar = new LinearLayout(context);
		bar.setOrientation(LinearLayout.VERTICAL);
		bar.setBackgroundColor(0xAA000000);
		title = new TextView(context);
		title.setTextColor(Color.WHITE);
		title.setSingleLine(true);
		bar.addView(title);
		LinearLayout row = new LinearLayout(context);
		row.setGravity(Gravity.CENTER_VERTICAL);
		playButton = new ImageButton(context);
		playButton.setOnClickListener(this);
		row.addView(playButton);
		currentTime = new TextView(context);
		currentTime.setTextColor(Color.WHITE);
		row.addView(currentTime);
		seekBar = new SeekBar(context);
		// A range of 0 to 1000 gives per-mille steps, whatever the media length.
		seekBar.setMax(1000);
		seekBar.setOnSeekBarChangeListener(this);
		// Width 0 with weight 1 gives the seek bar all the space the other controls leave.
		row.addView(seekBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		endTime = new TextView(context);
		endTime.setTextColor(Color.WHITE);
		row.addView(endTime);
		fullScreenButton = new ImageButton(context);
		fullScreenButton.setImageResource(android.R.drawable.ic_menu_zoom);
		fullScreenButton.setOnClickListener(this);
		row.addView(fullScreenButton);
		bar.addView(row);
		addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM));
	}

	public void setMediaPlayer(MediaPlayerControl player) {
		this.player = player;
		updatePlayButton();
	}

	/**
	 * The frame the controls are shown over, at its bottom edge.
	 */
	public void setAnchorView(ViewGroup view) {
		// Hides first, so the controls never stay attached to an old anchor.
		hide();
		anchor = view;
	}

	public void setMediaTitle(String text) {
		title.setText(text);
	}

	/**
	 * Shows the controls; they hide again after SHOW_MILLIS unless dragging the seek bar.
	 */
	public void show() {
		if (anchor == null || player == null)
			return;
		// The updater is started only when the view is first attached, so repeated shows don't
		// post extra update loops.
		if (getParent() == null) {
			anchor.addView(this, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT));
			handler.post(updater);
		}
		updatePlayButton();
		// Removing and then reposting restarts the hide timer, so each call gives three full
		// seconds from now.
		handler.removeCallbacks(hider);
		if (!dragging)
			handler.postDelayed(hider, SHOW_MILLIS);
	}

	public void hide() {
		handler.removeCallbacks(hider);
		handler.removeCallbacks(updater);
		if (getParent() != null)
			((ViewGroup) getParent()).removeView(this);
	}

	private void updatePlayButton() {
		boolean playing = player != null && player.isPlayerAvailable() && player.isPlaying();
		playButton.setImageResource(playing ? android.R.drawable.ic_media_pause
				: android.R.drawable.ic_media_play);
	}

	void updateProgress() {
		if (player == null || !player.isPlayerAvailable() || dragging)
			return;
		int position = player.getCurrentPosition();
		int duration = player.getDuration();
		// A length of 0 or less leaves the bar where it is and avoids dividing by zero. 30,000 ms
		// into 120,000 ms gives 250.
		if (duration > 0)
			seekBar.setProgress((int) (1000L * position / duration));
		// The 0 to 100 buffer percentage is scaled to the 0 to 1000 bar.
		seekBar.setSecondaryProgress(player.getBufferPercentage() * 10);
		currentTime.setText(formatTime(position));
		endTime.setText(formatTime(duration));
	}

	private static String formatTime(int millis) {
		// 3,725,000 ms is 3725 s, shown as 1:02:05; 65,000 ms is shown as 01:05.
		int seconds = millis / 1000;
		int hours = seconds / 3600;
		return hours > 0 ? String.format("%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60)
				: String.format("%02d:%02d", seconds / 60, seconds % 60);
	}

	@Override
	public void onClick(View v) {
		if (player == null || !player.isPlayerAvailable())
			return;
		if (v == playButton) {
			if (player.isPlaying())
				player.pause();
			else
				player.start();
			updatePlayButton();
			// show restarts the hide timer, so the controls stay up after a tap.
			show();
		} else if (v == fullScreenButton) {
			player.toggleFullScreen();
		}
	}

	@Override
	public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
		// Only user drags seek. The setProgress calls made by updateProgress also land here, with
		// fromUser false.
		if (!fromUser || player == null || !player.isPlayerAvailable())
			return;
		// long arithmetic is used because an hour is 3,600,000 ms, and 3,600,000 times 1000 is
		// beyond int range. 120,000 ms at 250 gives 30,000.
		int position = (int) ((long) player.getDuration() * progress / 1000);
		player.seekTo(position);
		currentTime.setText(formatTime(position));
	}

	@Override
	public void onStartTrackingTouch(SeekBar bar) {
		dragging = true;
		// While dragging, show removes the hide timer without posting a new one.
		show();
	}

	@Override
	public void onStopTrackingTouch(SeekBar bar) {
		// dragging has to be cleared first. Otherwise updateProgress would return at once and show
		// would not post the hide.
		dragging = false;
		updateProgress();
		show();
	}
}
