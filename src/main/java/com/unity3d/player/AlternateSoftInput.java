/*
 * Shows the soft keyboard for a text field pinned to the bottom of the player view. Dismissing it
 * hides the keyboard, removes the field and tells the close listener.
 */
package com.unity3d.player;

import android.content.Context;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

final class AlternateSoftInput extends SoftInput
{
	private final InputMethodManager inputMethodManager;

	AlternateSoftInput(Context context, UnityPlayer player)
	{
		super(context, player);
		inputMethodManager = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	@Override
	final void show()
	{
		player.addView(editText, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		// The field is added to the player first, because it must be attached before it can take
		// focus and receive the keyboard.
		editText.requestFocus();
		inputMethodManager.showSoftInput(editText, 0);
	}

	@Override
	final void dismiss()
	{
		// A field with no parent was never shown or is already removed, so a repeated dismiss
		// returns here and does not notify the close listener again.
		if(editText.getParent() == null)
		{
			return;
		}
		inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
		player.removeView(editText);
		closeListener.onClose();
	}
}
