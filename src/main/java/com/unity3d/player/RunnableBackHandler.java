/*
 * Wraps a Runnable in the BackHandler type so it can be passed where a back handler is expected.
 */
package com.unity3d.player;

import compat.BackHandler;

final class RunnableBackHandler implements BackHandler
{
	final Runnable action;

	RunnableBackHandler(Runnable action)
	{
		this.action = action;
	}
}
