/*
 * Receives Play asset pack state updates and stops tracking packs that reach status 4, 5 or 0.
 * Once no pending pack remains, it unregisters itself and clears the wrapper's stored listener.
 * Every update is re-posted to all registered download callbacks on the given looper. One instance
 * is shared through AssetPackManagerWrapper, and addCallback adds callbacks to it.
 */
package com.unity3d.player;

import android.os.Handler;
import android.os.Looper;

import com.google.android.play.core.assetpacks.AssetPackState;
import com.google.android.play.core.assetpacks.AssetPackStateUpdateListener;

import java.util.HashSet;
import java.util.Set;

final class AssetPackStateListener implements AssetPackStateUpdateListener
{
	final AssetPackManagerWrapper manager;
	/**
	 * Callbacks are kept as a set, so adding the same one twice keeps one entry. The set is
	 * guarded by this object's monitor.
	 */
	private HashSet callbacks;
	private Looper looper;

	public AssetPackStateListener(AssetPackManagerWrapper manager, IAssetPackManagerDownloadStatusCallback callback, Looper looper)
	{
		this.manager = manager;
		callbacks = new HashSet();
		callbacks.add(callback);
		this.looper = looper;
	}

	public synchronized final void addCallback(IAssetPackManagerDownloadStatusCallback callback)
	{
		callbacks.add(callback);
	}

	public final void onStateUpdate(AssetPackState state)
	{
		synchronized(this)
		{
			// Finished packs are no longer tracked; drop the listener once none remain.
			if(state.status() == 4 ||
					state.status() == 5 ||
					state.status() == 0)
			{
				// The wrapper instance's monitor guards the pending-pack set and the stored
				// listener. AssetPackStatesListener takes the same monitor when it registers
				// packs.
				synchronized(AssetPackManagerWrapper.getInstance())
				{
					AssetPackManagerWrapper.getPendingPacks(manager).remove(state.name());
					if(AssetPackManagerWrapper.getPendingPacks(manager).isEmpty())
					{
						manager.removeStateListener(AssetPackManagerWrapper.getStateListener(manager));
						AssetPackManagerWrapper.setStateListener(manager, null);
					}
				}
			}

			if(callbacks.size() != 0)
			{
				// The runnable receives a shallow copy of the set, so callbacks added later do not
				// change the set it iterates on the looper thread.
				Handler handler = new Handler(looper);
				handler.post(
					new DownloadStatusRunnable(
						(Set)callbacks.clone(),
						state.name(),
						state.status(),
						state.totalBytesToDownload(),
						state.bytesDownloaded(),
						state.transferProgressPercentage(),
						state.errorCode()));
			}
		}
	}
}
