/*
 * Forwards the end of video playback to the player by passing the stored player to the static
 * reportVideoFinished.
 */
package com.unity3d.player;

final class PlayerVideoListener implements VideoListener
{
	final UnityPlayer player;

	PlayerVideoListener(UnityPlayer player)
	{
		this.player = player;
	}

	final void onVideoFinished()
	{
		UnityPlayer.reportVideoFinished(player);
	}
}
