/*
 * Tears down the current video on the UI thread. It removes the view from the player, marks the
 * video not playing, destroys the view, clears the reference and tells a PlayerVideoListener it
 * finished. The player is resumed in every case, even when no video exists.
 */
package com.unity3d.player;

final class VideoStopRunnable implements Runnable
{
	final VideoPlayerManager owner;

	VideoStopRunnable(VideoPlayerManager owner)
	{
		this.owner = owner;
	}

	@Override
	public final void run()
	{
		VideoPlayerView videoPlayer = VideoPlayerManager.getVideoPlayer(owner);
		if(videoPlayer != null)
		{
			VideoPlayerManager.getPlayer(owner).removeViewFromPlayer(videoPlayer);

			// playing is cleared before the view is destroyed, so resumeVideo does not start it
			// again.
			VideoPlayerManager.setPlaying(owner, false);
			videoPlayer.destroyPlayer();
			VideoPlayerManager.setVideoPlayer(owner, null);
			VideoListener listener = VideoPlayerManager.getListener(owner);
			if(listener != null)
			{
				((PlayerVideoListener)listener).onVideoFinished();
			}
		}
		VideoPlayerManager.getPlayer(owner).onResume();
	}
}
