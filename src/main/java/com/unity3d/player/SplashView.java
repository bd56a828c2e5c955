/*
 * Shows a still copy of a SurfaceView's last frame. capture asks PixelCopy to copy the surface
 * into a new bitmap, and the result is delivered on the main thread. A successful copy becomes the
 * frame that onDraw paints at the view's top-left corner.
 */
package com.unity3d.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.view.PixelCopy;
import android.view.SurfaceView;
import android.view.View;

final class SplashView extends View implements PixelCopy.OnPixelCopyFinishedListener
{
	Bitmap frame = null;
	private Bitmap copy = null;

	SplashView(Context context)
	{
		super(context);
	}

	// Copies the surface's last frame; it is drawn once the copy has finished.
	final void capture(SurfaceView surfaceView)
	{
		// A surface that is not laid out yet has zero size, and createBitmap throws on a zero
		// dimension, so no copy is requested.
		if(surfaceView.getWidth() <= 0 || surfaceView.getHeight() <= 0)
		{
			return;
		}
		copy = Bitmap.createBitmap(surfaceView.getWidth(), surfaceView.getHeight(), Bitmap.Config.ARGB_8888);
		PixelCopy.request(surfaceView, copy, this, new Handler(Looper.getMainLooper()));
	}

	@Override
	public final void onPixelCopyFinished(int result)
	{
		// On failure the previous frame, if there is one, stays on screen.
		if(result == PixelCopy.SUCCESS)
		{
			frame = copy;
			invalidate();
		}
	}

	@Override
	protected final void onDraw(Canvas canvas)
	{
		if(frame != null)
		{
			canvas.drawBitmap(frame, 0f, 0f, null);
		}
	}
}
