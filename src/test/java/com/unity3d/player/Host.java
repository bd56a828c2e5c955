package com.unity3d.player;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

// Starts the game as Android does, and makes the engine's calls from a thread of its own
// while the main looper runs, as the engine's thread does.
final class Host
{
	static ActivityController<UnityPlayerActivity> start()
	{
		ActivityController<UnityPlayerActivity> controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
		idle();
		return controller;
	}

	static void idle()
	{
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Mirrors the engine thread: showSoftInput and playVideo must be called off the UI thread, or
	 * they would wait on posts that never run.
	 */
	static <T> T onEngineThread(Callable<T> call) throws Exception
	{
		FutureTask<T> task = new FutureTask<>(call);
		new Thread(task).start();
		// The main looper keeps running while the task waits, so its posts and semaphore waits can
		// finish.
		while(!task.isDone())
		{
			idle();
			Thread.sleep(1);
		}
		// Runs anything posted just before the task finished.
		idle();
		return task.get();
	}
}
