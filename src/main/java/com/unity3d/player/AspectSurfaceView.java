/*
 * A SurfaceView that can lock its measured size to a width-to-height ratio, and that forwards
 * touch and generic motion events to the player only while a positive ratio is set. setAspectRatio
 * stores the ratio and switches the layout params. onMeasure then fits the largest box of that
 * ratio inside the parent's limits.
 */
package com.unity3d.player;

import android.content.Context;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

final class AspectSurfaceView extends SurfaceView
{
	/**
	 * Zero or any negative value means no ratio. The view then fills its parent and returns false
	 * for every input event.
	 */
	private float aspectRatio = 0f;
	private UnityPlayer player;

	public AspectSurfaceView(Context context, UnityPlayer unityPlayer)
	{
		super(context);
		player = unityPlayer;
	}

	public final void setAspectRatio(float value)
	{
		aspectRatio = value;
		ViewGroup.LayoutParams params = getLayoutParams();
		// A positive ratio needs WRAP_CONTENT so the parent can pass AT_MOST specs that onMeasure
		// shrinks. Otherwise MATCH_PARENT is used. The params are dereferenced, so the view must
		// already have layout params when this is called.
		int size = aspectRatio <= 0f ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
		params.width = size;
		params.height = size;
		setLayoutParams(params);
	}

	@Override
	public final boolean onGenericMotionEvent(MotionEvent event)
	{
		if (!hasAspectRatio())
			return false;

		return player.injectEvent(event);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		if(aspectRatio <= 0f)
		{
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}

		int w = View.MeasureSpec.getSize(widthMeasureSpec);
		int h = View.MeasureSpec.getSize(heightMeasureSpec);
		// Only AT_MOST specs with positive sizes on both axes are adjusted. Exact or unspecified
		// specs keep the default measuring.
		if (w <= 0 || h <= 0 || (View.MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.AT_MOST) || (View.MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.AT_MOST))
		{
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}

		// Example: bounds of 1000x500 with ratio 1.5 give 2.0, which is not below 1.5. The width
		// becomes 500*1.5=750 and the result is 750x500.
		float deviceAspectRatio = (float)w / h;
		if(deviceAspectRatio < aspectRatio)
		{
			h = (int)(w / aspectRatio);
		}
		else
		{
			w = (int)(h * aspectRatio);
		}
		setMeasuredDimension(w, h);
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event)
	{
		if (!hasAspectRatio())
			return false;

		return player.injectEvent(event);
	}

	public final boolean hasAspectRatio()
	{
		return (aspectRatio > 0f);
	}
}
