/*
 * Returns true for every key event, marking each as consumed so the view it is set on does no
 * further key handling.
 */
package com.unity3d.player;

import android.view.KeyEvent;
import android.view.View;

final class OverlayKeyListener implements View.OnKeyListener
{
	@Override
	public final boolean onKey(View view, int keyCode, KeyEvent event)
	{
		return true;
	}
}
