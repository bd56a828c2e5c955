/*
 * Watches the system accelerometer-rotation setting with a content observer on the main looper,
 * and forwards changes to an orientation listener until unregister is called.
 */
package com.unity3d.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

final class AutoRotationManager
{
	private Context context;
	private AutoRotationObserver observer;

	public AutoRotationManager(Context context)
	{
		this.context = context;
	}

	public final void unregister()
	{
		if(observer != null)
		{
			context.getContentResolver().unregisterContentObserver(observer);
			observer = null;
		}
	}

	/**
	 * Only the latest observer is kept for removal, so call unregister before registering again.
	 */
	public final void register(OrientationListener orientationListener)
	{
		observer = new AutoRotationObserver(
			new Handler(Looper.getMainLooper()),
			orientationListener);
		context.getContentResolver().registerContentObserver(
			Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION),
			true,
			observer);
	}
}
