/*
 * Adapts a BackHandler to the platform back-invoked callback by running the action held in the
 * handler, which must be a RunnableBackHandler. A null action does nothing.
 */
package com.unity3d.player;

import android.window.OnBackInvokedCallback;

import compat.BackHandler;

final class BackInvokedCallbackAdapter implements OnBackInvokedCallback
{
	final BackHandler callback;

	BackInvokedCallbackAdapter(BackHandler handler)
	{
		this.callback = handler;
	}

	@Override
	public final void onBackInvoked()
	{
		Runnable r = ((RunnableBackHandler)callback).action;
		if (r != null)
			r.run();
	}
}
