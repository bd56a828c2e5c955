/*
 * Wraps one asset pack manager, built lazily for the current activity, and turns the engine's
 * download and status requests into state queries on it. downloadAssetPacks starts one query per
 * pack name, each answered through its own completion listener, while getAssetPackStates starts
 * one query for all names together. The package-level static accessors expose the manager, the
 * pending-pack set and a shared state listener slot to other classes in the package.
 */
package com.unity3d.player;

import com.google.android.play.core.assetpacks.AssetPackManager;
import com.google.android.play.core.assetpacks.AssetPackManagerFactory;
import com.google.android.play.core.assetpacks.AssetPackStateUpdateListener;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class AssetPackManagerWrapper
{
	private static AssetPackManagerWrapper instance = null;

	private final AssetPackManager assetPackManager;
	private final HashSet<String> pendingPacks = new HashSet<>();
	private AssetPackStateUpdateListener stateListener = null;

	private AssetPackManagerWrapper(AssetPackManager assetPackManager)
	{
		this.assetPackManager = assetPackManager;
	}

	/**
	 * Synchronized so concurrent first calls build only one wrapper. The manager is bound to
	 * whatever UnityPlayer.currentActivity holds at that first call, and every later call reuses
	 * it even if the activity has changed since.
	 */
	public static synchronized AssetPackManagerWrapper getInstance()
	{
		if(instance == null)
		{
			instance = new AssetPackManagerWrapper(AssetPackManagerFactory.getInstance(UnityPlayer.currentActivity));
		}
		return instance;
	}

	static Set<String> getPendingPacks(AssetPackManagerWrapper wrapper) { return wrapper.pendingPacks; }
	static AssetPackStateUpdateListener getStateListener(AssetPackManagerWrapper wrapper) { return wrapper.stateListener; }
	static void setStateListener(AssetPackManagerWrapper wrapper, AssetPackStateUpdateListener listener) { wrapper.stateListener = listener; }
	static AssetPackManager getAssetPackManager(AssetPackManagerWrapper wrapper) { return wrapper.assetPackManager; }

	/**
	 * Only unregisters from the manager; the stored stateListener field keeps its value.
	 */
	final void removeStateListener(AssetPackStateUpdateListener listener)
	{
		assetPackManager.unregisterListener(listener);
	}

	// Each pack's state and bytes reach the callback on the calling thread's looper until it is installed or has failed.
	public final void downloadAssetPacks(String[] packNames, IAssetPackManagerDownloadStatusCallback callback)
	{
		for(String name : packNames)
		{
			// One single-element query per name, so each listener sees only its own pack; an empty
			// array starts no query and the callback is never called.
			assetPackManager.getPackStates(Collections.singletonList(name)).addOnCompleteListener(new AssetPackStatesListener(name, callback));
		}
	}

	public final void getAssetPackStates(String[] packNames, IAssetPackManagerStatusQueryCallback callback)
	{
		// All names go into one query, so the callback gets a single combined result; the listener
		// also receives the requested names.
		assetPackManager.getPackStates(Arrays.asList(packNames)).addOnCompleteListener(new AssetPackStatusQueryListener(packNames, callback));
	}
}
