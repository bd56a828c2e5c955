/*
 * Coordinates one fullscreen video at a time between a calling thread and the UI thread. playVideo
 * records the listener and context, resets the state to 2, posts a VideoPlayRunnable, and blocks
 * on a semaphore with the lock released until a permit arrives. It then succeeds if the state
 * differs from 2, and posts a cleanup runnable followed by a result or stop runnable. pauseVideo,
 * resumeVideo and updateLayout act on the current view under the same lock. The static accessors
 * let the runnables read and change the private fields.
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.concurrent.Semaphore;
import java.util.concurrent.locks.ReentrantLock;

final class VideoPlayerManager
{
	private Context context = null;
	private UnityPlayer player = null;
	/**
	 * Starts with no permits. Each play drains any leftover permits first, so only a release made
	 * during the current request wakes the caller.
	 */
	private final Semaphore semaphore = new Semaphore(0);
	private final ReentrantLock lock = new ReentrantLock();
	private VideoListener listener = null;
	private VideoPlayerView videoPlayer = null;
	/**
	 * Stays 2 unless changed through setState. playVideo reads it after waking to decide the
	 * outcome, and pauseVideo checks it for 0.
	 */
	private int state = 2;
	private boolean paused = false;
	private boolean playing = false;

	VideoPlayerManager(UnityPlayer player)
	{
		this.player = player;
	}

	static UnityPlayer getPlayer(VideoPlayerManager manager) { return manager.player; }
	static Context getContext(VideoPlayerManager manager) { return manager.context; }
	static VideoListener getListener(VideoPlayerManager manager) { return manager.listener; }
	static Semaphore getSemaphore(VideoPlayerManager manager) { return manager.semaphore; }
	static ReentrantLock getLock(VideoPlayerManager manager) { return manager.lock; }
	static VideoPlayerView getVideoPlayer(VideoPlayerManager manager) { return manager.videoPlayer; }
	static boolean isPlaying(VideoPlayerManager manager) { return manager.playing; }
	static void setVideoPlayer(VideoPlayerManager manager, VideoPlayerView videoPlayer) { manager.videoPlayer = videoPlayer; }
	static void setState(VideoPlayerManager manager, int state) { manager.state = state; }
	static void setPlaying(VideoPlayerManager manager, boolean playing) { manager.playing = playing; }

	protected void runOnUiThread(Runnable action)
	{
		Context context = this.context;
		if (context instanceof Activity)
			((Activity)context).runOnUiThread(action);
		else
		{
			PlayerLog.Log(Log.WARN, "Not running from an Activity; Ignoring execution request...");
			semaphore.release(); // playVideo must not wait for what will never run
		}
	}

	public final void updateLayout()
	{
		lock.lock();
		if(videoPlayer != null)
		{
			videoPlayer.updateVideoLayout();
		}
		lock.unlock();
	}

	public final void pauseVideo()
	{
		lock.lock();
		if(videoPlayer != null)
		{
			// In state 0 the view gets cancelOnPrepare instead of being paused.
			if (state == 0)
			{
				videoPlayer.cancelOnPrepare();
			}
			else
			{
				if(playing)
				{
					// Records whether the video was already paused before this call. resumeVideo
					// then restarts only a video that it did not find paused.
					if(!(paused = videoPlayer.isPaused()))
					{
						videoPlayer.pause();
					}
				}
			}
		}
		lock.unlock();
	}

	public final void resumeVideo()
	{
		lock.lock();
		if(videoPlayer != null)
		{
			if (playing && !paused)
			{
				videoPlayer.start();
			}
		}
		lock.unlock();
	}

	public final boolean playVideo(Context context, String path,
			int backgroundColor, int controlMode, int scalingMode,
			boolean looping, long startOffset, long durationLimit, VideoListener videoListener)
	{
		lock.lock();

		listener = videoListener;
		this.context = context;
		semaphore.drainPermits();
		state = 2;

		runOnUiThread(new VideoPlayRunnable(this, path,
				backgroundColor, controlMode, scalingMode,
				looping, startOffset, durationLimit));

		boolean playing = false;
		try
		{
			// The lock is released while waiting, so UI-thread code that takes it can run. It is
			// taken again before the state is read.
			lock.unlock();
			semaphore.acquire();
			lock.lock();
			playing = state != 2;
		}
		catch(InterruptedException e)
		{
			// On interruption the lock is taken again so the final unlock stays balanced. The
			// interrupt flag is restored and the result stays false.
			lock.lock();
			Thread.currentThread().interrupt();
		}

		runOnUiThread(new VideoCleanupRunnable(this));
		// Example: a state of 1 after waking gives playing true, and 1 is not 3, so a result
		// runnable is posted. A state left at 2 or set to 3 posts a stop runnable.
		runOnUiThread(playing && state != 3 ? new VideoResultRunnable(this) : new VideoStopRunnable(this));

		lock.unlock();

		return playing;
	}
}
