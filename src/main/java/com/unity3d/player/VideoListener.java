package com.unity3d.player;

public interface VideoListener
{
}
