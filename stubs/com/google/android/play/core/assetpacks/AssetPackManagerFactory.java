// Stand-in for Play asset delivery (com.google.android.play:asset-delivery), which no registry here serves.
package com.google.android.play.core.assetpacks;

import android.content.Context;

public final class AssetPackManagerFactory
{
	public static AssetPackManager getInstance(Context context)
	{
		return new AssetPackManager();
	}
}
