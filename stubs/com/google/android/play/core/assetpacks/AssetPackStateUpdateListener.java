// Stand-in for Play asset delivery (com.google.android.play:asset-delivery), which no registry here serves.
package com.google.android.play.core.assetpacks;

public interface AssetPackStateUpdateListener
{
	void onStateUpdate(AssetPackState state);
}
