package com.unity3d.player;

public final class SoftInputProvider
{
	private static int provider = 0;

	static int current()
	{
		return provider;
	}

	// The engine chooses the provider; 0, the dialog, until it does.
	public static void select(int value)
	{
		provider = value;
	}
}
