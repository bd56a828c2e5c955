/*
 * Holds a flag computed once at class load: true on Android 7.0 (API 24) and later.
 */
package com.unity3d.player;

import android.os.Build;

final class PlatformSupport
{
	static final boolean NOUGAT_SUPPORT = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
}
