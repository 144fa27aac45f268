/*
 * Plays a NewsArticle's video URL on a SurfaceView through MediaPlayer, with a VideoControllerView
 * on top. setVideoSource sets the data source and registers the surface callback. surfaceCreated
 * then attaches the display and prepares asynchronously, and onPrepared wires the controller and
 * listeners, seeks, starts and notifies the PlaybackCallback. When the surface is destroyed,
 * release stores the position and drops the player. The saved position and last URL are static and
 * shared by every instance, so the same URL resumes where the last release stopped.
 */
package vn.evnedor.ecom.ggame.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import java.io.IOException;

import vn.evnedor.ecom.ggame.instances.NewsArticle;

public class VideoPlayerView extends SurfaceView implements 
	MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, SurfaceHolder.Callback, MediaPlayerControl
{
/**
 * Must be an Activity: toggleFullScreen and onPrepared cast it to change orientation.
 */
private Context context;
private PlaybackCallback callback;

/**
 * Last video played has not change, so use saved position
 */
private static int savedPosition = -1;

/**
 * Last video url played
 */
private static String lastVideoUrl = null;

/**
 * video source resource(NewsArticle instance)
 */
private NewsArticle videoSource;
private MediaPlayer mediaPlayer;
private VideoControllerView controller;
/**
 * Package-private so BufferingUpdateListener can write it; it stays 0 until the first buffering
 * update.
 */
int bufferPercent = 0;

/**
 * Attached to the player only in onPrepared.
 */
private MediaPlayer.OnBufferingUpdateListener video_bufferingListener = new BufferingUpdateListener (this);

public VideoPlayerView (Context context)
	{
		super (context);
		this.context = context;
		controller = new VideoControllerView (context);
		mediaPlayer = new MediaPlayer ();
	}

@Override
public void start ()
	{
		if (mediaPlayer != null)
		{
			mediaPlayer.start ();
		}
	}

@Override
public void seekTo (int pos) 
	{
		if (mediaPlayer != null)
		{
			mediaPlayer.seekTo (pos);
		}
	}

/**
 * Set video using NewsArticle resource
 * @param videoSource
 */
public void setVideoSource (NewsArticle videoSource) 
	{
		this.videoSource = videoSource;
		// A new URL discards the saved position; the same URL keeps it. E.g. after release of URL
		// A at 12000 ms, setVideoSource(A) resumes at 12000, while setVideoSource(B) sets -1.
		if (lastVideoUrl == null)
		{
			lastVideoUrl = this.videoSource.getVideo();
		}
		else
		if (!lastVideoUrl.equals (this.videoSource.getVideo()))
		{
			savedPosition = -1;
			lastVideoUrl = this.videoSource.getVideo();
		}
		
		// After release the player is null, so a fresh one is created here.
		if (mediaPlayer == null)
		{
			mediaPlayer = new MediaPlayer();
		}
		
		if (controller == null)
		{
			controller = new VideoControllerView (context);
		}
		
		// Failures here are printed, and the player, having no source, is then never prepared.
		try 
		{
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setDataSource (context, Uri.parse (this.videoSource.getVideo()));
		    
		    mediaPlayer.setOnPreparedListener(this);
		    // Preparation waits for surfaceCreated, which is reached through this callback.
		    getHolder().addCallback(this);
		} 
		catch (IllegalArgumentException e)
		{
		    e.printStackTrace();
		} 
		catch (SecurityException e)
		{
		    e.printStackTrace();
		} 
		catch (IllegalStateException e) 
		{
		    e.printStackTrace();
		} 
		catch (IOException e)
		{
		    e.printStackTrace();
		}
	}

@Override
public void pause () 
	{
		if (mediaPlayer != null)
		{
			if (mediaPlayer.isPlaying ())
			{
				mediaPlayer.pause ();
			}
		}
	}


@Override
public boolean isPlaying ()
	{
		if (mediaPlayer != null)
			return mediaPlayer.isPlaying ();
		return false;
	}

@Override
public boolean isPlayerAvailable ()
	{
		return mediaPlayer != null;
	}


@Override
public boolean isFullScreen ()
	{
		// Full screen is inferred from the landscape configuration, not from the view's size.
		return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

@Override
public void toggleFullScreen ()
	{
		if (isFullScreen()) 
		{
			((Activity) context).setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} 
		else
		{
			((Activity) context).setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
	}

public void showController ()
	{
		controller.show ();
	}

// buffer percent
@Override
public int getBufferPercentage ()
{
	return bufferPercent;
}

// current position
@Override
public int getCurrentPosition ()
	{
		return mediaPlayer != null ? mediaPlayer.getCurrentPosition () : 0;
	}


// saved position
public int getCurrentPositionPaused ()
	{
		return savedPosition;
	}

// video duration
@Override
public int getDuration ()
	{
		return mediaPlayer != null ? mediaPlayer.getDuration () : 0;
	}

public PlaybackCallback getMediaPlayerControllerCallback ()
	{
		return callback;
	}

/**
 * Release media player, save playback position
 */
public void release ()
	{
		if (mediaPlayer != null)
		{
			// Saved before stop and release so that a later onPrepared for the same URL can seek
			// back to it.
			savedPosition = mediaPlayer.getCurrentPosition ();
			
			mediaPlayer.stop ();
			mediaPlayer.release ();
			// Null marks the player released; the other methods check for it and fall back to
			// defaults such as 0.
			mediaPlayer = null;
		}
	}


@Override
public boolean onError (MediaPlayer mp, int what, int extra)
	{
		// Returning true reports the error as handled.
		mp.stop ();
		return true;
	}


@Override
public void onPrepared (MediaPlayer mediaPlayer)
	{
		// Does nothing if the player was released before preparation finished.
		if (this.mediaPlayer != null)
		{
			((Activity)context).setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_USER);
			controller.setMediaPlayer (this);
			// The parent must be a FrameLayout for this cast.
			controller.setAnchorView ((FrameLayout) getParent ());
			
			controller.setMediaTitle (videoSource.getTitle());
			this.mediaPlayer.setOnBufferingUpdateListener (video_bufferingListener);
			this.mediaPlayer.setOnErrorListener (this);
			
			// -1 means no saved position, so playback starts without seeking.
			if (savedPosition != -1)	
				this.mediaPlayer.seekTo (savedPosition);
			
			this.mediaPlayer.start ();
			
			if (callback != null)
			{
				callback.onPlaybackStarted();
			}
		}
	}


public void setMediaPlayerControllerCallback (PlaybackCallback playbackCallback)
	{
		this.callback = playbackCallback;
	}

@Override
@SuppressLint("ClickableViewAccessibility")
public boolean onTouchEvent (MotionEvent event)
	{
		// Any touch shows the controller; returning false leaves the event unconsumed.
		controller.show ();
		return false;
	}

@Override
public void surfaceChanged (SurfaceHolder holder, int format, int width, int height)
	{ }

@Override
public void surfaceCreated (SurfaceHolder holder)
	{
		if (mediaPlayer != null)
		{
			mediaPlayer.setDisplay (holder);
		    // Asynchronous preparation ends in onPrepared, which starts playback.
		    mediaPlayer.prepareAsync();
		}
	}

@Override
public void surfaceDestroyed (SurfaceHolder holder)
	{
		release ();
	}
}
