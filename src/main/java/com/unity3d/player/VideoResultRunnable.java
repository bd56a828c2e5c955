/*
 * When run, marks the manager as playing, but only while it still has a video player; otherwise
 * the state is left unchanged.
 */
package com.unity3d.player;

final class VideoResultRunnable implements Runnable
{
	final VideoPlayerManager owner;

	VideoResultRunnable(VideoPlayerManager owner)
	{
		this.owner = owner;
	}

	@Override
	public final void run()
	{
		if(VideoPlayerManager.getVideoPlayer(owner) != null)
		{
			VideoPlayerManager.setPlaying(owner, true);
		}
	}
}
