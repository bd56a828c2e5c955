package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

public final class UnityPlayerActivity extends Activity
{
	UnityPlayer mUnityPlayer;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		mUnityPlayer = new UnityPlayer(this);
		setContentView(mUnityPlayer);
		mUnityPlayer.requestFocus();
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
