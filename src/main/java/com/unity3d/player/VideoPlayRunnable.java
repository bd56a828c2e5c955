/*
 * Runs on the UI thread for VideoPlayerManager.playVideo. If a video view already exists, it logs
 * a warning, sets the manager state to 2 and releases the semaphore so playVideo returns false.
 * Otherwise it builds a VideoPlayerView from the captured options with a VideoPlayerCallback,
 * brings the player to the front and adds the view to it.
 */
package com.unity3d.player;

import android.util.Log;

final class VideoPlayRunnable implements Runnable
{
	final String path;
	final int backgroundColor;
	final int controlMode;
	final int scalingMode;
	final boolean looping;
	final long startOffset;
	final long durationLimit;
	final VideoPlayerManager owner;

	VideoPlayRunnable(VideoPlayerManager owner, String path,
			int backgroundColor, int controlMode, int scalingMode, boolean looping,
			long startOffset, long durationLimit)
	{
		this.owner = owner;
		this.path = path;
		this.backgroundColor = backgroundColor;
		this.controlMode = controlMode;
		this.scalingMode = scalingMode;
		this.looping = looping;
		this.startOffset = startOffset;
		this.durationLimit = durationLimit;
	}

	@Override
	public final void run()
	{
		if(VideoPlayerManager.getVideoPlayer(owner) != null)
		{
			PlayerLog.Log(Log.WARN, "Video already playing");
			VideoPlayerManager.setState(owner, 2);
			VideoPlayerManager.getSemaphore(owner).release();
			return;
		}

		VideoPlayerManager.setVideoPlayer(owner, new VideoPlayerView(
			VideoPlayerManager.getContext(owner),
			VideoPlayerManager.getPlayer(owner),
			path,
			backgroundColor,
			controlMode,
			scalingMode,
			looping,
			startOffset,
			durationLimit,
			new VideoPlayerCallback(this)));
		// Unlike the early return, this path does not release the semaphore, so playVideo keeps
		// waiting until another release occurs.
		if(VideoPlayerManager.getVideoPlayer(owner) != null)
		{
			VideoPlayerManager.getPlayer(owner).bringToFront();
			VideoPlayerManager.getPlayer(owner).addView(VideoPlayerManager.getVideoPlayer(owner));
		}
	}
}
