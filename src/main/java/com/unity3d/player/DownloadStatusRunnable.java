/*
 * Carries one status report for a pack and, when run, passes it to each callback in the given set,
 * in the set's iteration order. The set is stored by reference, so callbacks added or removed
 * before run executes change who is told.
 */
package com.unity3d.player;

import java.util.Set;

final class DownloadStatusRunnable implements Runnable
{
	private Set<IAssetPackManagerDownloadStatusCallback> callbacks;
	private String packName;
	private int status;
	private long totalBytes;
	private long downloadedBytes;
	private int transferProgress;
	private int errorCode;

	DownloadStatusRunnable(Set<IAssetPackManagerDownloadStatusCallback> callbacks, String packName, int status, long totalBytes, long downloadedBytes, int transferProgress, int errorCode)
	{
		this.callbacks = callbacks;
		this.packName = packName;
		this.status = status;
		this.totalBytes = totalBytes;
		this.downloadedBytes = downloadedBytes;
		this.transferProgress = transferProgress;
		this.errorCode = errorCode;
	}

	@Override
	public final void run()
	{
		for(IAssetPackManagerDownloadStatusCallback callback : callbacks)
		{
			// An empty set makes run do nothing.
			callback.onStatusUpdate(packName, status, totalBytes, downloadedBytes, transferProgress, errorCode);
		}
	}
}
