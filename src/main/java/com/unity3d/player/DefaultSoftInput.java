/*
 * Puts the text field beside an OK button in a dialog with no title, with the keyboard forced
 * visible. Pressing OK calls confirm(). When the dialog closes for any reason, the close listener
 * is told, but only if this input is still the player's current one or the player has none.
 */
package com.unity3d.player;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

final class DefaultSoftInput extends SoftInput implements View.OnClickListener, DialogInterface.OnDismissListener
{
	final Dialog dialog;

	DefaultSoftInput(Context context, UnityPlayer player)
	{
		super(context, player);
		Button okButton = new Button(context);
		okButton.setText(android.R.string.ok);
		okButton.setOnClickListener(this);
		LinearLayout layout = new LinearLayout(context);
		// A width of 0 with weight 1 lets the field fill all the width the button leaves.
		layout.addView(editText, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
		layout.addView(okButton);
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(layout);
		dialog.setOnDismissListener(this);
	}

	@Override
	final void show()
	{
		// The soft input mode is set before show so the keyboard opens together with the dialog.
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		dialog.show();
		editText.requestFocus();
	}

	@Override
	final void dismiss()
	{
		// Closing here triggers onDismiss, which decides whether the close listener hears of it.
		dialog.dismiss();
	}

	@Override
	public final void onClick(View view)
	{
		confirm();
	}

	@Override
	public final void onDismiss(DialogInterface dialogInterface)
	{
		// The dialog closes after the one that replaced it has opened: only the current one tells.
		if(player.mSoftInput == this || player.mSoftInput == null)
		{
			closeListener.onClose();
		}
	}
}
