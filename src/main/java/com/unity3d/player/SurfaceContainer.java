/*
 * A frame layout that owns the player's AspectSurfaceView, the splash holder and the player
 * reference, and sets the surface up at construction. If UnityPlayer.currentActivity uses a
 * translucent window theme, the surface is translucent and ordered on top over a transparent
 * background. Otherwise it is opaque over black. The surface is focusable and centered at full
 * size, takes its id and content description from resources looked up by name, and reports
 * lifecycle events through SurfaceCallback. The static getters give that callback access to the
 * private fields.
 */
package com.unity3d.player;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.widget.FrameLayout;

final class SurfaceContainer extends FrameLayout
{
	private SplashHolder splashHolder;
	private UnityPlayer player;
	private AspectSurfaceView surfaceView;

	public SurfaceContainer(Context context, UnityPlayer player)
	{
		super(context);

		splashHolder = new SplashHolder(context);

		this.player = player;

		surfaceView = new AspectSurfaceView(context, player);

		// getIdentifier returns 0 when no id resource by that name exists, and that 0 is passed to
		// setId as is.
		final int id = context.getResources().getIdentifier("unitySurfaceView", "id", context.getPackageName());
		surfaceView.setId(id);

		final boolean isTranslucentTheme = isTranslucentTheme();
		if (isTranslucentTheme)
		{
			surfaceView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
			surfaceView.setZOrderOnTop(true);

			setBackgroundColor(Color.TRANSPARENT);
		}
		else
		{
			surfaceView.getHolder().setFormat(PixelFormat.OPAQUE);

			setBackgroundColor(Color.BLACK);
		}

		surfaceView.getHolder().addCallback(new SurfaceCallback(this));
		surfaceView.setFocusable(true);
		surfaceView.setFocusableInTouchMode(true);

		final String description = getContentDescription(context);
		surfaceView.setContentDescription(description);

		addView(surfaceView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
	}

	static AspectSurfaceView getSurfaceView(SurfaceContainer container) { return container.surfaceView; }
	static UnityPlayer getPlayer(SurfaceContainer container) { return container.player; }
	static SplashHolder getSplashHolder(SurfaceContainer container){ return container.splashHolder; }

	private static String getContentDescription(Context context)
	{
		// The string resource with this name must exist in the app package, or getString throws
		// Resources.NotFoundException.
		return context.getResources().getString(context.getResources().getIdentifier("game_view_content_description", "string", context.getPackageName()));
	}

	public final void removeSplash()
	{
		if(splashHolder.view != null && splashHolder.view.getParent() != null)
		{
			// The splash view is removed from the player, where SurfaceCallback adds it. The
			// reference is cleared even if the view was never attached.
			player.removeView(splashHolder.view);
		}
		splashHolder.view = null;
	}

	public final boolean isAspectRatioSet()
	{
		// True only while the surface view holds a positive ratio.
		return surfaceView != null && surfaceView.hasAspectRatio();
	}

	final void setAspectRatio(float value)
	{
		surfaceView.setAspectRatio(value);
	}

	private static boolean isTranslucentTheme()
	{
		Context unityActivity = UnityPlayer.currentActivity;
		// Without a current activity the theme cannot be read, so the opaque setup is used.
		if(unityActivity == null)
		{
			return false;
		}

		Resources.Theme theme = unityActivity.getTheme();

		TypedArray attr = theme.obtainStyledAttributes(new int[]{android.R.attr.windowIsTranslucent});
		boolean result = attr.getBoolean(0, false);
		// A TypedArray must be recycled after reading so it can be reused.
		attr.recycle();

		return result;
	}
}
