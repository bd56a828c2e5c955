/*
 * Exercises the asset pack wrapper against the manager it holds, where servePack registers a pack
 * of a given size. Each test starts the activity first, drives the callbacks by idling the main
 * looper and compares the recorded strings.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AssetPackTest
{
	private final List<String> updates = new ArrayList<>();
	private final List<String> results = new ArrayList<>();
	/**
	 * Each update is flattened to name, status, total, downloaded, percent and error, so whole
	 * sequences compare as strings.
	 */
	private final IAssetPackManagerDownloadStatusCallback downloadCallback = (name, status, total, downloaded, percent, error) ->
		updates.add(name + " " + status + " " + total + " " + downloaded + " " + percent + " " + error);
	private final IAssetPackManagerStatusQueryCallback queryCallback = (total, names, statuses, errors) ->
		results.add(total + " " + String.join(",", names) + " " + java.util.Arrays.toString(statuses) + " " + java.util.Arrays.toString(errors));

	private static AssetPackManagerWrapper wrapper(String... served)
	{
		// Starting the activity first matters: getInstance binds the manager to currentActivity on
		// first use.
		Host.start();
		AssetPackManagerWrapper wrapper = AssetPackManagerWrapper.getInstance();
		for(String name : served)
		{
			AssetPackManagerWrapper.getAssetPackManager(wrapper).servePack(name, 1000);
		}
		return wrapper;
	}

	@Test
	public void servedPackIsDownloadedAndTheSharedListenerDropped()
	{
		AssetPackManagerWrapper wrapper = wrapper("levels");
		wrapper.downloadAssetPacks(new String[]{"levels"}, downloadCallback);
		Host.idle();
		// Two updates, half then all of the 1000 bytes, and the shared listener slot is empty once
		// the pack is done.
		assertEquals(List.of("levels 2 1000 500 50 0", "levels 4 1000 1000 100 0"), updates);
		assertNull(AssetPackManagerWrapper.getStateListener(wrapper));

		wrapper.downloadAssetPacks(new String[]{"levels"}, downloadCallback);
		Host.idle();
		// A second request for a pack already present yields one final report, with percent 0.
		assertEquals("levels 4 1000 1000 0 0", updates.get(2));
	}

	@Test
	public void unknownPackGetsItsError()
	{
		wrapper().downloadAssetPacks(new String[]{"nowhere"}, downloadCallback);
		Host.idle();
		// An unserved name yields one report with every count zero and error -2.
		assertEquals(List.of("nowhere 0 0 0 0 -2"), updates);
	}

	@Test
	public void statusQueryReportsEachPack()
	{
		AssetPackManagerWrapper wrapper = wrapper("music", "skins");
		wrapper.getAssetPackStates(new String[]{"music"}, queryCallback);
		Host.idle();
		assertEquals(List.of("1000 music [8] [0]"), results);

		wrapper.getAssetPackStates(new String[]{"skins", "lost"}, queryCallback);
		Host.idle();
		// The second result carries only the unknown name, with total 0 and error -2.
		assertEquals("0 lost [0] [-2]", results.get(1));
	}
}
