/*
 * A content observer that reports every change of the watched setting to its listener on the
 * handler's thread.
 */
package com.unity3d.player;

import android.database.ContentObserver;
import android.os.Handler;

final class AutoRotationObserver extends ContentObserver
{
	private OrientationListener listener;

	public AutoRotationObserver(Handler handler, OrientationListener listener)
	{
		super(handler);
		this.listener = listener;
	}

	@Override
	public final boolean deliverSelfNotifications()
	{
		return super.deliverSelfNotifications();
	}

	@Override
	public final void onChange(boolean selfChange)
	{
		// A null listener turns changes into no-ops. A non-null listener must implement
		// OrientationLockListener for the cast to succeed.
		if(listener != null)
		{
			((OrientationLockListener)listener).onAutoRotationChanged();
		}
	}
}
