/*
 * Writes a message to the Android log under the tag "Unity" at the given priority.
 */
package com.unity3d.player;

final class PlayerLog
{
	static void Log(int priority, String message)
	{
		android.util.Log.println(priority, "Unity", message);
	}
}
