/*
 * Receives one asset pack's download progress: its status, byte counts, percentage and error code.
 */
package com.unity3d.player;

public interface IAssetPackManagerDownloadStatusCallback
{
	void onStatusUpdate(String packName, int status, long totalBytes, long downloadedBytes, int transferProgress, int errorCode);
}
