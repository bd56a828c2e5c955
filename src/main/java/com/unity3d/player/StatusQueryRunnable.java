/*
 * Holds the result of an asset pack status query, namely the total bytes plus arrays of pack
 * names, statuses and error codes, and passes it all to the callback when run. Because it is a
 * Runnable, it can be posted to run on another thread.
 */
package com.unity3d.player;

final class StatusQueryRunnable implements Runnable
{
	private IAssetPackManagerStatusQueryCallback callback;
	private long totalBytes;
	private String[] packNames;
	private int[] statuses;
	private int[] errorCodes;

	StatusQueryRunnable(IAssetPackManagerStatusQueryCallback callback, long totalBytes, String[] packNames, int[] statuses, int[] errorCodes)
	{
		this.callback = callback;
		this.totalBytes = totalBytes;
		this.packNames = packNames;
		this.statuses = statuses;
		this.errorCodes = errorCodes;
	}

	@Override
	public final void run()
	{
		callback.onStatusResult(totalBytes, packNames, statuses, errorCodes);
	}
}
