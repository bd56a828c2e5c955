package com.unity3d.player;

import java.util.concurrent.Semaphore;

import compat.SoftInputKind;

final class SoftInputOpenRunnable implements Runnable
{
	final UnityPlayer owner;
	final UnityPlayer player;
	final String text;
	final int inputType;
	final boolean inputFlag1;
	final boolean inputFlag2;
	final boolean inputFlag3;
	final boolean inputFlag4;
	final String hint;
	final int imeOption;
	final boolean inputFlag5;
	final boolean inputFlag6;
	final Semaphore semaphore;

	SoftInputOpenRunnable(
		UnityPlayer owner,
		UnityPlayer player,
		String text,
		int inputType,
		boolean inputFlag1,
		boolean inputFlag2,
		boolean inputFlag3,
		boolean inputFlag4,
		String hint,
		int imeOption,
		boolean inputFlag5,
		boolean inputFlag6,
		Semaphore semaphore)
	{
		this.owner = owner;
		this.player = player;
		this.text = text;
		this.inputType = inputType;
		this.inputFlag1 = inputFlag1;
		this.inputFlag2 = inputFlag2;
		this.inputFlag3 = inputFlag3;
		this.inputFlag4 = inputFlag4;
		this.hint = hint;
		this.imeOption = imeOption;
		this.inputFlag5 = inputFlag5;
		this.inputFlag6 = inputFlag6;
		this.semaphore = semaphore;
	}

	@Override
	public final void run()
	{
		try
		{
			if(owner.mSoftInput != null)
			{
				UnityPlayer.dismissSoftInput(owner);
			}
			int result = SoftInputProvider.current();
			owner.mSoftInput =
				SoftInputKind.fromProvider(result) != 2 ?
					new DefaultSoftInput(UnityPlayer.getPlayerContext(owner), player) : new AlternateSoftInput(UnityPlayer.getPlayerContext(owner), player);
			UnityPlayer owner = this.owner;
			owner.mSoftInput.configure(
				text,
				inputType,
				inputFlag1,
				inputFlag2,
				inputFlag3,
				inputFlag4,
				hint,
				imeOption,
				inputFlag5,
				inputFlag6);
			owner.mSoftInput.closeListener = new SoftInputCallback(this);
			owner.mSoftInput.show();
			UnityPlayer.notifySoftInputShown(owner);
		}
		catch(Exception exception)
		{
			PlayerLog.Log(6, (new StringBuilder()).append("Exception when opening Softinput ").append(exception).toString());
		}
		finally
		{
			semaphore.release();
		}
	}
}
