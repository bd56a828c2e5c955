// Stand-in for Play asset delivery (com.google.android.play:asset-delivery), which no registry here serves.
package com.google.android.play.core.assetpacks;

public final class AssetPackState
{
	private final String name;
	private final int status;
	private final long totalBytes;
	private final long downloadedBytes;

	AssetPackState(String name, int status, long totalBytes, long downloadedBytes)
	{
		this.name = name;
		this.status = status;
		this.totalBytes = totalBytes;
		this.downloadedBytes = downloadedBytes;
	}

	public String name() { return name; }
	public int status() { return status; }
	/**
	 * Always 0 in this stub, whereas Play's version reports the pack's actual error code.
	 */
	public int errorCode() { return 0; }
	public long totalBytesToDownload() { return totalBytes; }
	public long bytesDownloaded() { return downloadedBytes; }
	public int transferProgressPercentage() { return totalBytes == 0 ? 0 : (int)(100 * downloadedBytes / totalBytes); }
}
