/*
 * Links the surface view's lifecycle to the player. On creation and on change, the surface is
 * passed to updateGLDisplay with first argument 0, and a change also sends a surface-changed
 * event. On destruction the player's surface is set to null. On creation, a splash view without a
 * parent is added back on top. On destruction, when NOUGAT_SUPPORT is set and the holder has a
 * context, the surface view is first captured into the splash view, which is created if needed.
 */
package com.unity3d.player;

import android.view.SurfaceHolder;
import android.view.ViewGroup;

final class SurfaceCallback implements SurfaceHolder.Callback
{
	final SurfaceContainer owner;

	SurfaceCallback(SurfaceContainer owner)
	{
		this.owner = owner;
	}

	@Override
	public final void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height)
	{
		SurfaceContainer.getPlayer(owner).updateGLDisplay(0, surfaceHolder.getSurface());
		SurfaceContainer.getPlayer(owner).sendSurfaceChangedEvent();
	}

	@Override
	public final void surfaceCreated(SurfaceHolder surfaceHolder)
	{
		SurfaceContainer.getPlayer(owner).updateGLDisplay(0, surfaceHolder.getSurface());
		SplashHolder splashHolder = SurfaceContainer.getSplashHolder(owner);
		ViewGroup player = SurfaceContainer.getPlayer(owner);
		// A view that already has a parent is skipped, since addView throws for a child that is
		// attached elsewhere.
		if(splashHolder.view != null
			&& splashHolder.view.getParent() == null)
		{
			player.addView(splashHolder.view);
			player.bringChildToFront(splashHolder.view);
		}
	}

	@Override
	public final void surfaceDestroyed(SurfaceHolder surfaceHolder)
	{
		SplashHolder splashHolder = SurfaceContainer.getSplashHolder(owner);
		AspectSurfaceView surfaceView = SurfaceContainer.getSurfaceView(owner);
		if(PlatformSupport.NOUGAT_SUPPORT && splashHolder.context != null)
		{
			if(splashHolder.view == null)
			{
				splashHolder.view = new SplashView(splashHolder.context);
			}
			// The capture runs before the player's surface is cleared.
			splashHolder.view.capture(surfaceView);
		}
		SurfaceContainer.getPlayer(owner).updateGLDisplay(0, null);
	}
}
