/*
 * Shows at most one indeterminate spinner centered over the player, on top of a transparent
 * full-size view that takes focus and swallows touch and key input. hide removes both views. The
 * views and the chosen style live in static fields, so state is shared by all callers, and both
 * methods touch views, so they belong on the UI thread. Showing the current style again does
 * nothing, while a different style replaces the current pair.
 */
package com.unity3d.player;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

abstract class ProgressOverlay
{
	private static View overlayView = null;
	private static ProgressBar progressBar = null;
	/**
	 * -1 means nothing is shown. Any other value is the index into progressStyles of the spinner
	 * currently shown.
	 */
	private static int style = -1;

	/**
	 * Indexes 0 to 3 choose the large, large inverse, small or small inverse spinner style.
	 */
	private static final int[] progressStyles = {android.R.attr.progressBarStyleLarge,
		android.R.attr.progressBarStyleLargeInverse, android.R.attr.progressBarStyleSmall,
		android.R.attr.progressBarStyleSmallInverse};

	public static void hide()
	{
		if(progressBar == null)
		{
			return;
		}

		if(progressBar != null &&  overlayView != null)
		{
			// Both views were added to the same parent, so the spinner's parent removes both. If
			// the spinner is already detached, only the references are cleared.
			ViewGroup parent = (ViewGroup)progressBar.getParent();
			if(parent != null)
			{
				parent.removeView(progressBar);
				parent.removeView(overlayView);
			}

			progressBar = null;
			overlayView = null;
		}

		style = -1;
	}

	public static void show(Activity activity, UnityPlayer player, int progressStyle)
	{
		// An index outside 0 to 3, such as -1 or 4, returns without showing anything.
		if(progressStyle < 0 || progressStyle > progressStyles.length - 1)
		{
			return;
		}

		if(player == null)
		{
			// This check runs after the style check, so an out-of-range style with a null player
			// returns without throwing.
			throw new IllegalArgumentException("ViewGroup cannot be null.");
		}

		if(activity == null || activity.isFinishing() || activity.isDestroyed())
		{
			return;
		}

		if(progressBar != null)
		{
			// If the style is the same as the existing progress bar, early out.
			if(style == progressStyle)
			{
				return;
			}

			// Remove the existing views.
			hide();
		}

		// Create the progress bar with the requested style.
		style = progressStyle;
		progressBar = new ProgressBar(activity, null, progressStyles[progressStyle]);
		final int wc = android.widget.FrameLayout.LayoutParams.WRAP_CONTENT;
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(wc, wc);
		layoutParams.gravity = Gravity.CENTER;
		progressBar.setLayoutParams(layoutParams);
		progressBar.setBackground(new ColorDrawable(Color.TRANSPARENT));
		progressBar.setIndeterminate(true);

		// Transparent full-size view that takes focus and swallows touch and key input.
		View overlay = new View(activity);
		final int mp = android.widget.FrameLayout.LayoutParams.MATCH_PARENT;
		overlay.setLayoutParams(new android.widget.FrameLayout.LayoutParams(mp, mp));
		overlay.setBackgroundColor(Color.TRANSPARENT);
		overlay.setFocusableInTouchMode(true);
		// Taking focus lets the overlay's key listener receive key events while it is shown.
		overlay.requestFocus();
		overlay.setOnTouchListener(new OverlayTouchListener());
		overlay.setOnKeyListener(new OverlayKeyListener());
		overlayView = overlay;

		// Add the overlay first, then the progress bar.
		player.addView(overlayView);
		player.addView(progressBar);
	}
}
