/*
 * Plays a trial video: it reads the video URL from the launching intent, builds a VideoPlayerView
 * in code, adds it to the layout's video frame and passes the URL in through a NewsArticle.
 */
package vn.evnedor.ecom.ggame;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.widget.FrameLayout;

import vn.ggame.R;
import vn.evnedor.ecom.ggame.instances.NewsArticle;
import vn.evnedor.ecom.ggame.view.VideoPlayerView;

/**
 * Plays a game's trial video. Extra "arg_link_video": the video URL (String).
 */
public class VideoTrialActivity extends ActionBarActivity {

	VideoPlayerView playerView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_trial);
		// If the extra is missing, link is null and is passed on unchanged.
		String link = getIntent().getStringExtra("arg_link_video");
		playerView = new VideoPlayerView(this);
		((FrameLayout) findViewById(R.id.video_frame)).addView(playerView);
		// The NewsArticle only carries the link, as its seventh argument; every other field is
		// zero or empty.
		playerView.setVideoSource(new NewsArticle(0, "", "", "", "", "", link, "", "", 0));
	}
}
