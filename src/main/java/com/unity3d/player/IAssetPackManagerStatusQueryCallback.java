/*
 * Receives the result of one combined pack state query, with parallel per-pack arrays.
 */
package com.unity3d.player;

public interface IAssetPackManagerStatusQueryCallback
{
	void onStatusResult(long totalBytes, String[] packNames, int[] statuses, int[] errorCodes);
}
