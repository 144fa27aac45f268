package vn.evnedor.ecom.ggame.view;

import android.media.MediaPlayer;

/**
 * Copies each MediaPlayer buffering percentage into the view's bufferPercent field, which
 * VideoPlayerView's getBufferPercentage then returns.
 */
class BufferingUpdateListener implements MediaPlayer.OnBufferingUpdateListener {
	final VideoPlayerView videoView;

	BufferingUpdateListener(VideoPlayerView view) {
		super();
		this.videoView = view;
	}

	@Override
	public void onBufferingUpdate (MediaPlayer mp, int percent) {
		videoView.bufferPercent = percent;
	}
}
