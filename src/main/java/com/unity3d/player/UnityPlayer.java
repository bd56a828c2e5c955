/*
 * Hosts the game: a FrameLayout holding the surface container that links the engine to the Android
 * view, activity lifecycle and input. Calls from the engine thread for aspect ratio, soft input
 * and the progress overlay are posted to the UI thread, and showSoftInput also blocks its caller
 * until the posted open step releases a semaphore. Touch and generic motion go to the engine only
 * while no aspect ratio is set, and on API 33 and later the back gesture becomes a back key
 * down/up pair. Resume and pause are forwarded to the video manager, the auto-rotation watcher and
 * the engine.
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.InputEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.window.OnBackInvokedDispatcher;
import android.widget.FrameLayout;

import java.util.concurrent.Semaphore;

public class UnityPlayer extends FrameLayout
{
	/**
	 * Static and set by every constructor given an Activity, so the last such player wins; a
	 * player built on a plain Context leaves it unchanged. The asset pack wrapper and progress
	 * overlay read it.
	 */
	public static Activity currentActivity = null;

	SoftInput mSoftInput = null;
	final NativeEngine engine = new NativeEngine(this);
	private final SurfaceContainer surfaceContainer;
	private final VideoPlayerManager videoPlayerManager = new VideoPlayerManager(this);
	private final AutoRotationManager autoRotationManager;

	public UnityPlayer(Context context)
	{
		super(context);
		if(context instanceof Activity)
		{
			currentActivity = (Activity)context;
		}
		surfaceContainer = new SurfaceContainer(context, this);
		addView(surfaceContainer);
		autoRotationManager = new AutoRotationManager(context);
		// The back callback needs API 33 and an activity; without either the back gesture is not
		// routed here.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && currentActivity != null)
		{
			currentActivity.getOnBackInvokedDispatcher().registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT,
				new BackInvokedCallbackAdapter(new RunnableBackHandler(this::injectBackKey)));
		}
	}

	static Context getPlayerContext(UnityPlayer player) { return player.getContext(); }
	static void notifySoftInputShown(UnityPlayer player) { player.engine.softInputShown(true); }
	static void notifySoftInputClosed(UnityPlayer player) { player.engine.softInputShown(false); }
	static void reportAutoRotation(UnityPlayer player, boolean enabled) { player.engine.autoRotationChanged(enabled); }
	static void reportVideoFinished(UnityPlayer player) { player.engine.videoFinished(); }

	static void dismissSoftInput(UnityPlayer player)
	{
		// With nothing open a call does nothing; clearing the field lets the next show start
		// fresh.
		if(player.mSoftInput != null)
		{
			player.mSoftInput.dismiss();
			player.mSoftInput = null;
		}
	}

	public void onResume()
	{
		// While a movie plays, resume only restarts it: the rotation watcher and the engine stay
		// paused until the movie ends.
		if(VideoPlayerManager.isPlaying(videoPlayerManager))
		{
			videoPlayerManager.resumeVideo();
			return;
		}
		// A new listener is registered on each resume, paired with the unregister in onPause.
		autoRotationManager.register(new OrientationLockListener(this));
		engine.resume();
	}

	public void onPause()
	{
		// The watcher stops first, then the movie and the engine pause.
		autoRotationManager.unregister();
		videoPlayerManager.pauseVideo();
		engine.pause();
	}

	public boolean injectEvent(InputEvent event)
	{
		return engine.injectEvent(event);
	}

	// While no aspect ratio is set the game view passes touch and motion on to here.
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Once an aspect ratio is set this returns false without injecting, so events reach the
		// engine only through the game view.
		return !surfaceContainer.isAspectRatioSet() && injectEvent(event);
	}

	@Override
	public boolean onGenericMotionEvent(MotionEvent event)
	{
		return !surfaceContainer.isAspectRatioSet() && injectEvent(event);
	}

	private void injectBackKey()
	{
		// Injects both a down and an up event, as one real key press would.
		injectEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		injectEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	final void updateGLDisplay(int index, Surface surface)
	{
		engine.setSurface(index, surface);
	}

	final void sendSurfaceChangedEvent()
	{
		engine.surfaceChanged();
	}

	// The engine has drawn on its new surface.
	final void frameDrawn()
	{
		surfaceContainer.removeSplash();
	}

	final void reportSoftInputStr(String text, int kind, boolean canceled)
	{
		engine.softInputText(text, kind, canceled);
	}

	final void removeViewFromPlayer(View view)
	{
		removeView(view);
	}

	@Override
	protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight)
	{
		super.onSizeChanged(width, height, oldWidth, oldHeight);
		videoPlayerManager.updateLayout();
	}

	// Called by the engine from its own thread.
	public void setAspectRatio(float ratio)
	{
		// Posted because the caller is off the UI thread; the container applies the ratio there.
		post(() -> surfaceContainer.setAspectRatio(ratio));
	}

	public void showSoftInput(String text, int keyboardType, boolean autocorrection, boolean multiline, boolean secure,
		boolean alert, String placeholder, int characterLimit, boolean option1, boolean option2)
	{
		// The semaphore starts with zero permits, so the engine thread waits until the posted open
		// step releases it, and an interrupt does not end the wait. This must be called off the UI
		// thread, since the posted step runs there.
		Semaphore semaphore = new Semaphore(0);
		post(new SoftInputOpenRunnable(this, this, text, keyboardType, autocorrection, multiline, secure, alert,
			placeholder, characterLimit, option1, option2, semaphore));
		semaphore.acquireUninterruptibly();
	}

	public void hideSoftInput()
	{
		post(() -> dismissSoftInput(this));
	}

	public void showProgress(int style)
	{
		post(() -> ProgressOverlay.show(currentActivity, this, style));
	}

	public void hideProgress()
	{
		post(ProgressOverlay::hide);
	}

	public boolean playVideo(String path, int backgroundColor, int controlMode, int scalingMode, boolean looping,
		long startOffset, long durationLimit)
	{
		// Returns the manager's answer; in the tests it is true when the movie starts and false
		// when it cannot.
		return videoPlayerManager.playVideo(getContext(), path, backgroundColor, controlMode, scalingMode, looping,
			startOffset, durationLimit, new PlayerVideoListener(this));
	}
}
