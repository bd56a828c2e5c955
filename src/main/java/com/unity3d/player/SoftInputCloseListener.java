/*
 * Callback that the soft input classes call when their text entry has closed.
 */
package com.unity3d.player;

interface SoftInputCloseListener
{
	void onClose();
}
