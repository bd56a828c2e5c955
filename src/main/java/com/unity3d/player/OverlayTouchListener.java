/*
 * Returns true for every touch event, consuming it so the view it is set on does no touch handling
 * of its own.
 */
package com.unity3d.player;

import android.view.MotionEvent;
import android.view.View;

final class OverlayTouchListener implements View.OnTouchListener
{
	@Override
	public final boolean onTouch(View view, MotionEvent event)
	{
		return true;
	}
}
