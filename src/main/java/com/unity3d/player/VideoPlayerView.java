/*
 * Full-screen movie view: a FrameLayout with a centred SurfaceView whose MediaPlayer prepares
 * asynchronously, then sizes the surface, seeks, starts and may schedule this view as a time
 * limit. Each change is reported through the callback as a state number, covering preparing,
 * playing, failure, and the end by completion, time-out or a tap in control mode 2. The surface
 * holder callbacks attach and detach the player's display as the surface comes and goes, and
 * destroyPlayer drops the pending time-out and releases the player.
 */
package com.unity3d.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

final class VideoPlayerView extends FrameLayout implements Runnable, SurfaceHolder.Callback,
	MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener
{
	private final UnityPlayer player;
	private final int controlMode;
	private final int scalingMode;
	private final long startOffset;
	private final long durationLimit;
	private final VideoPlayerCallback callback;
	private final MediaPlayer mediaPlayer = new MediaPlayer();
	private final SurfaceView surfaceView;
	private boolean paused = false;

	VideoPlayerView(Context context, UnityPlayer player, String path, int backgroundColor, int controlMode, int scalingMode,
		boolean looping, long startOffset, long durationLimit, VideoPlayerCallback callback)
	{
		super(context);
		this.player = player;
		this.controlMode = controlMode;
		this.scalingMode = scalingMode;
		this.startOffset = startOffset;
		this.durationLimit = durationLimit;
		this.callback = callback;
		setBackgroundColor(backgroundColor);
		surfaceView = new SurfaceView(context);
		surfaceView.getHolder().addCallback(this);
		addView(surfaceView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
		mediaPlayer.setOnPreparedListener(this);
		mediaPlayer.setOnCompletionListener(this);
		mediaPlayer.setOnErrorListener(this);
		mediaPlayer.setLooping(looping);
		// Any exception from setDataSource or prepareAsync is reported as failure from inside the
		// constructor, so the callback can fire before the view is attached anywhere.
		try
		{
			mediaPlayer.setDataSource(path);
			mediaPlayer.prepareAsync();
			callback.onStateChanged(0);
		}
		catch(Exception e)
		{
			PlayerLog.Log(Log.ERROR, "Unable to play video " + path + ": " + e);
			callback.onStateChanged(2);
		}
	}

	// Scaling modes: 0 the video's own size, 1 aspect fit, 2 aspect fill, 3 fill the player.
	final void updateVideoLayout()
	{
		int videoWidth = mediaPlayer.getVideoWidth();
		int videoHeight = mediaPlayer.getVideoHeight();
		int width = LayoutParams.MATCH_PARENT;
		int height = LayoutParams.MATCH_PARENT;
		// Mode 3 and an unknown video size keep MATCH_PARENT. Example: a 640x360 video in a
		// 1280x1080 player gives scales 2.0 and 3.0; fit takes 2.0 for 1280x720, fill takes 3.0
		// for 1920x1080, wider than the player, and mode 0 or any other value keeps 640x360.
		if(scalingMode != 3 && videoWidth > 0 && videoHeight > 0)
		{
			float scaleX = (float)player.getWidth() / videoWidth;
			float scaleY = (float)player.getHeight() / videoHeight;
			float scale = scalingMode == 1 ? Math.min(scaleX, scaleY) : scalingMode == 2 ? Math.max(scaleX, scaleY) : 1f;
			// The casts truncate toward zero.
			width = (int)(videoWidth * scale);
			height = (int)(videoHeight * scale);
		}
		surfaceView.setLayoutParams(new FrameLayout.LayoutParams(width, height, Gravity.CENTER));
	}

	final void cancelOnPrepare()
	{
		// reset clears the data source and prepared state before failure is reported.
		mediaPlayer.reset();
		callback.onStateChanged(2);
	}

	final boolean isPaused()
	{
		return paused;
	}

	final void pause()
	{
		mediaPlayer.pause();
		paused = true;
	}

	final void start()
	{
		mediaPlayer.start();
		paused = false;
	}

	final void destroyPlayer()
	{
		// The pending time-out is removed first, so it cannot report an end for a destroyed movie.
		removeCallbacks(this);
		mediaPlayer.release();
	}

	@Override
	public final void onPrepared(MediaPlayer mp)
	{
		updateVideoLayout();
		if(startOffset > 0)
		{
			// The offset is in milliseconds and narrowed to int for seekTo; values beyond int
			// range wrap.
			mp.seekTo((int)startOffset);
		}
		start();
		if(durationLimit > 0)
		{
			// The limit is in milliseconds from the start of playback, after any seek; zero or
			// less means no limit.
			postDelayed(this, durationLimit);
		}
		callback.onStateChanged(1);
	}

	@Override
	public final void onCompletion(MediaPlayer mp)
	{
		callback.onStateChanged(3);
	}

	@Override
	public final boolean onError(MediaPlayer mp, int what, int extra)
	{
		PlayerLog.Log(Log.ERROR, "Video error " + what + ", " + extra);
		callback.onStateChanged(2);
		// Returning true marks the error handled, so MediaPlayer does not also call onCompletion.
		return true;
	}

	// The duration limit has run out.
	@Override
	public final void run()
	{
		callback.onStateChanged(3);
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event)
	{
		// Only control mode 2 ends the movie on a tap, when the finger lifts; every touch is
		// consumed either way, so none reaches the views beneath.
		if(controlMode == 2 && event.getAction() == MotionEvent.ACTION_UP)
		{
			callback.onStateChanged(3);
		}
		return true;
	}

	@Override
	public final void surfaceCreated(SurfaceHolder holder)
	{
		mediaPlayer.setDisplay(holder);
	}

	@Override
	public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
	{
	}

	@Override
	public final void surfaceDestroyed(SurfaceHolder holder)
	{
		// Detaches the display so the player stops drawing to the surface that is going away.
		mediaPlayer.setDisplay(null);
	}
}
