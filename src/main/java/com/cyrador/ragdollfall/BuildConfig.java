package com.cyrador.ragdollfall;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.cyrador.ragdollfall";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 526;
  public static final String VERSION_NAME = "0.1.526";
}
