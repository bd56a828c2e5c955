// Stand-in for the Unity engine's native library (libunity.so), which is not rebuilt here.
// UnityPlayer hands it the surface, input and events; it keeps what it was given so that a run can
// read it. On a new surface it draws a frame, after which the player takes the splash away.
package com.unity3d.player;

import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.InputEvent;
import android.view.Surface;

import java.util.ArrayList;
import java.util.List;

final class NativeEngine
{
	final UnityPlayer player;
	final List<InputEvent> events = new ArrayList<>();
	Surface surface = null;
	int surfaceChanges = 0;
	int framesDrawn = 0;
	boolean paused = true;
	boolean softInputShown = false;
	String softInputText = null;
	Boolean autoRotation = null;
	int videosFinished = 0;

	NativeEngine(UnityPlayer player)
	{
		this.player = player;
	}

	void setSurface(int index, Surface surface)
	{
		this.surface = surface;
		if(surface != null)
		{
			new Handler(Looper.getMainLooper()).post(this::drawFrame);
		}
	}

	private void drawFrame()
	{
		if(surface == null || !surface.isValid())
		{
			return;
		}
		Canvas canvas = surface.lockCanvas(null);
		canvas.drawColor(Color.DKGRAY);
		surface.unlockCanvasAndPost(canvas);
		framesDrawn++;
		player.frameDrawn();
	}

	void surfaceChanged() { surfaceChanges++; }
	boolean injectEvent(InputEvent event) { return events.add(event); }
	void pause() { paused = true; }
	void resume() { paused = false; }
	void softInputShown(boolean shown) { softInputShown = shown; }
	void autoRotationChanged(boolean enabled) { autoRotation = enabled; }
	void videoFinished() { videosFinished++; }

	void softInputText(String text, int kind, boolean canceled)
	{
		if(text != null)
		{
			softInputText = text;
		}
	}
}
