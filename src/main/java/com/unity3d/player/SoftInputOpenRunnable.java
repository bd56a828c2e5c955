/*
 * Opens a soft input for the player on the thread that runs it, replacing any open one, and always
 * releases the semaphore so a waiting caller can continue. It creates AlternateSoftInput when the
 * current provider maps to INPUT_FIELD, and DefaultSoftInput otherwise. It configures the input
 * from the captured options, attaches a SoftInputCallback for closing, shows the input and
 * notifies the player.
 */
package com.unity3d.player;

import android.util.Log;

import java.util.concurrent.Semaphore;

import compat.SoftInputKind;

final class SoftInputOpenRunnable implements Runnable
{
	final UnityPlayer owner;
	final UnityPlayer player;
	final String text;
	final int keyboardType;
	final boolean autocorrection;
	final boolean multiline;
	final boolean secure;
	final boolean alert;
	final String placeholder;
	final int characterLimit;
	final boolean option1;
	final boolean option2;
	final Semaphore semaphore;

	SoftInputOpenRunnable(
		UnityPlayer owner,
		UnityPlayer player,
		String text,
		int keyboardType,
		boolean autocorrection,
		boolean multiline,
		boolean secure,
		boolean alert,
		String placeholder,
		int characterLimit,
		boolean option1,
		boolean option2,
		Semaphore semaphore)
	{
		this.owner = owner;
		this.player = player;
		this.text = text;
		this.keyboardType = keyboardType;
		this.autocorrection = autocorrection;
		this.multiline = multiline;
		this.secure = secure;
		this.alert = alert;
		this.placeholder = placeholder;
		this.characterLimit = characterLimit;
		this.option1 = option1;
		this.option2 = option2;
		this.semaphore = semaphore;
	}

	@Override
	public final void run()
	{
		try
		{
			if(owner.mSoftInput != null)
			{
				// Any existing input is dismissed first, so mSoftInput holds a single input.
				UnityPlayer.dismissSoftInput(owner);
			}
			owner.mSoftInput =
				SoftInputKind.fromProvider(SoftInputProvider.current()) != SoftInputKind.INPUT_FIELD ?
					new DefaultSoftInput(UnityPlayer.getPlayerContext(owner), player) : new AlternateSoftInput(UnityPlayer.getPlayerContext(owner), player);
			owner.mSoftInput.configure(
				text,
				keyboardType,
				autocorrection,
				multiline,
				secure,
				alert,
				placeholder,
				characterLimit,
				option1,
				option2);
			// The close listener is attached before show, so it is in place from the moment the
			// input becomes visible.
			owner.mSoftInput.closeListener = new SoftInputCallback(this);
			owner.mSoftInput.show();
			UnityPlayer.notifySoftInputShown(owner);
		}
		catch(Exception exception)
		{
			// Failures are logged and not rethrown. mSoftInput may keep whatever input was
			// assigned before the failure.
			PlayerLog.Log(Log.ERROR, "Exception when opening Softinput " + exception);
		}
		finally
		{
			// Released in finally, so a thread waiting on the semaphore is freed even when opening
			// fails.
			semaphore.release();
		}
	}
}
