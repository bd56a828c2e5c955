package com.unity3d.player;

final class VideoPlayerCallback
{
	final VideoPlayRunnable owner;

	VideoPlayerCallback(VideoPlayRunnable owner)
	{
		this.owner = owner;
	}

	// States: 0 preparing, 1 playing, 2 failed, 3 finished. playVideo waits until the movie has started or failed.
	final void onStateChanged(int state)
	{
		VideoPlayerManager manager = owner.owner;
		VideoPlayerManager.getLock(manager).lock();
		VideoPlayerManager.setState(manager, state);
		if(state > 1 && VideoPlayerManager.isPlaying(manager))
		{
			new VideoStopRunnable(manager).run();
		}
		if(state != 0)
		{
			VideoPlayerManager.getSemaphore(manager).release();
		}
		VideoPlayerManager.getLock(manager).unlock();
	}
}
