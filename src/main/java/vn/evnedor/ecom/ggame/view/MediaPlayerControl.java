/*
 * The playback calls that a controller makes on a player. VideoControllerView reads positions and
 * durations as milliseconds, and it checks isPlayerAvailable before the other calls.
 */
package vn.evnedor.ecom.ggame.view;

/**
 * What VideoControllerView drives: the player behind VideoPlayerView.
 */
public interface MediaPlayerControl {
	void start();

	void pause();

	void seekTo(int pos);

	boolean isPlaying();

	boolean isPlayerAvailable();

	boolean isFullScreen();

	void toggleFullScreen();

	int getBufferPercentage();

	int getCurrentPosition();

	int getDuration();
}
