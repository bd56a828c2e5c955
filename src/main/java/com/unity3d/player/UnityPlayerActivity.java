/*
 * Makes the player the activity's whole content view and forwards resume and pause to it. The
 * player is created in onCreate, so onResume and onPause depend on onCreate having run first.
 */
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

public final class UnityPlayerActivity extends Activity
{
	UnityPlayer mUnityPlayer;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		mUnityPlayer = new UnityPlayer(this);
		setContentView(mUnityPlayer);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		mUnityPlayer.onResume();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		mUnityPlayer.onPause();
	}
}
