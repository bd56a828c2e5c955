/*
 * Declares an empty public final class with no fields or methods.
 */
package com.unity3d.player;

public final class EmptyStubJ {
}
