package com.unity3d.player;

final class VideoCleanupRunnable implements Runnable
{
	final VideoPlayerManager owner;

	VideoCleanupRunnable(VideoPlayerManager owner)
	{
		this.owner = owner;
	}

	// The engine stays paused while the movie is over the game; VideoStopRunnable resumes it.
	@Override
	public final void run()
	{
		VideoPlayerManager.getPlayer(owner).onPause();
	}
}
