package com.xiaomi.mico.devices;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.xiaomi.mico.devices";
  public static final boolean IS_DEBUG = false;
  public static final String BUILD_TYPE = "release";
}
