/*
 * Plays a movie through the player from a separate thread and checks that the video view sits over
 * the game, that the engine stays paused while it plays, and that it gets one finished report when
 * the movie ends or fails at once. It also checks that playVideo answers false instead of waiting
 * when no movie can start.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class VideoTest
{
	private static final String MOVIE = "/sdcard/intro.mp4";

	private static boolean play(UnityPlayer player, String path) throws Exception
	{
		// Registers a 3000 ms movie for the MOVIE path only; the missing-file test relies on any
		// other path having no media info.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(MOVIE), new ShadowMediaPlayer.MediaInfo(3000, 0));
		// Control mode 1, scaling mode 1, no looping, no offset and no limit.
		return Host.onEngineThread(() -> player.playVideo(path, Color.BLACK, 1, 1, false, 0L, 0L));
	}

	private static VideoPlayerView videoView(UnityPlayer player)
	{
		// The video view, when present, is the player's last child.
		View last = player.getChildAt(player.getChildCount() - 1);
		return last instanceof VideoPlayerView ? (VideoPlayerView)last : null;
	}

	@Test
	public void movieIsShownOverTheGameUntilItEnds() throws Exception
	{
		UnityPlayer player = Host.start().get().mUnityPlayer;
		assertTrue(play(player, MOVIE));
		VideoPlayerView view = videoView(player);
		assertTrue(view != null);
		assertTrue(player.engine.paused);
		assertEquals(0, player.engine.videosFinished);

		// Four seconds of looper time covers the 3000 ms movie, so completion removes the view,
		// reports finished once and unpauses the engine.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertNull(videoView(player));
		assertEquals(1, player.engine.videosFinished);
		assertFalse(player.engine.paused);
	}

	@Test
	public void movieThatCannotBePlayedEndsAtOnce() throws Exception
	{
		UnityPlayer player = Host.start().get().mUnityPlayer;
		assertFalse(play(player, "/sdcard/missing.mp4"));
		assertNull(videoView(player));
		assertEquals(1, player.engine.videosFinished);
		assertFalse(player.engine.paused);
	}

	@Test
	public void movieIsPausedAndResumedWithTheActivity() throws Exception
	{
		ActivityController<UnityPlayerActivity> controller = Host.start();
		UnityPlayer player = controller.get().mUnityPlayer;
		play(player, MOVIE);
		VideoPlayerView view = videoView(player);
		controller.pause();
		assertTrue(view.isPaused());
		controller.resume();
		assertFalse(view.isPaused());
		// Resuming during playback restarts the movie but leaves the engine paused.
		assertTrue(player.engine.paused);
		assertSame(view, videoView(player));
	}

	@Test(timeout = 20000)
	public void engineIsAnsweredWhenNoMovieCanStart() throws Exception
	{
		// A player on the application context, never shown, cannot start a movie and must still
		// return false; the timeout fails the test if it blocks.
		UnityPlayer player = new UnityPlayer(RuntimeEnvironment.getApplication());
		assertFalse(play(player, MOVIE));

		UnityPlayer shown = Host.start().get().mUnityPlayer;
		assertTrue(Host.onEngineThread(() ->
		{
			// With the thread interrupted beforehand, playVideo still answers false and the
			// interrupt flag survives, as Thread.interrupted returning true shows.
			Thread.currentThread().interrupt();
			assertFalse(shown.playVideo(MOVIE, Color.BLACK, 1, 1, false, 0L, 0L));
			return Thread.interrupted();
		}));
		assertNull(videoView(shown));
		assertFalse(shown.engine.paused);
	}
}
