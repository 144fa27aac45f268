package vn.evnedor.ecom.ggame.view;

/**
 * Notified from onPrepared after playback has started.
 */
public interface PlaybackCallback {
	/**
	 * Invoked when the media file is ready for playback.
	 */
	public void onPlaybackStarted();
}
