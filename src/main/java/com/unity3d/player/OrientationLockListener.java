/*
 * Reads the system auto-rotate setting when told it changed and reports it to the player's engine
 * as a boolean.
 */
package com.unity3d.player;

import android.provider.Settings;

final class OrientationLockListener implements OrientationListener
{
	final UnityPlayer player;

	OrientationLockListener(UnityPlayer player)
	{
		this.player = player;
	}

	final void onAutoRotationChanged()
	{
		// The setting is 1 when auto-rotate is on; a missing value defaults to 0, and it and any
		// value other than 1 are reported as off.
		int rotation = Settings.System.getInt(UnityPlayer.getPlayerContext(player).getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
		UnityPlayer.reportAutoRotation(player, rotation == 1);
	}
}
