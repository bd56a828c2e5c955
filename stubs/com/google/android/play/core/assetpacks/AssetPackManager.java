// Stand-in for Play asset delivery (com.google.android.play:asset-delivery), which no registry here serves.
// It serves the packs put on it with servePack, a stand-in-only call, and "downloads" them at once.
// Play's numbers: status 2 DOWNLOADING, 4 COMPLETED, 8 NOT_INSTALLED; error -2 PACK_UNAVAILABLE.
package com.google.android.play.core.assetpacks;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AssetPackManager
{
	private final Map<String, Long> servedPacks = new HashMap<>();
	private final Set<String> installedPacks = new HashSet<>();
	private final List<AssetPackStateUpdateListener> listeners = new ArrayList<>();
	private final Handler handler = new Handler(Looper.getMainLooper());

	public void servePack(String name, long size)
	{
		servedPacks.put(name, size);
	}

	public Task<AssetPackStates> getPackStates(List<String> packNames)
	{
		Map<String, AssetPackState> states = new HashMap<>();
		long total = 0;
		for(String name : packNames)
		{
			Long size = servedPacks.get(name);
			if(size == null)
			{
				return Tasks.forException(new AssetPackException("Pack unavailable: " + name, -2));
			}
			boolean installed = installedPacks.contains(name);
			states.put(name, new AssetPackState(name, installed ? 4 : 8, size, installed ? size : 0));
			total += size;
		}
		return Tasks.forResult(new AssetPackStates(total, states));
	}

	/**
	 * Unlike Play, whose fetch returns a Task and downloads in the background, this stub returns
	 * nothing and marks each pack installed at once, then posts a half-way DOWNLOADING update
	 * followed by a COMPLETED one.
	 */
	public void fetch(List<String> packNames)
	{
		for(String name : packNames)
		{
			long size = servedPacks.get(name);
			installedPacks.add(name);
			report(new AssetPackState(name, 2, size, size / 2));
			report(new AssetPackState(name, 4, size, size));
		}
	}

	public void registerListener(AssetPackStateUpdateListener listener)
	{
		listeners.add(listener);
	}

	public void unregisterListener(AssetPackStateUpdateListener listener)
	{
		listeners.remove(listener);
	}

	private void report(AssetPackState state)
	{
		handler.post(() -> {
			for(AssetPackStateUpdateListener listener : new ArrayList<>(listeners))
			{
				listener.onStateUpdate(state);
			}
		});
	}
}
