/*
 * Keeps a context together with a splash view, which stays null until one is assigned.
 */
package com.unity3d.player;

import android.content.Context;

final class SplashHolder
{
	final Context context;
	SplashView view = null;

	SplashHolder(Context context)
	{
		this.context = context;
	}
}
