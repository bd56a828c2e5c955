/*
 * Close listener for a soft input opened by SoftInputOpenRunnable. On close it notifies the
 * player, then reports a null string with 1 and false to it.
 */
package com.unity3d.player;

final class SoftInputCallback implements SoftInputCloseListener
{
	final SoftInputOpenRunnable owner;

	SoftInputCallback(SoftInputOpenRunnable owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onClose()
	{
		UnityPlayer.notifySoftInputClosed(owner.owner);
		owner.owner.reportSoftInputStr(null, 1, false);
	}
}
