/*
 * Drives the player through a real activity under Robolectric and reads back what the test engine
 * recorded: surface handoff, drawn frames, events, pause state and auto-rotation. The tests cover
 * the startup layout, the splash frame kept across surface loss, letterboxing after an aspect
 * ratio, the back gesture, the rotation setting across pause and resume, and the progress overlay.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.graphics.SurfaceTexture;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSurfaceView;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerTest
{
	private static MotionEvent touch(int action)
	{
		// A single-pointer event at (10, 10) with down and event times both now and no meta state.
		return MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 10f, 10f, 0);
	}

	@Test
	public void startShowsThePlayerWithItsGameView()
	{
		UnityPlayerActivity activity = Host.start().get();
		UnityPlayer player = activity.mUnityPlayer;
		View gameView = activity.findViewById(activity.getResources().getIdentifier("unitySurfaceView", "id", activity.getPackageName()));
		// The player must be the first child of the content frame.
		assertSame(player, ((ViewGroup)activity.findViewById(android.R.id.content)).getChildAt(0));
		assertTrue(gameView instanceof AspectSurfaceView);
		assertEquals("Game view", gameView.getContentDescription());
		assertFalse(player.engine.paused);
		assertSame(activity, UnityPlayer.currentActivity);
	}

	@Test
	public void surfaceReachesTheEngineAndTheLastFrameStaysUntilItDrawsAgain()
	{
		UnityPlayer player = Host.start().get().mUnityPlayer;
		SurfaceContainer container = (SurfaceContainer)player.getChildAt(0);
		AspectSurfaceView gameView = SurfaceContainer.getSurfaceView(container);
		Surface surface = new Surface(new SurfaceTexture(0));
		ShadowSurfaceView.FakeSurfaceHolder holder = new ShadowSurfaceView.FakeSurfaceHolder()
		{
			@Override
			public Surface getSurface()
			{
				return surface;
			}
		};
		// Takes the one callback the container registered on the game view and calls it directly
		// to simulate surface creation, change and loss.
		SurfaceHolder.Callback callback = shadowOf(gameView).getFakeSurfaceHolder().getCallbacks().iterator().next();

		callback.surfaceCreated(holder);
		callback.surfaceChanged(holder, 1, 320, 470);
		assertSame(surface, player.engine.surface);
		// Exactly one size change must reach the engine.
		assertEquals(1, player.engine.surfaceChanges);
		Host.idle();
		// Idling lets the engine draw, so at least one frame exists before the surface goes.
		int frames = player.engine.framesDrawn;
		assertTrue(frames > 0);

		callback.surfaceDestroyed(holder);
		assertNull(player.engine.surface);
		// On loss the splash holder keeps a snapshot of the last frame, as wide as the game view.
		SplashView splash = SurfaceContainer.getSplashHolder(container).view;
		Host.idle();
		assertNotNull(splash.frame);
		assertEquals(gameView.getWidth(), splash.frame.getWidth());

		// On recreation the snapshot goes back into the player until the next frame is drawn; then
		// it is removed and the holder cleared.
		callback.surfaceCreated(holder);
		assertSame(player, splash.getParent());
		Host.idle();
		assertEquals(frames + 1, player.engine.framesDrawn);
		assertNull(splash.getParent());
		assertNull(SurfaceContainer.getSplashHolder(container).view);
	}

	@Test
	public void aspectRatioLetterboxesTheGameViewAndInputReachesTheEngine() throws Exception
	{
		UnityPlayer player = Host.start().get().mUnityPlayer;
		AspectSurfaceView gameView = SurfaceContainer.getSurfaceView((SurfaceContainer)player.getChildAt(0));
		player.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN));
		// Before any ratio, a touch on the player reaches the engine.
		assertEquals(1, player.engine.events.size());

		// Ratio 2 is set from another thread and onEngineThread idles afterwards, so the posted
		// layout runs: the game view spans the full width and half that height, leaving bars above
		// and below.
		Host.onEngineThread(() -> { player.setAspectRatio(2f); return null; });
		assertEquals(player.getWidth(), gameView.getWidth());
		assertEquals(player.getWidth() / 2, gameView.getHeight());
		assertTrue(player.getHeight() > gameView.getHeight());

		MotionEvent move = touch(MotionEvent.ACTION_MOVE);
		gameView.dispatchTouchEvent(move);
		assertSame(move, player.engine.events.get(1));
		// After the ratio the player's own onTouchEvent refuses, and the engine still holds only
		// two events.
		assertFalse(player.onTouchEvent(touch(MotionEvent.ACTION_DOWN)));
		assertEquals(2, player.engine.events.size());
	}

	@Test
	public void backGestureHandsTheBackKeyToTheEngine()
	{
		// The manifest cannot name API 33's enableOnBackInvokedCallback for Debian's aapt: the application opts in here.
		RuntimeEnvironment.getApplication().getApplicationInfo().setEnableOnBackInvokedCallback(true);
		UnityPlayerActivity activity = Host.start().get();
		// Invokes the top registered back callback directly, as a back gesture would.
		activity.getWindow().getDecorView().getViewRootImpl().getOnBackInvokedDispatcher().getTopCallback().onBackInvoked();
		KeyEvent down = (KeyEvent)activity.mUnityPlayer.engine.events.get(0);
		KeyEvent up = (KeyEvent)activity.mUnityPlayer.engine.events.get(1);
		assertEquals(KeyEvent.KEYCODE_BACK, down.getKeyCode());
		assertEquals(KeyEvent.ACTION_DOWN, down.getAction());
		assertEquals(KeyEvent.ACTION_UP, up.getAction());
	}

	@Test
	public void autoRotationSettingReachesTheEngineWhileResumed()
	{
		ActivityController<UnityPlayerActivity> controller = Host.start();
		UnityPlayer player = controller.get().mUnityPlayer;
		ContentResolver resolver = controller.get().getContentResolver();
		Settings.System.putInt(resolver, Settings.System.ACCELEROMETER_ROTATION, 1);
		// The change notification is what makes the watcher reread the setting.
		resolver.notifyChange(Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), null);
		Host.idle();
		assertEquals(Boolean.TRUE, player.engine.autoRotation);

		// While paused the watcher is unregistered, so the engine keeps TRUE; after resume the new
		// listener sees the next notification and reports FALSE.
		controller.pause();
		Settings.System.putInt(resolver, Settings.System.ACCELEROMETER_ROTATION, 0);
		resolver.notifyChange(Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), null);
		Host.idle();
		assertEquals(Boolean.TRUE, player.engine.autoRotation);
		controller.resume();
		resolver.notifyChange(Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), null);
		Host.idle();
		assertEquals(Boolean.FALSE, player.engine.autoRotation);
	}

	@Test
	public void progressOverlayShowsInEachStyleAndSwallowsInput()
	{
		UnityPlayer player = Host.start().get().mUnityPlayer;
		int children = player.getChildCount();
		// Style 4 adds no views, while style 2 adds an overlay and a ProgressBar after the
		// existing children.
		player.showProgress(4);
		Host.idle();
		assertEquals(children, player.getChildCount());

		player.showProgress(2);
		Host.idle();
		assertEquals(children + 2, player.getChildCount());
		View overlay = player.getChildAt(children);
		assertTrue(player.getChildAt(children + 1) instanceof ProgressBar);
		// The overlay consumes both touch and the back key, and nothing reaches the engine.
		assertTrue(overlay.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN)));
		assertTrue(overlay.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(player.engine.events.isEmpty());

		player.hideProgress();
		Host.idle();
		assertEquals(children, player.getChildCount());
	}
}
