/*
 * Handles the result of a state query for one named pack on behalf of one download-status
 * callback. On failure it reports the error code found in the exception's cause chain. On success,
 * each pack with error code 0 and a status other than 4, 5 or 0 is handed to the shared
 * AssetPackStateListener, added to the pending set and fetched. Every other pack gets a single
 * direct status report. All reports are posted as DownloadStatusRunnable on the looper captured at
 * construction.
 */
package com.unity3d.player;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.RuntimeExecutionException;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.assetpacks.AssetPackException;
import com.google.android.play.core.assetpacks.AssetPackState;
import com.google.android.play.core.assetpacks.AssetPackStates;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

final class AssetPackStatesListener implements OnCompleteListener
{
	private IAssetPackManagerDownloadStatusCallback callback;
	private Looper looper;
	private String packName;

	public AssetPackStatesListener(String packName, IAssetPackManagerDownloadStatusCallback callback)
	{
		this.callback = callback;
		// Construct this on a thread that has a looper, since every report is posted to that
		// looper.
		looper = Looper.myLooper();
		this.packName = packName;
	}

	@Override
	public final void onComplete(Task task)
	{
		AssetPackStates packStates;
		try
		{
			packStates = (AssetPackStates)task.getResult();
		}
		catch(RuntimeExecutionException e)
		{
			Throwable exception = e;
			// -100 is reported when no AssetPackException appears anywhere in the cause chain.
			int errorCode = -100;
			do
			{
				if(exception instanceof AssetPackException)
				{
					errorCode = ((AssetPackException)exception).getErrorCode();
					break;
				}
				exception = exception.getCause();
			}
			while(exception != null);
			new Handler(looper).post(
				new DownloadStatusRunnable(
					Collections.singleton(callback),
					packName,
					0,
					0L,
					0L,
					0,
					errorCode));
			return;
		}

		Map packStatesMap = packStates.packStates();
		// An empty map produces no report at all to the callback.
		if(packStatesMap.size() == 0)
		{
			return;
		}

		for(Iterator i = packStatesMap.values().iterator(); i.hasNext();)
		{
			AssetPackState state = (AssetPackState)i.next();
			// Packs still in progress are fetched and followed by the shared state listener.
			if(state.errorCode() == 0 &&
				state.status() != 4 &&
				state.status() != 5 &&
				state.status() != 0)
			{
				AssetPackManagerWrapper manager = AssetPackManagerWrapper.getInstance();
				String name = state.name();
				synchronized(AssetPackManagerWrapper.getInstance())
				{
					AssetPackStateListener listener = (AssetPackStateListener)AssetPackManagerWrapper.getStateListener(manager);
					if(listener == null)
					{
						// The first in-progress pack creates the shared listener, seeded with this
						// callback, and registers it. Later packs only add the callback to the
						// existing listener.
						listener = new AssetPackStateListener(manager, callback, looper);
						AssetPackManagerWrapper.getAssetPackManager(manager).registerListener(listener);
						AssetPackManagerWrapper.setStateListener(manager, listener);
					}
					else
					{
						listener.addCallback(callback);
					}
					// The name joins the pending set under the lock, so the state listener can
					// remove it when a status 4, 5 or 0 update arrives.
					AssetPackManagerWrapper.getPendingPacks(manager).add(name);
					AssetPackManagerWrapper.getAssetPackManager(manager).fetch(Collections.singletonList(name));
				}
				continue;
			}

			String name = state.name();
			int status = state.status();
			int errorCode = state.errorCode();
			// The total comes from the whole query's totalBytes, not from this pack alone. The
			// downloaded count equals that total only when the status is 4, and is 0 otherwise.
			long total = packStates.totalBytes();
			long downloaded = state.status() != 4 ? 0L: total;
			new Handler(looper).post(
				new DownloadStatusRunnable(
					Collections.singleton(callback),
					name,
					status,
					total,
					downloaded,
					0,
						errorCode));
		}
	}
}
