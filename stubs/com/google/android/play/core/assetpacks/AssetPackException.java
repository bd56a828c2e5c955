// Stand-in for Play asset delivery (com.google.android.play:asset-delivery), which no registry here serves.
package com.google.android.play.core.assetpacks;

public final class AssetPackException extends RuntimeException
{
	private final int errorCode;

	AssetPackException(String message, int errorCode)
	{
		super(message);
		this.errorCode = errorCode;
	}

	public int getErrorCode()
	{
		return errorCode;
	}
}
